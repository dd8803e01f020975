// Stand-in for the easynet HTTP library, which is not served by any registry: real HTTP through
// OkHttp, written from the app's calls. Callbacks arrive on the main thread; onStart runs before
// start() returns.
package pro.oncreate.easynet;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;
import pro.oncreate.easynet.data.NError;
import pro.oncreate.easynet.models.NRequestModel;
import pro.oncreate.easynet.models.NResponseModel;
import pro.oncreate.easynet.processing.NCallback;

/**
 * One HTTP request to a path under EasyNet's base URL. GET parameters go in the query, POST
 * parameters in a form-urlencoded body, or a multipart one for multipart().
 */
public class Request {

    private final String method;
    private final String path;
    private final boolean multipart;
    private final Map<String, Object> params = new LinkedHashMap<>();

    private Request(String method, String path, boolean multipart) {
        this.method = method;
        this.path = path;
        this.multipart = multipart;
    }

    public static Request get(String path) {
        return new Request("GET", path, false);
    }

    public static Request post(String path) {
        return new Request("POST", path, false);
    }

    /**
     * A POST with a multipart/form-data body; File values become file parts.
     */
    public static Request multipart(String path) {
        return new Request("POST", path, true);
    }

    /**
     * Null values are left out of the request.
     */
    public Request param(String name, Object value) {
        if (value != null) {
            params.put(name, value);
        }
        return this;
    }

    /**
     * Sends the request and ignores the outcome.
     */
    public void start() {
        start(new NCallback() {
        });
    }

    public void start(NCallback callback) {
        okhttp3.Request request = build();
        NRequestModel requestModel = new NRequestModel(request.method(), request.url().toString());
        callback.onStart(requestModel);
        EasyNet.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onMainThread(() -> callback.onFailed(requestModel, new NError(e)));
            }

            @Override
            public void onResponse(Call call, Response response) {
                NResponseModel responseModel;
                try {
                    responseModel = new NResponseModel(requestModel, response.code(), response.body().string());
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                onMainThread(() -> {
                    if (response.isSuccessful()) {
                        callback.onSuccess(responseModel);
                    } else {
                        callback.onError(responseModel);
                    }
                });
            }
        });
    }

    private okhttp3.Request build() {
        HttpUrl url = HttpUrl.get(EasyNet.baseUrl).resolve(path);
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        for (Map.Entry<String, String> header : EasyNet.headers.get().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        if (method.equals("GET")) {
            HttpUrl.Builder urlBuilder = url.newBuilder();
            for (Map.Entry<String, Object> param : params.entrySet()) {
                urlBuilder.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
            }
            return builder.url(urlBuilder.build()).build();
        }
        RequestBody body;
        if (multipart) {
            MultipartBody.Builder bodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> param : params.entrySet()) {
                if (param.getValue() instanceof File) {
                    File file = (File) param.getValue();
                    bodyBuilder.addFormDataPart(param.getKey(), file.getName(),
                            RequestBody.create(file, MediaType.get("image/jpeg")));
                } else {
                    bodyBuilder.addFormDataPart(param.getKey(), String.valueOf(param.getValue()));
                }
            }
            body = bodyBuilder.build();
        } else {
            FormBody.Builder bodyBuilder = new FormBody.Builder();
            for (Map.Entry<String, Object> param : params.entrySet()) {
                bodyBuilder.add(param.getKey(), String.valueOf(param.getValue()));
            }
            body = bodyBuilder.build();
        }
        return builder.url(url).method(method, body).build();
    }

    private static void onMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
