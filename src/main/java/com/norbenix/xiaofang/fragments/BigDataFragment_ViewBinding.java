/*
 * Links BigDataFragment's two view fields to the views found by id under the given root, and
 * clears them again on unbind.
 */
package com.norbenix.xiaofang.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivenix.xiaofang.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

public class BigDataFragment_ViewBinding implements Unbinder {
    private BigDataFragment target;

    public BigDataFragment_ViewBinding(BigDataFragment target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is of another type; the quoted field name
        // appears only in that error.
        target.rv_data = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rv_data'", RecyclerView.class);
        target.swipeData = Utils.findRequiredViewAsType(source, R.id.swipe_data, "field 'swipeData'", SwipyRefreshLayout.class);
    }

    @Override
    public void unbind() {
        BigDataFragment target = this.target;
        // A second unbind throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_data = null;
        target.swipeData = null;
    }
}
