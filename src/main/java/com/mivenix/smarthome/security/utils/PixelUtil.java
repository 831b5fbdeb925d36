/*
 * Converts between dp, sp and pixels using the display metrics of a supplied Context, rounding by
 * adding 0.5 before the int cast truncates. The two dp2px overloads differ only in argument order.
 * The one-argument sp2px reads MyApplication.context and falls back to system resources when that
 * is null.
 */
package com.mivenix.smarthome.security.utils;

import android.content.Context;
import android.content.res.Resources;

import com.norbenix.xiaofang.MyApplication;

/**
 * 编程单位转换工具类
 *
 */
public class PixelUtil {

	public static int dp2px(Context context, float dp) {
		// densityDpi / 160 is the dp scale; e.g. 10 dp on a 480 dpi screen gives 10 * 3 + 0.5 =
		// 30.5, truncated to 30.
		return (int) (dp * (context.getResources().getDisplayMetrics().densityDpi / 160f) + 0.5f);
	}

	public static int dp2px(float dp, Context context) {
		return (int) (dp * (context.getResources().getDisplayMetrics().densityDpi / 160f) + 0.5f);
	}

	public static int px2dp(float px, Context mContext) {
		return (int) (px * 160f / mContext.getResources().getDisplayMetrics().densityDpi + 0.5f);
	}

	public static int sp2px(float sp) {
		final Context context = MyApplication.context;
		final float fontScale = (context == null ? Resources.getSystem()
				: context.getResources()).getDisplayMetrics().scaledDensity;
		return (int) (sp * fontScale + 0.5f);
	}

    public static int sp2px(float sp, Context context) {
        final float fontScale = (context == null ? Resources.getSystem()
                : context.getResources()).getDisplayMetrics().scaledDensity;
        return (int) (sp * fontScale + 0.5f);
    }

	public static int px2sp(float px, Context mContext) {
		final float fontScale = mContext.getResources().getDisplayMetrics().scaledDensity;
		// Example: 45 px at scaledDensity 3.0 gives 15 + 0.5 = 15.5, truncated to 15.
		return (int) (px / fontScale + 0.5f);
	}

}
