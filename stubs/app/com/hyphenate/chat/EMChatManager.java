// Stand-in for the Hyphenate chat SDK (not served): no chat server; all users' conversations live in this process.
// sendMessage puts the message in the sender's conversation with the peer and a received (unread) copy in the peer's
// conversation with the sender, so the peer's chat screen shows it once the peer signs in.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class EMChatManager {
    /** owner user name -> peer user name -> conversation */
    private final Map<String, Map<String, EMConversation>> store = new HashMap<>();
    private final EMClient client;

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void loadAllConversations() {
    }

    /** The signed-in user's conversation with this peer, or null if they have exchanged nothing. */
    public EMConversation getConversation(String peer) {
        return conversationOf(client.getCurrentUser(), peer, false);
    }

    /** Test hook: any user's conversation with a peer, or null. */
    public synchronized EMConversation conversationOf(String owner, String peer, boolean create) {
        if (owner == null || peer == null) {
            return null;
        }
        Map<String, EMConversation> own = store.get(owner);
        if (own == null) {
            if (!create) {
                return null;
            }
            own = new HashMap<>();
            store.put(owner, own);
        }
        EMConversation c = own.get(peer);
        if (c == null && create) {
            c = new EMConversation(peer);
            own.put(peer, c);
        }
        return c;
    }

    public void sendMessage(final EMMessage message) {
        final String from = client.getCurrentUser();
        final int code;
        final String error;
        if (from == null || !client.isConnected()) {
            code = 201;
            error = "not logged in";
        } else if (message.getTo() == null || message.getTo().isEmpty()) {
            code = 500;
            error = "no receiver";
        } else {
            code = 0;
            error = null;
            message.setFrom(from);
            conversationOf(from, message.getTo(), true).appendMessage(message);
            conversationOf(message.getTo(), from, true).appendMessage(message.receivedCopy());
        }
        if (message.statusCallback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (code == 0) {
                        message.statusCallback.onSuccess();
                    } else {
                        message.statusCallback.onError(code, error);
                    }
                }
            });
        }
    }
}
