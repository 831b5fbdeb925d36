/*
 * Hides the soft keyboard of an EditText's window through the system InputMethodManager.
 */
package com.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软件盘工具
 * 
 */
public class KeyboardUtils {
	
	/**
	 * 关闭软键盘
	 */
	public static void hide(EditText v, Context context) {
		// Flags 0 hide the keyboard whether it was opened implicitly or explicitly.
		InputMethodManager mInputManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// 还有这个方法，void toggleSoftInputFromWindow(IBinder windowToken,
		// int showFlags, int hideFlags)：它的效果就是，如果输入法是显示的，那么执行后，输入法会被隐藏，如果隐藏，则显示。
		mInputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
}
