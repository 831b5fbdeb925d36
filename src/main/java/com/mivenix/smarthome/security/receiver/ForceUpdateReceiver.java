/*
 * Relays the download progress of a forced update from the downloader to a waiting screen over an
 * app-scoped broadcast. The sender calls sendStart, then sendUpdate with progress values, then
 * sendStop with the outcome; each builds its Intent with intent() and a TYPE code. A registered
 * instance with a ForceUpdateListener maps each TYPE to one callback, and unknown or missing types
 * are ignored.
 */
package com.mivenix.smarthome.security.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 强制更新的下载进度：下载服务发广播，正在等待强制更新的界面收到后显示进度或结束。
 */
public class ForceUpdateReceiver extends BroadcastReceiver {
    public static final String ACTION = "FORCEUPDATE_ACTION";
    private static final String TYPE = "TYPE";
    private static final String PROGRESS = "PROGRESS";
    private static final String SUSSCE = "SUSSCE";
    private static final int TYPE_START = 0;
    private static final int TYPE_UPDATING = 1;
    private static final int TYPE_STOP = 2;

    /**
     * Null until setForceUpdateListener; broadcasts that arrive before then are dropped.
     */
    ForceUpdateListener mForceUpdateListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mForceUpdateListener == null || !ACTION.equals(intent.getAction())) {
            return;
        }
        // The -1 default matches no case, so a broadcast without TYPE does nothing.
        switch (intent.getIntExtra(TYPE, -1)) {
            case TYPE_START:
                mForceUpdateListener.onUpdateStart();
                break;
            case TYPE_UPDATING:
                // Progress defaults to 0 when the extra is absent; its range is whatever the
                // sender passes.
                mForceUpdateListener.onUpdating(intent.getIntExtra(PROGRESS, 0));
                break;
            case TYPE_STOP:
                // A missing outcome extra is treated as failure.
                mForceUpdateListener.onStop(intent.getBooleanExtra(SUSSCE, false));
                break;
        }
    }

    public void setForceUpdateListener(ForceUpdateListener listener) {
        this.mForceUpdateListener = listener;
    }

    public static void registerForceUpdateReceiver(Context context, ForceUpdateReceiver receiver) {
        context.registerReceiver(receiver, new IntentFilter(ACTION));
    }

    /**
     * receiver 为 null 或未注册时什么也不做。
     */
    public static void unregisterForceUpdateReceiver(Context context, ForceUpdateReceiver receiver) {
        if (receiver == null) {
            return;
        }
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // 未注册
        }
    }

    private static Intent intent(Context context, int type) {
        Intent intent = new Intent(ACTION);
        // setPackage keeps each of these broadcasts inside this app.
        intent.setPackage(context.getPackageName());
        intent.putExtra(TYPE, type);
        return intent;
    }

    public static void sendStart(Context context) {
        context.sendBroadcast(intent(context, TYPE_START));
    }

    public static void sendUpdate(Context context, int progress) {
        context.sendBroadcast(intent(context, TYPE_UPDATING).putExtra(PROGRESS, progress));
    }

    public static void sendStop(Context context, boolean isSussce) {
        context.sendBroadcast(intent(context, TYPE_STOP).putExtra(SUSSCE, isSussce));
    }

    public interface ForceUpdateListener {
        void onStop(boolean isSussce);

        void onUpdateStart();

        void onUpdating(int progress);
    }
}
