// Stand-in for the easynet HTTP library, which is not served by any registry: the callback that
// parses a 2xx body with Gson, written from the app's calls.
package pro.oncreate.easynet.processing;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import pro.oncreate.easynet.data.NError;
import pro.oncreate.easynet.models.NResponseModel;

/**
 * A JSON array body goes to onSuccess(List, ...), anything else to onSuccess(T, ...) (null for an
 * empty body). A body that does not parse as T is reported through onFailed.
 */
public abstract class NCallbackGson<T> extends NCallback {

    private static final Gson GSON = new Gson();

    private final Class<T> tClass;

    public NCallbackGson(Class<T> tClass) {
        this.tClass = tClass;
    }

    public void onSuccess(T model, NResponseModel response) {
    }

    public void onSuccess(List<T> models, NResponseModel response) {
    }

    @Override
    public void onSuccess(NResponseModel response) {
        JsonElement json;
        List<T> models = new ArrayList<>();
        T model = null;
        try {
            json = JsonParser.parseString(response.getBody());
            if (json.isJsonArray()) {
                for (JsonElement item : json.getAsJsonArray()) {
                    models.add(GSON.fromJson(item, tClass));
                }
            } else {
                model = GSON.fromJson(json, tClass);
            }
        } catch (JsonParseException e) {
            onFailed(response.getRequest(), new NError(e));
            return;
        }
        if (json.isJsonArray()) {
            onSuccess(models, response);
        } else {
            onSuccess(model, response);
        }
    }
}
