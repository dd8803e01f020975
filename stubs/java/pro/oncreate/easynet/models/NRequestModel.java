// Stand-in for the easynet HTTP library, which is not served by any registry: the started
// request as handed to callbacks.
package pro.oncreate.easynet.models;

public class NRequestModel {

    private final String method;
    private final String url;

    public NRequestModel(String method, String url) {
        this.method = method;
        this.url = url;
    }

    @Override
    public String toString() {
        return method + " " + url;
    }
}
