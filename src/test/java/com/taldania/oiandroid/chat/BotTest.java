/*
 * Starts the local bot server before each test and asks through ChatBackend.askBot, each time
 * under a fresh random id. ask drains the main looper and sleeps in turn until a reply arrives or
 * ten seconds pass, returning null on timeout so the equality check fails. On a connected WiFi
 * network the bot echoes the question after "You said: ". With the default network or an empty
 * question, the fallback text comes back.
 */
package com.taldania.oiandroid.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import chatbot.ChatbotServer;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class BotTest {
    private static final String UNKNOWN = "I have not learned this content yet";
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startBot() throws Exception {
        ChatbotServer.startOnce();
    }

    private void useWifi() {
        // Replaces Robolectric's active network with a connected WiFi one for the rest of the
        // test.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    private String ask(String question) throws InterruptedException {
        AtomicReference<String> reply = new AtomicReference<>();
        ChatBackend.getInstance().askBot(context, UUID.randomUUID().toString(), question, new ChatBackend.ReplyListener() {
            @Override
            public void onReply(String text) {
                reply.set(text);
            }
        });
        for (long end = System.currentTimeMillis() + 10000; reply.get() == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return reply.get();
    }

    @Test
    public void repliesWithTheBotsay() throws Exception {
        useWifi();
        // The & must come back unchanged, so the question has to survive its trip to the server
        // intact.
        assertEquals("You said: how are you & who made you", ask("how are you & who made you"));
    }

    @Test
    public void emptyQuestionAndNoUsableNetworkGiveTheFallback() throws Exception {
        // Robolectric's default network is mobile EDGE, which is too slow to be used.
        assertEquals(UNKNOWN, ask("how are you"));
        useWifi();
        // Even on WiFi, an empty question gets the fallback.
        assertEquals(UNKNOWN, ask(""));
    }
}
