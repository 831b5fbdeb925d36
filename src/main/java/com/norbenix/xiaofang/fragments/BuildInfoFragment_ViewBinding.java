/*
 * Connects each of BuildInfoFragment's eleven TextView fields to the view with the matching id
 * under the given root, and sets them all back to null on unbind.
 */
package com.norbenix.xiaofang.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivenix.xiaofang.R;

/**
 * Holds the fragment only between construction and unbind; a null target marks the bindings as
 * cleared.
 */
public class BuildInfoFragment_ViewBinding implements Unbinder {
    private BuildInfoFragment target;

    /**
     * Every lookup is required: if any id is missing or its view is not a TextView, construction
     * fails and the fields after it stay unset.
     */
    public BuildInfoFragment_ViewBinding(BuildInfoFragment target, View source) {
        this.target = target;

        // The quoted field name is used only to build the error message for a failed lookup.
        target.tvYongtufenlei = Utils.findRequiredViewAsType(source, R.id.tv_yongtufenlei, "field 'tvYongtufenlei'", TextView.class);
        target.tvFenlei = Utils.findRequiredViewAsType(source, R.id.tv_fenlei, "field 'tvFenlei'", TextView.class);
        target.tvJiegou = Utils.findRequiredViewAsType(source, R.id.tv_jiegou, "field 'tvJiegou'", TextView.class);
        target.tvNaihuo = Utils.findRequiredViewAsType(source, R.id.tv_naihuo, "field 'tvNaihuo'", TextView.class);
        target.tvSheshi = Utils.findRequiredViewAsType(source, R.id.tv_sheshi, "field 'tvSheshi'", TextView.class);
        target.tvKongzhishi = Utils.findRequiredViewAsType(source, R.id.tv_kongzhishi, "field 'tvKongzhishi'", TextView.class);
        target.tvJianzhuguanlidanwei = Utils.findRequiredViewAsType(source, R.id.tv_jianzhuguanlidanwei, "field 'tvJianzhuguanlidanwei'", TextView.class);
        target.tvJiedao = Utils.findRequiredViewAsType(source, R.id.tv_jiedao, "field 'tvJiedao'", TextView.class);
        target.tvLianxifangshi = Utils.findRequiredViewAsType(source, R.id.tv_lianxifangshi, "field 'tvLianxifangshi'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvMianji = Utils.findRequiredViewAsType(source, R.id.tv_mianji, "field 'tvMianji'", TextView.class);
    }

    @Override
    public void unbind() {
        BuildInfoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that a repeated call hits the check above and throws
        // instead of clearing twice.
        this.target = null;

        // Drops the fragment's references to the views, so code that reads these fields after
        // unbind sees null.
        target.tvYongtufenlei = null;
        target.tvFenlei = null;
        target.tvJiegou = null;
        target.tvNaihuo = null;
        target.tvSheshi = null;
        target.tvKongzhishi = null;
        target.tvJianzhuguanlidanwei = null;
        target.tvJiedao = null;
        target.tvLianxifangshi = null;
        target.tvAddress = null;
        target.tvMianji = null;
    }
}
