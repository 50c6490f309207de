// Stand-in for RxHttp's SimpleParser: parses a successful reply body with Gson into T, where T is
// given or captured from an anonymous subclass (new SimpleParser<Model>() {}).
package rxhttp.wrapper.parse;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

public class SimpleParser<T> implements Parser<T> {
    private final Type type;

    protected SimpleParser() {
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public SimpleParser(Type type) {
        this.type = type;
    }

    @Override
    public T onParse(Response response) throws IOException {
        if (!response.isSuccessful()) {
            throw new IOException("HTTP " + response.code() + " for " + response.request().url());
        }
        // A new default Gson is used on every call, unlike RxHttp, which converts through its
        // configured converter.
        return new Gson().fromJson(response.body().string(), type);
    }
}
