/*
 * Carries update-check results to whichever screen registered a receiver, using an app-internal
 * broadcast on ACTION. startApkUpdateReceiver sends the server's version info as TYPE_CHECKED, and
 * startVaildUpdate sends TYPE_DOWNLOADED when a downloaded package for another version is still on
 * disk. onReceive sorts each broadcast into one ApkUpdate callback, so a screen must call
 * setApkUpdate and register before anything is sent, and unregister when it goes away. The pending
 * version, path and force flag come from CacheOptFactory.
 */
package com.mivenix.smarthome.security.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.mivenix.smarthome.security.model.ApkBean;
import com.mivenix.smarthome.security.tools.CacheOptFactory;
import com.mivenix.smarthome.security.utils.PackageUtil;

import java.io.File;

/**
 * 把检查更新的结果交给正在显示的界面：有新版本、已下载未安装、已是最新。
 */
public class ApkUpdateReceiver extends BroadcastReceiver {
    public static final String ACTION = "APKUPDATE_ACTION";
    private static final String TYPE = "TYPE";
    private static final String DATA = "DATA";
    private static final String VERSION = "VERSION";
    private static final String PATH = "PATH";
    private static final String FORCE = "FORCE";
    private static final int TYPE_CHECKED = 0;
    private static final int TYPE_DOWNLOADED = 1;

    /**
     * Package-private and null until setApkUpdate; while it is null every broadcast is dropped.
     */
    ApkUpdate mApkUpdate;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mApkUpdate == null || !ACTION.equals(intent.getAction())) {
            return;
        }
        // A missing TYPE extra defaults to TYPE_CHECKED, so such a broadcast is handled as a check
        // result.
        if (intent.getIntExtra(TYPE, TYPE_CHECKED) == TYPE_DOWNLOADED) {
            mApkUpdate.isDownloadNoInstall(intent.getStringExtra(VERSION), intent.getStringExtra(PATH), intent.getBooleanExtra(FORCE, false));
            return;
        }
        ApkBean apkBean = (ApkBean) intent.getSerializableExtra(DATA);
        // No info, an empty version, or a version string equal to the installed one all count as
        // up to date; the comparison is exact text, so a server version 2.1 against an installed
        // 2.1.0 is reported as an update.
        if (apkBean == null || TextUtils.isEmpty(apkBean.getVersion())
                || apkBean.getVersion().equals(PackageUtil.getAPPVersionNameFromAPP(context))) {
            mApkUpdate.noUpdate();
        } else {
            // Only a forceUpdate value of exactly 1 makes the update forced; 0, 2 or any other
            // number is optional.
            mApkUpdate.haveUpdate(apkBean, apkBean.getForceUpdate() == 1);
        }
    }

    public void setApkUpdate(ApkUpdate apkUpdate) {
        this.mApkUpdate = apkUpdate;
    }

    public static void registerApkUpdateReceiver(Context context, ApkUpdateReceiver receiver) {
        // From API 33 the receiver is registered as not exported, so other apps cannot deliver
        // broadcasts to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, new IntentFilter(ACTION), Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, new IntentFilter(ACTION));
        }
    }

    /**
     * receiver 为 null 或未注册时什么也不做。
     */
    public static void unregisterApkUpdateReceiver(Context context, ApkUpdateReceiver receiver) {
        if (receiver == null) {
            return;
        }
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // 未注册
        }
    }

    /**
     * 检查更新的结果（服务端返回的版本信息，可为 null）。
     */
    public static void startApkUpdateReceiver(Context context, ApkBean apkBean) {
        Intent intent = new Intent(ACTION);
        // Limiting the broadcast to this package keeps it inside the app.
        intent.setPackage(context.getPackageName());
        intent.putExtra(TYPE, TYPE_CHECKED);
        intent.putExtra(DATA, apkBean);
        context.sendBroadcast(intent);
    }

    /**
     * 界面回到前台时检查：有已下载但还没安装的新版本安装包，就提示安装（强制更新时不能取消）；
     * 已装上该版本则清掉记录。
     */
    public static void startVaildUpdate(Context context) {
        String version = CacheOptFactory.getDownloadVersion(context);
        String path = CacheOptFactory.getDownloadPath(context);
        if (TextUtils.isEmpty(version) || TextUtils.isEmpty(path)) {
            return;
        }
        // The installed version already matches the saved one, so the package was installed: the
        // record and the force flag are cleared so no prompt appears again.
        if (version.equals(PackageUtil.getAPPVersionNameFromAPP(context))) {
            CacheOptFactory.removeDownloadUpdateData(context);
            CacheOptFactory.saveForce(context, false);
            return;
        }
        // If the file is gone, the record is kept and nothing is sent, so the same check runs
        // again on the next call.
        if (new File(path).isFile()) {
            Intent intent = new Intent(ACTION);
            intent.setPackage(context.getPackageName());
            intent.putExtra(TYPE, TYPE_DOWNLOADED);
            intent.putExtra(VERSION, version);
            intent.putExtra(PATH, path);
            // Reads false when no force flag was ever saved.
            intent.putExtra(FORCE, CacheOptFactory.isForce(context));
            context.sendBroadcast(intent);
        }
    }

    public interface ApkUpdate {
        void haveUpdate(ApkBean apkUpdate, boolean isforce);

        void isDownloadNoInstall(String mVersion, String downloadPath, boolean isforce);

        void noUpdate();
    }
}
