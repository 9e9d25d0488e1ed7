// Stand-in for the matching server (socket.io, at the setting oiandroid.socketUrl): clients that go
// "online" are paired two by two, and "mappings" a client sends are handed on to its stranger.
package matching;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.BindException;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

public class MatchingServer {
    private static final ObjectMapper JSON = new ObjectMapper();
    private static SocketIOServer started;

    // Clients by the id they went online with, waiting or matched.
    private final Map<String, SocketIOClient> clients = new HashMap<>();
    private String waiting;

    /** The port of the setting oiandroid.socketUrl. */
    public static int port() {
        return URI.create(System.getProperty("oiandroid.socketUrl", "http://127.0.0.1:7000")).getPort();
    }

    /** Starts a server on loopback at port(), once per process; a port already taken is used as it is. */
    public static synchronized void startOnce() {
        if (started == null) {
            started = new MatchingServer().start(port());
        }
    }

    SocketIOServer start(int port) {
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        // A restart must not wait for the last run's connections to leave TIME_WAIT.
        config.getSocketConfig().setReuseAddress(true);
        SocketIOServer server = new SocketIOServer(config);
        server.addEventListener("online", String.class, (client, id, ack) -> online(client, id));
        server.addEventListener("mappings", String.class, (client, data, ack) -> {
            JsonNode ids = JSON.readTree(data);
            send(ids.path("strangerId").asText(), ids.path("youId").asText());
        });
        server.addDisconnectListener(this::gone);
        try {
            server.start();
        } catch (Exception e) {
            server.stop();
            if (!(e instanceof BindException)) {
                throw e;
            }
            System.err.println("Port " + port + " is in use; the matching server there is used.");
        }
        return server;
    }

    private synchronized void online(SocketIOClient client, String id) {
        clients.put(id, client);
        if (waiting == null || waiting.equals(id)) {
            waiting = id;
        } else {
            send(id, waiting);
            send(waiting, id);
            waiting = null;
        }
    }

    /** Sends {"youId": to, "strangerId": stranger} to the client under the id to. */
    private synchronized void send(String to, String stranger) {
        SocketIOClient client = clients.get(to);
        if (client != null) {
            client.sendEvent("mappings", JSON.createObjectNode().put("youId", to).put("strangerId", stranger).toString());
        }
    }

    private synchronized void gone(SocketIOClient client) {
        clients.values().removeIf(client::equals);
        if (waiting != null && !clients.containsKey(waiting)) {
            waiting = null;
        }
    }

    public static void main(String[] args) {
        new MatchingServer().start(port());
        System.out.println("Matching server on 127.0.0.1:" + port());
    }
}
