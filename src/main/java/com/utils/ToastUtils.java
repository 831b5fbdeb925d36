/*
 * Shows a short Toast with the given text; each call builds a new Toast.
 */
package com.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast使用工具类
 * 
 */
public class ToastUtils {

	public static void show(Context context, CharSequence text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

}
