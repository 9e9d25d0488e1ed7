/*
 * Runs ApiRequestBuilder requests against a local HTTP server and checks what the response
 * callback receives. setUp starts the server, marks a Wi-Fi network as connected, and clears the
 * singleton so getInstance builds one for this test's port. It also installs a callback that
 * writes either the JSON body or "code|message" into got. send then polls got while idling the
 * main looper.
 */
package common.net;

import static common.net.ApiRequestBuilder.HttpMethod.GET;
import static common.net.ApiRequestBuilder.HttpMethod.POST;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestBuilderTest {
    /**
     * The server thread writes seen and the request path writes got, while the test thread polls
     * both, so they are volatile to make those writes visible.
     */
    private volatile String got, seen;
    private HttpServer server;
    private ShadowConnectivityManager network;
    private ApiRequestBuilderImpl<String> builder;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the OS pick a free port, which is read back from getAddress() when the base
        // URL is set.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", x -> {
            // seen keeps the method and the raw body, e.g. "POST {"name":"bob"}", so a test can
            // check how params were sent.
            seen = x.getRequestMethod() + " " + new String(x.getRequestBody().readAllBytes(), "UTF-8");
            // The path picks the reply: a path ending in bad gets status 400 with an error object,
            // one ending in text gets a body that is not JSON, and anything else gets {"a":1}.
            boolean bad = x.getRequestURI().getPath().endsWith("bad");
            byte[] b = (bad ? "{\"results\":{\"error\":{\"code\":\"E7\",\"message\":\"nope\"}}}"
                    : x.getRequestURI().getPath().endsWith("text") ? "oops" : "{\"a\":1}").getBytes("UTF-8");
            x.sendResponseHeaders(bad ? 400 : 200, b.length);
            x.getResponseBody().write(b);
            x.close();
        });
        server.start();
        Context app = RuntimeEnvironment.getApplication();
        network = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Clearing the static instance makes getInstance build a fresh builder instead of reusing
        // one pointed at an earlier server's port.
        ApiRequestBuilder.instance = null;
        builder = (ApiRequestBuilderImpl<String>) ApiRequestBuilder.getInstance(app);
        builder.setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        builder.setCallback(new ApiRequestBuilder.ResponseCallback<JSONObject>() {
            public void onSuccess(JSONObject response) { got = response.toString(); }
            public void onError(String code, String message) { got = code + "|" + message; }
        });
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String send(ApiRequestBuilder.HttpMethod method, String path) throws InterruptedException {
        got = null;
        builder.setMethod(method).setPath(path).execute();
        // Polls for up to 10 seconds, idling the main looper each round so a callback posted there
        // can run. On timeout got stays null and the caller's equals check fails.
        for (long end = System.currentTimeMillis() + 10000; got == null && System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return got;
    }

    @Test
    public void bodyErrorBodyAndPostParamsReachTheCallback() throws Exception {
        assertEquals("{\"a\":1}", send(GET, "ok"));
        // On a 400 reply, the code and message inside the error object reach onError.
        assertEquals("E7|nope", send(GET, "bad"));
        // A 200 reply that is not JSON reaches onError with noData as both code and message.
        assertEquals("noData|noData", send(GET, "text"));
        builder.getParams().put("name", "bob");
        assertEquals("{\"a\":1}", send(POST, "ok"));
        // POST params are sent in the body as a JSON object.
        assertEquals("POST {\"name\":\"bob\"}", seen);
    }

    @Test
    public void noUsableNetworkReportsNoInternet() throws Exception {
        network.setActiveNetworkInfo(null);
        // With no active network the callback gets noInternet and the server is never contacted,
        // so seen stays null.
        assertEquals("noInternet|noInternet", send(GET, "ok"));
        assertNull(seen);
    }
}
