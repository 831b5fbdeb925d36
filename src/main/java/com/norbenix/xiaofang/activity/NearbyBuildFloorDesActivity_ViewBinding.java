/*
 * Connects the floor-detail activity to its layout. The constructor finds both required views
 * under the given root and stores them in the activity's fields, and unbind sets those fields back
 * to null. A second unbind throws IllegalStateException because the target is already cleared.
 */
package com.norbenix.xiaofang.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbenix.xiaofang.views.TitleView;
import com.hyphenate.easeui.widget.photoview.EasePhotoView;
import com.mivenix.xiaofang.R;

public class NearbyBuildFloorDesActivity_ViewBinding implements Unbinder {
    private NearbyBuildFloorDesActivity target;

    public NearbyBuildFloorDesActivity_ViewBinding(NearbyBuildFloorDesActivity target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.ivImageView = Utils.findRequiredViewAsType(source, R.id.iv_imageView, "field 'ivImageView'", EasePhotoView.class);
    }

    @Override
    public void unbind() {
        NearbyBuildFloorDesActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.ivImageView = null;
    }
}
