// Stand-in for the easynet HTTP library, which is not served by any registry: a received
// response with its status code and whole body.
package pro.oncreate.easynet.models;

public class NResponseModel {

    private final NRequestModel request;
    private final int statusCode;
    private final String body;

    public NResponseModel(NRequestModel request, int statusCode, String body) {
        this.request = request;
        this.statusCode = statusCode;
        this.body = body;
    }

    public NRequestModel getRequest() {
        return request;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getBody() {
        return body;
    }
}
