/*
 * Checks the shared ChatBackend in two ways. The first test puts one listener of each kind on a
 * fresh chat id, drives send, read, typing and colour, and expects each event once; after
 * resetListeners the same calls must reach no one. The second uploads a small temp file and
 * expects start, then Success with the URI of a separate copy holding the same bytes. For a
 * missing file it expects start, Error and an empty URL.
 */
package com.taldania.oiandroid.chat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.taldania.oiandroid.chat.ChatBackend.UploadCallback.UploadStatus;
import com.taldania.oiandroid.model.Message;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatBackendTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void tellsListenersOfOnlineMessagesTypingAndColourUntilReset() {
        ChatBackend backend = ChatBackend.getInstance();
        // A random chat id keeps this test's data apart from other tests using the same singleton.
        String chat = UUID.randomUUID().toString();
        final List<Object> told = new ArrayList<>();
        final List<Message> added = new ArrayList<>(), changed = new ArrayList<>();
        backend.initChat(chat);
        backend.listenOnline(chat, new ChatBackend.OnlineListener() {
            public void onOnlineChanged(boolean online) { told.add("online " + online); }
        });
        backend.listenMessages(chat, new ChatBackend.MessageListener() {
            public void onMessageAdded(Message m) { added.add(m); }
            public void onMessageChanged(Message m) { changed.add(m); }
        });
        backend.listenEnteringContent(chat, new ChatBackend.TypingListener() {
            public void onTyping(boolean typing) { told.add("typing " + typing); }
        });
        backend.listenChatColor(chat, new ChatBackend.ColorListener() {
            public void onColorChanged(String color) { told.add(color); }
        });
        long before = System.currentTimeMillis();
        backend.sendMessage(chat, new Message(" hi ", Message.MessageType.Picture));
        long after = System.currentTimeMillis();
        // added is read straight after sendMessage with no looper idle, so the listener must be
        // told before sendMessage returns.
        Message m = added.get(0);
        assertEquals(1, added.size());
        assertEquals(" hi ", m.getInfo());
        assertEquals(Message.MessageType.Picture.getValue(), m.getType());
        assertFalse(m.isRead());
        // sendMessage stamps the time in milliseconds, and it must fall between the clock readings
        // taken around the call.
        assertTrue(m.getTime() >= before && m.getTime() <= after);
        // Marking a message read must arrive as a change, not an add, keeping the id and time and
        // flipping read to true.
        backend.setMessageRead(chat, m.getMessageId(), true);
        assertEquals(1, changed.size());
        assertEquals(m.getMessageId(), changed.get(0).getMessageId());
        assertTrue(changed.get(0).isRead());
        assertEquals(m.getTime(), changed.get(0).getTime());
        backend.setEntering(chat, true);
        backend.setChatColor(chat, "00ff00");
        // The colour set without # is expected back with # prefixed, the form Color.parseColor
        // takes.
        assertEquals(List.of("online true", "typing true", "#00ff00"), told);

        backend.resetListeners();
        backend.sendMessage(chat, new Message("late", Message.MessageType.Text));
        backend.setMessageRead(chat, m.getMessageId(), false);
        backend.setEntering(chat, false);
        backend.setChatColor(chat, "0000ff");
        // Counts stay at their earlier values: none of the four calls after the reset reaches a
        // listener.
        assertEquals(3, told.size());
        assertEquals(1, added.size());
        assertEquals(1, changed.size());
    }

    @Test
    public void uploadImageStoresACopyOrEndsInError() throws Exception {
        File photo = tmp.newFile("photo.jpg");
        byte[] bytes = {1, 2, 3, 42};
        Files.write(photo.toPath(), bytes);
        List<Object> done = upload(photo.getPath());
        assertEquals(UploadStatus.Success, done.get(1));
        // The URL is a URI string whose path must name a different file with the source's bytes;
        // the copy is deleted afterward.
        File copy = new File(Uri.parse((String) done.get(2)).getPath());
        assertNotEquals(photo, copy);
        assertArrayEquals(bytes, Files.readAllBytes(copy.toPath()));
        copy.delete();

        assertEquals(List.of("start", UploadStatus.Error, ""), upload(new File(tmp.getRoot(), "none.jpg").getPath()));
    }

    private static List<Object> upload(String path) throws InterruptedException {
        final List<Object> done = new ArrayList<>();
        ChatBackend.getInstance().uploadImage(path, "photo", new ChatBackend.UploadCallback() {
            public void onStart() { done.add("start"); }
            public void onComplete(UploadStatus status, String url) { done.add(status); done.add(url); }
        });
        long deadline = System.currentTimeMillis() + 10000;
        // Polls until all three entries (start, status, url) are in or ten seconds pass, idling
        // the main looper where callbacks are posted.
        while (done.size() < 3 && System.currentTimeMillis() < deadline) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, done.size());
        assertEquals("start", done.get(0));
        return done;
    }
}
