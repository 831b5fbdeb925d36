/*
 * Binds PlayVideoActivity's fields and click handlers to views under a source view. Twelve views
 * are looked up by id with a type check, the play button serves as both a field and a click
 * target, and three title icons call onDistoryPage, uploadPic and goWifiGuide. The constructor
 * does every lookup once and fails if a required id is missing. unbind clears the fields and
 * listeners and throws if it is called a second time.
 */
package com.norbenix.xiaofang.activity;

import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivenix.xiaofang.R;

public class PlayVideoActivity_ViewBinding implements Unbinder {
  /**
   * Not null from construction until unbind; after that its null value marks the binding as
   * already cleared.
   */
  private PlayVideoActivity target;

  private View viewBnOcVideo;

  private View viewTitleIvLeft;

  private View viewTitleIvRight;

  private View viewTitleIvRight1;

  public PlayVideoActivity_ViewBinding(final PlayVideoActivity target, View source) {
    this.target = target;

    View view;
    target.tv_smoke_n = Utils.findRequiredViewAsType(source, R.id.tv_smoke_n, "field 'tv_smoke_n'", TextView.class);
    target.tv_gas_n = Utils.findRequiredViewAsType(source, R.id.tv_gas_n, "field 'tv_gas_n'", TextView.class);
    target.tv_pm25_n = Utils.findRequiredViewAsType(source, R.id.tv_pm25_n, "field 'tv_pm25_n'", TextView.class);
    target.tv_humidity_n = Utils.findRequiredViewAsType(source, R.id.tv_humidity_n, "field 'tv_humidity_n'", TextView.class);
    target.tv_temperature_n = Utils.findRequiredViewAsType(source, R.id.tv_temperature_n, "field 'tv_temperature_n'", TextView.class);
    target.tv_smoke_f = Utils.findRequiredViewAsType(source, R.id.tv_smoke_f, "field 'tv_smoke_f'", TextView.class);
    target.tv_gas_f = Utils.findRequiredViewAsType(source, R.id.tv_gas_f, "field 'tv_gas_f'", TextView.class);
    target.tv_pm25_f = Utils.findRequiredViewAsType(source, R.id.tv_pm25_f, "field 'tv_pm25_f'", TextView.class);
    target.tv_humidity_f = Utils.findRequiredViewAsType(source, R.id.tv_humidity_f, "field 'tv_humidity_f'", TextView.class);
    target.tv_temperature_f = Utils.findRequiredViewAsType(source, R.id.tv_temperature_f, "field 'tv_temperature_f'", TextView.class);
    target.mStatusTextView = Utils.findRequiredViewAsType(source, R.id.connection_status, "field 'mStatusTextView'", TextView.class);
    target.mTextureView = Utils.findRequiredViewAsType(source, R.id.textureView, "field 'mTextureView'", TextureView.class);
    // The view is fetched once and then cast, so bnToggle and the ocVideo click target are the
    // same object.
    view = Utils.findRequiredView(source, R.id.bn_oc_video, "field 'bnToggle' and method 'ocVideo'");
    target.bnToggle = Utils.castView(view, R.id.bn_oc_video, "field 'bnToggle'", Button.class);
    viewBnOcVideo = view;
    // DebouncingOnClickListener drops clicks that follow too quickly; ocVideo also disables the
    // button for 2000 ms.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ocVideo(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_iv_left, "method 'onDistoryPage'");
    viewTitleIvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDistoryPage(v);
      }
    });
    // The right title icon triggers a snapshot through uploadPic, and the second right icon opens
    // the setup screen that goWifiGuide chooses.
    view = Utils.findRequiredView(source, R.id.title_iv_right, "method 'uploadPic'");
    viewTitleIvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.uploadPic(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_iv_right_1, "method 'goWifiGuide'");
    viewTitleIvRight1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goWifiGuide(v);
      }
    });
  }

  @Override
  public void unbind() {
    PlayVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field, bnToggle included, is reset to null; each click view also loses its
    // listener below.
    target.tv_smoke_n = null;
    target.tv_gas_n = null;
    target.tv_pm25_n = null;
    target.tv_humidity_n = null;
    target.tv_temperature_n = null;
    target.tv_smoke_f = null;
    target.tv_gas_f = null;
    target.tv_pm25_f = null;
    target.tv_humidity_f = null;
    target.tv_temperature_f = null;
    target.mStatusTextView = null;
    target.mTextureView = null;
    target.bnToggle = null;

    // Listeners are detached before the references are dropped, because the views themselves still
    // exist.
    viewBnOcVideo.setOnClickListener(null);
    viewBnOcVideo = null;
    viewTitleIvLeft.setOnClickListener(null);
    viewTitleIvLeft = null;
    viewTitleIvRight.setOnClickListener(null);
    viewTitleIvRight = null;
    viewTitleIvRight1.setOnClickListener(null);
    viewTitleIvRight1 = null;
  }
}
