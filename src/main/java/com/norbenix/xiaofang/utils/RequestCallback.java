/*
 * Volley request callback that shows one shared loading dialog on start and hides it on success,
 * error or network failure. A static flag limits the network-failure toast to one until a later
 * success or error resets it.
 */
package com.norbenix.xiaofang.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.norbenix.xiaofang.MyApplication;
import com.utils.LoadingDialog;

import java.lang.ref.WeakReference;

public class RequestCallback extends AppConfig.Callback {
    private Context mContext;
    private static LoadingDialog dialog = new LoadingDialog();
    /**
     * Static, so shared by every instance. For example, two network errors in a row give one
     * toast; after any onSuccess or onError, the next network error toasts again.
     */
    private static boolean networkErrorShown = true;

    /**
     * Must be called before onStart, which shows the dialog with this context. The activity is
     * read from the reference at call time.
     */
    public void setContext(WeakReference<Activity> context) {
        this.mContext = context.get();
    }
    @Override
    public void onNetworkError() {
        super.onNetworkError();
        dialog.dismiss();
        if (networkErrorShown) {

            Toast.makeText(MyApplication.context, "网络连接失败，请检查是否有网络", Toast.LENGTH_SHORT).show();
            networkErrorShown = false;
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        dialog.show(mContext, "");
    }

    @Override
    public void onSuccess(String s) {
        dialog.dismiss();
        networkErrorShown = true;

    }

    @Override
    public void onError(com.android.volley.VolleyError volleyError) {
        dialog.dismiss();
        networkErrorShown = true;

    }
}
