/*
 * Connects RegisterActivity's @BindView fields to views found under a source view, and routes the
 * register button's clicks to btn_register. The constructor fills every field at once. unbind
 * reverses it: it clears the fields and the click listener, and may be called only once per
 * instance.
 */
package com.norbenix.xiaofang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbenix.xiaofang.views.TitleView;
import com.mivenix.xiaofang.R;

public class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity target;

    private View btnRegisterView;

    @UiThread
    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with an exception if the id is absent or the view has
        // another type, so a layout mismatch surfaces at bind time instead of as a later null.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.rbUser = Utils.findRequiredViewAsType(source, R.id.rb_user, "field 'rbUser'", RadioButton.class);
        target.rbCompany = Utils.findRequiredViewAsType(source, R.id.rb_company, "field 'rbCompany'", RadioButton.class);
        target.rbFireman = Utils.findRequiredViewAsType(source, R.id.rb_fireman, "field 'rbFireman'", RadioButton.class);
        target.flMain = Utils.findRequiredViewAsType(source, R.id.fl_main, "field 'flMain'", FrameLayout.class);
        target.rgRadioGroup = Utils.findRequiredViewAsType(source, R.id.rg_radioGroup, "field 'rgRadioGroup'", RadioGroup.class);
        target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
        // The button is fetched once, both for the field and as the click source. It is kept in
        // btnRegisterView so unbind can detach the listener.
        view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'btn_register'");
        target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
        btnRegisterView = view;
        // DebouncingOnClickListener drops further clicks until the main thread has posted its
        // reset, so a quick double tap calls btn_register only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.btn_register(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of silently re-nulling fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.tvType = null;
        target.rbUser = null;
        target.rbCompany = null;
        target.rbFireman = null;
        target.flMain = null;
        target.rgRadioGroup = null;
        target.tv_count = null;
        target.btnRegister = null;

        // Removing the listener breaks the button's reference back to the activity through the
        // anonymous class.
        btnRegisterView.setOnClickListener(null);
        btnRegisterView = null;
    }
}
