/*
 * Shows one loading dialog with a counter: each show adds one, each dismiss removes one, and the
 * dialog closes only when the count reaches zero. A show with a different Context closes any
 * visible dialog and builds a new one.
 */
package com.utils;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.WindowManager;
import android.widget.TextView;

import com.mivenix.xiaofang.R;

public class LoadingDialog {
	private Dialog dialog;
	private Context context;
	private int dialogCount = 0;

	public LoadingDialog() {

	}

	public void show(Context context, String str) {
		if (str == null || str.equals("")) {
			str = "正在加载";
		}
		if (context != null) {
			// The text is set only when a dialog is built, so a later show with new text on the
			// same context keeps the old text.
			if (dialog == null || context != this.context) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
					dialogCount = 0;
				}
				dialog = new Dialog(context, R.style.dialog);
				dialog.setContentView(R.layout.dialog_layout);
				dialog.setCanceledOnTouchOutside(false);
				WindowManager.LayoutParams layoutParams = dialog.getWindow()
						.getAttributes();
				int mScreenWidth = ScreenUtils.getScreenWidth(context);
				TextView tv_context = (TextView) dialog
						.findViewById(R.id.tv_content);
				tv_context.setText(str);
				// Width is 60% of the screen; for example, 1080 px gives 648.
				layoutParams.width = (int) (mScreenWidth * 0.6);
			}

			if (!dialog.isShowing()) {
				// A dialog that was closed some other way starts its count again at 1.
				dialogCount = 0;
				dialog.show();
			}
			this.context = context;
			dialogCount++;
		}
	}

	public void dismiss() {

		if (dialog != null) {
			// Counts down even when the dialog is hidden, so extra dismiss calls push the count
			// below zero until the next show resets it.
			dialogCount--;
			if (dialog.isShowing() && dialogCount <= 0) {
				try {
					dialogCount = 0;
					dialog.dismiss();
				} catch (Exception e) {
					Log.i("aaaa", "====错误信息:" + e);
				}
			}
		}
	}

}
