/*
 * Runs one HTTP call as soon as it is constructed. The constructor copies the settings from an
 * ApiRequestBuilderImpl and calls execute. execute checks connectivity through UiHelper, builds a
 * Retrofit service with a Gson converter for the stored base URL, picks the GET, POST or multipart
 * endpoint by HttpMethod, and enqueues the call. Results reach the builder's ResponseCallback
 * asynchronously: a success body goes to onSuccess as a JSONObject, an error body goes to onError
 * as the code and message from results.error, and a transport failure goes to onError as
 * noInternet.
 */
package common.net;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import android.content.Context;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import java.io.Serializable;
import java.util.Map;

import org.json.JSONObject;

import common.ui2.UiHelper;

/**
 * Build HTTP request
 *
 * @param <T> generic param value of request
 */
class ApiRequest<T> {
    /**
     * Log tag used only when parsing a response throws.
     */
    private final String tag = getClass().getSimpleName();
    private UiHelper store = UiHelper.getInstance();

    private String baseUrl;
    private String path;
    private Map<String, String> headers;
    private Map<String, T> params;
    private Context context;
    private ApiRequestBuilder.ResponseCallback callback;
    private ApiRequestBuilder.HttpMethod method;

    /**
     * The header and param maps are the builder's own objects, not copies, so logResponse reads
     * them as they are when the response arrives.
     */
    ApiRequest(ApiRequestBuilderImpl builder) {
        baseUrl = builder.getBaseUrl();
        path = builder.getPath();
        headers = builder.getHeaders();
        params = builder.getParams();
        context = builder.getContext();
        callback = builder.getCallback();
        method = builder.getMethod();

        // Constructing the object sends the request, so callers make no further call.
        execute();
    }

    private void execute() {
        // When offline, no Retrofit call is made and the callback gets noInternet.
        if (store.isNetworkAvailable(context)) {
            // A new Retrofit instance is built for each request. Retrofit.Builder.baseUrl throws
            // IllegalArgumentException unless baseUrl is a valid URL ending in "/", and that
            // exception leaves the constructor.
            ApiService apiService = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                    .build().create(ApiService.class);

            Call<ResponseBody> call;
            // method must be set, because a switch on a null enum throws NullPointerException.
            // params is cast unchecked: String values for GET and POST, RequestBody values for
            // UPLOAD_PICTURE.
            switch (method) {
                case GET:
                    call = apiService.get(path, headers, (Map<String, String>) params);
                    break;
                case POST:
                    call = apiService.post(path, headers, (Map<String, String>) params);
                    break;
                case UPLOAD_PICTURE:
                    call = apiService.uploadPicture(path, headers, (Map<String, RequestBody>) params);
                    break;
                // Not reached by the three current HttpMethod constants, and falls back to POST.
                default:
                    call = apiService.post(path, headers, (Map<String, String>) params);
            }
            // Retrofit on Android delivers these callbacks on the main thread by default.
            call.enqueue(
                    new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            try {
                                // A success body must be a JSON object. An error body must hold
                                // results.error, which is read into ErrorResponse. Any parse
                                // failure is logged and reported to the callback as noData.
                                if (!store.isNull(response)
                                        && (!store.isNull(response.body())
                                        || !store.isNull(response.errorBody()))) {
                                    // Retrofit fills body() only for 2xx responses and errorBody()
                                    // otherwise. string() consumes the stream, so the text is read
                                    // once and reused for both logging and parsing.
                                    if (!store.isNull(response.body())) {
                                        String result = response.body().string();
                                        logResponse(result);

                                        // A body such as "[1]" makes the JSONObject constructor
                                        // throw. The catch below then reports noData.
                                        callback.onSuccess(new JSONObject(result));
                                    } else if (!store.isNull(response.errorBody())) {
                                        String result =
                                                response.errorBody().string();
                                        logResponse(result);

                                        // For example,
                                        // {"results":{"error":{"code":"E1","message":"Bad"}}}
                                        // leads to onError("E1", "Bad"). A missing results or
                                        // error key throws and becomes noData.
                                        ErrorResponse errorResponse = store.getJsonSerializer()
                                                .fromJson(new JSONObject(result).getJSONObject("results").getString("error"), ErrorResponse.class);

                                        callback.onError(errorResponse.getCode(), errorResponse.getMessage());
                                    }
                                } else {
                                    // This branch is reached, for example, by a 204 response, for
                                    // which Retrofit sets no body.
                                    callback.onError("noData", "noData");
                                }
                            } catch (Exception e) {
                                store.logEvent(tag, e.toString());
                                callback.onError("noData", "noData");
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            // Timeouts and connection errors arrive here. The throwable text is
                            // logged as DATA, and every cause is reported as noInternet.
                            String result = t.toString();
                            logResponse(result);

                            notifyError("noInternet", "noInternet", callback);
                        }
                    });
        } else {
            notifyError("noInternet", "noInternet", callback);
        }
    }

    /**
     * Print response to log
     *
     * @param json will be printed to log
     */
    private void logResponse(String json) {
        // Writes URL, method, params as JSON and the response text under the full class name.
        store.logEvent(
                getClass().getName(),
                "URL      :    " + baseUrl + path,
                "METHOD   :    " + method,
                "PARAMETER:    " + store.toJson(params),
                "DATA     :    " + json);
    }

    /**
     * Delivers onError through store.runTask instead of calling it directly. The task returns
     * null.
     */
    private void notifyError(
            final String errorCode,
            final String errorMessage,
            final ApiRequestBuilder.ResponseCallback responseCallback) {
        store.runTask(
                new UiHelper.Task() {
                    @Override
                    public Object execute() {
                        responseCallback.onError(errorCode, errorMessage);
                        return null;
                    }
                });
    }

    /**
     * {url} is replaced by path relative to baseUrl. post sends the params map as a JSON body, get
     * sends it as query parameters, and uploadPicture sends each map entry as one multipart part
     * named by its key.
     */
    private interface ApiService {
        @POST("{url}")
        @retrofit2.http.Multipart
        Call<ResponseBody> uploadPicture(
                @Path("url") String url, @HeaderMap Map<String, String> headers, @PartMap Map<String, RequestBody> pictures);

        @POST("{url}")
        Call<ResponseBody> post(
                @Path("url") String url,
                @HeaderMap Map<String, String> headers,
                @Body Map<String, String> params);

        @GET("{url}")
        Call<ResponseBody> get(
                @Path("url") String url, @HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);
    }

    /**
     * Filled by the JSON serializer from the code and message fields of results.error.
     */
    private class ErrorResponse implements Serializable {
        private String code;
        private String message;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
