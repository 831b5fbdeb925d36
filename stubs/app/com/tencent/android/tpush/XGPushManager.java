// Stand-in for the Tencent XG push SDK (not served): no push server is reached. registerPush hands out a device
// token made here (kept until unregisterPush) and reports it to the callback and to the app's XGPushBaseReceiver.
// Test hooks deliverTextMessage / showNotification / clickNotification deliver a push to the app's receivers as the
// SDK would; clickNotification also opens the app's launch activity, where onActivityStarted returns the click.
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public class XGPushManager {
    private static final String EXTRA_CLICKED = "xg.clicked";
    private static final AtomicLong NEXT_MSG_ID = new AtomicLong(1);

    public static void registerPush(Context context, final XGIOperateCallback callback) {
        final Context app = appContext(context);
        String token = XGPushConfig.getToken(app);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "") + Long.toHexString(System.nanoTime());
            XGPushConfig.setToken(app, token);
        }
        final String result = token;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(result, 0);
                }
                Intent feedback = intent(app, XGPushBaseReceiver.ACTION_FEEDBACK, XGPushBaseReceiver.TYPE_REGISTER);
                feedback.putExtra(XGPushBaseReceiver.EXTRA_TOKEN, result);
                app.sendBroadcast(feedback);
            }
        });
    }

    public static void unregisterPush(Context context) {
        Context app = appContext(context);
        XGPushConfig.setToken(app, null);
        app.sendBroadcast(intent(app, XGPushBaseReceiver.ACTION_FEEDBACK, XGPushBaseReceiver.TYPE_UNREGISTER));
    }

    /** The notification tap that opened this activity (once), or null. */
    public static XGPushClickedResult onActivityStarted(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent == null || !intent.getBooleanExtra(EXTRA_CLICKED, false)) {
            return null;
        }
        intent.removeExtra(EXTRA_CLICKED);
        return XGPushBaseReceiver.clickedResult(intent);
    }

    /** Test hook: a pass-through message, given to XGPushBaseReceiver.onTextMessage. */
    public static void deliverTextMessage(Context context, String title, String content, String customContent) {
        Intent intent = intent(context, XGPushBaseReceiver.ACTION_PUSH_MESSAGE, XGPushBaseReceiver.TYPE_TEXT);
        putMessage(intent, 0, title, content, customContent);
        context.sendBroadcast(intent);
    }

    /** Test hook: a notification shown (onNotifactionShowedResult); returns its message id. */
    public static long showNotification(Context context, String title, String content, String customContent) {
        long msgId = NEXT_MSG_ID.getAndIncrement();
        Intent intent = intent(context, XGPushBaseReceiver.ACTION_PUSH_MESSAGE, XGPushBaseReceiver.TYPE_SHOWED);
        putMessage(intent, msgId, title, content, customContent);
        intent.putExtra(XGPushBaseReceiver.EXTRA_ACTIVITY, launchActivity(context));
        intent.putExtra(XGPushBaseReceiver.EXTRA_ACTION_TYPE, 1);
        context.sendBroadcast(intent);
        return msgId;
    }

    /** Test hook: the user taps a notification: onNotifactionClickedResult, then the app's launch activity opens. */
    public static void clickNotification(Context context, long msgId, String title, String content, String customContent) {
        Intent feedback = intent(context, XGPushBaseReceiver.ACTION_FEEDBACK, XGPushBaseReceiver.TYPE_CLICKED);
        putMessage(feedback, msgId, title, content, customContent);
        feedback.putExtra(XGPushBaseReceiver.EXTRA_ACTION_TYPE, (long) XGPushClickedResult.NOTIFACTION_CLICKED_TYPE);
        context.sendBroadcast(feedback);
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (open != null) {
            putMessage(open, msgId, title, content, customContent);
            open.putExtra(EXTRA_CLICKED, true);
            open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(open);
        }
    }

    private static String launchActivity(Context context) {
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return open != null && open.getComponent() != null ? open.getComponent().getClassName() : null;
    }

    private static void putMessage(Intent intent, long msgId, String title, String content, String customContent) {
        intent.putExtra(XGPushBaseReceiver.EXTRA_MSG_ID, msgId);
        intent.putExtra(XGPushBaseReceiver.EXTRA_TITLE, title);
        intent.putExtra(XGPushBaseReceiver.EXTRA_CONTENT, content);
        intent.putExtra(XGPushBaseReceiver.EXTRA_CUSTOM, customContent);
    }

    private static Intent intent(Context context, String action, int type) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtra(XGPushBaseReceiver.EXTRA_TYPE, type);
        return intent;
    }

    private static Context appContext(Context context) {
        return context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
