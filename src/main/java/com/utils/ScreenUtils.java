/*
 * Reads display width and density through Android system services.
 */
package com.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 获取屏幕信息：屏幕宽度，dp 转 px
 * 
 */
public class ScreenUtils {

	/**
	 * 获取屏幕宽度
	 */
	public static int getScreenWidth(Context context) {
		WindowManager manager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		// Width of the default display in pixels.
		manager.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.widthPixels;
	}

	/**
	 * dp 转 px（四舍五入）
	 */
	public static int dip2px(Context context, float dp) {
		// Example: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

}
