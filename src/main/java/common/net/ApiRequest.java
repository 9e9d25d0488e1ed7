package common.net;

import a.aa;
import a.ac;

import android.content.Context;

import c.b.a_2;
import c.b.f;
import c.b.j;
import c.b.o;
import c.b.r;
import c.b.s;
import c.b.u;
import c.b_2;
import c.d;
import c.l;
import c.m;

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
     * Building this object sends the request. execute runs last in the constructor, so every field
     * must be copied before it.
     */
    ApiRequest(ApiRequestBuilderImpl builder) {
        baseUrl = builder.getBaseUrl();
        path = builder.getPath();
        headers = builder.getHeaders();
        params = builder.getParams();
        context = builder.getContext();
        callback = builder.getCallback();
        method = builder.getMethod();

        execute();
    }

    private void execute() {
        // With no network, the callback gets noInternet and no client is built.
        if (store.isNetworkAvailable(context)) {
            // A new client is built for every request from baseUrl.
            ApiService retrofit = new m.a_2()
                    .a(baseUrl)
                    .a(c.a.a.a_2.a())
                    .a().a(ApiService.class);

            b_2<ac> call;
            // method must be set, because a switch on a null enum throws NullPointerException.
            // params is cast unchecked: String values for GET and POST, aa values for
            // UPLOAD_PICTURE.
            switch (method) {
                case GET:
                    call = retrofit.get(path, headers, (Map<String, String>) params);
                    break;
                case POST:
                    call = retrofit.post(path, headers, (Map<String, String>) params);
                    break;
                case UPLOAD_PICTURE:
                    call = retrofit.uploadPicture(path, headers, (Map<String, aa>) params);
                    break;
                default:
                    // Any HttpMethod added later falls back to POST.
                    call = retrofit.post(path, headers, (Map<String, String>) params);
            }
            call.a(
                    new d<ac>() {
                        @Override
                        public void a(b_2<ac> call, l<ac> response) {
                            try {
                                // A success body must be a JSON object. An error body must hold
                                // results.error, which is read into ErrorResponse. Any parse
                                // failure is only logged, and the callback is never called.
                                if (!store.isNull(response)
                                        && (!store.isNull(response.a())
                                        || !store.isNull(response.b()))) {
                                    if (!store.isNull(response.a())) {
                                        String result = response.a().g();
                                        logResponse(result);

                                        callback.onSuccess(new JSONObject(result));
                                    } else if (!store.isNull(response.b())) {
                                        String result =
                                                response.b().g();
                                        logResponse(result);

                                        ErrorResponse errorResponse = store.getJsonSerializer()
                                                .a(new JSONObject(result).getJSONObject("results").getString("error"), ErrorResponse.class);

                                        callback.onError(errorResponse.getCode(), errorResponse.getMessage());
                                    }
                                } else {
                                    callback.onError("noData", "noData");
                                }
                            } catch (Exception e) {
                                store.logEvent(tag, e.toString());
                            }
                        }

                        @Override
                        public void a(b_2<ac> call, Throwable t) {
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
        // The URL, parameters and full response body are logged for every response.
        store.logEvent(
                getClass().getName(),
                "URL      :    " + baseUrl + path,
                "METHOD   :    " + method,
                "PARAMETER:    " + store.toJson(params),
                "DATA     :    " + json);
    }

    private void notifyError(
            final String errorCode,
            final String errorMessage,
            final ApiRequestBuilder.ResponseCallback responseCallback) {
        // Errors from this path go through store.runTask, while onSuccess and body errors call the
        // callback directly.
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
     * Each endpoint puts the request path into {url} and takes headers and params as whole maps.
     */
    private interface ApiService {
        @o(a = "{url}")
        @c.b.l
        b_2<ac> uploadPicture(
                @s(a = "url") String url, @j Map<String, String> headers, @r Map<String, aa> pictures);

        @o(a = "{url}")
        b_2<ac> post(
                @s(a = "url") String url,
                @j Map<String, String> headers,
                @a_2 Map<String, String> params);

        @f(a = "{url}")
        b_2<ac> get(
                @s(a = "url") String url, @j Map<String, String> headers, @u Map<String, String> params);
    }

    /**
     * Target type for the results.error object of an error body.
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
