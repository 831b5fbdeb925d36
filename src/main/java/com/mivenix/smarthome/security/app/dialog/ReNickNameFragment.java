/*
 * Declares a dialog fragment that also listens for clicks, but its onClick ignores every click.
 */
package com.mivenix.smarthome.security.app.dialog;

import android.app.DialogFragment;
import android.view.View;

public class ReNickNameFragment extends DialogFragment implements View.OnClickListener {

    public ReNickNameFragment() {
    }

    @Override
    public void onClick(View v) {
    }
}
