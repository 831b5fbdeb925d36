// Stand-in for the Hyphenate chat SDK (not served): no chat server is reached. login() signs the user in to this
// process (any non-empty user name and password) and answers on the main thread; messages go through EMChatManager.
// Test hooks: getCurrentUser(), chatManager().conversationOf(owner, peer, false).getAllMessages().
package com.hyphenate.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;

public class EMClient {
    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMPushManager pushManager = new EMPushManager();
    private volatile String currentUser;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, EMOptions options) {
    }

    /**
     * A second login while signed in simply switches the user here; the Hyphenate SDK fails it
     * with an already-logged-in error.
     */
    public void login(final String userName, String password, final EMCallBack callback) {
        final boolean ok = userName != null && !userName.isEmpty() && password != null && !password.isEmpty();
        if (ok) {
            currentUser = userName;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callback.onSuccess();
                    // messages sent to this user while signed out arrive now
                    chatManager.deliverPending();
                } else {
                    callback.onError(userName == null || userName.isEmpty() ? 101 : 102, "invalid user name or password");
                }
            }
        });
    }

    public void logout(boolean unbindToken) {
        currentUser = null;
    }

    public boolean isConnected() {
        return currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMPushManager pushManager() {
        return pushManager;
    }
}
