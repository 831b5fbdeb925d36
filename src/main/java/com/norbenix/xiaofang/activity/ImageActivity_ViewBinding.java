/*
 * Binds ImageActivity's iv_imageView field and routes clicks on title_iv_left and title_tv_left,
 * through debounced listeners, to its onClick. unbind nulls the field, detaches both listeners and
 * throws if called a second time.
 */
package com.norbenix.xiaofang.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivenix.xiaofang.R;

public class ImageActivity_ViewBinding implements Unbinder {
    private ImageActivity target;

    private View viewTitleIvLeft;

    private View viewTitleTvLeft;

    public ImageActivity_ViewBinding(final ImageActivity target, View source) {
        this.target = target;

        View view;
        // Throws when binding if iv_imageView is missing or not an ImageView, so onCreate can use
        // the field without a null check.
        target.iv_imageView = Utils.findRequiredViewAsType(source, R.id.iv_imageView, "field 'iv_imageView'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.title_iv_left, "method 'onClick'");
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
        ImageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity's onDestroy dereferences iv_imageView, so it relies on unbind not having
        // run before then.
        target.iv_imageView = null;

        viewTitleIvLeft.setOnClickListener(null);
        viewTitleIvLeft = null;
        viewTitleTvLeft.setOnClickListener(null);
        viewTitleTvLeft = null;
    }
}
