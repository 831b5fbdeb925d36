/*
 * Hosts a BuildInfoFragment for one building and links to that building's company list. The
 * "build_id" extra, which is -1 when absent, is passed to the fragment as an argument and to
 * BuildingEnterpriseActivity as an extra. Analytics sessions follow onResume and onPause.
 */
package com.norbenix.xiaofang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.analytics.agent.AnalyticsAgent;
import com.norbenix.xiaofang.base.BaseSlidingActivity;
import com.norbenix.xiaofang.fragments.BuildInfoFragment;
import com.mivenix.xiaofang.R;

public class JieshaoZhongdianActivity extends BaseSlidingActivity {

    @BindView(R.id.fl_qiye)
    FrameLayout mFrame;
    @BindView(R.id.iv_qiyejieshao)
    ImageView mQieYe;


    private BuildInfoFragment buildFragment;
    private int build_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jieshao_zhongdian);

        ButterKnife.bind(this);
        build_id = getIntent().getIntExtra("build_id",-1);
        Log.i("aaaa","build_id:"+build_id);
        // On recreation the fragment manager restores the fragment it already holds, so returning
        // here avoids adding a second one; buildFragment stays null in that case.
        if (savedInstanceState != null) return;
        buildFragment = new BuildInfoFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.fl_qiye,buildFragment).show(buildFragment).commit();
        Bundle bundle = new Bundle();
        bundle.putInt("build_id",build_id);
        // Set after commit(), which only schedules the transaction, so the arguments are in place
        // before the fragment is attached.
        buildFragment.setArguments(bundle);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    @OnClick({R.id.iv_qiyejieshao, R.id.iv_back, R.id.tv_qiye_back, R.id.rl_qiyejieshao})
    public void onClick(View view) {
        // The two back ids close the screen; 企业介绍 lists the companies in this building.
        switch (view.getId()){
            // Stacked labels: the image and its surrounding row both open
            // BuildingEnterpriseActivity with the same build_id.
            case R.id.iv_qiyejieshao:
            case R.id.rl_qiyejieshao:
                startActivity(new Intent(this, BuildingEnterpriseActivity.class).putExtra("build_id", build_id));
                break;
            case R.id.iv_back:
                case R.id.tv_qiye_back:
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
