/*
 * Connects the views of a fragment layout to fields of HomesTabFragment and routes clicks on its
 * category views to that fragment's categoryClick method. The constructor looks up each view in
 * the inflated source view, type-checks it, stores it on the fragment and, for clickable views,
 * keeps a second reference here and attaches a debounced listener. unbind reverses this: it nulls
 * every fragment field, then detaches each listener through the reference kept here. The
 * constructor must run once on an inflated layout, and unbind may be called only once afterwards.
 */
package com.norbenix.xiaofang.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbenix.xiaofang.views.RollHeaderView;
import com.norbenix.xiaofang.views.ScrollBanner;
import com.mivenix.xiaofang.R;

/**
 * Implements ButterKnife's Unbinder, so the fragment can hold this object and call unbind when its
 * view goes away without knowing which fields were bound.
 */
public class HomesTabFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here as its "already cleared"
   * marker.
   */
  private HomesTabFragment target;

  /**
   * The per-view View fields below exist only for views that got a click listener, so unbind can
   * still reach them after the fragment's own fields have been nulled.
   */
  private View ivXfjdView;

  private View ivWghView;

  private View ivPxksView;

  private View ivSgnlView;

  private View ivYhjbView;

  private View ivPutongTsView;

  private View ivXiaoFangRyView;

  private View ivQiyeTsView;

  private View ivPutongQyxxView;

  private View ivQiyeQyxxView;

  private View ivQiyeFjsyView;

  private View ivPutongCjlxView;

  private View ivLwView;

  private View ivCpfbView;

  private View ivXfdsjView;

  private View ivDzspView;

  private View llXfywView;

  private View ivXfyQyxxView;

  /**
   * source is the root of the inflated layout; every lookup goes through it, so all ids used below
   * must exist in that layout or construction fails partway with some fields already set.
   */
  public HomesTabFragment_ViewBinding(final HomesTabFragment target, View source) {
    this.target = target;

    // One local is reused for each clickable view: it is found, cast into the fragment field,
    // remembered here, then given its listener before the next lookup overwrites it.
    View view;
    // findRequiredView throws if the id is absent; the description string names both the field and
    // the handler method so the error message points at what needed the view.
    view = Utils.findRequiredView(source, R.id.iv_xfjd, "field 'ivXfjd' and method 'categoryClick'");
    // castView throws if the view found is not an ImageView, so a layout change to another widget
    // type fails here rather than at a later click.
    target.ivXfjd = Utils.castView(view, R.id.iv_xfjd, "field 'ivXfjd'", ImageView.class);
    this.ivXfjdView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous debounced click has
    // been handled, which keeps a fast double tap from opening a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener calls the same method with the clicked view, so categoryClick has to tell
        // the categories apart, for example by v.getId().
        target.categoryClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wgh, "field 'ivWgh' and method 'categoryClick'");
    target.ivWgh = Utils.castView(view, R.id.iv_wgh, "field 'ivWgh'", ImageView.class);
    this.ivWghView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.categoryClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pxks, "field 'ivPxks' and method 'categoryClick'");
    target.ivPxks = Utils.castView(view, R.id.iv_pxks, "field 'ivPxks'", ImageView.class);
    this.ivPxksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.categoryClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sgnl, "field 'ivSgnl' and method 'categoryClick'");
    target.ivSgnl = Utils.castView(view, R.id.iv_sgnl, "field 'ivSgnl'", ImageView.class);
    this.ivSgnlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.categoryClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_yhjb, "field 'ivYhjb' and method 'categoryClick'");
    target.ivYhjb = Utils.castView(view, R.id.iv_yhjb, "field 'ivYhjb'", ImageView.class);
    this.ivYhjbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.categoryClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_putong_ts, "field 'ivPutongTs' and method 'categoryClick'");
    target.ivPutongTs = Utils.castView(view, R.id.iv_putong_ts, "field 'ivPutongTs'", ImageView.class);
    this.ivPutongTsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.categoryClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_xiaofang_ry, "field 'ivXiaoFangRy' and method 'categoryClick'");
    target.ivXiaoFangRy = Utils.castView(view, R.id.iv_xiaofang_ry, "field 'ivXiaoFangRy'", ImageView.class);
    this.ivXiaoFangRyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.categoryClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qiye_ts, "field 'ivQiyeTs' and method 'categoryClick'");
    target.ivQiyeTs = Utils.castView(view, R.id.iv_qiye_ts, "field 'ivQiyeTs'", ImageView.class);
    this.ivQiyeTsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.categoryClick(v);
      }
    });
    // Layout containers such as this one get no listener, so findRequiredViewAsType does the
    // lookup and cast in one step and no extra View reference is kept for unbind.
    target.llQiyets = Utils.findRequiredViewAsType(source, R.id.ll_qiyets, "field 'llQiyets'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_putong_qyxx, "field 'ivPutongQyxx' and method 'categoryClick'");
    target.ivPutongQyxx = Utils.castView(view, R.id.iv_putong_qyxx, "field 'ivPutongQyxx'", ImageView.class);
    this.ivPutongQyxxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.categoryClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qiye_qyxx, "field 'ivQiyeQyxx' and method 'categoryClick'");
    target.ivQiyeQyxx = Utils.castView(view, R.id.iv_qiye_qyxx, "field 'ivQiyeQyxx'", ImageView.class);
    this.ivQiyeQyxxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.categoryClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qiye_fjsy, "field 'ivQiyeFjsy' and method 'categoryClick'");
    target.ivQiyeFjsy = Utils.castView(view, R.id.iv_qiye_fjsy, "field 'ivQiyeFjsy'", ImageView.class);
    this.ivQiyeFjsyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.categoryClick(v);
      }
    });
    target.llQiye = Utils.findRequiredViewAsType(source, R.id.ll_qiye, "field 'llQiye'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_putong_cjlx, "field 'ivPutongCjlx' and method 'categoryClick'");
    target.ivPutongCjlx = Utils.castView(view, R.id.iv_putong_cjlx, "field 'ivPutongCjlx'", ImageView.class);
    this.ivPutongCjlxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.categoryClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_lw, "field 'ivLw' and method 'categoryClick'");
    target.ivLw = Utils.castView(view, R.id.iv_lw, "field 'ivLw'", ImageView.class);
    this.ivLwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.categoryClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cpfb, "field 'ivCpfb' and method 'categoryClick'");
    target.ivCpfb = Utils.castView(view, R.id.iv_cpfb, "field 'ivCpfb'", ImageView.class);
    this.ivCpfbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.categoryClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_xfdsj, "field 'ivXfdsj' and method 'categoryClick'");
    target.ivXfdsj = Utils.castView(view, R.id.iv_xfdsj, "field 'ivXfdsj'", ImageView.class);
    this.ivXfdsjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.categoryClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_dzsp, "field 'ivDzsp' and method 'categoryClick'");
    target.ivDzsp = Utils.castView(view, R.id.iv_dzsp, "field 'ivDzsp'", ImageView.class);
    this.ivDzspView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.categoryClick(v);
      }
    });
    target.llPuTs = Utils.findRequiredViewAsType(source, R.id.ll_pu_ts, "field 'llPuTs'", LinearLayout.class);
    target.llPutong = Utils.findRequiredViewAsType(source, R.id.ll_putong, "field 'llPutong'", LinearLayout.class);
    // Unlike its neighbours this clickable view is a LinearLayout, yet it goes to the same
    // categoryClick handler, so that handler must accept a container as well as an ImageView.
    view = Utils.findRequiredView(source, R.id.ll_xfyw, "field 'llXfyw' and method 'categoryClick'");
    target.llXfyw = Utils.castView(view, R.id.ll_xfyw, "field 'llXfyw'", LinearLayout.class);
    this.llXfywView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.categoryClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_xfy_qyxx, "field 'ivXfyQyxx' and method 'categoryClick'");
    target.ivXfyQyxx = Utils.castView(view, R.id.iv_xfy_qyxx, "field 'ivXfyQyxx'", ImageView.class);
    this.ivXfyQyxxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.categoryClick(v);
      }
    });
    // These three views are bound last and have no listeners; the cast fails if the layout
    // declares a different class for roll_view, scrollBanner or iv_nobanner.
    target.rollView = Utils.findRequiredViewAsType(source, R.id.roll_view, "field 'rollView'", RollHeaderView.class);
    target.scrollBanner = Utils.findRequiredViewAsType(source, R.id.scrollBanner, "field 'scrollBanner'", ScrollBanner.class);
    target.mEmptyBannerIV = Utils.findRequiredViewAsType(source, R.id.iv_nobanner, "field 'mEmptyBannerIV'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The field is copied to a local so it can be cleared before the fragment's fields are nulled
    // through the local.
    HomesTabFragment target = this.target;
    // A second unbind, or one after a failed construction left target unset, throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments any fragment code that reads these fields, such as a late callback,
    // sees null, so such code must check for null or not run after unbind.
    target.ivXfjd = null;
    target.ivWgh = null;
    target.ivPxks = null;
    target.ivSgnl = null;
    target.ivYhjb = null;
    target.ivPutongTs = null;
    target.ivXiaoFangRy = null;
    target.ivQiyeTs = null;
    target.llQiyets = null;
    target.ivPutongQyxx = null;
    target.ivQiyeQyxx = null;
    target.ivQiyeFjsy = null;
    target.llQiye = null;
    target.ivPutongCjlx = null;
    target.ivLw = null;
    target.ivCpfb = null;
    target.ivXfdsj = null;
    target.ivDzsp = null;
    target.llPuTs = null;
    target.llPutong = null;
    target.llXfyw = null;
    target.ivXfyQyxx = null;
    target.rollView = null;
    target.scrollBanner = null;
    target.mEmptyBannerIV = null;

    // Each anonymous listener captures target, so leaving it attached would keep the fragment
    // reachable from the view; setting null breaks that link before the reference here is dropped.
    this.ivXfjdView.setOnClickListener(null);
    this.ivXfjdView = null;
    this.ivWghView.setOnClickListener(null);
    this.ivWghView = null;
    this.ivPxksView.setOnClickListener(null);
    this.ivPxksView = null;
    this.ivSgnlView.setOnClickListener(null);
    this.ivSgnlView = null;
    this.ivYhjbView.setOnClickListener(null);
    this.ivYhjbView = null;
    this.ivPutongTsView.setOnClickListener(null);
    this.ivPutongTsView = null;
    this.ivXiaoFangRyView.setOnClickListener(null);
    this.ivXiaoFangRyView = null;
    this.ivQiyeTsView.setOnClickListener(null);
    this.ivQiyeTsView = null;
    this.ivPutongQyxxView.setOnClickListener(null);
    this.ivPutongQyxxView = null;
    this.ivQiyeQyxxView.setOnClickListener(null);
    this.ivQiyeQyxxView = null;
    this.ivQiyeFjsyView.setOnClickListener(null);
    this.ivQiyeFjsyView = null;
    this.ivPutongCjlxView.setOnClickListener(null);
    this.ivPutongCjlxView = null;
    this.ivLwView.setOnClickListener(null);
    this.ivLwView = null;
    this.ivCpfbView.setOnClickListener(null);
    this.ivCpfbView = null;
    this.ivXfdsjView.setOnClickListener(null);
    this.ivXfdsjView = null;
    this.ivDzspView.setOnClickListener(null);
    this.ivDzspView = null;
    this.llXfywView.setOnClickListener(null);
    this.llXfywView = null;
    this.ivXfyQyxxView.setOnClickListener(null);
    this.ivXfyQyxxView = null;
  }
}
