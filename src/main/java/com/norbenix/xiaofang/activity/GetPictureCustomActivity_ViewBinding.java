/*
 * Wires click handling for an activity screen: four views in the source hierarchy (rl_main,
 * btn_local, btn_camera, btn_back) all route to the target's single onClick(View), which must tell
 * them apart by id. The views are kept in fields only so unbind can detach their listeners, and
 * nothing is assigned into the target. Constructing this object performs the binding, and unbind
 * may be called only once.
 */
package com.norbenix.xiaofang.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivenix.xiaofang.R;

public class GetPictureCustomActivity_ViewBinding implements Unbinder {
    private GetPictureCustomActivity target;

    private View viewRlMain;

    private View viewBtnLocal;

    private View viewBtnCamera;

    private View viewBtnBack;

    public GetPictureCustomActivity_ViewBinding(final GetPictureCustomActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if rl_main is absent, naming the onClick method in its message,
        // so a layout missing any of these four ids fails when binding, not on first tap.
        view = Utils.findRequiredView(source, R.id.rl_main, "method 'onClick'");
        viewRlMain = view;
        // DebouncingOnClickListener ignores clicks that arrive before a re-enable task posted on
        // the first click has run, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_local, "method 'onClick'");
        viewBtnLocal = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_camera, "method 'onClick'");
        viewBtnCamera = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        viewBtnBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws, because target is cleared on the first call and the listener
        // fields are already null by then.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        viewRlMain.setOnClickListener(null);
        viewRlMain = null;
        viewBtnLocal.setOnClickListener(null);
        viewBtnLocal = null;
        viewBtnCamera.setOnClickListener(null);
        viewBtnCamera = null;
        viewBtnBack.setOnClickListener(null);
        viewBtnBack = null;
    }
}
