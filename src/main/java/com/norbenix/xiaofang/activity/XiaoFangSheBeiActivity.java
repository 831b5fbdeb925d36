/*
 * Shows a unit's fire equipment. It uses the same fire-plan request as the floor-drawing screen
 * but renders the enterprise's equipment HTML. onCreate binds the views, reads "unit_id" and
 * requests data only for a logged-in user. The callback shows the image only for a ".gif" source,
 * then fills or hides the WebView.
 */
package com.norbenix.xiaofang.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.analytics.agent.AnalyticsAgent;
import com.norbenix.xiaofang.MyApplication;
import com.norbenix.xiaofang.api.ApiManager;
import com.norbenix.xiaofang.base.BaseSlidingActivity;
import com.norbenix.xiaofang.entities.FirePlanEntity;
import com.norbenix.xiaofang.utils.BaseNetworkCallback;
import com.norbenix.xiaofang.utils.UserSession;
import com.norbenix.xiaofang.views.UrlImageLoader;
import com.norbenix.xiaofang.views.TitleView;
import com.norbenix.xiaofang.views.UrlImageView;
import com.mivenix.xiaofang.R;

import retrofit2.Call;

public class XiaoFangSheBeiActivity extends BaseSlidingActivity {

  @BindView(R.id.title_view)
  TitleView titleView;
  @BindView(R.id.tv_xfya)
  WebView  tvXfya;

  private String     imageExtension = "";
  /**
   * Defaults to 0 when the Intent carries no "unit_id".
   */
  private int        id             = 0;
  @BindView(R.id.image_view)
  UrlImageView imageView;
  Context            context;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_xiao_fang_she_bei);
    // Must come before loadFirePlan, because the callback uses the bound views.
    ButterKnife.bind(this);
    id = getIntent().getIntExtra("unit_id", 0);
    initData();
    initView();
    loadFirePlan();
  }

  @OnClick({R.id.title_tv_left, R.id.title_iv_left})
  public void onClick(View view) {
    // Both title-bar ids close the screen.
    switch (view.getId()) {
      case R.id.title_tv_left:
        finish();
        break;
      case R.id.title_iv_left:
        finish();
        break;
    }
  }

  @Override
  protected void initData() {
    context = this;
  }

  @Override
  protected void initView() {
  }

  private void loadFirePlan() {
    // Without a login, nothing is requested and the layout stays as inflated.
    if (UserSession.getInstance().loggedIn) {
      Call<FirePlanEntity> call = ApiManager.getDService(this)
                                            .getFirePlanDetail(id, "3", 3, UserSession.getInstance()
                                                                                .getSessionId(), UserSession.getInstance()
                                                                                                            .getSessionPwd());

      // The response arrives asynchronously after onCreate has returned.
      call.enqueue(new BaseNetworkCallback() {
        @Override
        @SuppressLint("NewApi")
        protected void onSuccess(Object object) {
          applyPlan((FirePlanEntity) object);
        }

        /**
         * 消防设备
         */
        @SuppressLint("NewApi")
        protected void applyPlan(FirePlanEntity content) {
          //图片
          if (content.getEnterprise().getSrc() != null) {
            imageExtension = content.getEnterprise().getSrc();
            // Takes the text after the last dot. With no dot, the whole string is kept.
            int indexOf = imageExtension.lastIndexOf(".");
            // For example, "a.b.gif" gives "gif". The comparison below is case-sensitive.
            imageExtension = imageExtension.substring(indexOf + 1, imageExtension.length());
            if ("gif".equals(imageExtension)) {
              // Unlike the WebView, imageView is used here without a null check.
              imageView.setVisibility(View.VISIBLE);
              imageView.loadUrl(content.getEnterprise().getSrc(), new UrlImageLoader
                  .LoadListener() {
                @Override
                public void onLoaded(ImageView view, Bitmap bmp) {
                }

                @Override
                public void onLoadFailed() {
                }
              });
            }
          }
          // With a null or empty equipment string the WebView is hidden. If tvXfya is null,
          // control reaches the else branch, whose own null check does nothing.
          if (tvXfya != null && TextUtils.isEmpty(content.getEnterprise().getEquipment())) {
            tvXfya.setVisibility(View.GONE);
          } else {
            if (tvXfya != null) {
              // The prepended style fits images to the width, and relative URLs resolve against
              // MyApplication.BASE_URL.
              tvXfya.loadDataWithBaseURL(MyApplication.BASE_URL,
                                         "<style>img{display: inline;height: auto;max-width: 100%;}</style>" + content
                                             .getEnterprise().getEquipment() + "</br></br>",
                                         "text/html", "UTF-8", null);
            }
          }
        }
      });
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }


  @Override
  public void onResume() {
    super.onResume();
    // Paired with the onPause call so the analytics session spans exactly the visible period.
    AnalyticsAgent.onResume(this);
  }

  @Override
  public void onPause() {
    super.onPause();
    AnalyticsAgent.onPause(this);
  }
}
