/*
 * Binds JieshaoZhongdianActivity's two fields and four click targets. iv_qiyejieshao is both the
 * mQieYe field and a click target, and fl_qiye is only the mFrame field. iv_back, tv_qiye_back and
 * rl_qiyejieshao only route clicks. Every click goes through a debounced listener to the
 * activity's onClick. unbind nulls the fields, detaches all four listeners and throws on a second
 * call.
 */
package com.norbenix.xiaofang.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivenix.xiaofang.R;

public class JieshaoZhongdianActivity_ViewBinding implements Unbinder {
    private JieshaoZhongdianActivity target;

    private View viewIvQiyejieshao;

    private View viewIvBack;

    private View viewTvQiyeBack;

    private View viewRlQiyejieshao;

    public JieshaoZhongdianActivity_ViewBinding(final JieshaoZhongdianActivity target, View source) {
        this.target = target;

        View view;
        // The message names both uses, so a missing iv_qiyejieshao reports the field and the
        // method together; castView then throws if it is not an ImageView.
        view = Utils.findRequiredView(source, R.id.iv_qiyejieshao, "field 'mQieYe' and method 'onClick'");
        target.mQieYe = Utils.castView(view, R.id.iv_qiyejieshao, "field 'mQieYe'", ImageView.class);
        viewIvQiyejieshao = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // onCreate adds the fragment into this container, and binding fails first if the id is
        // absent.
        target.mFrame = Utils.findRequiredViewAsType(source, R.id.fl_qiye, "field 'mFrame'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_qiye_back, "method 'onClick'");
        viewTvQiyeBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_qiyejieshao, "method 'onClick'");
        viewRlQiyejieshao = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        JieshaoZhongdianActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mQieYe = null;
        target.mFrame = null;

        // Each listener is detached before its view reference is dropped, so clicks after unbind
        // no longer reach the activity.
        viewIvQiyejieshao.setOnClickListener(null);
        viewIvQiyejieshao = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvQiyeBack.setOnClickListener(null);
        viewTvQiyeBack = null;
        viewRlQiyejieshao.setOnClickListener(null);
        viewRlQiyejieshao = null;
    }
}
