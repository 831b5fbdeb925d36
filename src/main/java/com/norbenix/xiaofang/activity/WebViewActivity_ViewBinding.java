/*
 * Binds WebViewActivity's ProgressWebView field and sends clicks on the two title controls through
 * debouncing listeners to the activity's onClick. unbind nulls the web view field, detaches both
 * listeners, and throws IllegalStateException if the bindings are already cleared.
 */
package com.norbenix.xiaofang.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbenix.xiaofang.views.ProgressWebView;
import com.mivenix.xiaofang.R;

public class WebViewActivity_ViewBinding implements Unbinder {

    private WebViewActivity target;

    /**
     * Held only so unbind can remove the listeners; the title controls have no fields in the
     * activity.
     */
    private View viewTitleIvLeft;
    private View viewTitleTvLeft;

    public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
        this.target = target;

        View view;
        // A layout without wv_webView, or with a different view type under that id, makes this
        // lookup fail with an error that names the field.
        target.wvWebView = Utils.findRequiredViewAsType(source, R.id.wv_webView, "field 'wvWebView'", ProgressWebView.class);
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
        WebViewActivity target = this.target;
        // The first unbind sets target to null, so any later call lands on this throw.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.wvWebView = null;
        viewTitleIvLeft.setOnClickListener(null);
        viewTitleIvLeft = null;
        viewTitleTvLeft.setOnClickListener(null);
        viewTitleTvLeft = null;
    }
}
