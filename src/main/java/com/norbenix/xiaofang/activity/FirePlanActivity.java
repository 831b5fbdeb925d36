/*
 * Shows a unit's fire plan, made of an optional animated image and an HTML text block fetched from
 * the server. onCreate binds the views and reads the unit id from the unit_id extra, defaulting to
 * 0. For a logged-in session only, it requests the plan with that id and the session credentials.
 * On success the callback checks the enterprise record and shows the image view only when the
 * source URL ends in gif. It then either hides the WebView when the reserve text is empty or
 * renders that text into it. Both title-bar back controls finish the activity.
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

import com.norbenix.xiaofang.MyApplication;
import com.norbenix.xiaofang.api.ApiManager;
import com.norbenix.xiaofang.base.BaseSlidingActivity;
import com.norbenix.xiaofang.entities.FirePlanEntity;
import com.norbenix.xiaofang.utils.BaseNetworkCallback;
import com.norbenix.xiaofang.utils.UserSession;
import com.norbenix.xiaofang.views.UrlImageLoader;
import com.norbenix.xiaofang.views.TitleView;
import com.norbenix.xiaofang.views.UrlImageView;
import com.l.a.b_2;
import com.mivenix.xiaofang.R;

public class FirePlanActivity extends BaseSlidingActivity {

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.image_view)
    UrlImageView imageView;
    @BindView(R.id.tv_xfya)
    WebView tvXfya;
    Context context;

    /**
     * Holds the full image source first and then only its extension, so after a response it keeps
     * just the part after the last dot.
     */
    private String imageSuffix = "";
    /**
     * Unit id read from the unit_id extra; 0 when absent.
     */
    private int id = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fire_plan);
        ButterKnife.bind(this);
        id = getIntent().getIntExtra("unit_id", 0);
        initData();
        initView();
        loadPlan();
    }

    @Override
    protected void initData() {
        context = this;
    }

    @Override
    protected void initView() {

    }

    private void loadPlan(){

        // With no session no request is made, and the image view and WebView stay as laid out.
        if (UserSession.getInstance().loggedIn){

            ApiManager.getDService(this).getFirePlanDetail(id,"3",3,UserSession.getInstance().getSessionId(),
                    UserSession.getInstance().getSessionPwd()).enqueue(new BaseNetworkCallback() {
                @SuppressLint("NewApi")
                @Override
                protected void onSuccess(Object result) {

                    showPlan((FirePlanEntity)result);
                }

                @SuppressLint("NewApi")
                protected void showPlan(FirePlanEntity firePlanEntity){

                    if (firePlanEntity!=null){
                        if (firePlanEntity.getEnterprise()!=null) {

                            imageSuffix = firePlanEntity.getEnterprise().getSrc();

                            // A null source or an unbound image view skips only the image step;
                            // the reserve text below is still processed.
                            if (imageSuffix==null||imageView==null){

                            }else {
                                // The suffix is everything after the last dot.
                                // With no dot, lastIndexOf is -1 and the whole string is kept.
                                int index = imageSuffix.lastIndexOf(".");
                                imageSuffix = imageSuffix.substring(index + 1, imageSuffix.length());
                                // For a/b/plan.gif the last dot is at index 8, so the suffix is
                                // gif and the image view is shown. plan.GIF or plan.png leave it
                                // untouched, because the match is exact and case-sensitive.
                                if ("gif".equals(imageSuffix)) {
                                    imageView.setVisibility(View.VISIBLE);
                                    // The full source URL is loaded, not the suffix. Both listener
                                    // callbacks are empty, so neither a success nor a failure
                                    // triggers any further action here.
                                    imageView.loadUrl(firePlanEntity.getEnterprise().getSrc(), new UrlImageLoader.LoadListener() {
                                        @Override
                                        public void onLoadFailed() {
                                        }

                                        @Override
                                        public void onLoaded(ImageView imageView, Bitmap bitmap) {
                                        }

                                    });


                                }
                            }

                            // TextUtils.isEmpty treats null and an empty string alike, so a
                            // missing reserve hides the WebView entirely.
                            if (TextUtils.isEmpty(firePlanEntity.getEnterprise().getReserve())){
                                if (tvXfya==null){

                                }else {
                                    tvXfya.setVisibility(View.GONE);
                                }

                            }else {

                                if (tvXfya==null){

                                }else {
                                    // Images inside the reserve HTML are held to the full WebView
                                    // width with auto height. BASE_URL resolves relative links and
                                    // images in the markup.
                                    tvXfya.loadDataWithBaseURL(MyApplication.BASE_URL, "<style>img{display: inline;height: auto;max-width: 100%;}</style>"+
                                            firePlanEntity.getEnterprise().getReserve() + "</br></br>", "text/html", "UTF-8", null);
                                }
                            }
                        }
                    }
                }
            });
        }

    }

    @OnClick({R.id.title_tv_left, R.id.title_iv_left})
    public void checkRecord(View view){
        // Either back control ends the screen.
        switch (view.getId()) {
            case R.id.title_tv_left:
                // 退出当前的 Activity
                this.finish();
                break;
            case R.id.title_iv_left:
                // 退出当前的 Activity
                this.finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        b_2.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        b_2.onPause(this);
    }
}
