/*
 * Takes a code from the "content" intent extra and asks the server about it with fetchShowCode. If
 * the reply's message equals a fixed success string, the ProgressWebView loads
 * UrlConstants.LOOK_CODE_URL followed by the returned id. Any other message is shown as a long
 * toast and the screen closes. Both title controls also close it, and analytics page tracking is
 * paired with onResume and onPause.
 */
package com.norbenix.xiaofang.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbenix.xiaofang.api.ApiManager;
import com.norbenix.xiaofang.base.BaseSlidingActivity;
import com.norbenix.xiaofang.entities.CodeEntity;
import com.norbenix.xiaofang.utils.BaseNetworkCallback;
import com.norbenix.xiaofang.utils.UrlConstants;
import com.norbenix.xiaofang.views.ProgressWebView;
import com.stats.analytics.AnalyticsAgent;
import com.mivenix.xiaofang.R;

public class WebViewActivity extends BaseSlidingActivity {
    @BindView(R.id.wv_webView)
    ProgressWebView wvWebView;
    /**
     * Holds this activity so the callback can use it for the toast.
     */
    private Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);
        context = this;
        final String code = getIntent().getStringExtra("content");
        Log.e("TAG",code);
        ApiManager.getCService(context)
                .fetchShowCode(code, "3", 3)

                .enqueue(new BaseNetworkCallback<CodeEntity>() {
                    @Override
                    protected void onSuccess(CodeEntity data) {
                        handleCodeResult(data);
                    }

                    protected void handleCodeResult(CodeEntity data) {
                        // Success is judged by comparing the message text, not by a status flag,
                        // so any other wording leads to the toast-and-close branch.
                        if ("操作成功".equals(data.getMsg())) {
                            // Plain string concatenation: for example, an id of 42 is appended to
                            // the base constant as "42".
                            wvWebView.loadUrl(UrlConstants.LOOK_CODE_URL + data.getId());
                        } else {
                            Toast.makeText(context, data.getMsg(), Toast.LENGTH_LONG).show();
                            finish();
                        }
                    }
                });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
    }

    @OnClick({R.id.title_iv_left, R.id.title_tv_left})
    public void onClick(View view) {
        switch (view.getId()) {
            // Both title controls share one case through fall-through.
            case R.id.title_tv_left:
            case R.id.title_iv_left:
                finish();
                break;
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
