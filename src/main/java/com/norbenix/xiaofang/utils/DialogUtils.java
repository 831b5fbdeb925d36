/*
 * Builds the app's standard alert dialogs: a confirm dialog whose two buttons share one listener,
 * and two success dialogs that cannot be cancelled and close an activity on OK. showTip shows a
 * long toast explaining the answer rules, using the application context, while the dialogs need a
 * context that can show windows.
 */
package com.norbenix.xiaofang.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.norbenix.xiaofang.MyApplication;

/**
 * 常用对话框。确认框的 "确定"/"取消" 分别以 BUTTON_POSITIVE / BUTTON_NEGATIVE 回调 listener。
 */
public class DialogUtils {

    /**
     * The default message asks the user to confirm a deletion.
     */
    public static void showConfirmDialog(Context context, DialogInterface.OnClickListener listener) {
        showConfirmDialog(context, listener, "确定要删除吗？");
    }

    /**
     * The same listener receives both buttons, so it must branch on which; a null listener simply
     * dismisses the dialog.
     */
    public static void showConfirmDialog(Context context, DialogInterface.OnClickListener listener, String message) {
        new AlertDialog.Builder(context)
                .setTitle("温馨提示")
                .setMessage(message)
                .setPositiveButton("确定", listener)
                .setNegativeButton("取消", listener)
                .show();
    }

    /** 提交成功；点 "确定" 关闭当前页面 */
    public static void showSuccessDialog(final Context context) {
        // Not cancelable, so the dialog closes only through OK, which also closes the page when
        // context is an activity.
        new AlertDialog.Builder(context)
                .setTitle("温馨提示")
                .setMessage("提交成功")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // With a non-activity context, OK only dismisses the dialog.
                        if (context instanceof Activity) {
                            ((Activity) context).finish();
                        }
                    }
                })
                .show();
    }

    /** 密码修改成功；点 "确定" 关闭修改密码页面 */
    public static void showPasswordChangedDialog(Context context, final Activity activity) {
        // The dialog is shown in context, while activity is the page that gets finished; the two
        // may differ.
        new AlertDialog.Builder(context)
                .setTitle("温馨提示")
                .setMessage("密码修改成功")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        activity.finish();
                    }
                })
                .show();
    }

    /** 答题说明 */
    public static void showTip() {
        Toast.makeText(MyApplication.context, "单选题只能选一个答案，多选题可选多个答案", Toast.LENGTH_LONG).show();
    }
}
