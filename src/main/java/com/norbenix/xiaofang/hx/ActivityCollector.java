/*
 * Sets up the chat SDK once with the application context, listens for incoming messages, tracks
 * which activities are in the foreground, and forces a logout that returns the user to the login
 * screen. init must run before any message arrives, because the listener broadcasts through
 * appContext. pushActivity and popActivity keep the newest foreground activity at index 0, and
 * logout uses that activity to start the login page. Ordinary messages become local broadcasts
 * tagged with the sender. Command messages either become location-sharing broadcasts or are stored
 * as contacts and conversations in the local database.
 */
package com.norbenix.xiaofang.hx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.Toast;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.norbenix.xiaofang.MyApplication;
import com.norbenix.xiaofang.activity.LoginActivity;
import com.norbenix.xiaofang.c.PersonChatDao;
import com.norbenix.xiaofang.entities.HxEntity;
import com.norbenix.xiaofang.entities.HxEntityConversation;
import com.norbenix.xiaofang.receiver.CmdReceiver;
import com.norbenix.xiaofang.service.LocationService;
import com.norbenix.xiaofang.utils.AppConstants;
import com.norbenix.xiaofang.utils.LoginStateUtils;
import com.norbenix.xiaofang.utils.UserSession;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 环信初始化与消息监听、前台Activity栈、会话过期时的强制登出。
 */
public class ActivityCollector {
    /** 新聊天消息到达时发出的本地广播，extra "from" 为对方环信id */
    public static final String ACTION_NEW_MESSAGE = "com.norbenix.xiaofang.hx.NEW_MESSAGE";
    private static final String TAG = "ActivityCollector";
    /**
     * Lazily created singleton, guarded by the synchronized getInstance.
     */
    private static ActivityCollector instance;

    /**
     * Set by init and null until then; logout handles that case by falling back to
     * MyApplication.context.
     */
    private Context appContext;
    /** 处于前台（onResume 与 onPause 之间）的Activity，最新的在最前 */
    private final List<Activity> activities = new ArrayList<>();

    private ActivityCollector() {
    }

    public static synchronized ActivityCollector getInstance() {
        if (instance == null) {
            instance = new ActivityCollector();
        }
        return instance;
    }

    /**
     * 初始化环信并注册消息监听
     */
    public void init(Context context) {
        appContext = context.getApplicationContext();
        EMOptions options = new EMOptions();
        // 添加好友需要验证
        options.setAcceptInvitationAlways(false);
        // The client must be initialised before its chat manager can take a listener, so the order
        // of these two calls matters.
        EMClient.getInstance().init(appContext, options);
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    public void pushActivity(Activity activity) {
        // Removing first keeps each activity in the list at most once, so resuming an activity
        // that is already present moves it to the front instead of adding a duplicate.
        activities.remove(activity);
        activities.add(0, activity);
    }

    public void popActivity(Activity activity) {
        // Removing an activity that is not in the list leaves the list unchanged.
        activities.remove(activity);
    }

    /**
     * 会话过期：清除登录状态，退出环信，停止定位，回到登录页面
     */
    public void logout() {
        // Falls back to the application-wide context when init has not run yet.
        Context context = appContext != null ? appContext : MyApplication.context;
        UserSession.getInstance().clear();
        LoginStateUtils.setLoginState(context, false);
        EMClient.getInstance().logout(true);
        // Stopping the location service ends background location work for the logged-out user.
        context.stopService(new Intent(context, LocationService.class));
        Toast.makeText(context, "登录已过期，请重新登录", Toast.LENGTH_SHORT).show();
        // 从前台页面启动时不需要新任务；清空任务栈，登录页成为唯一页面
        Context starter = activities.isEmpty() ? context : activities.get(0);
        Intent intent = new Intent(starter, LoginActivity.class);
        // NEW_TASK is required when the starter is a non-activity context. CLEAR_TASK then empties
        // the existing task, so Back cannot return to pages of the expired session.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        starter.startActivity(intent);
    }

    /**
     * Registered in init. Only new chat messages and command messages are handled; read,
     * delivered, recalled and changed events are ignored.
     */
    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                // Sends one broadcast per message, so a batch of three messages triggers three
                // reloads in a chat page whose partner matches the sender.
                Intent intent = new Intent(ACTION_NEW_MESSAGE).putExtra("from", message.getFrom());
                LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                handleCmdMessage(message);
            }
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    /**
     * 透传消息：位置共享的三个动作转成广播（CmdReceiver）；
     * 其他动作是对方的 环信id、姓名、头像（以 CMD_SEPARATOR 连接），存为联系人
     */
    private void handleCmdMessage(EMMessage message) {
        String action = ((EMCmdMessageBody) message.getBody()).action();
        String from = message.getFrom();
        // The three location-sharing actions carry the sender's details as attributes. Missing
        // attributes fall back to the sender id and empty strings, and the coordinate passed on
        // may be null.
        if ("SHARINGLOCATION".equals(action) || "STARTSHARELOCATION".equals(action) || "STOPSHARELOCATION".equals(action)) {
            HxEntity user = new HxEntity(message.getStringAttribute("hx_id", from),
                    message.getStringAttribute("hx_name", ""), message.getStringAttribute("hx_pic", ""));
            CmdReceiver.sendShareBroadcast(appContext, from, message.getTo(), action, user,
                    message.getStringAttribute("coordinate", null));
            return;
        }
        // Quoting makes the separator literal. The limit of -1 keeps trailing empty fields, so
        // "id&&name&&" still yields three parts, the last one an empty picture.
        String[] parts = action.split(Pattern.quote(AppConstants.CMD_SEPARATOR), -1);
        // A command with fewer than three fields, or one that arrives with no logged-in user to
        // own the conversation, is dropped with only a log line.
        if (parts.length < 3 || UserSession.getInstance().getUserInfo() == null) {
            Log.w(TAG, "unknown cmd message: " + action);
            return;
        }
        HxEntity hxEntity = new HxEntity(parts[0], parts[1], parts[2]);
        PersonChatDao dao = new PersonChatDao(appContext);
        // A false result from insertPerson falls back to updatePerson, so a known contact gets the
        // new name and picture.
        if (!dao.insertPerson(hxEntity)) {
            dao.updatePerson(hxEntity);
        }
        // The conversation links the current user's id to the sender id taken from the first
        // field.
        dao.insertConversation(new HxEntityConversation(UserSession.getInstance().getUserInfo().getHx_id(), parts[0]));
        dao.closeDB();
    }
}
