/*
 * Declares the chat backend contract: presence, bot replies, stranger matching, streams of
 * messages, color, typing and online state, image upload, chat setup and teardown. Listener
 * classes give every callback an empty default body, so callers override only the events they
 * need. One shared instance is created eagerly in a static initializer, and it is always a
 * FirebaseChatBackend.
 */
package com.taldania.oiandroid.chat;

import android.content.Context;

import com.taldania.oiandroid.model.Message;

/*
    Encapsulate backend logic of chat such as manipulating
    firebase database, bot and socket
 */
public abstract class ChatBackend {

    /**
     * Final and assigned once when the class loads, so getInstance never returns null and every
     * caller shares the same connections and registered listeners.
     */
    private static final ChatBackend instance;

    static {
        instance = new FirebaseChatBackend();
    }

    public static ChatBackend getInstance() {
        return instance;
    }




    public abstract void setOnline(String chatId);

    public abstract void askBot(Context context, String convoId, String question, ReplyListener listener);

    public abstract void listenForMappings(MatchListener listener);

    public abstract void sendMappings(String sendData);

    public abstract void listenChatColor(String chatId, ChatBackend.ColorListener listener);

    public abstract void listenEnteringContent(String chatId, ChatBackend.TypingListener listener);

    public abstract void listenMessages(String chatId, ChatBackend.MessageListener listener);

    public abstract void listenOnline(String chatId, ChatBackend.OnlineListener listener);

    public abstract void sendMessage(String chatId, Message message);

    public abstract void setChatColor(String chatId, String color);

    public abstract void uploadImage(String filePath, String fileName, UploadCallback callback);

    public abstract void setMessageRead(String chatId, String messageId, boolean read);

    public abstract void setEntering(String chatId, boolean isEntering);

    public abstract void disconnect();

    /**
     * Seeds a chat's stored state; the Firebase version writes defaults for the typing flag,
     * messages, online state and color.
     */
    public abstract void initChat(String chatId);

    /**
     * Detaches everything the listen methods attached so far; calling a listen method again
     * without it stacks a second listener on the same data.
     */
    public abstract void resetListeners();


    public static abstract class MessageListener {
        public void onMessageAdded(Message message) {}
        public void onMessageChanged(Message message) {}
    }

    public static abstract class OnlineListener {
        public void onOnlineChanged(boolean isOnline) {}
    }

    public static abstract class ReplyListener {
        public void onReply(String reply) {}
    }

    public static abstract class ColorListener {
        public void onColorChanged(String color) {}
    }

    public static abstract class TypingListener {
        public void onTyping(boolean isTyping) {}
    }

    public static abstract class MatchListener {
        public void onMatched(String youId, String strangerId) {}
    }

    /**
     * onStart fires before the upload begins; onComplete reports Success with a download URL or
     * Error with an empty string.
     */
    public static abstract class UploadCallback {
        public void onStart(){};
        public void onComplete(UploadStatus status, String imageUrl){};
        public enum UploadStatus {
            Error,
            Success
        }

    }
}
