/*
 * Shows the image of one water-source record. onCreate binds the views, reads the record id from
 * the "id_" intent extra and calls loadWaterInfo. loadWaterInfo asks the network service for that
 * record, sending the current session id and password, and on success the callback loads the
 * record's src into the bound ImageView. Either left title-bar control closes the screen, and
 * onResume and onPause report to the analytics agent.
 */
package com.norbenix.xiaofang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbenix.xiaofang.api.ApiManager;
import com.norbenix.xiaofang.base.BaseSlidingActivity;
import com.norbenix.xiaofang.entities.FuJinWaterInfoEntity;
import com.norbenix.xiaofang.utils.BaseNetworkCallback;
import com.norbenix.xiaofang.utils.UserSession;
import com.tracking.analytics.AnalyticsAgent;
import com.mivenix.ImageLoader;
import com.mivenix.xiaofang.R;

public class FuJinWaterInfoActivity extends BaseSlidingActivity {
    @BindView(R.id.iv_item_water) ImageView mImageView;
    private String waterId;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fu_jin_water_info);
        ButterKnife.bind(this);
        // May be null when the launcher sent no "id_" extra; it is passed to the request as is.
        waterId = getIntent().getStringExtra("id_");
        loadWaterInfo();
    }

    @Override protected void initView() {

    }

    @Override protected void initData() {

    }

    public @OnClick void onClick(View view){
        switch (view.getId()){
            // The text and icon variants of the left title control both just close the activity.
            case R.id.title_tv_left:
                finish();
                break;
            case R.id.title_iv_left:
                finish();
                break;
        }
    }

    // 加载水源信息
    private void loadWaterInfo(){
        // enqueue returns at once, so the image is filled in later, after onCreate has already
        // finished.
        ApiManager.getNService(this).getWaterInfo(waterId,"3",3,
                UserSession.getInstance().getSessionId(),UserSession.getInstance().getSessionPwd())
                .enqueue(new BaseNetworkCallback<FuJinWaterInfoEntity>(){
                    @Override protected void onSuccess(FuJinWaterInfoEntity fuJinWaterInfoEntity) {
                        showWaterImage(fuJinWaterInfoEntity);
                    }

                    protected void showWaterImage(FuJinWaterInfoEntity fuJinWaterInfoEntity) {
                        // A null or empty src skips loading, leaving the ImageView as the layout
                        // defined it.
                        if (fuJinWaterInfoEntity.getSrc()!=null&&!"".equals(fuJinWaterInfoEntity.getSrc())){
                            ImageLoader.loadImage(FuJinWaterInfoActivity.this,
                                    fuJinWaterInfoEntity.getSrc(),FuJinWaterInfoActivity.this.mImageView);
                        }
                    }
                });
    }

    //------------------------------------------统计-----------------------------
    @Override public void onResume() {
        super.onResume();
        AnalyticsAgent.onResume(this);
    }

    @Override public void onPause() {
        super.onPause();
        AnalyticsAgent.onPause(this);
    }
    //------------------------------------------统计-----------------------------
}
