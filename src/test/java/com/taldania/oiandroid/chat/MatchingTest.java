/*
 * Runs the matching server and pairs the app's shared socket with a second, separate socket
 * standing in for another device. After both go online, each side must get a mapping with itself
 * as youId and the other as strangerId. Mappings sent by either side reach the other with the two
 * ids swapped. After resetListeners, the app's listener hears nothing more.
 */
package com.taldania.oiandroid.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import matching.MatchingServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MatchingTest {

    /**
     * Payloads arrive as JSON text; this reduces one to "youId strangerId" for comparison.
     */
    private static String ids(Object mappings) throws Exception {
        JSONObject json = new JSONObject((String) mappings);
        return json.getString("youId") + " " + json.getString("strangerId");
    }

    @Test
    public void matchesTwoDevicesRelaysMappingsAndStopsAfterReset() throws Exception {
        MatchingServer.startOnce();
        String me = UUID.randomUUID().toString();
        String them = UUID.randomUUID().toString();
        ChatBackend backend = ChatBackend.getInstance();
        BlockingQueue<String> matched = new LinkedBlockingQueue<>();
        backend.listenForMappings(new ChatBackend.MatchListener() {
            @Override
            public void onMatched(String youId, String strangerId) {
                matched.add(youId + " " + strangerId);
            }
        });
        IO.Options options = new IO.Options();
        // forceNew gives this socket its own connection instead of sharing the app's manager.
        options.forceNew = true;
        Socket other = IO.socket(System.getProperty("oiandroid.socketUrl"), options);
        BlockingQueue<Object> toOther = new LinkedBlockingQueue<>();
        // The handler is attached before connect, so no early mapping is missed.
        other.on("mappings", args -> toOther.add(args[0]));
        other.connect();
        try {
            // The app's socket has been retrying since class load; the match arrives once it is in.
            backend.setOnline(me);
            other.emit("online", them);
            assertEquals(me + " " + them, matched.poll(30, TimeUnit.SECONDS));
            assertEquals(them + " " + me, ids(toOther.poll(5, TimeUnit.SECONDS)));

            // The app sends me-then-them, and the other side must receive them-then-me.
            backend.sendMappings(new JSONObject().put("youId", me).put("strangerId", them).toString());
            assertEquals(them + " " + me, ids(toOther.poll(5, TimeUnit.SECONDS)));
            String fromOther = new JSONObject().put("youId", them).put("strangerId", me).toString();
            other.emit("mappings", fromOther);
            assertEquals(me + " " + them, matched.poll(5, TimeUnit.SECONDS));

            backend.resetListeners();
            other.emit("mappings", fromOther);
            // A one-second wait with nothing arriving is taken as proof that the listener is gone.
            assertNull(matched.poll(1, TimeUnit.SECONDS));
        } finally {
            other.close();
        }
    }
}
