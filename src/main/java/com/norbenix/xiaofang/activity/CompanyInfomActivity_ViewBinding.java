/*
 * Connects a CompanyInfomActivity to its layout: the constructor looks up every annotated view by
 * id into the activity's fields and sends clicks on the title's left icon and left text to
 * companyDetail, and unbind clears all of it. The activity's response handler tests tvDwmc for
 * null, which relies on unbind nulling that field together with the rest.
 */
package com.norbenix.xiaofang.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbenix.xiaofang.views.TitleView;
import com.mivenix.xiaofang.R;

public class CompanyInfomActivity_ViewBinding implements Unbinder {
  private CompanyInfomActivity target;

  private View ivLeftView;
  private View tvLeftView;

  /**
   * Each lookup fails when its id is absent or holds a different view type, and the quoted text
   * names the field or method in that error. A layout change therefore fails here, at bind time,
   * rather than later inside a network handler.
   */
  public CompanyInfomActivity_ViewBinding(CompanyInfomActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.ivXfya = Utils.findRequiredViewAsType(source, R.id.iv_xfya, "field 'ivXfya'", ImageView.class);
    target.tvDwmc = Utils.findRequiredViewAsType(source, R.id.tv_dwmc, "field 'tvDwmc'", TextView.class);
    target.tvDwbm = Utils.findRequiredViewAsType(source, R.id.tv_dwbm, "field 'tvDwbm'", TextView.class);
    target.tvDwdh = Utils.findRequiredViewAsType(source, R.id.tv_dwdh, "field 'tvDwdh'", TextView.class);
    target.tvXzqy = Utils.findRequiredViewAsType(source, R.id.tv_xzqy, "field 'tvXzqy'", TextView.class);
    target.tvFrdb = Utils.findRequiredViewAsType(source, R.id.tv_frdb, "field 'tvFrdb'", TextView.class);
    target.tvZzjgdm = Utils.findRequiredViewAsType(source, R.id.tv_zzjgdm, "field 'tvZzjgdm'", TextView.class);
    target.tvXfaqglr = Utils.findRequiredViewAsType(source, R.id.tv_xfaqglr, "field 'tvXfaqglr'", TextView.class);
    target.tvDh = Utils.findRequiredViewAsType(source, R.id.tv_dh, "field 'tvDh'", TextView.class);
    target.homeHeadPager = Utils.findRequiredViewAsType(source, R.id.home_head_pager, "field 'homeHeadPager'", ViewPager.class);
    target.ivSyy = Utils.findRequiredViewAsType(source, R.id.iv_syy, "field 'ivSyy'", ImageButton.class);
    target.ivXyy = Utils.findRequiredViewAsType(source, R.id.iv_xyy, "field 'ivXyy'", ImageButton.class);
    target.ivXjOne = Utils.findRequiredViewAsType(source, R.id.iv_xj_one, "field 'ivXjOne'", ImageView.class);
    target.ivXjTwo = Utils.findRequiredViewAsType(source, R.id.iv_xj_two, "field 'ivXjTwo'", ImageView.class);
    target.ivXjThree = Utils.findRequiredViewAsType(source, R.id.iv_xj_three, "field 'ivXjThree'", ImageView.class);
    target.ivXjFour = Utils.findRequiredViewAsType(source, R.id.iv_xj_four, "field 'ivXjFour'", ImageView.class);
    target.ivXjFive = Utils.findRequiredViewAsType(source, R.id.iv_xj_five, "field 'ivXjFive'", ImageView.class);
    // Both left views share one handler, and companyDetail tells them apart by view id.
    ivLeftView = Utils.findRequiredView(source, R.id.title_iv_left, "method 'companyDetail'");
    ivLeftView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.companyDetail(p0);
      }
    });
    // Kept in a field, like ivLeftView, only so that unbind can detach its listener.
    tvLeftView = Utils.findRequiredView(source, R.id.title_tv_left, "method 'companyDetail'");
    tvLeftView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.companyDetail(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local lets the field be nulled first, so a second call sees null and
    // throws before touching any view.
    CompanyInfomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the activity's later network callbacks detect the released layout
    // through their null checks.
    target.titleView = null;
    target.ivXfya = null;
    target.tvDwmc = null;
    target.tvDwbm = null;
    target.tvDwdh = null;
    target.tvXzqy = null;
    target.tvFrdb = null;
    target.tvZzjgdm = null;
    target.tvXfaqglr = null;
    target.tvDh = null;
    target.homeHeadPager = null;
    target.ivSyy = null;
    target.ivXyy = null;
    target.ivXjOne = null;
    target.ivXjTwo = null;
    target.ivXjThree = null;
    target.ivXjFour = null;
    target.ivXjFive = null;

    // Removing the listeners lets the views drop the anonymous listeners, which hold the activity
    // passed to the constructor.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
  }
}
