/*
 * Displays one advert's detail. onCreate reads the advert id from the intent, binds views, sets
 * the context in initView and then requests the advert from the API service, but only while the
 * user session is logged in. AdvertCallback receives the response and fills the banner image, an
 * HTML body in the ProgressWebView, and the title. Either title-bar back control closes the
 * screen.
 */
package com.norbenix.xiaofang.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.analytics.agent.AnalyticsAgent;
import com.norbenix.xiaofang.MyApplication;
import com.norbenix.xiaofang.api.ApiManager;
import com.norbenix.xiaofang.base.BaseSlidingActivity;
import com.norbenix.xiaofang.entities.AdvertLookEntity;
import com.norbenix.xiaofang.utils.BaseNetworkCallback;
import com.norbenix.xiaofang.utils.UserSession;
import com.norbenix.xiaofang.views.ProgressWebView;
import com.norbenix.xiaofang.views.TitleView;
import com.mivenix.ImageLoader;
import com.mivenix.xiaofang.R;

public class HomeBannerActivity extends BaseSlidingActivity {

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    ProgressWebView tvContent;
    @BindView(R.id.iv_banner_img)
    ImageView ivBannerImg;

    /**
     * Overwritten in onCreate from the "id" extra, which defaults to 1 when absent.
     */
    private int id = 0;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_banner);
        ButterKnife.bind(this);
        id = getIntent().getIntExtra("id",1);
        initData();
        initView();
        loadBanner();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // loadBanner and AdvertCallback both use context, so initView must run before loadBanner
        // or the service and image loader receive null.
        context = this;
    }
    private void loadBanner() {
        // When not logged in, no request is made and the bound views keep their layout contents.
        if(UserSession.getInstance().loggedIn){
            ApiManager.getDService(context).getAdvertDetail(id,
                    UserSession.getInstance().getSessionId(),
                    UserSession.getInstance().getSessionPwd(),"3",3).enqueue(new AdvertCallback());
        }
    }
    @OnClick({R.id.title_iv_left, R.id.title_tv_left})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.title_iv_left:
                finish();
                break;
            case R.id.title_tv_left:
                finish();
                break;
        }
    }

    class AdvertCallback extends BaseNetworkCallback {

        @Override
        protected void onSuccess(Object response) {
            showAdvert((AdvertLookEntity) response);
        }

        @Override
        public void onError(Throwable err) {
            super.onError(err);
        }

        protected void showAdvert(AdvertLookEntity entity){
            if (!"".equals(entity)) {
                ImageLoader.loadImage(context,entity.getAdvert().getSrc(),ivBannerImg);
                // tvContent and tvTitle become null once the binding is unbound, so these checks
                // keep a late response from touching cleared fields.
                if (tvContent != null) {
                    // The body is prefixed with a style rule capping images at 90% width with auto
                    // height so they fit the view. BASE_URL is given as the base so relative src
                    // paths in the content resolve against it.
                    tvContent.loadDataWithBaseURL(MyApplication.BASE_URL,"<style>img{display: inline;height: auto;max-width: 90%;}</style>" + entity.getAdvert().getContent() + "</br></br>", "text/html", "UTF-8", null);
                }
                if (tvTitle != null) {
                    tvTitle.setText(entity.getAdvert().getTitle());
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsAgent.onPause(this);
    }
}
