/*
 * Handles three broadcast actions for alarm pushes. A JPush custom message is parsed into a
 * JpushAlarmModel, stamped with a date and the logged-in account id, and saved. It is then
 * rebroadcast as NEWPUSH_ACTION within the package and shown as a notification. NEWPUSH_ACTION
 * hands the model to the registered OnPushAlarmListner, and the notification's click action
 * reopens the main activity with the model or brings the app forward.
 */
package com.mivenix.smarthome.security.receiver;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.mivenix.smarthome.security.app.DeviceMainActivity;
import com.mivenix.smarthome.security.app.account.LoadingActivity;
import com.mivenix.smarthome.security.application.SecurityApplication;
import com.mivenix.smarthome.security.model.JpushAlarmModel;
import com.mivenix.smarthome.security.tools.NM;
import com.mivenix.smarthome.security.tools.StorePrferences;
import com.mivenix.smarthome.security.tools.TimeFactory;
import com.mivenix.smarthome.security.utils.ActivityUtil;
import com.mivenix.smarthome.security.utils.DateUtil;
import com.mivenix.smarthome.security.utils.PackageUtil;
import com.mivenix.xiaofang.R;

import java.util.Date;
import java.util.List;

/**
 * 广播将推送信息发送到
 *
 */
public class PushBroadCastReceiver extends BroadcastReceiver {

