/*
 * Answers questions about this app's notifications and about running tasks, using system services
 * taken from the given Context. Each task query asks ActivityManager for at most 100 running
 * tasks. When the service or the task list is missing, it returns false instead of throwing.
 */
package com.mivenix.smarthome.security.utils;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/**
 * 任务与通知栏的查询。
 */
public class ActivityUtil {

    /**
     * 清除本应用在通知栏的所有通知。
     */
    public static void clearNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }

    /**
     * 某个界面是否在运行中的任务里（作为任务的根界面或顶部界面）。
     */
    public static boolean isExitMianActivity(Context context, Class<?> cls) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first 100 tasks the system reports are examined, so a matching task beyond that
        // count is never seen and the method returns false.
        List<ActivityManager.RunningTaskInfo> tasks = am == null ? null : am.getRunningTasks(100);
        if (tasks == null) {
            return false;
        }
        ComponentName name = new ComponentName(context, cls);
        for (ActivityManager.RunningTaskInfo info : tasks) {
            // A match at either end of a task counts: the class may be the activity the task
            // started with or the one currently on top.
            if (name.equals(info.baseActivity) || name.equals(info.topActivity)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 包名为 packageName 的应用是否有运行中的任务。
     */
    public static boolean appIsRunning(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am == null ? null : am.getRunningTasks(100);
        if (tasks == null) {
            return false;
        }
        for (ActivityManager.RunningTaskInfo info : tasks) {
            // Only the top activity is compared, so tasks with a null top are skipped, and a
            // package that sits only below the top of a task is not found.
            if (info.topActivity != null && packageName.equals(info.topActivity.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
