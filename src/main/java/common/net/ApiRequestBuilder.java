package common.net;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Build HTTP request
 */
public abstract class ApiRequestBuilder<T> {
    /**
     * One builder per process. Params, headers and settings persist, so each request inherits
     * values set for earlier ones.
     */
    static ApiRequestBuilder instance;

    public static ApiRequestBuilder getInstance(Context context) {
        if (instance == null) {
            instance = new ApiRequestBuilderImpl(context.getApplicationContext());
        }
        return instance;
    }

    public abstract ApiRequestBuilder setCallback(ResponseCallback<JSONObject> responseCallback);

    public abstract ApiRequestBuilder setMethod(HttpMethod method);

    public abstract ApiRequestBuilder setBaseUrl(String baseUrl);

    public abstract void execute();

    public abstract ApiRequestBuilder setPath(String path);

    /**
     * Callback when response from server
     *
     * @param <T> generic param value of the response data
     */
    public abstract static class ResponseCallback<T> {
        /**
         * A JSONException thrown here is caught in ApiRequest, logged and passed to onError as noData.
         */
        public abstract void onSuccess(T response) throws JSONException;

        public abstract void onError(String code, String message);
    }

    public enum HttpMethod {
        GET,
        POST,
        UPLOAD_PICTURE;
    }
}
