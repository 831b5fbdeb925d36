// Stand-in for the Tencent XG push SDK (not served): the app's XG receiver base. XGPushManager sends its results and
// pushes as broadcasts (actions ACTION_PUSH_MESSAGE / ACTION_FEEDBACK, limited to the app's package); onReceive
// turns them into these callbacks, as the SDK's receiver does. Declare the subclass in the manifest for both actions.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {
    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
    public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";

    static final String EXTRA_TYPE = "xg.type";
    static final String EXTRA_CODE = "xg.code";
    static final String EXTRA_TOKEN = "xg.token";
    static final String EXTRA_MSG_ID = "xg.msgId";
    static final String EXTRA_TITLE = "xg.title";
    static final String EXTRA_CONTENT = "xg.content";
    static final String EXTRA_CUSTOM = "xg.customContent";
    static final String EXTRA_ACTIVITY = "xg.activity";
    static final String EXTRA_ACTION_TYPE = "xg.actionType";

    static final int TYPE_REGISTER = 1;
    static final int TYPE_UNREGISTER = 2;
    static final int TYPE_TEXT = 5;
    static final int TYPE_SHOWED = 6;
    static final int TYPE_CLICKED = 7;

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!ACTION_PUSH_MESSAGE.equals(intent.getAction()) && !ACTION_FEEDBACK.equals(intent.getAction())) {
            return;
        }
        int code = intent.getIntExtra(EXTRA_CODE, 0);
        switch (intent.getIntExtra(EXTRA_TYPE, 0)) {
            case TYPE_REGISTER:
                onRegisterResult(context, code, new XGPushRegisterResult(intent.getStringExtra(EXTRA_TOKEN)));
                break;
            case TYPE_UNREGISTER:
                onUnregisterResult(context, code);
                break;
            case TYPE_TEXT:
                onTextMessage(context, new XGPushTextMessage(intent.getStringExtra(EXTRA_TITLE),
                        intent.getStringExtra(EXTRA_CONTENT), intent.getStringExtra(EXTRA_CUSTOM)));
                break;
            case TYPE_SHOWED:
                onNotifactionShowedResult(context, showedResult(intent));
                break;
            case TYPE_CLICKED:
                onNotifactionClickedResult(context, clickedResult(intent));
                break;
            default:
                break;
        }
    }

    static XGPushShowedResult showedResult(Intent intent) {
        return new XGPushShowedResult(intent.getLongExtra(EXTRA_MSG_ID, 0), intent.getStringExtra(EXTRA_TITLE),
                intent.getStringExtra(EXTRA_CONTENT), intent.getStringExtra(EXTRA_CUSTOM),
                intent.getStringExtra(EXTRA_ACTIVITY), intent.getIntExtra(EXTRA_ACTION_TYPE, 0));
    }

    static XGPushClickedResult clickedResult(Intent intent) {
        return new XGPushClickedResult(intent.getLongExtra(EXTRA_MSG_ID, 0), intent.getStringExtra(EXTRA_TITLE),
                intent.getStringExtra(EXTRA_CONTENT), intent.getStringExtra(EXTRA_CUSTOM),
                intent.getLongExtra(EXTRA_ACTION_TYPE, XGPushClickedResult.NOTIFACTION_CLICKED_TYPE));
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

    public abstract void onUnregisterResult(Context context, int errorCode);

    /**
     * Nothing here ever calls onSetTagResult or onDeleteTagResult, because onReceive has no case
     * for them and XGPushManager has no setTag or deleteTag. In the SDK, XGPushManager.setTag and
     * deleteTag report their results through these two callbacks.
     */
    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult notifiShowedRlt);
}
