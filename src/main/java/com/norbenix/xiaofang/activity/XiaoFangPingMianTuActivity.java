/*
 * Shows a unit's fire-plan floor drawing. onCreate binds the views, reads the unit id from the
 * Intent and, if the user is logged in, sends a fire-plan request. When the asynchronous callback
 * arrives, the enterprise image is shown only for ".gif" sources, and the plan HTML is rendered in
 * the WebView or the WebView is hidden. Either title-bar back control closes the screen.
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

public class XiaoFangPingMianTuActivity extends BaseSlidingActivity {

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.tv_xfya)
    WebView tvXfya;

    /**
     * Holds the extension cut from the image URL. It is written only inside the network callback.
     */
    private String  imageExtension="";
    /**
     * Unit id sent to the server. It stays 0 when the Intent has no "unit_id" extra.
     */
    private int     id=0;
    @BindView(R.id.image_view)
    UrlImageView imageView;
    Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiao_fang_ping_mian_tu);
        // Binding must happen before loadFirePlan, because the callback writes to the bound views.
        ButterKnife.bind(this);
        id= getIntent().getIntExtra("unit_id", 0);
        initData();
        initView();
        loadFirePlan();
    }

    @OnClick({R.id.title_tv_left, R.id.title_iv_left})
    public void onClick(View view) {
        // Both ids lead to finish(), so the text and the icon act as one back button.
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
        context=this;
    }

    @Override
    protected void initView() {
    }

    private void loadFirePlan() {
        // When the user is not logged in, no request is sent and the views keep their layout
        // state.
        if (UserSession.getInstance().loggedIn) {
            Call<FirePlanEntity> call = ApiManager.getDService(this)
                    .getFirePlanDetail(id, "3", 3, UserSession.getInstance().getSessionId(), UserSession.getInstance().getSessionPwd());

            // enqueue sends the request asynchronously, so onCreate returns before any content is
            // shown.
            call.enqueue(new BaseNetworkCallback() {
                @Override
                @SuppressLint("NewApi")
                protected void onSuccess(Object object) {
                    // The cast assumes the response body is a FirePlanEntity.
                    applyPlan((FirePlanEntity) object);
                }

                /**
                 * 消防平面图
                 */
                @SuppressLint("NewApi")
                protected void applyPlan(FirePlanEntity content) {
                    //图片
                    if(content.getEnterprise().getSrc()!=null){

                        imageExtension = content.getEnterprise().getSrc();
                        // Only the text after the last dot is compared. With no dot, lastIndexOf is
                        // -1 and the whole string is kept.
                        int indexOf = imageExtension.lastIndexOf(".");
                        // For example, "x/plan.gif" gives "gif". "plan.GIF" gives "GIF", which
                        // fails the case-sensitive check below.
                        imageExtension = imageExtension.substring(indexOf + 1, imageExtension.length());
                        // Only gif sources make the image visible. Any other extension leaves the
                        // image view as the layout set it.
                        if ("gif".equals(imageExtension)) {
                            // The null checks cover a response that arrives after the binding has
                            // cleared these fields.
                            if(imageView!=null) {
                                imageView.setVisibility(View.VISIBLE);
                                // The listener ignores both success and failure, so a failed load
                                // shows nothing and logs nothing.
                                imageView.loadUrl(content.getEnterprise().getSrc(), new UrlImageLoader.LoadListener() {
                                    @Override
                                    public void onLoaded(ImageView view, Bitmap bmp) {
                                    }

                                    @Override
                                    public void onLoadFailed() {
                                    }
                                });
                            }
                        }
                    }
                    // A null or empty plan hides the WebView instead of loading a blank page.
                    if(TextUtils.isEmpty(content.getEnterprise().getPlan())){
                        if(tvXfya!=null) {
                            tvXfya.setVisibility(View.GONE);
                        }
                    }else{
                        if(tvXfya!=null) {
                            // The injected style makes images scale to the screen width. The base
                            // URL lets relative links in the HTML resolve against
                            // MyApplication.BASE_URL.
                            tvXfya.loadDataWithBaseURL(MyApplication.BASE_URL,
                                    "<style>img{display: inline;height: auto;max-width: 100%;}</style>" + content.getEnterprise().getPlan() + "</br></br>",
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
        // Analytics resume and pause calls are paired across the two lifecycle methods so session
        // time is recorded.
        AnalyticsAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsAgent.onPause(this);
    }
}
