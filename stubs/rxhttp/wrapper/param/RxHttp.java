// Stand-in for RxHttp's generated request entry point (rxhttp-compiler output): form POSTs only.
package rxhttp.wrapper.param;

public class RxHttp {
    /** A form POST to url; a relative url is resolved against the API base (ApiUrls). */
    public static RxHttpFormParam postForm(String url) {
        return new RxHttpFormParam(url);
    }
}
