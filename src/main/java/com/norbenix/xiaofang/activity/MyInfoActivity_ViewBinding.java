/*
 * Binds MyInfoActivity's title view, avatar, name and phone fields from a root view, and sends
 * debounced avatar clicks to its onClick. unbind clears those fields and the click listener, and
 * it may run only once.
 */
package com.norbenix.xiaofang.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbenix.xiaofang.views.TitleView;
import com.mivenix.xiaofang.R;

public class MyInfoActivity_ViewBinding implements Unbinder {
  private MyInfoActivity target;

  /**
   * Keeps the avatar view so that unbind can remove its listener after the target's fields are
   * nulled.
   */
  private View touxiangView;

  public MyInfoActivity_ViewBinding(MyInfoActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    // ButterKnife throws if the id is missing, and the string names the field and method for that
    // error message.
    view = Utils.findRequiredView(source, R.id.iv_touxiang, "field 'ivTouxiang' and method 'onClick'");
    target.ivTouxiang = Utils.castView(view, R.id.iv_touxiang, "field 'ivTouxiang'", ImageView.class);
    touxiangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", TextView.class);
  }

  public void unbind() {
    MyInfoActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.ivTouxiang = null;
    target.etName = null;
    target.etPhone = null;

    touxiangView.setOnClickListener(null);
    touxiangView = null;
  }
}
