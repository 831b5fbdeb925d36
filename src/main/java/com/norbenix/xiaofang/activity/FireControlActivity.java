/*
 * Shows a screen whose centre title depends on the WGH extra. "WANGGEHUA" selects one title, and
 * any other value, including no extra at all, selects the other. Both the left title text and the
 * left icon close the screen.
 */
package com.norbenix.xiaofang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.analytics.agent.AnalyticsAgent;
import com.norbenix.xiaofang.base.BaseActivity;
import com.norbenix.xiaofang.views.TitleView;
import com.mivenix.xiaofang.R;

/**
 * 消防（网格化）页面
 * WANGGEHUA标识 - 网格化，否则为消防监督
 */
public class FireControlActivity extends BaseActivity {
    @BindView(R.id.title_views)
    TitleView titleViews;
    private String sourceType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fire_control);
        ButterKnife.bind(this);
        // Must be read before initData2, which picks the title from it. A null extra falls to the
        // else branch because "WANGGEHUA".equals(null) is false.
        sourceType = getIntent().getStringExtra("WGH");
        initData2();
    }


    @OnClick({R.id.title_tv_left, R.id.title_iv_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_tv_left: {
                this.finish();
                break;
            }
            case R.id.title_iv_left: {
                this.finish();
                break;
            }
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData2() {
        // The centre title TextView is looked up inside the bound TitleView, so that view must
        // contain R.id.title_tv_center.
        TextView titleCenterView = (TextView) titleViews.findViewById(R.id.title_tv_center);
        if ("WANGGEHUA".equals(sourceType)) {
            titleCenterView.setText("网格化");
        } else {
            titleCenterView.setText("消防监督");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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
