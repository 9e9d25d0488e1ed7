/*
 * Runs one chat between two ids. With both ids in the intent the chat starts at once. Otherwise
 * the screen registers for match results, announces a random id as online and starts the chat when
 * the first match arrives. startChat records youId and attaches listeners on the shared backend,
 * so the own id's messages land as Right rows and the stranger's as Left rows, each followed by
 * regrouping. Sending by button or by sticker works only after youId is set, and onDestroy resets
 * the backend's listeners.
 */
package com.taldania.oiandroid.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.taldania.oiandroid.R;
import com.taldania.oiandroid.chat.ChatBackend;
import com.taldania.oiandroid.model.Message;
import com.taldania.oiandroid.ui.adapter.ChatAdapter;

import common.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.UUID;

import libs.adapters.StickerAdapter;

/**
 * The chat between the users whose ids the intent carries as "youId" and "strangerId". Started
 * without them, it asks the matching server for a stranger first.
 */
public class ChatActivity extends BaseActivity {
    private ChatBackend backend = ChatBackend.getInstance();
    private ChatAdapter chatAdapter;
    private EditText edtMessage;
    /**
     * Null until startChat runs; it gates the send button, sticker sends and the match callback.
     */
    private String youId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        RecyclerView rvMessages = findViewById(R.id.rv_messages);
        rvMessages.setLayoutManager(new LinearLayoutManager(this));
        chatAdapter = new ChatAdapter(this);
        rvMessages.setAdapter(chatAdapter);

        RecyclerView rvStickers = findViewById(R.id.rv_stickers);
        rvStickers.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        StickerAdapter stickerAdapter = new StickerAdapter(this);
        for (String sticker : getResources().getStringArray(R.array.stickers)) {
            stickerAdapter.addItem(sticker);
        }
        rvStickers.setAdapter(stickerAdapter);

        edtMessage = findViewById(R.id.edt_message);
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = edtMessage.getText().toString();
                // Whitespace-only input is ignored, but the text is sent untrimmed; the field is
                // cleared only when a message actually went out.
                if (youId != null && !text.trim().isEmpty()) {
                    backend.sendMessage(youId, new Message(text, Message.MessageType.Text));
                    edtMessage.setText("");
                }
            }
        });

        // This local shadows the field, which stays null until startChat assigns it.
        String youId = getIntent().getStringExtra("youId");
        String strangerId = getIntent().getStringExtra("strangerId");
        if (youId != null && strangerId != null) {
            startChat(youId, strangerId);
        } else {
            // Registered before setOnline, so a mapping sent in reply to going online already has
            // a listener waiting.
            backend.listenForMappings(new ChatBackend.MatchListener() {
                @Override
                public void onMatched(final String youId, final String strangerId) {
                    // The match arrives off the UI thread; hopping to it keeps startChat and
                    // adapter work there, and the null check lets only the first match start a
                    // chat.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (ChatActivity.this.youId == null) {
                                startChat(youId, strangerId);
                            }
                        }
                    });
                }
            });
            backend.setOnline(UUID.randomUUID().toString());
        }
    }

    private void startChat(String youId, String strangerId) {
        this.youId = youId;
        backend.initChat(youId);
        // Messages stored under the own id become Right rows, and those under strangerId become
        // Left rows.
        backend.listenMessages(youId, new SideListener(Message.SideType.Right));
        backend.listenMessages(strangerId, new SideListener(Message.SideType.Left));
        backend.listenChatColor(youId, new ChatBackend.ColorListener() {
            @Override
            public void onColorChanged(String color) {
                // Color.parseColor throws IllegalArgumentException for text it can't read; the
                // backend hands the stored colour over with a leading #, as ChatBackendTest
                // expects.
                chatAdapter.setBubbleColor(Color.parseColor(color));
            }
        });
    }

    @Override
    public void onIntentReceived(Intent intent) {
        // Sticker taps reach the screen as an intent with action "sendSticker"; before a chat has
        // started they are dropped.
        if ("sendSticker".equals(intent.getStringExtra("action")) && youId != null) {
            backend.sendMessage(youId, new Message(intent.getStringExtra("sticker"), Message.MessageType.Sticker));
        }
    }

    @Override
    protected void onDestroy() {
        // Resetting before super.onDestroy stops backend callbacks from reaching this screen's
        // adapter after it is gone.
        backend.resetListeners();
        super.onDestroy();
    }

    /**
     * Groups runs of rows of the same side: Top, Mid..., Last, and a lone row Nomal.
     */
    private void groupRows() {
        // Walks the whole list on every change, then redraws everything. For example, sides Left,
        // Left, Right, Left give Top, Last, Nomal, Nomal.
        ArrayList<Message> items = chatAdapter.getItems();
        for (int i = 0; i < items.size(); i++) {
            boolean samePrev = i > 0 && items.get(i - 1).getSideType() == items.get(i).getSideType();
            boolean sameNext = i < items.size() - 1 && items.get(i + 1).getSideType() == items.get(i).getSideType();
            items.get(i).setPositionType(samePrev
                    ? (sameNext ? Message.PositionType.Mid : Message.PositionType.Last)
                    : (sameNext ? Message.PositionType.Top : Message.PositionType.Nomal));
        }
        chatAdapter.notifyDataSetChanged();
    }

    private class SideListener extends ChatBackend.MessageListener {
        private final Message.SideType side;

        SideListener(Message.SideType side) {
            this.side = side;
        }

        @Override
        public void onMessageAdded(Message message) {
            message.setSideType(side);
            chatAdapter.addItem(message);
            groupRows();
        }

        @Override
        public void onMessageChanged(Message message) {
            // Every row with the same id is replaced by the new object; if none matches, nothing
            // is added, though all rows are still regrouped and redrawn.
            message.setSideType(side);
            ArrayList<Message> items = chatAdapter.getItems();
            for (int i = 0; i < items.size(); i++) {
                if (message.getMessageId().equals(items.get(i).getMessageId())) {
                    items.set(i, message);
                }
            }
            groupRows();
        }
    }
}
