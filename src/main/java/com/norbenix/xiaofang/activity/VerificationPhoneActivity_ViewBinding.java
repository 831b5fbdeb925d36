/*
 * Connects VerificationPhoneActivity's layout to its fields and its click handler. The constructor
 * finds two EditTexts, the request label, the next button and two title controls by id. The four
 * clickable views all route through DebouncingOnClickListener to the activity's single onClick,
 * which tells them apart by view id. Each clickable view is kept in a field so that unbind can
 * detach its listener. unbind also nulls the activity's bound fields and works only once; a second
 * call throws IllegalStateException.
 */
package com.norbenix.xiaofang.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivenix.xiaofang.R;

public class VerificationPhoneActivity_ViewBinding implements Unbinder {

    private VerificationPhoneActivity target;

    private View viewTitleIvLeft;
    private View viewHuoQu;
    private View viewTitleTvLeft;
    private View viewYanZhen;

    public VerificationPhoneActivity_ViewBinding(final VerificationPhoneActivity target, View source) {
        this.target = target;

        View view;
        target.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phonenumber, "field 'mPhoneNumber'", EditText.class);
        target.mDuanXinYanZhen = Utils.findRequiredViewAsType(source, R.id.et_duanxinYanZheng, "field 'mDuanXinYanZhen'", EditText.class);
        // tv_huoqu is both a bound field and a click source, so it is found once and then cast;
        // the same View fills the field, gets the listener and is stored in viewHuoQu.
        view = Utils.findRequiredView(source, R.id.tv_huoqu, "field 'mHuoQu' and method 'onClick'");
        target.mHuoQu = Utils.castView(view, R.id.tv_huoqu, "field 'mHuoQu'", TextView.class);
        viewHuoQu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_yanzheng_next, "field 'mYanZhen' and method 'onClick'");
        target.mYanZhen = Utils.castView(view, R.id.btn_yanzheng_next, "field 'mYanZhen'", Button.class);
        viewYanZhen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The title controls have a click binding only and no field in the activity.
        view = Utils.findRequiredView(source, R.id.title_iv_left, "method 'onClick'");
        viewTitleIvLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.title_tv_left, "method 'onClick'");
        viewTitleTvLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        VerificationPhoneActivity target = this.target;
        // Copying target into a local before clearing this.target lets the following lines null
        // the activity's fields after the binding is already marked cleared.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mPhoneNumber = null;
        target.mDuanXinYanZhen = null;
        target.mHuoQu = null;
        target.mYanZhen = null;
        // Listeners are removed through the stored views, because the title controls have no
        // activity field to reach them by.
        viewHuoQu.setOnClickListener(null);
        viewHuoQu = null;
        viewYanZhen.setOnClickListener(null);
        viewYanZhen = null;
        viewTitleIvLeft.setOnClickListener(null);
        viewTitleIvLeft = null;
        viewTitleTvLeft.setOnClickListener(null);
        viewTitleTvLeft = null;
    }
}
