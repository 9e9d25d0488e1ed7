// Stand-in for the chatbot service askBot asks (at the setting oiandroid.botUrl):
// GET /v2/chatbot/?bot_id=..&say=..&convo_id=..&format=json answers {"botsay": ...}, echoing the question.
package chatbot;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class ChatbotServer {
    private static final ObjectMapper JSON = new ObjectMapper();
    private static boolean started;

    /** The port of the setting oiandroid.botUrl. */
    public static int port() {
        return URI.create(System.getProperty("oiandroid.botUrl", "http://127.0.0.1:7001")).getPort();
    }

    /** Starts a server on loopback at port(), once per process; a port already taken is used as it is. */
    public static synchronized void startOnce() throws IOException {
        if (!started) {
            try {
                start(port());
            } catch (BindException e) {
                System.err.println("Port " + port() + " is in use; the chatbot service there is used.");
            }
            started = true;
        }
    }

    static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/v2/chatbot/", ChatbotServer::answer);
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        // The app ends every question with '?': trailing question marks and spaces are dropped.
        String question = query.getOrDefault("say", "").replaceAll("[?\\s]+$", "").trim();
        Object body;
        int status = 200;
        if (!"json".equals(query.get("format")) || !query.containsKey("bot_id") || !query.containsKey("convo_id")) {
            status = 400;
            body = Map.of("results", Map.of("error", Map.of("code", "badRequest", "message", "bot_id, convo_id and format=json are needed")));
        } else if (question.isEmpty()) {
            status = 400;
            body = Map.of("results", Map.of("error", Map.of("code", "emptyQuestion", "message", "say is empty")));
        } else {
            body = Map.of("convo_id", query.get("convo_id"), "usersay", question, "botsay", "You said: " + question);
        }
        byte[] bytes = JSON.writeValueAsBytes(body);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        start(port());
        System.out.println("Chatbot service on 127.0.0.1:" + port());
    }
}
