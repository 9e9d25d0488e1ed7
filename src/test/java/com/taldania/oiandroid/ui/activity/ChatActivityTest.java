/*
 * Drives a chat screen started with two random ids through three sends: own text by the button,
 * the stranger's text straight through the backend, and a tap on the first sticker. The rows must
 * then be exactly those three, in that order. Their sides must be Right, Left, Right, holding the
 * typed text, the stranger's text and the first sticker string as a Sticker message.
 */
package com.taldania.oiandroid.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.taldania.oiandroid.R;
import com.taldania.oiandroid.chat.ChatBackend;
import com.taldania.oiandroid.model.Message;

import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @Test
    public void showsOwnTextTheStrangersTextAndATappedSticker() {
        String youId = UUID.randomUUID().toString();
        String strangerId = UUID.randomUUID().toString();
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("youId", youId).putExtra("strangerId", strangerId)).setup().get();

        EditText field = activity.findViewById(R.id.edt_message);
        field.setText("hello");
        activity.findViewById(R.id.btn_send).performClick();
        // The field is cleared only when the send went through, so an empty field shows that the
        // chat had started.
        assertEquals("", field.getText().toString());
        ChatBackend.getInstance().sendMessage(strangerId, new Message("hi there", Message.MessageType.Text));
        RecyclerView stickers = activity.findViewById(R.id.rv_stickers);
        // Draining the looper lets the sticker list lay out; without it,
        // findViewHolderForAdapterPosition(0) would find no holder.
        shadowOf(Looper.getMainLooper()).idle();
        stickers.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView messages = activity.findViewById(R.id.rv_messages);
        List<Message> rows = ((com.taldania.oiandroid.ui.adapter.ChatAdapter) messages.getAdapter()).getItems();
        assertEquals(3, rows.size());
        assertEquals(Message.SideType.Right, rows.get(0).getSideType());
        // getChildAt(i) matches row i here because all three rows fit on screen in order.
        assertEquals("hello", ((TextView) messages.getChildAt(0).findViewById(R.id.tv_infor)).getText().toString());
        assertEquals(Message.SideType.Left, rows.get(1).getSideType());
        assertEquals("hi there", ((TextView) messages.getChildAt(1).findViewById(R.id.tv_infor)).getText().toString());
        assertEquals(Message.SideType.Right, rows.get(2).getSideType());
        assertEquals(Message.MessageType.Sticker.getValue(), rows.get(2).getType());
        assertEquals(activity.getResources().getStringArray(R.array.stickers)[0], rows.get(2).getInfo());
    }
}
