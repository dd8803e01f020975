// Stand-in for the easynet HTTP library, which is not served by any registry: why a request got
// no usable response (an I/O failure or an unparsable body).
package pro.oncreate.easynet.data;

public class NError {

    private final Exception exception;

    public NError(Exception exception) {
        this.exception = exception;
    }

    @Override
    public String toString() {
        return String.valueOf(exception);
    }
}
