/*
 * Process-wide login session. getInstance builds one instance and loads the login flag, push id
 * and account from LoginStateUtils. pushId, account and pwd are static, while the chat id and the
 * user and enterprise info live on the instance and are loaded lazily from storage, with empty
 * objects as fallbacks. save persists four keys, clear wipes them along with the in-memory login
 * state, and checkLogin prompts for login when needed.
 */
package com.norbenix.xiaofang.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norbenix.xiaofang.MyApplication;
import com.norbenix.xiaofang.activity.LoginActivity;
import com.norbenix.xiaofang.entities.LoginEntity;
import com.mivenix.xiaofang.R;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class UserSession implements Serializable {
    public static String pushId = "";
    public static String account = "";
    public static String pwd = "";

    /**
     * Restores only the login flag, push id and account; pwd and chatId are written by save but
     * not read back here.
     */
    public void init() {
        loggedIn = LoginStateUtils.isLoggedIn(MyApplication.context);

        pushId = LoginStateUtils.getString(MyApplication.context, "pre_account_key_xg");
        account = LoginStateUtils.getString(MyApplication.context, "pre_account_key_account");
    }

    public LoginEntity.UserinfoEntity userInfo;

    private LoginEntity.EnterpriseEntity enterpriseInfo;

    public String chatId = "";

    /**
     * The first call also runs init, so stored state is loaded once, and later changes in storage
     * are not re-read.
     */
    public static UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
            instance.init();
        }
        return instance;
    }
    public Set<Integer> selectedIds = new HashSet<>();

    public boolean loggedIn = false;

    /**
     * The dialog shows without blocking, so when not logged in this returns false right away. A
     * login started from the dialog cannot change that result.
     */
    public Boolean checkLogin(Context cxt) {

        if (!loggedIn ) {
            final Dialog dialog = new Dialog(cxt,R.style.dialog);
            LayoutInflater inflater=LayoutInflater.from(cxt);
            View layout = inflater.inflate(R.layout.alert_exit_dialog, null);
            TextView text=(TextView)layout.findViewById(R.id.alert_exit_tv);
            text.setText("您还没有登录，请先登录...");
            Button btn_to_cancel=(Button) layout.findViewById(R.id.alert_exit_no);
            Button btn_to_comfirm=(Button) layout.findViewById(R.id.alert_exit_yes);
            dialog.setContentView(layout);
            dialog.setCanceledOnTouchOutside(true);

            btn_to_comfirm.setOnClickListener(new View.OnClickListener() {
//确定的监听事件
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(cxt, LoginActivity.class);
                    cxt.startActivity(intent);
                    dialog.dismiss();
                }
            });
            btn_to_cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    loggedIn = false;
                    dialog.dismiss();


                }
            });
            // Back presses and the outside touches enabled above cancel the dialog and land here,
            // handled like the cancel button.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    loggedIn=false;

                    dialogInterface.dismiss();

                }
            });
            dialog.show();
        }
        return loggedIn;
    }

    private static UserSession instance;

    public void save() {
        LoginStateUtils.putString(MyApplication.context, "pre_account_key_xg" , pushId);
        LoginStateUtils.putString(MyApplication.context, "pre_account_key_account" , account);
        LoginStateUtils.putString(MyApplication.context, "pre_account_key_password" , pwd);

        LoginStateUtils.putString(MyApplication.context, "pre_account_key_hx" , chatId);

    }

    private void clearPrefs() {
        LoginStateUtils.putString(MyApplication.context, "pre_account_key_xg" , "");
        LoginStateUtils.putString(MyApplication.context, "pre_account_key_account" , "");
        LoginStateUtils.putString(MyApplication.context, "pre_account_key_password" , "");
        LoginStateUtils.putString(MyApplication.context, "pre_account_key_hx" , "");

    }

    public void clearStored() {
        clearPrefs();
    }

    /**
     * Resets the in-memory login state and the stored keys. The static account and pwd fields,
     * selectedIds and the session id fields keep their values.
     */
    public void clear() {
        pushId = "";
        chatId = "";
        loggedIn = false;
        userInfo =null;
        enterpriseInfo=null;
        clearStored();
    }


    private String sessionId;
    private String sessionPwd;

    /**
     * When the field is null, falls back to the stored sessionid value, or an empty string if
     * none. The fallback is not cached, so storage is read on every call.
     */
    public String getSessionId() {
        if (sessionId == null) {
            return PreferenceUtils.getString(MyApplication.context, "sessionid", "");
        }
        return sessionId;
    }

    public String getSessionPwd() {
        if (sessionPwd == null) {
            return PreferenceUtils.getString(MyApplication.context, "sessionpwd", "");
        }
        return sessionPwd;
    }


    /**
     * When nothing is stored, returns a fresh empty entity without caching it, so changes to that
     * object are not kept. getEnterpriseInfo below caches its empty fallback instead.
     */
    public LoginEntity.UserinfoEntity getUserInfo() {
        if (userInfo == null) {
            userInfo = LoginStateUtils.getUserInfo(MyApplication.context);
        }
        if (userInfo == null) {
            return new LoginEntity.UserinfoEntity();
        }
        return userInfo;
    }

    /**
     * Writes to storage and to the field together, so the stored copy and the cached copy match.
     */
    public void setUserInfo(LoginEntity.UserinfoEntity userInfo) {
        LoginStateUtils.saveUserInfo(MyApplication.context, userInfo);
        this.userInfo = userInfo;
    }

    public LoginEntity.EnterpriseEntity getEnterpriseInfo() {
        if (enterpriseInfo == null) {
            enterpriseInfo = LoginStateUtils.getEnterpriseInfo(MyApplication.context);
        }
        if (enterpriseInfo == null) {
            enterpriseInfo = new LoginEntity.EnterpriseEntity();
        }
        return enterpriseInfo;
    }

    public void setEnterpriseInfo(LoginEntity.EnterpriseEntity enterpriseInfo) {
        this.enterpriseInfo = enterpriseInfo;
        LoginStateUtils.saveEnterpriseInfo(MyApplication.context, enterpriseInfo);
    }
}
