/*
 * Holds the settings for a request and passes itself to ApiRequest, whose constructor reads them
 * through the getters and sends the call. Each set* method from ApiRequestBuilder delegates to the
 * matching with* method, which stores the value and returns this for chaining.
 * ApiRequestBuilder.getInstance keeps a single instance, so values stay in place for later execute
 * calls until they are replaced.
 */
package common.net;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Implementation of {@link ApiRequestBuilder}
 *
 * @param <T> is generic param value for request
 */
class ApiRequestBuilderImpl<T> extends ApiRequestBuilder<T> {
    /**
     * These maps start empty and have no setter. getParams and getHeaders return the live maps, so
     * callers add entries to the returned map.
     */
    private Map<String, T> params = new HashMap<>();
    private Map<String, String> headers = new HashMap<>();

    /**
     * baseUrl must be set before execute, because Retrofit rejects an empty base URL.
     */
    private String baseUrl = "";
    private String path = "";
    private Context context;
    private ResponseCallback callback;
    /**
     * Stays null until withMethod runs, and ApiRequest's switch needs it set.
     */
    private HttpMethod method;

    ApiRequestBuilderImpl(Context context) {
        this.context = context;
    }

    @Override
    public ApiRequestBuilder setCallback(ResponseCallback responseCallback) {
        return withCallback(responseCallback);
    }

    @Override
    public ApiRequestBuilder setMethod(HttpMethod method) {
        return withMethod(method);
    }

    @Override
    public ApiRequestBuilder setBaseUrl(String baseUrl) {
        return withBaseUrl(baseUrl);
    }

    @Override
    public void execute() {
        // The new ApiRequest sends the request from its constructor and is not kept here.
        new ApiRequest(this);
    }

    @Override
    public ApiRequestBuilder setPath(String path) {
        return withPath(path);
    }

    public ApiRequestBuilderImpl withCallback(ResponseCallback responseCallback) {
        this.callback = responseCallback;
        return this;
    }

    public ApiRequestBuilderImpl withMethod(HttpMethod method) {
        this.method = method;
        return this;
    }

    public Map<String, T> getParams() {
        return params;
    }

    public ApiRequestBuilderImpl withBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public ApiRequestBuilderImpl withPath(String path) {
        this.path = path;
        return this;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getPath() {
        return path;
    }

    public Context getContext() {
        return context;
    }

    public ApiRequestBuilder.HttpMethod getMethod() {
        return method;
    }

    public ApiRequestBuilder.ResponseCallback getCallback() {
        return callback;
    }
}
