/*
 * Binds ViewIamgeHaveCamerActivity's description text and image view by id, and routes clicks on
 * the title back icon through a debouncing listener to the activity's onClick. unbind clears both
 * fields and the listener, and throws IllegalStateException if the bindings are already cleared.
 */
package com.norbenix.xiaofang.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivenix.xiaofang.R;

public class ViewIamgeHaveCamerActivity_ViewBinding implements Unbinder {

    private ViewIamgeHaveCamerActivity target;

    /**
     * Kept only so unbind can detach the listener; the back icon has no field in the activity.
     */
    private View viewTitleIvLeft;

    public ViewIamgeHaveCamerActivity_ViewBinding(final ViewIamgeHaveCamerActivity target, View source) {
        this.target = target;

        View view;
        target.tv_iv_description = Utils.findRequiredViewAsType(source, R.id.tv_iv_description, "field 'tv_iv_description'", TextView.class);
        target.iv_imageView = Utils.findRequiredViewAsType(source, R.id.iv_imageView, "field 'iv_imageView'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.title_iv_left, "method 'onClick'");
        viewTitleIvLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ViewIamgeHaveCamerActivity target = this.target;
        // The first unbind sets target to null, so a second call reaches this throw.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tv_iv_description = null;
        target.iv_imageView = null;
        viewTitleIvLeft.setOnClickListener(null);
        viewTitleIvLeft = null;
    }
}
