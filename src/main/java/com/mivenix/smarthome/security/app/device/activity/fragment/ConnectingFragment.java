/*
 * Shows a modal, untitled dialog with a transparent background whose only content is a looping
 * frame animation, used as a busy indicator while connecting.
 */
package com.mivenix.smarthome.security.app.device.activity.fragment;

import android.app.DialogFragment;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.mivenix.xiaofang.R;

/**
 * 连接时进度条
 */

public class ConnectingFragment extends DialogFragment {
    private ImageView mIV_Loadding;// 加载图片
    private AnimationDrawable mAnimationDrawable;

    public static ConnectingFragment newInstance() {
        ConnectingFragment connectingFragment = new ConnectingFragment();
        // Not cancelable, so back presses and outside touches leave it showing until code
        // dismisses it.
        connectingFragment.setCancelable(false);
        return connectingFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_connect_cirle, container,
                false);
        // The title feature must be requested before the dialog's content is shown, which is why
        // it is done here in onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        mIV_Loadding = (ImageView) root.findViewById(R.id.iv_loadding);
        // The cast requires the layout's iv_loadding image to be an AnimationDrawable; any other
        // drawable throws ClassCastException.
        mAnimationDrawable = (AnimationDrawable) mIV_Loadding.getDrawable();
        mAnimationDrawable.start();
        return root;
    }
}
