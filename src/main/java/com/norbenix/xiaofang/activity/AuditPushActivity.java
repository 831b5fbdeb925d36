/*
 * Shows one pushed item, fetched by the ENTERPRISE_ID extra, and lets a logged-in user push it on.
 * onCreate runs initData and then initView only when a session exists. initData reads the id and
 * shows or hides a section based on two fields of the user info. initView requests the detail,
 * renders it in a WebView and only then attaches the push button's listener. The button calls
 * pushEnterprise until a push succeeds and sets flag; the next tap then restyles and disables it.
 */
package com.norbenix.xiaofang.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbenix.xiaofang.MyApplication;
import com.norbenix.xiaofang.api.ApiManager;
import com.norbenix.xiaofang.base.BaseSlidingActivity;
import com.norbenix.xiaofang.entities.LookPushEntity;
import com.norbenix.xiaofang.entities.PushUnderEntity;
import com.norbenix.xiaofang.utils.BaseNetworkCallback;
import com.norbenix.xiaofang.utils.UserSession;
import com.norbenix.xiaofang.views.TitleView;
import com.mivenix.xiaofang.R;
import com.stats.analytics.AnalyticsAgent;
import com.utils.ToastUtils;

import java.util.LinkedList;
import java.util.List;

import retrofit2.Call;

/**
 * 推送详情页
 */
public class AuditPushActivity extends BaseSlidingActivity {
    public static List<Activity> activityList = new LinkedList<>();
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_content)
    WebView tvContent;
    @BindView(R.id.btn_tuisong)
    Button btnTuisong;
    @BindView(R.id.ll_ts_type)
    LinearLayout llTsType;
    @BindView(R.id.ll_tsgxs)
    LinearLayout llTsgxs;
    Context context;
    /**
     * Sent with both requests; it stays 0 when the extra is missing.
     */
    private int enterpriseId = 0;
    TextView textView;
    private boolean flag = false;   //是否已推送成功，默认false

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audit_push);
        ButterKnife.bind(this);
        context = this;
        // Without a session, both init steps are skipped and only the toast appears.
        if (UserSession.getInstance().loggedIn) {
            initData();
            initView();
        } else {
            ToastUtils.show(context, "未登录，请先登录");
        }
    }

    @Override
    protected void initData() {
        textView = (TextView) titleView.findViewById(R.id.title_tv_center);
        enterpriseId = getIntent().getIntExtra("ENTERPRISE_ID", 0);
        // The section is shown when getJobNum is 3 or getWg_typeNum is 1, with each number checked
        // only when its raw field is non-null; otherwise it is hidden.
        if ((UserSession.getInstance().getUserInfo().getJob() != null && 3 == UserSession.getInstance().getUserInfo().getJobNum())
                || (UserSession.getInstance().getUserInfo().getWg_type() != null && 1 == UserSession.getInstance().getUserInfo().getWg_typeNum())) {
            llTsgxs.setVisibility(View.VISIBLE);
        } else {
            llTsgxs.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initView() {

        // The button gets its listener only in the success path below, so push is wired only once
        // the detail has loaded.
        ApiManager.getDService(context).getPushEnterpriseDetail(enterpriseId,
                "3",
                3,
                UserSession.getInstance().getSessionId(),
                UserSession.getInstance().getSessionPwd()).enqueue(new BaseNetworkCallback<LookPushEntity>() {
            @Override
            protected void onSuccess(LookPushEntity entity) {
                bindLookPush(entity);
                //显示页面元素
            }

            protected void bindLookPush(LookPushEntity entity) {
                tvTitle.setText(entity.getPushEnterprise().getTitle());
                tvTime.setText(entity.getPushEnterprise().getCreate_time());
                // A style rule that scales images to the view width is put before the content
                // HTML, and relative links in the content resolve against BASE_URL.
                tvContent.loadDataWithBaseURL(MyApplication.BASE_URL, "<style>" +
                        "img{display: inline;height: auto;max-width: 100%;" +
                        "}" +
                        "</style>" + entity.getPushEnterprise().getContent() + "</br></br>", "text/html", "UTF-8", null);
                bindPushButton();

            }
        });
    }

    /**
     * 推送当前内容
     */
    private void pushEnterprise() {
        // Does nothing without a session.
        if (UserSession.getInstance().loggedIn) {
            // Sends the item id together with the current user's enterprise id.
            ApiManager.getDService(context).findSubEnterprisePushes(enterpriseId, UserSession.getInstance().getUserInfo().getEnterprise_id(),
                    "3",
                    3,
                    UserSession.getInstance().getSessionId(),
                    UserSession.getInstance().getSessionPwd())
                    .enqueue(new BaseNetworkCallback<PushUnderEntity>() {
                        @Override
                        protected void onSuccess(PushUnderEntity entity) {
                            handlePushResult(entity);
                        }

                        protected void handlePushResult(PushUnderEntity entity) {
                            // Only a success answer sets flag; a rejected push or a failure leaves
                            // it false, so the next tap sends the request again.
                            if (entity.isSuccess()) {
                                ToastUtils.show(context, getResources().getString(R.string.tuisongchenggong));
                                flag = true;//推送成功后，再次点击将禁用按钮
                            } else {
                                ToastUtils.show(context, getResources().getString(R.string.tuisongshibai));
                            }
                        }

                        @Override
                        public void onFailure(Call call, Throwable t) {
                            super.onFailure(call, t);
                            // Transport failures show the same failure toast as a rejected push.
                            ToastUtils.show(context, getResources().getString(R.string.tuisongshibai));
                        }
                    });
        }
    }


    @OnClick({R.id.title_tv_left, R.id.title_iv_left})
    public void lookPush(View view) {
        // Both back controls just close the page.
        switch (view.getId()) {
            case R.id.title_tv_left:
                finish();
                break;
            case R.id.title_iv_left:
                finish();
                break;
        }
    }


    /**
     * 绑定推送按钮
     */
    private void bindPushButton() {
        btnTuisong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!flag) { //false尚未推送成功   true已推送成功
                    pushEnterprise();
                } else {
                    // Disabling happens on the first tap after success, not when the success
                    // arrives.
                    btnTuisong.setBackgroundResource(R.mipmap.tuisongkuangh);
                    btnTuisong.setFocusable(false);
                    btnTuisong.setClickable(false);
                }
            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics calls come in pairs: resume here, pause in onPause.
        AnalyticsAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsAgent.onPause(this);
    }
}
