/*
 * ButterKnife binding for HiddenAUploadFragment. It looks up the recycler view and the refresh
 * layout by id in the inflated view and stores them in the fragment's fields. unbind sets those
 * fields to null so that the fragment's null checks skip late network callbacks; calling it twice
 * throws IllegalStateException.
 */
package com.norbenix.xiaofang.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivenix.xiaofang.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

public class HiddenAUploadFragment_ViewBinding implements Unbinder {
    private HiddenAUploadFragment target;

    public HiddenAUploadFragment_ViewBinding(HiddenAUploadFragment target, View source) {
        this.target = target;

        // Throws with the quoted field name if the id is missing from the layout or the view has
        // another type.
        target.lvHuploadFirec = Utils.findRequiredViewAsType(source, R.id.lv_hupload_firec, "field 'lvHuploadFirec'", RecyclerView.class);
        target.swipeHuploadRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_hupload_refresh, "field 'swipeHuploadRefresh'", SwipyRefreshLayout.class);
    }

    @Override
    public void unbind() {
        HiddenAUploadFragment target = this.target;
        // target doubles as the bound flag: null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvHuploadFirec = null;
        target.swipeHuploadRefresh = null;
    }
}
