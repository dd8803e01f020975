/*
 * Wraps a network result with a status, so a LiveData observer gets one value for each stage:
 * loading, success, error with HTTP code and body, or failed. startRequest and startMapRequest
 * give the request a callback that holds the target MutableLiveData and pushes each stage into it.
 * The mapping variant converts the model Gson parsed with a Function before publishing it. Each
 * stage replaces the LiveData value with a new ApiData, and a loading value carries forward the
 * previous value's data.
 */
package ua.com.cydeto.data;

import androidx.annotation.NonNull;
import androidx.core.util.Function;
import androidx.lifecycle.MutableLiveData;

import pro.oncreate.easynet.Request;
import pro.oncreate.easynet.data.NError;
import pro.oncreate.easynet.models.NRequestModel;
import pro.oncreate.easynet.models.NResponseModel;
import pro.oncreate.easynet.processing.NCallbackGson;

public class ApiData<T> {

    private ApiStatus status;
    private T data;
    private String message;

    /**
     * Takes the data to keep while loading; the callbacks pass the previous value's data here, so
     * a reload can still show it.
     */
    public static <T> ApiData<T> loading(T data) {
        return new ApiData<>(ApiStatus.LOADING, data, null);
    }

    public static <T> ApiData<T> success(T data) {
        return new ApiData<>(ApiStatus.SUCCESS, data, null);
    }

    public static <T> ApiData<T> error(String message) {
        return new ApiData<>(ApiStatus.ERROR, null, message);
    }

    /**
     * The status code is written into the ERROR constant by withStatusCode, not into this object;
     * read it through getStatus().getStatusCode().
     */
    public static <T> ApiData<T> error(int statusCode, String message) {
        return new ApiData<>(ApiStatus.ERROR.withStatusCode(statusCode), null, message);
    }

    /**
     * Used when no response arrived at all, so it has neither data nor message.
     */
    public static <T> ApiData<T> failed() {
        return new ApiData<>(ApiStatus.FAILED, null, null);
    }

    public static <T> void startRequest(@NonNull Request apiRequest,
                                        @NonNull Class<? extends T> aClass,
                                        @NonNull MutableLiveData<ApiData<T>> receiverLiveData) {
        // Nothing is returned; every stage of the request is delivered only through
        // receiverLiveData.
        apiRequest.start(new ApiRequestCallback(aClass, receiverLiveData));
    }

    public static <T, V> void startMapRequest(@NonNull Request apiRequest,
                                              @NonNull Class<? extends T> aClass,
                                              @NonNull MutableLiveData<ApiData<V>> receiverLiveData,
                                              @NonNull Function<T, V> mapper) {
        // The mapper runs only on success; a loading value keeps the previous V data, and error
        // and failed values carry none.
        apiRequest.start(new ApiMapRequestCallback(aClass, receiverLiveData, mapper));
    }

    protected ApiData(ApiStatus status, T data, String message) {
        this.status = status;
        this.data = data;
        this.message = message;
    }

    public ApiStatus getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Parses the body into T with Gson and turns each request stage into one ApiData value on the
     * LiveData it holds.
     */
    private static class ApiRequestCallback<T> extends NCallbackGson<T> {

        private MutableLiveData<ApiData<T>> receiverLiveData;

        ApiRequestCallback(Class<T> tClass, MutableLiveData<ApiData<T>> receiverLiveData) {
            super(tClass);
            this.receiverLiveData = receiverLiveData;
        }

        @Override
        public void onStart(NRequestModel requestModel) {
            // Reuses the current value's data if there is one, so a reload keeps what was shown;
            // the first request starts with null data.
            receiverLiveData.setValue(ApiData.loading(
                    receiverLiveData.getValue() != null ? receiverLiveData.getValue().getData() : null
            ));
        }

        @Override
        public void onSuccess(T model, NResponseModel responseModel) {
            receiverLiveData.setValue(ApiData.success(model));
        }

        @Override
        public void onError(NResponseModel responseModel) {
            // The raw response body becomes the message, so observers receive the server's error
            // text unparsed.
            receiverLiveData.setValue(ApiData.error(
                    responseModel.getStatusCode(),
                    responseModel.getBody())
            );
        }

        @Override
        public void onFailed(NRequestModel nRequestModel, NError error) {
            // The NError details are dropped; observers only learn that the request failed.
            receiverLiveData.setValue(ApiData.failed());
        }
    }

    /**
     * Same stages as ApiRequestCallback, but the LiveData holds the mapped type V instead of the
     * parsed T.
     */
    private static class ApiMapRequestCallback<T, V> extends NCallbackGson<T> {

        private MutableLiveData<ApiData<V>> receiverLiveData;
        private Function<T, V> mapper;

        ApiMapRequestCallback(Class<T> tClass,
                              MutableLiveData<ApiData<V>> receiverLiveData,
                              Function<T, V> mapper) {
            super(tClass);
            this.receiverLiveData = receiverLiveData;
            this.mapper = mapper;
        }

        @Override
        public void onStart(NRequestModel requestModel) {
            receiverLiveData.setValue(ApiData.loading(
                    receiverLiveData.getValue() != null ? receiverLiveData.getValue().getData() : null
            ));
        }

        @Override
        public void onSuccess(T model, NResponseModel responseModel) {
            // Mapping happens inside the callback, so the LiveData never holds the raw parsed
            // model.
            receiverLiveData.setValue(ApiData.success(mapper.apply(model)));
        }

        @Override
        public void onError(NResponseModel responseModel) {
            receiverLiveData.setValue(ApiData.error(
                    responseModel.getStatusCode(),
                    responseModel.getBody())
            );
        }

        @Override
        public void onFailed(NRequestModel nRequestModel, NError error) {
            receiverLiveData.setValue(ApiData.failed());
        }
    }
}
