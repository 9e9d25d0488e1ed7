/*
 * Prints what the chat screen shows rather than asserting anything. The ids default to "you" and
 * "stranger", and the text defaults to "Hello", when the properties are absent. Only views
 * currently attached to the RecyclerView are printed, so with a long history rows off screen are
 * left out.
 */
package com.taldania.oiandroid;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taldania.oiandroid.model.Message;
import com.taldania.oiandroid.ui.activity.ChatActivity;
import com.taldania.oiandroid.ui.adapter.ChatAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app's chat screen under Robolectric: mvn test -Dtest=ChatLauncher -DyouId=.. -DstrangerId=.. -Dtext=..
 * Types the text into the screen's field, presses send and prints the rows the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatLauncher {

    @Test
    public void run() {
        Intent intent = new Intent()
                .putExtra("youId", System.getProperty("youId", "you"))
                .putExtra("strangerId", System.getProperty("strangerId", "stranger"));
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.edt_message)).setText(System.getProperty("text", "Hello"));
        activity.findViewById(R.id.btn_send).performClick();
        // The send and any posted UI work finish only once the main looper is drained, so rows are
        // read after this.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView messages = activity.findViewById(R.id.rv_messages);
        ChatAdapter adapter = (ChatAdapter) messages.getAdapter();
        for (int i = 0; i < messages.getChildCount(); i++) {
            View row = messages.getChildAt(i);
            // Child order need not match adapter order, so each view is mapped back to its item by
            // adapter position.
            Message message = adapter.getItems().get(messages.getChildAdapterPosition(row));
            // values()[type] turns the stored int into a name, relying on MessageType values
            // matching ordinals; an unknown int throws ArrayIndexOutOfBoundsException.
            System.out.println(message.getSideType() + "\t" + Message.MessageType.values()[message.getType()]
                    + "\t" + ((TextView) row.findViewById(R.id.tv_infor)).getText()
                    + "\t" + ((TextView) row.findViewById(R.id.tv_time)).getText());
        }
    }
}
