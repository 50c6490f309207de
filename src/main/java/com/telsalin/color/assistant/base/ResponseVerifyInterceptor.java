/*
 * Checks API responses after they arrive. For a successful HTTP reply whose JSON has code 200, the
 * data string is signed with SignUtil.sign and compared with objKey. On a match, data is parsed
 * and added as obj, and the body is replaced with the enlarged JSON. On a mismatch, the body
 * becomes a JSON object with code -1 and a message. In every other case the response is returned
 * untouched.
 */
package com.telsalin.color.assistant.base;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONException;
import org.json.JSONObject;

import com.telsalin.color.assistant.common.ApiUrls;
import com.telsalin.color.assistant.common.SignUtil;

/**
 * 响应验签拦截器
 */
public class ResponseVerifyInterceptor implements Interceptor {

    @NonNull
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl httpUrl = request.url();
        // The request goes on down the chain first, since every check needs the response status
        // and body.
        Response response = chain.proceed(request);
        // 不是业务请求或请求未成功时，不进行解析
        if (!ApiUrls.isApiUrl(httpUrl.toString()) || !response.isSuccessful()) {
            return response;
        }

        // 不是空的 那么就对响应体进行解析
        ResponseBody responseBody = response.body();
        if (responseBody != null) {
            // Buffer the entire body.
            try {
                BufferedSource source = responseBody.source();
                // Requesting Long.MAX_VALUE bytes loads the whole body into the source buffer;
                // reading from a clone leaves those bytes in place, so the original response can
                // still be returned and read.
                source.request(Long.MAX_VALUE);
                Buffer buffer = source.buffer();
                Charset charset = StandardCharsets.UTF_8;
                MediaType contentType = responseBody.contentType();
                if (contentType != null) {
                    // Falls back to UTF-8 when the response has no content type or its type names
                    // no charset.
                    charset = contentType.charset(StandardCharsets.UTF_8);
                }

                // Clone the existing buffer so it is not consumed
                String bodyString = buffer.clone().readString(charset);

                try {
                    JSONObject jObj = new JSONObject(bodyString);
                    // optInt gives 0 when code is missing or not a number, so such bodies fall
                    // through to the final return unchanged.
                    int code = jObj.optInt("code");
                    if (code == 200) {
                        String data = jObj.optString("data");
                        String sign = SignUtil.sign(data);
                        String objKey = jObj.optString("objKey");
                        if (TextUtils.equals(objKey,sign)) {
                            // If data is not a JSON object, for example "[1,2]", this constructor
                            // throws a JSONException and the catch below returns the original
                            // response.
                            jObj.put("obj", new JSONObject(data));
                            // The new body keeps the original content type, and newBuilder carries
                            // over the status and headers.
                            ResponseBody verifiedBody = ResponseBody.create(contentType, jObj.toString());
                            return response.newBuilder().body(verifiedBody).build();
                        } else {
                            Log.d("testXX","=================登录失败，请检查您的账号信息！==================");
                            JSONObject jObjError = new JSONObject();

                            jObjError.put("code", -1);
                            jObjError.put("msg", "登录失败，请检查您的账号信息！");
                            ResponseBody errorBody = ResponseBody.create(contentType, jObjError.toString());
                            return response.newBuilder().body(errorBody).build();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Parse failures return the original response, whose body is still unread
                    // thanks to the clone.
                    return response;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return response;
            }
        } else {
            Log.i("ResponseInterceptor", "onHttpResultResponse: 响应体为空");
        }
        return response;
    }
}
