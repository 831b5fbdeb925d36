/*
 * Hands out MaterialDialog builders so callers set the title, content and buttons themselves; the
 * loading variant comes preset with the wait text and a spinner.
 */
package com.mivenix.smarthome.security.utils;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.mivenix.xiaofang.R;

/**
 * 统一创建对话框的 Builder，调用方再设置标题、内容、按钮。
 */
public class MaterialDialogUtil {

    public static MaterialDialog.Builder getMaterialDialog(Context context) {
        return new MaterialDialog.Builder(context);
    }

    /**
     * 转圈的等待框（不确定进度），默认内容为“请稍候”；可按返回键取消，调用方借 OnDismissListener 取消请求。
     */
    public static MaterialDialog.Builder getLoadingDialog(Context context) {
        // Passing true makes the progress indeterminate, so the 0 is not used as a maximum.
        return new MaterialDialog.Builder(context)
                .content(R.string.watting)
                .progress(true, 0);
    }
}
