/*
 * Shows the detail of one of four ability topics: a title, a header image and HTML content in a
 * WebView. onCreate reads data_id and data_type, then loadDetail requests the record. On success,
 * the server's title, image and content are applied; if the request fails, only the fallback title
 * is set. setTitle uses the server text when it is non-empty, and otherwise uses a fixed title
 * chosen by dataType 1 to 4, leaving the title unchanged for any other value.
 */
package com.norbenix.xiaofang.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbenix.xiaofang.MyApplication;
import com.norbenix.xiaofang.api.ApiManager;
import com.norbenix.xiaofang.base.BaseActivity;
import com.norbenix.xiaofang.entities.DetailCapasityEntity;
import com.norbenix.xiaofang.utils.BaseNetworkCallback;
import com.mivenix.ImageLoader;
import com.mivenix.xiaofang.R;

import retrofit2.Call;

/*四大能力*/
public class DetailFourCapacityActivity extends BaseActivity {

  @BindView(R.id.iv_title)
  ImageView ivTitle;

  @BindView(R.id.tv_detail_content)
  WebView tvDetailContent;
  /**
   * Holds this activity so the callback can pass it to the API manager and the image loader.
   */
  Context context;

  @BindView(R.id.title_tv_center)
  TextView tv_title;
  int id;
  int dataType;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_detail_four_capacity);
    ButterKnife.bind(this);
    context = this;
    // Both values default to -1 when missing and are sent to the server as they are.
    id = getIntent().getIntExtra("data_id", -1);
    dataType = getIntent().getIntExtra("data_type", -1);
    loadDetail();
  }

  @Override
  protected void initView() {

  }

  @Override
  protected void initData2() {

  }

  @OnClick({
      R.id.title_iv_left
  })
  public void onClick(View view) {
    //返回
    finish();
  }

  private void loadDetail() {
    ApiManager.getFService(context)
        .getCapacityDetail(id, dataType, "3", 3)
        .enqueue(new BaseNetworkCallback<DetailCapasityEntity>() {
          @Override
          protected void onSuccess(DetailCapasityEntity arg) {
            applyDetail(arg);
          }

          protected void applyDetail(DetailCapasityEntity detailCapasityEntity) {
            // When isSuccess is false nothing is shown, not even the fallback title.
            if (detailCapasityEntity.isSuccess()) {
              setTitle(detailCapasityEntity.getAbilityInfo().getTitle());
              ImageLoader.loadImage(context, detailCapasityEntity.getAbilityInfo().getSrc(), ivTitle);

              // The app's base URL lets relative links in the content resolve; the prepended style
              // shrinks images to the page width, and the trailing breaks add space at the end.
              tvDetailContent.loadDataWithBaseURL(MyApplication.BASE_URL,
                  "<style>img{display: inline;height: auto;max-width: 100%;}</style>"+detailCapasityEntity.getAbilityInfo().getContent()+ "</br></br>", "text/html", "UTF-8", null);
            }
          }

          @Override
          public void onFailure(Call<DetailCapasityEntity> call, Throwable t) {
            super.onFailure(call, t);
            // Passing null makes setTitle fall back to the fixed title for dataType.
            setTitle(null);
          }
        });
  }

  @Override
  public void onResume() {
    super.onResume();
    com.l.a.b_2.onResume(this);
  }

  @Override
  public void onPause() {
    super.onPause();
    com.l.a.b_2.onPause(this);
  }

  /**
   * For example, dataType 3 with an empty server title shows the third fixed text, while dataType
   * 5 leaves the title as it is.
   */
  private void setTitle(String str) {
    if (TextUtils.isEmpty(str)) {
      if (dataType == 1) {
        tv_title.setText("检查和消除隐患能力");
      } else if (dataType == 2) {
        tv_title.setText("引导人员疏散逃生能力");
      } else if (dataType == 3) {
        tv_title.setText("扑救初期火灾能力");
      } else if (dataType == 4) {
        tv_title.setText("宣传教育培训能力");
      }
    } else {
      tv_title.setText(str);
    }

  }
}
