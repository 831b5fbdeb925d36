/*
 * Retrofit callback base that first dismisses one loading dialog shared by every instance, then
 * routes the result. HTTP 200 bodies go to the subclass's onSuccess, unless the body's scode field
 * equals 1, in which case ActivityCollector's logout runs instead. Transport failures and non-2xx
 * responses reach onError, whose default only closes the dialog.
 */
package com.norbenix.xiaofang.utils;

import android.util.Log;
import android.widget.Toast;

import com.norbenix.xiaofang.MyApplication;
import com.norbenix.xiaofang.hx.ActivityCollector;
import com.utils.LoadingDialog;

import java.lang.reflect.Field;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseNetworkCallback<T> implements Callback<T> {
    /**
     * Static, so all callbacks share one dialog, and whichever response arrives first dismisses
     * it.
     */
    public static LoadingDialog dialog = new LoadingDialog();
    private final static String TAG = "NetworkCallbackError";

    public static LoadingDialog getDialog() {
        return dialog;
    }

    public static void closeDialog() {
        dialog.dismiss();
    }

    public BaseNetworkCallback() {
    }

    /**
     * 成功回调
     *
     * @param response
     */
    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        dialog.dismiss();
        try {
            // Retrofit gives a null body for non-2xx responses; those show a toast and go to onError.
            // The inner toast appears for other 2xx codes with a body, such as 201.
            if (response.body() != null) {
                if (response.code() == 200) {
                    // getDeclaredField finds only fields declared on the body's own class, not
                    // inherited ones. A missing field or a null value throws, the catch below logs
                    // it, and onSuccess is skipped.
                    Field field = response.body().getClass().getDeclaredField("scode");
                    field.setAccessible(true);
                    if((Integer)field.get(response.body())==1){
                        ActivityCollector.getInstance().logout();
                    }else{
                        // Exceptions thrown inside a subclass's onSuccess are also caught and
                        // logged below rather than propagated.
                        onSuccess(response.body());
                    }
                } else {
                    Toast.makeText(MyApplication.context, "服务器开小差了！！！", Toast.LENGTH_SHORT).show();
                }
            } else if (!response.isSuccessful()) {
                Toast.makeText(MyApplication.context, "服务器开小差了！！！", Toast.LENGTH_SHORT).show();
                onError(new Exception("HTTP " + response.code()));
            }
        } catch (Exception e) {
            Log.e(TAG, "http error", e);
            com.l.a.b_2.b(MyApplication.context,e);
        }

    }

    protected abstract void onSuccess(T response);

    /**
     * 失败回调
     *
     * @param t
     */
    @Override
    public void onFailure(Call<T> call, Throwable t) {
        dialog.dismiss();
        //用户没有网络
        if (!NetworkUtils.isNetWorkConnected(MyApplication.context)) {
            // The no-network toast is extra; onError below runs for every failure, whether or not
            // the device is offline.
            ToastUtils.showToast(MyApplication.context, "无网络连接,需要连接网络");
        }

        Log.e("TAG","快去联系后台！！！:"+t.toString());
        try {
            onError(t);
        } catch (Exception e) {
            Log.e(TAG, "http error", e);
            com.l.a.b_2.b(MyApplication.context,e);
        }
    }


    /**
     * The default only closes the shared dialog, which both paths above have already dismissed.
     */
    public void onError(Throwable t) {
        closeDialog();
    }
}
