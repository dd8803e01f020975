// Stand-in for the easynet HTTP library, which is not served by any registry: the request
// callback, written from the app's calls. Every method is a no-op unless overridden.
package pro.oncreate.easynet.processing;

import pro.oncreate.easynet.data.NError;
import pro.oncreate.easynet.models.NRequestModel;
import pro.oncreate.easynet.models.NResponseModel;

/**
 * All methods run on the main thread: onStart inside start(), then exactly one of onSuccess
 * (2xx), onError (any other status) or onFailed (no response).
 */
public abstract class NCallback {

    public void onStart(NRequestModel request) {
    }

    public void onSuccess(NResponseModel response) {
    }

    public void onError(NResponseModel response) {
    }

    public void onFailed(NRequestModel request, NError error) {
    }
}
