/*
 * Connects PopAduitActivity's annotated fields and clicks to its layout. The constructor finds
 * each view by id in source, casts it into the matching field, and routes taps on the two choice
 * rows to target.onClick through debouncing listeners. unbind reverses all of that. The
 * description strings passed to Utils appear only in the error thrown when a required view is
 * missing or has the wrong type.
 */
package com.norbenix.xiaofang.views;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivenix.xiaofang.R;

public class PopAduitActivity_ViewBinding implements Unbinder {
    private PopAduitActivity target;

    /**
     * Kept so unbind can detach the click listeners after the fields are cleared.
     */
    private View jiaoseClickView;
    private View zhiwuClickView;

    public PopAduitActivity_ViewBinding(PopAduitActivity target, View source) {
        this.target = target;

        target.tvJiaose = Utils.findRequiredViewAsType(source, R.id.tv_jiaose, "field 'tvJiaose'", TextView.class);
        target.ivJiaose = Utils.findRequiredViewAsType(source, R.id.iv_jiaose, "field 'ivJiaose'", ImageView.class);
        View jiaoseView = Utils.findRequiredView(source, R.id.ll_jiaose, "field 'llJiaose' and method 'onClick'");
        target.llJiaose = Utils.castView(jiaoseView, R.id.ll_jiaose, "field 'llJiaose'", LinearLayout.class);
        jiaoseClickView = jiaoseView;
        // DebouncingOnClickListener ignores taps that follow one another too quickly, so one quick
        // double tap opens the popup once.
        jiaoseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvZhiwu = Utils.findRequiredViewAsType(source, R.id.tv_zhiwu, "field 'tvZhiwu'", TextView.class);
        target.ivZhiwu = Utils.findRequiredViewAsType(source, R.id.iv_zhiwu, "field 'ivZhiwu'", ImageView.class);
        View zhiwuView = Utils.findRequiredView(source, R.id.ll_zhiwu, "field 'llZhiwu' and method 'onClick'");
        target.llZhiwu = Utils.castView(zhiwuView, R.id.ll_zhiwu, "field 'llZhiwu'", LinearLayout.class);
        zhiwuClickView = zhiwuView;
        zhiwuView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.btnTijiao = Utils.findRequiredViewAsType(source, R.id.btn_tijiaos, "field 'btnTijiao'", Button.class);
    }

    @Override
    public void unbind() {
        PopAduitActivity target = this.target;
        // A second unbind throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvJiaose = null;
        target.ivJiaose = null;
        target.llJiaose = null;
        target.tvZhiwu = null;
        target.ivZhiwu = null;
        target.llZhiwu = null;
        target.btnTijiao = null;

        // Removing the listeners stops the rows from calling back into an activity whose fields
        // are now null.
        jiaoseClickView.setOnClickListener(null);
        jiaoseClickView = null;
        zhiwuClickView.setOnClickListener(null);
        zhiwuClickView = null;
    }
}
