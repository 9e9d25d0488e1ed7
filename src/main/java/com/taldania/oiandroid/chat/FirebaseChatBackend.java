/*
 * Implements the chat backend with a Firebase database, Firebase storage, a Socket.IO connection
 * and an HTTP chatbot service. Chat data is addressed by the chat id followed by a child name:
 * messages, chatColor, enteringContent or online. Each listen method builds an anonymous database
 * listener for one child and records the reference and listener at matching positions in two
 * parallel lists, so resetListeners can detach them in pairs. Socket handlers are tracked the same
 * way in mappingKeys and mappingListeners. Typing, message and online events reach their listeners
 * through UiHelper.runTask, while color events call the listener directly.
 */
package com.taldania.oiandroid.chat;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.a.h;
import com.google.firebase.a.j;
import com.google.firebase.database.l;
import com.taldania.oiandroid.model.Message;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import common.net.ApiRequestBuilder;
import common.ui2.UiHelper;

class FirebaseChatBackend extends ChatBackend{
    /**
     * Parallel to dbListeners: entry i here is the reference that dbListeners entry i was attached
     * to, so both lists must always grow and shrink together.
     */
    private ArrayList<com.google.firebase.database.e> dbReferences = new ArrayList<>();
    private ArrayList<com.google.firebase.database.a_2> dbListeners = new ArrayList<>();
    private com.google.firebase.database.e database;
    private h storage;

    /**
     * Parallel lists of socket event names and the handlers registered for them, kept aligned for
     * removal in resetListeners.
     */
    private ArrayList<String> mappingKeys = new ArrayList<>();
    private ArrayList<Emitter.Listener> mappingListeners = new ArrayList<>();
    private Socket socket;

