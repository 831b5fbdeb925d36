/*
 * Click listener that closes the given LoginActivity by calling finish on it; onCreate attaches it
 * to the title bar's back icon.
 */
package com.norbenix.xiaofang.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final LoginActivity loginActivity;

    BackClickListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onClick(View v) {
        loginActivity.finish();
    }
}
