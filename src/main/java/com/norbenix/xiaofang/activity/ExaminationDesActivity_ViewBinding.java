/*
 * Connects ExaminationDesActivity to its layout. The constructor fills the title bar field and,
 * for ten menu views, sets a debouncing click listener that forwards to the activity's onClick.
 * Three of those views are also cast and stored in the activity's fields, which lets the activity
 * hide them. unbind clears the fields and detaches every listener, and it throws if called again.
 */
package com.norbenix.xiaofang.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbenix.xiaofang.views.TitleView;
import com.mivenix.xiaofang.R;

public class ExaminationDesActivity_ViewBinding implements Unbinder {
  private ExaminationDesActivity target;

  /**
   * Each reference here exists so unbind can remove the click listener from the same view it was
   * set on.
   */
  private View viewKaoshijilu;
  private View viewJianchajilu;
  private View viewQiyexuncha;
  private View viewDanganxinxi;
  private View viewZhongdianjiankong;
  private View viewQiyejianzhu;
  private View viewFujinshuiyuan;
  private View viewXiaofangyuan;
  private View viewXiaofangpingmiantu;
  private View viewXiaofangshebei;

  /**
   * The constructor fails if any required id is missing from the layout, so the layout must
   * contain all eleven ids looked up here.
   */
  public ExaminationDesActivity_ViewBinding(final ExaminationDesActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    // findRequiredView throws if the id is missing, and castView then checks that the view is a
    // LinearLayout before the field is filled.
    view = Utils.findRequiredView(source, R.id.ll_kaoshijilu, "field 'll_kaoshijilu' and method 'onClick'");
    target.ll_kaoshijilu = Utils.castView(view, R.id.ll_kaoshijilu, "field 'll_kaoshijilu'", LinearLayout.class);
    viewKaoshijilu = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier click is still being
    // handled, so a double tap does not open two pages.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_jianchajilu, "field 'll_jianchajilu' and method 'onClick'");
    target.ll_jianchajilu = Utils.castView(view, R.id.ll_jianchajilu, "field 'll_jianchajilu'", LinearLayout.class);
    viewJianchajilu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The text view with id tv_qiyexuncha is stored in the field named tv_kaoshijilu. The activity
    // uses that field to hide it and routes its click to the patrol submit.
    view = Utils.findRequiredView(source, R.id.tv_qiyexuncha, "field 'tv_kaoshijilu' and method 'onClick'");
    target.tv_kaoshijilu = Utils.castView(view, R.id.tv_qiyexuncha, "field 'tv_kaoshijilu'", TextView.class);
    viewQiyexuncha = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here on, the views get only a listener, and no field in the activity refers to them.
    view = Utils.findRequiredView(source, R.id.ll_danganxinxi, "method 'onClick'");
    viewDanganxinxi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zhongdianjiankong, "method 'onClick'");
    viewZhongdianjiankong = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qiyejianzhu, "method 'onClick'");
    viewQiyejianzhu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fujinshuiyuan, "method 'onClick'");
    viewFujinshuiyuan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_xiaofangyuan, "method 'onClick'");
    viewXiaofangyuan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_xiaofangpingmiantu, "method 'onClick'");
    viewXiaofangpingmiantu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_xiaofangshebei, "method 'onClick'");
    viewXiaofangshebei = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ExaminationDesActivity target = this.target;
    // target is set to null on the first call, so a repeat call fails here before anything else is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    // Clearing the activity's fields stops it from keeping views of a layout that is no longer
    // bound.
    target.ll_kaoshijilu = null;
    target.ll_jianchajilu = null;
    target.tv_kaoshijilu = null;

    // Each listener captures the activity, so detaching them all drops the views' references back
    // to it.
    viewKaoshijilu.setOnClickListener(null);
    viewKaoshijilu = null;
    viewJianchajilu.setOnClickListener(null);
    viewJianchajilu = null;
    viewQiyexuncha.setOnClickListener(null);
    viewQiyexuncha = null;
    viewDanganxinxi.setOnClickListener(null);
    viewDanganxinxi = null;
    viewZhongdianjiankong.setOnClickListener(null);
    viewZhongdianjiankong = null;
    viewQiyejianzhu.setOnClickListener(null);
    viewQiyejianzhu = null;
    viewFujinshuiyuan.setOnClickListener(null);
    viewFujinshuiyuan = null;
    viewXiaofangyuan.setOnClickListener(null);
    viewXiaofangyuan = null;
    viewXiaofangpingmiantu.setOnClickListener(null);
    viewXiaofangpingmiantu = null;
    viewXiaofangshebei.setOnClickListener(null);
    viewXiaofangshebei = null;
  }
}
