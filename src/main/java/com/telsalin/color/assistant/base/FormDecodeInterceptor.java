/*
 * Rewrites the form bodies of API requests before they are sent: each field is URL-decoded, its
 * value is passed through RsaUtil.encrypt, and the form is rebuilt. Requests whose URL
 * ApiUrls.isApiUrl rejects, and API requests without a FormBody, are passed on unchanged.
 */
package com.telsalin.color.assistant.base;

import android.text.TextUtils;

import com.telsalin.color.assistant.common.ApiUrls;
import com.telsalin.color.assistant.common.RsaUtil;

import java.io.IOException;
import java.net.URLDecoder;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 业务请求的表单参数先 URL 解码，再对参数值加密后重新提交
 */
public class FormDecodeInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request oldRequest = chain.request();
        if (ApiUrls.isApiUrl(oldRequest.url().toString())) {
            Request.Builder builder = oldRequest.newBuilder();
            if (oldRequest.body() instanceof FormBody) {
                FormBody.Builder newFormBody = new FormBody.Builder();
                FormBody oldFormBody = (FormBody) oldRequest.body();
                for (int i = 0; i < oldFormBody.size(); i++) {
                    // FormBody keeps its pairs encoded, and FormBody.Builder.add encodes them
                    // again, so decoding first keeps values from being encoded twice.
                    String value = URLDecoder.decode(oldFormBody.encodedValue(i));
                    String name = URLDecoder.decode(oldFormBody.encodedName(i));
                    value = RsaUtil.encrypt(value);
                    // Fields whose name or encrypted value is empty are dropped; the rest are
                    // trimmed before they are added.
                    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
                        newFormBody.add(name.trim(), value.trim());
                    }
                }
                // The original HTTP method is kept; only the body is swapped.
                builder.method(oldRequest.method(), newFormBody.build());
            }
            return chain.proceed(builder.build());
        } else {
            return chain.proceed(oldRequest);
        }
    }
}
