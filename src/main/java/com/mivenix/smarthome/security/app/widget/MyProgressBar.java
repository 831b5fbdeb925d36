/*
 * Builds a dialog that cannot be cancelled by the user; its only content is an indeterminate
 * ProgressBar, and the window background is made transparent so only the spinner shows.
 */
package com.mivenix.smarthome.security.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

/**
 * 透明背景、居中转圈的等待框，不能点外面取消。
 */
public class MyProgressBar extends Dialog {

    public MyProgressBar(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        // The back key and outside touches cannot dismiss it, so the caller must call dismiss.
        setCancelable(false);
        // getWindow can return null, hence the check.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
