/*
 * Two halves: the static helpers build and start the system installer activity for an APK file,
 * and an instance registered for ACTION_PACKAGE_REPLACED calls InstallComplite when this app
 * itself was replaced. The callback is fixed at construction and may be null.
 */
package com.mivenix.smarthome.security.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 安装新版本：生成安装界面的 Intent；收到本应用被替换（PACKAGE_REPLACED）时通知安装完成。
 */
public class AppInstallReceiver extends BroadcastReceiver {
    private final InstallComplite mInstallComplite;

    public AppInstallReceiver(InstallComplite installComplite) {
        this.mInstallComplite = installComplite;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Package broadcasts carry a package: URI whose scheme-specific part is the package name,
        // so replacements of other apps are ignored.
        if (Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction()) && intent.getData() != null
                && context.getPackageName().equals(intent.getData().getSchemeSpecificPart())) {
            if (mInstallComplite != null) {
                mInstallComplite.onfinish();
            }
        }
    }

    /**
     * 打开系统安装界面的 Intent（不启动）。
     */
    public static Intent startInstallApk(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The APK MIME type is what makes the system route this view intent to the package
        // installer.
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        // NEW_TASK lets the intent be started from a non-Activity context as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static void toInstallApk(Context context, File file) {
        context.startActivity(startInstallApk(context, file.getAbsolutePath()));
    }

    public interface InstallComplite {
        void onfinish();
    }
}
