/*
 * Reads the running package's own version code and version name through PackageManager, returning
 * 0 or an empty string when the lookup throws. It also scans up to 100 running tasks to tell
 * whether any task has this app's package as its top or base activity. The methods are independent
 * static helpers that share no state.
 */
package com.mivenix.smarthome.security.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.List;

/**
 * 应用的工具类
 * 
 */
public class PackageUtil {
	/**
	 * 获取到应用的版本号
	 **/
	public static int getAPPVersionCodeFromAPP(Context context) {

		PackageInfo info = null;
		PackageManager manager = context.getPackageManager();
		// Stays 0 if the package lookup throws NameNotFoundException, so callers get 0 rather than
		// an exception.
		int i = 0;
		try {
			info = manager.getPackageInfo(context.getPackageName(), 0);

			i = info.versionCode;
			Log.e("ssss",info.versionCode + "  ");

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return i;
	}

	/**
	 * 获取到应用的版本号名字,如果获取失败则返回""
	 **/
	public static String getAPPVersionNameFromAPP(Context context) {

		PackageInfo info = null;
		String str = "";
		PackageManager manager = context.getPackageManager();
		try {
			info = manager.getPackageInfo(context.getPackageName(), 0);

			str = info.versionName;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return str;
	}

	// 判断应用是否在运行的任务中
	public static boolean isActivityRun(Context mContext) {
		ActivityManager am = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the first 100 tasks returned are checked. A match on either the top or the base
		// activity counts, so a task this app started but another package now fronts still returns
		// true.
		List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(100);
		for (ActivityManager.RunningTaskInfo info : list) {
			if (info.topActivity.getPackageName().equals("com.mivenix.smarthome.security")
					|| info.baseActivity.getPackageName().equals("com.mivenix.smarthome.security")) {
				return true;
			}
		}

		return false;
	}

}
