/*
 * Connects SeachEnterpriseActivity's @BindView fields to views under a source view and routes
 * back-button clicks to onClick. unbind undoes the binding and is allowed only once.
 */
package com.norbenix.xiaofang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivenix.xiaofang.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

public class SeachEnterpriseActivity_ViewBinding implements Unbinder {
    private SeachEnterpriseActivity target;

    private View ivBackView;

    @UiThread
    public SeachEnterpriseActivity_ViewBinding(final SeachEnterpriseActivity target, View source) {
        this.target = target;

        View view;
        target.etSeachEnterprise = Utils.findRequiredViewAsType(source, R.id.et_seach_enterprise, "field 'etSeachEnterprise'", EditText.class);
        target.lvEnterprise = Utils.findRequiredViewAsType(source, R.id.lv_enterprise, "field 'lvEnterprise'", ListView.class);
        target.swipyRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipyrefresh, "field 'swipyRefreshLayout'", SwipyRefreshLayout.class);
        // The back view serves as both the ivBack field and the click source. It is kept in
        // ivBackView so unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SeachEnterpriseActivity target = this.target;
        // Once target has been cleared, any further unbind call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSeachEnterprise = null;
        target.lvEnterprise = null;
        target.swipyRefreshLayout = null;
        target.ivBack = null;

        // Detaching the debounced listener drops its reference to the activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