    /**
     * Fetches the database and storage handles and opens the socket at construction; the socket
     * URL can be overridden with the oiandroid.socketUrl system property.
     */
    FirebaseChatBackend() {

        database = com.google.firebase.database.g.a().b();
        storage = com.google.firebase.a.c_2.a().c();

        try {
            socket = IO.socket(System.getProperty("oiandroid.socketUrl", "http://203.0.113.1:7000"));
            socket.connect();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void askBot(Context context, String convoId, String question, final ChatBackend.ReplyListener listener) {
        // The full URL goes in the base URL, with an empty path; question and convoId are
        // URI-encoded so spaces or ampersands cannot break the query, e.g. "hi there" becomes
        // say=hi%20there, and the host can be overridden with oiandroid.botUrl.
        ApiRequestBuilder.getInstance(context).setBaseUrl(System.getProperty("oiandroid.botUrl", "http://api.program-o.com") + "/v2/chatbot/?bot_id=12&say=" + Uri.encode(question) + "?&convo_id=" + Uri.encode(convoId) + "&format=json")
                .setPath("")
                .setMethod(ApiRequestBuilder.HttpMethod.GET)
                .setCallback(new ApiRequestBuilder.ResponseCallback<JSONObject>() {
                    @Override
                    public void onError(String errorType, String errorMessage) {
                        // On any request error the listener still receives a reply, a fixed
                        // fallback text, and never sees the error itself.
                        listener.onReply("I have not learned this content yet");
                    }

                    @Override
                    public void onSuccess(JSONObject success) throws JSONException {
                        // Only the botsay field of the JSON response is passed on; if it is
                        // missing, getString throws JSONException out of this callback.
                        listener.onReply(success.getString("botsay"));

                    }
                }).execute();
    }

    @Override
    public void listenForMappings(final ChatBackend.MatchListener listener) {
        Emitter.Listener mappingListener = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                UiHelper.getInstance().logEvent(getClass().getName(), args[0]);

                JSONObject data;
                try {
                    // The payload must be a JSON string with youId and strangerId; if it is
                    // malformed or a field is missing, the exception is printed and the listener
                    // is not called.
                    data = new JSONObject((String)args[0]);
                    listener.onMatched(data.getString("youId"), data.getString("strangerId"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        };
        // The handler is registered and recorded together, so the name and handler lists stay
        // aligned for resetListeners.
        socket.on("mappings", mappingListener);
        mappingKeys.add("mappings");
        mappingListeners.add(mappingListener);
    }

    @Override
    public void sendMappings(String sendData) {
        // Emits on the same event name the match handler listens to, passing the payload through
        // as a raw string.
        socket.emit("mappings", sendData);
    }

    @Override
    public void listenChatColor(String chatId, final ChatBackend.ColorListener listener) {
        com.google.firebase.database.e colorRef = database.a(chatId).a("chatColor");
        com.google.firebase.database.a_2 colorListener = new com.google.firebase.database.a_2() {
            @Override
            public void a(com.google.firebase.database.c_2 databaseError) {

            }

            @Override
            public void a(com.google.firebase.database.b_2 dataSnapshot) {

            }

            @Override
            public void b(com.google.firebase.database.b_2 dataSnapshot, String s) {
                // Non-empty values are prefixed with a hash, e.g. stored ff0000 is reported as
                // #ff0000; null or empty values, such as the empty string written by initChat, are
                // skipped.
                String color = (String) dataSnapshot.a();
                if(color != null && !color.isEmpty()) {
                    listener.onColorChanged("#" + color);
                }
            }

            @Override
            public void c(com.google.firebase.database.b_2 dataSnapshot, String s) {

            }

            @Override
            public void a(com.google.firebase.database.b_2 dataSnapshot, String s) {
                String color = (String) dataSnapshot.a();
                if(color != null && !color.isEmpty()) {
                    listener.onColorChanged("#" + color);
                }
            }
        };
        // Recorded at the same index in both lists before attaching, so resetListeners can later
        // detach exactly this pair.
        dbReferences.add(colorRef);
        dbListeners.add(colorListener);
        colorRef.a(colorListener);
    }

    @Override
    public void listenEnteringContent(String chatId, final ChatBackend.TypingListener listener) {
        com.google.firebase.database.e referenceEnteringContents = database.a(chatId).a("enteringContent");
        com.google.firebase.database.a_2 listenerEnteringContents = new com.google.firebase.database.a_2() {
            @Override
            public void a(com.google.firebase.database.c_2 databaseError) {

            }

            @Override
            public void a(com.google.firebase.database.b_2 dataSnapshot, String s) {

            }

            @Override
            public void b(final com.google.firebase.database.b_2 dataSnapshot, String s) {
                UiHelper.getInstance().runTask(new UiHelper.Task() {
                    @Override
                    public Object execute() {
                        // The stored value is cast to Boolean, so this node has to hold a boolean
                        // such as the flag written by setEntering.
                        listener.onTyping((Boolean) dataSnapshot.a());
                        return null;
                    }
                });
            }

            @Override
            public void c(com.google.firebase.database.b_2 dataSnapshot, String s) {

            }

            @Override
            public void a(com.google.firebase.database.b_2 dataSnapshot) {

            }
        };
        dbReferences.add(referenceEnteringContents);
        dbListeners.add(listenerEnteringContents);
        referenceEnteringContents.a(listenerEnteringContents);
    }

    @Override
    public void listenMessages(String chatId, final ChatBackend.MessageListener listener) {
        com.google.firebase.database.e referenceMessages = database.a(chatId).a("messages");
        com.google.firebase.database.a_2 listenerMessages = new com.google.firebase.database.a_2() {
            @Override
            public void a(com.google.firebase.database.c_2 databaseError) {

            }

            @Override
            public void a(final com.google.firebase.database.b_2 dataSnapshot, String s) {
                UiHelper.getInstance().runTask(new UiHelper.Task() {
                    @Override
                    public Object execute() {
                        // The mapped Message gets its id from the same snapshot, so a listener can
                        // pass that id back to setMessageRead.
                        Message message = dataSnapshot.a(Message.class);
                        message.setMessageId(dataSnapshot.c());
                        listener.onMessageAdded(message);
                        return null;
                    }
                });
            }

            @Override
            public void b(final com.google.firebase.database.b_2 dataSnapshot, String s) {
                UiHelper.getInstance().runTask(new UiHelper.Task() {
                    @Override
                    public Object execute() {
                        // Same mapping as the other message callback, but the result is reported
                        // through onMessageChanged.
                        Message message = dataSnapshot.a(Message.class);
                        message.setMessageId(dataSnapshot.c());
                        listener.onMessageChanged(message);
                        return null;
                    }
                });
            }

            @Override
            public void c(com.google.firebase.database.b_2 dataSnapshot, String s) {

            }

            @Override
            public void a(com.google.firebase.database.b_2 dataSnapshot) {

            }
        };
        dbReferences.add(referenceMessages);
        dbListeners.add(listenerMessages);
        referenceMessages.a(listenerMessages);
    }

    @Override
    public void listenOnline(String chatId, final OnlineListener listener) {
        com.google.firebase.database.e referenceOnLines = database.a(chatId).a("online");
        com.google.firebase.database.a_2 listenerOnLines = new com.google.firebase.database.a_2() {
            @Override
            public void a(com.google.firebase.database.c_2 databaseError) {

            }

            @Override
            public void a(final com.google.firebase.database.b_2 dataSnapshot, String s) {
                UiHelper.getInstance().runTask(new UiHelper.Task() {
                    @Override
                    public Object execute() {
                        // Both callbacks cast the value to Boolean and forward it unchanged;
                        // initChat writes true under isOnline in this node.
                        listener.onOnlineChanged((Boolean) dataSnapshot.a());
                        return null;
                    }
                }
                );
            }

            @Override
            public void b(final com.google.firebase.database.b_2 dataSnapshot, String s) {
                UiHelper.getInstance().runTask(new UiHelper.Task() {
                    @Override
                    public Object execute() {
                        listener.onOnlineChanged((Boolean) dataSnapshot.a());
                        return null;
                    }
                });
            }

            @Override
            public void c(com.google.firebase.database.b_2 dataSnapshot, String s) {

            }

            @Override
            public void a(com.google.firebase.database.b_2 dataSnapshot) {

            }
        };
        dbReferences.add(referenceOnLines);
        dbListeners.add(listenerOnLines);
        referenceOnLines.a(listenerOnLines);
    }

    @Override
    public void sendMessage(String chatId, Message message) {
        // A new key is obtained before writing, and the whole map is then written under it in one
        // call, so info, time, type and read are stored together.
        String key = database.a(chatId).a("messages").a().c();
        Map<String, Object> messages = new HashMap<>();
        messages.put("info", message.getInfo());
        messages.put("time", l.a);
        messages.put("type", message.getType());
        messages.put("read", message.isRead());
        database.a(chatId).a("messages").a(key).a(messages);
    }

    @Override
    public void setChatColor(String chatId, String color) {
        // Writes to the color entry inside chatColor, the same entry that initChat resets to an
        // empty string.
        database.a(chatId).a("chatColor").a("color").a((Object) color);
    }



    @Override
    public void uploadImage(String filePath, String fileName, final UploadCallback callback) {
        // Called synchronously, before the file is read or any upload work starts.
        callback.onStart();
        File file = new File(filePath);
        Uri photoUri = Uri.fromFile(file);
        // System.nanoTime is appended so repeated uploads with the same fileName get distinct
        // paths, e.g. fileName photo becomes images/photo123456789.jpg.
        storage.a("images/" + fileName + System.nanoTime() + ".jpg").a(photoUri).a(new OnSuccessListener<j.a_2>() {
            @Override
            public void onSuccess(j.a_2 result) {
                Uri downloadUri = result.c();
                callback.onComplete(UploadCallback.UploadStatus.Success, downloadUri.toString());
            }
        }).a(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Failure reports Error with an empty URL and drops the exception, so callers must
                // check the status before using the URL.
                callback.onComplete(UploadCallback.UploadStatus.Error, "");
            }
        });
    }

    @Override
    public void setMessageRead(String chatId, String messageId, boolean read) {
        // Changes only the read flag of one message, leaving the other fields written by
        // sendMessage untouched.
        database.a(chatId).a("messages").a(messageId).a("read").a(Boolean.valueOf(read));
    }

    @Override
    public void setEntering(String chatId, boolean isEntering) {
        // Stores the typing flag in the enter entry of enteringContent, the value initChat sets to
        // false.
        database.a(chatId).a("enteringContent").a("enter").a(Boolean.valueOf(isEntering));
    }

    @Override
    public void disconnect() {
        // Only closes the socket; database listeners stay attached until resetListeners runs.
        socket.disconnect();
    }

    @Override
    public void initChat(String chatId) {
        // Seeds each child with a default: not typing, an empty message list, online true, and an
        // empty color that the color listener ignores.
        database.a(chatId).a("enteringContent").a("enter").a(Boolean.valueOf(false));
        database.a(chatId).a("messages").a(new ArrayList<Message>());
        database.a(chatId).a("online").a("isOnline").a(Boolean.valueOf(true));
        database.a(chatId).a("chatColor").a("color").a((Object) "");
    }

    @Override
    public void resetListeners() {
        // Detaches each database listener from the reference at the same index, then empties both
        // lists so a later reset does not detach them again.
        for (int i = 0; i < dbReferences.size(); i++) {
            dbReferences.get(i).b(dbListeners.get(i));
        }
        dbReferences.clear();
        dbListeners.clear();

        // Removes all listen events
        if (socket.connected()) {
            // off() with no arguments drops every handler on the socket, and the loop then removes
            // each recorded mapping handler by name; the mapping lists are cleared only while
            // connected.
            socket.off();
            for (int i = 0; i < mappingKeys.size(); i++) {
                socket.off(mappingKeys.get(i), mappingListeners.get(i));
            }
            mappingKeys.clear();
            mappingListeners.clear();
        }

    }

    @Override
    public void setOnline(String chatId) {
        // Announces presence over the socket with the chat id as payload; the database online node
        // is not touched here.
        socket.emit("online", chatId);
    }
}
