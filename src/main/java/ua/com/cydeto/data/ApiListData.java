/*
 * Counterpart of ApiData for responses that are JSON arrays: it holds a List and the same four
 * statuses. startListRequest and startMapListRequest give the request a callback that parses each
 * element as T with Gson and pushes each stage into the given MutableLiveData. The mapping variant
 * converts the whole list at once. Unlike ApiData, a loading value holds no data, so observers
 * lose the previous list while a request runs. All fields are final, so instances do not change
 * after creation.
 */
package ua.com.cydeto.data;

import androidx.annotation.NonNull;
import androidx.core.util.Function;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

import pro.oncreate.easynet.Request;
import pro.oncreate.easynet.data.NError;
import pro.oncreate.easynet.models.NRequestModel;
import pro.oncreate.easynet.models.NResponseModel;
import pro.oncreate.easynet.processing.NCallbackGson;

public class ApiListData<T> {

    private final ApiStatus status;
    private final List<T> data;
    private final String message;

    /**
     * Data is always null here, unlike ApiData.loading, which keeps the previous data.
     */
    public static <T> ApiListData<T> loading() {
        return new ApiListData<>(ApiStatus.LOADING, null, null);
    }

    public static <T> ApiListData<T> success(List<T> data) {
        return new ApiListData<>(ApiStatus.SUCCESS, data, null);
    }

    public static <T> ApiListData<T> error(String message) {
        return new ApiListData<>(ApiStatus.ERROR, null, message);
    }

    /**
     * The HTTP code is stored on the ERROR constant through withStatusCode; the list and message
     * fields carry only the body text.
     */
    public static <T> ApiListData<T> error(int statusCode, String message) {
        return new ApiListData<>(ApiStatus.ERROR.withStatusCode(statusCode), null, message);
    }

    public static <T> ApiListData<T> failed() {
        return new ApiListData<>(ApiStatus.FAILED, null, null);
    }

    public static <T> void startListRequest(@NonNull Request apiRequest,
                                            @NonNull Class<T> aClass,
                                            @NonNull MutableLiveData<ApiListData<T>> receiverLiveData) {
        // aClass is the element type; the list itself is built before the callback's List-taking
        // onSuccess is called.
        apiRequest.start(new ApiListRequestCallback<>(aClass, receiverLiveData));
    }

    public static <T, V> void startMapListRequest(@NonNull Request apiRequest,
                                                  @NonNull Class<T> aClass,
                                                  @NonNull MutableLiveData<ApiListData<V>> receiverLiveData,
                                                  @NonNull Function<List<T>, List<V>> mapper) {
        // The mapper receives the whole parsed list and returns the list that is published.
        apiRequest.start(new ApiMapListRequestCallback<>(aClass, receiverLiveData, mapper));
    }

    protected ApiListData(ApiStatus status, List<T> data, String message) {
        this.status = status;
        this.data = data;
        this.message = message;
    }

    public ApiStatus getStatus() {
        return status;
    }

    public List<T> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Declared over the element type T, but its onSuccess override takes a List<T>, so this
     * callback handles bodies that are arrays.
     */
    private static class ApiListRequestCallback<T> extends NCallbackGson<T> {

        private MutableLiveData<ApiListData<T>> receiverLiveData;

        ApiListRequestCallback(Class<T> tClass, MutableLiveData<ApiListData<T>> receiverLiveData) {
            super(tClass);
            this.receiverLiveData = receiverLiveData;
        }

        @Override
        public void onStart(NRequestModel requestModel) {
            // Replaces any previous list with a loading value that has no data.
            receiverLiveData.setValue(ApiListData.loading());
        }

        @Override
        public void onSuccess(List<T> models, NResponseModel responseModel) {
            receiverLiveData.setValue(ApiListData.success(models));
        }

        @Override
        public void onError(NResponseModel responseModel) {
            // The raw body becomes the message, and the HTTP code goes into the ERROR constant.
            receiverLiveData.setValue(ApiListData.error(
                    responseModel.getStatusCode(),
                    responseModel.getBody())
            );
        }

        @Override
        public void onFailed(NRequestModel nRequestModel, NError error) {
            // The NError details are dropped; only the failed status is published.
            receiverLiveData.setValue(ApiListData.failed());
        }
    }

    /**
     * Same stages as ApiListRequestCallback, but the parsed List<T> passes through the mapper
     * before it is published as List<V>.
     */
    private static class ApiMapListRequestCallback<T, V> extends NCallbackGson<T> {

        private MutableLiveData<ApiListData<V>> receiverLiveData;
        private Function<List<T>, List<V>> mapper;

        ApiMapListRequestCallback(Class<T> tClass,
                                  MutableLiveData<ApiListData<V>> receiverLiveData,
                                  Function<List<T>, List<V>> mapper) {
            super(tClass);
            this.receiverLiveData = receiverLiveData;
            this.mapper = mapper;
        }

        @Override
        public void onStart(NRequestModel requestModel) {
            receiverLiveData.setValue(ApiListData.loading());
        }

        @Override
        public void onSuccess(List<T> models, NResponseModel responseModel) {
            // The mapped list, not the parsed one, is what observers receive.
            receiverLiveData.setValue(ApiListData.success(mapper.apply(models)));
        }

        @Override
        public void onError(NResponseModel responseModel) {
            receiverLiveData.setValue(ApiListData.error(
                    responseModel.getStatusCode(),
                    responseModel.getBody())
            );
        }

        @Override
        public void onFailed(NRequestModel nRequestModel, NError error) {
            receiverLiveData.setValue(ApiListData.failed());
        }
    }
}