    private static final String TAG = "JPush";
    /**
     * Fetched on the first notification and reused for later ones by the same receiver instance.
     */
    private NotificationManager manager;
    /**
     * Action put on the notification's pending intent; onReceive routes it to the click branch.
     */
    private static final String ONCLICK = "NOTIFACATION_CLICK";
    /**
     * Only the NEWPUSH_ACTION branch uses it, and while it is null those broadcasts are ignored.
     */
    OnPushAlarmListner mOnPushAlarmListner;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        String action = intent.getAction();
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)) {
            Log.e("isback", PackageUtil.isActivityRun(context) + "  ");
            Log.e(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            // Pushes that arrive while no user is logged in are dropped before parsing, since the
            // model needs the account id.
            if (SecurityApplication.getInstance().getLoginBean() == null) {
                return;
            }
            // Fastjson maps the JSON message text onto the model's fields.
            JpushAlarmModel mJpushAlarmModel = JSON.parseObject(bundle.getString(JPushInterface.EXTRA_MESSAGE), JpushAlarmModel.class);
            if (mJpushAlarmModel == null) {
                try {
                    TextUtils.isEmpty(mJpushAlarmModel.getDeviceId());
                } catch (Exception e) {
                }
            } else {
                // When parseToDate yields null, the current time is used instead, so the saved
                // alarm always has a date.
                Date mDate = TimeFactory.parseToDate(mJpushAlarmModel.getTimestamp());
                mJpushAlarmModel.setDatetime(mDate == null ? new Date() : mDate);
                mJpushAlarmModel.setAccountId(SecurityApplication.getInstance().getLoginBean().getId());
                // Only for event 1, the param field is copied into the snapshot path.
                if (mJpushAlarmModel.getEvent() == 1) {
                    mJpushAlarmModel.setSnappath(mJpushAlarmModel.getParam());
                }
                Log.e(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + mJpushAlarmModel.toString());
                // Saving and the preference timestamp both happen before the rebroadcast, so
                // anything reacting to NEWPUSH_ACTION runs after them.
                mJpushAlarmModel.save();
                // Stores the current time in milliseconds, as text, under the alarm data-change
                // key.
                StorePrferences.saveToText(context, "CACHE_KEY_DATACHANGE", "CACHE_KEY_DATACHANGE_ALARM", "" + new Date().getTime());
                NM.e(this, "mOnPushAlarmListner11:" + mOnPushAlarmListner);
                //更新ui
                //广播
                setBroadCastReceiver(context, mJpushAlarmModel);
                //状态栏
                setNoitifacation(context, mJpushAlarmModel);
            }
        } else if (intent.getAction().equals("NEWPUSH_ACTION")) {
            // This broadcast comes from setBroadCastReceiver, whose DATA extra holds the
            // serialized model.
            if (mOnPushAlarmListner != null) {
                NM.e(this, "mOnPushAlarmListner:" + mOnPushAlarmListner);
                Bundle mdate = intent.getExtras();
                JpushAlarmModel mJpushAlarmModel = (JpushAlarmModel) mdate.getSerializable("DATA");
                mOnPushAlarmListner.onPushAlarm(mJpushAlarmModel);
            }
        } else if (action.equals(ONCLICK)) {
            // When DeviceMainActivity exists, it is started with the clicked alarm's model;
            // NEW_TASK is required because a receiver's context has no activity task.
            if (ActivityUtil.isExitMianActivity(context, DeviceMainActivity.class)) {
                Intent Intent = new Intent(context, DeviceMainActivity.class);
                Intent.putExtra("JpushAlarmModel", intent.getSerializableExtra("JpushAlarmModel"));
                Intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(Intent);
            } else {

                if (!ActivityUtil.appIsRunning(context, context.getPackageName())) {
                    AppIntoFront(context);
                } else {
                    AppIntoFront(context);
                }
            }
        }
    }

    /**
     * Scans up to 100 running tasks and relaunches the top activity of the first one belonging to
     * this package, with SINGLE_TOP so an instance already on top is reused. If no task matches,
     * it starts LoadingActivity instead.
     */
    public void AppIntoFront(Context context) {
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = mActivityManager.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo info : list) {
            if (info.topActivity.getPackageName().equals(context.getPackageName())) {
                try {
                    // If Class.forName cannot resolve the class name, the stack trace is printed
                    // and the method returns without the LoadingActivity fallback.
                    Intent mIntent = new Intent(context, Class.forName(info.topActivity.getClassName()));
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    context.startActivity(mIntent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                return;
            }
        }
        Intent mIntent = new Intent(context, LoadingActivity.class);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(mIntent);
    }


    public void setBroadCastReceiver(Context mContext, JpushAlarmModel mJpushAlarmModel) {
        // Rebroadcasts only while isActivityRun reports true; setPackage keeps the broadcast
        // inside this app.
        if (PackageUtil.isActivityRun(mContext)) {
            Intent intent11 = new Intent();
            intent11.setAction("NEWPUSH_ACTION");
            intent11.setPackage(mContext.getPackageName());
            intent11.putExtra("DATA", mJpushAlarmModel);
            mContext.sendBroadcast(intent11);
        }
    }

    /**
     * Clicking this notification sends NOTIFACATION_CLICK back to this receiver with the model,
     * rather than opening an activity directly.
     */
    private void setNoitifacation(Context context, JpushAlarmModel mJpushAlarmModel) {
        if (manager == null) {
            manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        Notification.Builder b = null;
        Intent intent = new Intent(context, DeviceMainActivity.class);
        Intent intent11 = null;
        intent11 = new Intent(context, PushBroadCastReceiver.class);
        intent11.setAction(ONCLICK);
        intent11.putExtra("JpushAlarmModel", mJpushAlarmModel);
        // The request code is the event code, like the notification id, so each shown notification
        // has its own PendingIntent; FLAG_UPDATE_CURRENT gives it the model of the alarm it shows.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, mJpushAlarmModel.getEvent(),
                intent11, PendingIntent.FLAG_UPDATE_CURRENT);
        // The title is the device name looked up by id, and the text comes from DateUtil for this
        // alarm.
        String mdevicename = SecurityApplication.getDeviceName(mJpushAlarmModel.getDeviceId());
        String meesage = DateUtil.getDeviceMessage(mJpushAlarmModel, context);
        b = new Notification.Builder(context)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setTicker(context.getString(R.string.new_message))
                .setContentTitle(mdevicename)
                .setContentText(meesage)
                .setContentIntent(pendingIntent);
        Notification mN = b.getNotification();
        // Auto-cancel removes the notification once tapped, and sound and vibration use the system
        // defaults.
        mN.flags |= Notification.FLAG_AUTO_CANCEL;
        mN.defaults |= Notification.DEFAULT_SOUND;
        mN.defaults |= Notification.DEFAULT_VIBRATE;
        // The notification id is the event code, so a later alarm with the same event replaces the
        // earlier one; two event-1 pushes show a single entry.
        manager.notify(mJpushAlarmModel.getEvent(), mN);
    }

    public OnPushAlarmListner getmOnPushAlarmListner() {
        return mOnPushAlarmListner;
    }

    public void setmOnPushAlarmListner(OnPushAlarmListner mOnPushAlarmListner) {
        this.mOnPushAlarmListner = mOnPushAlarmListner;
    }

    /**
     * Implemented by code that wants NEWPUSH_ACTION alarms; it receives the model carried in the
     * DATA extra.
     */
    public interface OnPushAlarmListner {
        public void onPushAlarm(JpushAlarmModel mJpushAlarmModel);
    }
}
