// Stand-in for RxHttp's generated RxHttpFormParam: collects form fields, posts them with the app's
// OkHttpClient on an IO thread and parses the reply with Gson.
package rxhttp.wrapper.param;

import com.telsalin.color.assistant.App;
import com.telsalin.color.assistant.common.ApiUrls;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import rxhttp.wrapper.parse.Parser;
import rxhttp.wrapper.parse.SimpleParser;

public class RxHttpFormParam {
    private final String url;
    private final FormBody.Builder form = new FormBody.Builder();

    RxHttpFormParam(String url) {
        this.url = url;
    }

    /** Adds a form field; a null value adds nothing. */
    public RxHttpFormParam add(String key, Object value) {
        if (value != null) form.add(key, String.valueOf(value));
        return this;
    }

    public <T> Observable<T> asClass(Class<T> type) {
        return asParser(new SimpleParser<T>(type));
    }

    /** Sends the request when subscribed, on Schedulers.io(). */
    public <T> Observable<T> asParser(Parser<T> parser) {
        return Observable.fromCallable(() -> {
            Request request = new Request.Builder()
                    .url(HttpUrl.get(ApiUrls.baseUrl()).resolve(url))
                    .post(form.build())
                    .build();
            try (Response response = App.getInstance().getOkHttpClient().newCall(request).execute()) {
                return parser.onParse(response);
            }
        }).subscribeOn(Schedulers.io());
    }
}
