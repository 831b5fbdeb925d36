/*
 * Connects HomeBannerActivity's layout to its fields and click handler. Four views are assigned
 * into the activity, and the two title-bar back controls get debounced listeners that call
 * onClick. unbind reverses both, nulling the activity's fields and detaching the listeners, and
 * throws on a second call.
 */
package com.norbenix.xiaofang.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbenix.xiaofang.views.ProgressWebView;
import com.norbenix.xiaofang.views.TitleView;
import com.mivenix.xiaofang.R;

public class HomeBannerActivity_ViewBinding implements Unbinder {
    private HomeBannerActivity target;

    private View viewTitleIvLeft;

    private View viewTitleTvLeft;

    public HomeBannerActivity_ViewBinding(final HomeBannerActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class, for example a tv_content view that is not a ProgressWebView.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", ProgressWebView.class);
        target.ivBannerImg = Utils.findRequiredViewAsType(source, R.id.iv_banner_img, "field 'ivBannerImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.title_iv_left, "method 'onClick'");
        // Kept only so unbind can clear this view's listener; the activity has no field for it.
        viewTitleIvLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.title_tv_left, "method 'onClick'");
        viewTitleTvLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        HomeBannerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields is what the activity's null checks on tvContent and tvTitle rely on
        // after unbind.
        target.titleView = null;
        target.tvTitle = null;
        target.tvContent = null;
        target.ivBannerImg = null;

        viewTitleIvLeft.setOnClickListener(null);
        viewTitleIvLeft = null;
        viewTitleTvLeft.setOnClickListener(null);
        viewTitleTvLeft = null;
    }
}
