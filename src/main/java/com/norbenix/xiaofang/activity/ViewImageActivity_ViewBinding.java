/*
 * Binds ViewImageActivity's nine view fields by id. Clicks from five views, namely the two audit
 * buttons, the delete icon and the two title controls, go through debouncing listeners to the
 * activity's single onClick. A view that is both a field and a click source is found once and
 * cast, so the same instance fills the field and is kept here for unbinding. unbind nulls all nine
 * fields, detaches the five listeners, and throws IllegalStateException if run a second time.
 */
package com.norbenix.xiaofang.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivenix.xiaofang.R;

public class ViewImageActivity_ViewBinding implements Unbinder {

    private ViewImageActivity target;

    /**
     * One reference per click source, held so unbind can remove its listener; the title controls
     * are reachable only through these.
     */
    private View viewQualified;
    private View viewDisqualification;
    private View viewDelete;
    private View viewTitleIvLeft;
    private View viewTitleTvLeft;

    public ViewImageActivity_ViewBinding(final ViewImageActivity target, View source) {
        this.target = target;

        View view;
        target.tv_iv_description = Utils.findRequiredViewAsType(source, R.id.tv_iv_description, "field 'tv_iv_description'", TextView.class);
        target.iv_imageView = Utils.findRequiredViewAsType(source, R.id.iv_imageView, "field 'iv_imageView'", ImageView.class);
        // castView checks the found view against ImageView and names the field in its error if the
        // layout holds a different type.
        view = Utils.findRequiredView(source, R.id.iv_qualified, "field 'ivQualified' and method 'onClick'");
        target.ivQualified = Utils.castView(view, R.id.iv_qualified, "field 'ivQualified'", ImageView.class);
        viewQualified = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_disqualification, "field 'ivDisqualification' and method 'onClick'");
        target.ivDisqualification = Utils.castView(view, R.id.iv_disqualification, "field 'ivDisqualification'", ImageView.class);
        viewDisqualification = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views without a click binding use findRequiredViewAsType, which does the lookup and the
        // cast in one call.
        target.tvBackground = Utils.findRequiredViewAsType(source, R.id.tv_background, "field 'tvBackground'", LinearLayout.class);
        target.ivAccomplishQualified = Utils.findRequiredViewAsType(source, R.id.iv_accomplish_qualified, "field 'ivAccomplishQualified'", ImageView.class);
        target.ivAccomplishDisqualification = Utils.findRequiredViewAsType(source, R.id.iv_accomplish_disqualification, "field 'ivAccomplishDisqualification'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ib_delte, "field 'ib_delte' and method 'onClick'");
        target.ib_delte = Utils.castView(view, R.id.ib_delte, "field 'ib_delte'", ImageView.class);
        viewDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.activityViewImage = Utils.findRequiredViewAsType(source, R.id.activity_view_image, "field 'activityViewImage'", LinearLayout.class);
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
        ViewImageActivity target = this.target;
        // The first unbind sets target to null, so any later call stops here.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tv_iv_description = null;
        target.iv_imageView = null;
        target.ivQualified = null;
        target.ivDisqualification = null;
        target.tvBackground = null;
        target.ivAccomplishQualified = null;
        target.ivAccomplishDisqualification = null;
        target.ib_delte = null;
        target.activityViewImage = null;
        // Each anonymous listener captures the target parameter, so removing the listeners means
        // the views no longer reach the activity after unbind.
        viewQualified.setOnClickListener(null);
        viewQualified = null;
        viewDisqualification.setOnClickListener(null);
        viewDisqualification = null;
        viewDelete.setOnClickListener(null);
        viewDelete = null;
        viewTitleIvLeft.setOnClickListener(null);
        viewTitleIvLeft = null;
        viewTitleTvLeft.setOnClickListener(null);
        viewTitleTvLeft = null;
    }
}
