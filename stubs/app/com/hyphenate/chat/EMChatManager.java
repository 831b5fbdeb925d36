// Stand-in for the Hyphenate chat SDK (not served): no chat server; all users' conversations live in this process.
// sendMessage puts the message in the sender's conversation with the peer and a received (unread) copy in the peer's
// conversation with the sender, so the peer's chat screen shows it once the peer signs in (command messages only reach
// the listeners, as with the real SDK).
// Listeners (addMessageListener) get a message when its receiver is the signed-in user: at once, or at that user's next login.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    /** owner user name -> peer user name -> conversation */
    private final Map<String, Map<String, EMConversation>> store = new HashMap<>();
    private final EMClient client;
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();
    /** receiver user name -> received copies not yet passed to the listeners */
    private final Map<String, List<EMMessage>> pending = new HashMap<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    /**
     * Passes the signed-in user's undelivered messages to the listeners on the main thread: commands to
     * onCmdMessageReceived, the rest to onMessageReceived.
     */
    void deliverPending() {
        final List<EMMessage> cmd = new ArrayList<>();
        final List<EMMessage> other = new ArrayList<>();
        synchronized (this) {
            List<EMMessage> mine = pending.remove(client.getCurrentUser());
            if (mine == null) {
                return;
            }
            for (EMMessage m : mine) {
                (m.getType() == EMMessage.Type.CMD ? cmd : other).add(m);
            }
        }
        // Listeners run on the main thread in this stub, while the Hyphenate SDK calls them on a
        // thread of its own rather than the UI thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (EMMessageListener l : listeners) {
                    if (!other.isEmpty()) {
                        l.onMessageReceived(other);
                    }
                    if (!cmd.isEmpty()) {
                        l.onCmdMessageReceived(cmd);
                    }
                }
            }
        });
    }

    /**
     * An empty body, since every conversation already lives in memory; the Hyphenate SDK loads
     * conversations from its local database here.
     */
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
            EMMessage received = message.receivedCopy();
            if (message.getType() != EMMessage.Type.CMD) { // commands are passed on, not kept in conversations
                conversationOf(from, message.getTo(), true).appendMessage(message);
                conversationOf(message.getTo(), from, true).appendMessage(received);
            }
            synchronized (this) {
                List<EMMessage> queue = pending.get(message.getTo());
                if (queue == null) {
                    queue = new ArrayList<>();
                    pending.put(message.getTo(), queue);
                }
                queue.add(received);
            }
            deliverPending();
        }
        // Here the status callback always runs on the main thread and onProgress is never called,
        // while the Hyphenate SDK calls back on its own thread.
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
