// Stand-in for the easynet HTTP library, which is not served by any registry: the setup the app's
// api classes rely on (base URL and per-request headers), written from the app's calls.
package pro.oncreate.easynet;

import java.util.Map;

import okhttp3.OkHttpClient;

/**
 * Process-wide settings for every Request.
 */
public final class EasyNet {

    /**
     * Asked for the headers each time a request starts, on the calling thread.
     */
    public interface Headers {
        Map<String, String> get();
    }

    static final OkHttpClient client = new OkHttpClient();
    static String baseUrl;
    static Headers headers;

    private EasyNet() {
    }

    /**
     * Request paths are resolved against baseUrl, so it should end with "/".
     */
    public static void init(String baseUrl, Headers headers) {
        EasyNet.baseUrl = baseUrl;
        EasyNet.headers = headers;
    }
}
