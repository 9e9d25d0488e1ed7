/*
 * Starts the chat screen with no ids, so it must be matched, and uses a second socket as the
 * stranger. The stranger's mapping names the screen's own id as strangerId, which the test then
 * uses as youId. The stranger's message is sent before the screen has started its chat. The wait
 * loop ends only once the match has reached the screen and that earlier message is shown.
 */
package com.taldania.oiandroid.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.taldania.oiandroid.R;
import com.taldania.oiandroid.chat.ChatBackend;
import com.taldania.oiandroid.model.Message;
import com.taldania.oiandroid.ui.adapter.ChatAdapter;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import matching.MatchingServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MatchedChatActivityTest {

    @Test
    public void startedWithoutIdsChatsWithThePairItIsMatchedTo() throws Exception {
        MatchingServer.startOnce();
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class).setup();
        IO.Options options = new IO.Options();
        options.forceNew = true;
        Socket other = IO.socket(System.getProperty("oiandroid.socketUrl"), options);
        BlockingQueue<Object> toOther = new LinkedBlockingQueue<>();
        other.on("mappings", args -> toOther.add(args[0]));
        other.connect();
        try {
            String strangerId = UUID.randomUUID().toString();
            other.emit("online", strangerId);
            String youId = new JSONObject((String) toOther.poll(30, TimeUnit.SECONDS)).getString("strangerId");
            ChatBackend.getInstance().sendMessage(strangerId, new Message("theirs", Message.MessageType.Text));

            RecyclerView messages = controller.get().findViewById(R.id.rv_messages);
            List<Message> rows = ((ChatAdapter) messages.getAdapter()).getItems();
            // onMatched posts startChat to the main thread, so the loop alternates looper idling
            // with short sleeps for up to ten seconds.
            for (long end = System.currentTimeMillis() + 10000; rows.isEmpty() && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            // The chat starts (and initChat clears the own side) once the match reaches the activity.
            ChatBackend.getInstance().sendMessage(youId, new Message("mine", Message.MessageType.Text));
            // No idle follows the own send, so the Right row must be added before sendMessage
            // returns.
            assertEquals(2, rows.size());
            assertEquals(Message.SideType.Left, rows.get(0).getSideType());
            assertEquals("theirs", rows.get(0).getInfo());
            assertEquals(Message.SideType.Right, rows.get(1).getSideType());
            assertEquals("mine", rows.get(1).getInfo());
        } finally {
            other.close();
            // Destroying the screen runs resetListeners, so its callbacks don't outlive the test.
            controller.destroy();
        }
    }
}
