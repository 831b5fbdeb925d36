/*
 * Shows one floor's image. The floor name and numeric id arrive as intent extras. The id is sent
 * with the session credentials in an asynchronous request, and the returned image address is
 * loaded into a zoomable photo view. onCreate binds views, then init reads the extras and wires
 * the back controls, then loadFloorDetail sends the request. init must run first because it sets
 * the floor id and the context that the request and the image loader use.
 */
package com.norbenix.xiaofang.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norbenix.xiaofang.api.ApiManager;
import com.norbenix.xiaofang.base.BaseSlidingActivity;
import com.norbenix.xiaofang.entities.EscapeBuildDesEntity;
import com.norbenix.xiaofang.utils.BaseNetworkCallback;
import com.norbenix.xiaofang.utils.UserSession;
import com.norbenix.xiaofang.views.TitleView;
import com.hyphenate.easeui.widget.photoview.EasePhotoView;
import com.mivenix.ImageLoader;
import com.mivenix.xiaofang.R;
import com.utils.StringUtils2;

import retrofit2.Call;

public class NearbyBuildFloorDesActivity extends BaseSlidingActivity {
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.iv_imageView)
    EasePhotoView ivImageView;
    /**
     * Read from the "Id_" extra; it is -1 when the extra is absent, and that value is sent to the
     * request unchanged.
     */
    private int floorId;
    private String floor;
    /**
     * Assigned at the end of init and null before it, so any code that uses it must run after
     * init.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearbybuild_floor_des);
        ButterKnife.bind(this);
        init();
        loadFloorDetail();
    }

    /**
     * 查询楼层详细信息
     */
    private void loadFloorDetail() {
        Call<EscapeBuildDesEntity> call = ApiManager.getDService(context).getEscapeBuildDetail(floorId, "3",
                3, UserSession.getInstance().getSessionId(), UserSession.getInstance().getSessionPwd());
        call.enqueue(new BaseNetworkCallback() {
            @Override
            protected void onSuccess(Object o) {
                EscapeBuildDesEntity buildDesEntity = (EscapeBuildDesEntity) o;
                showFloorImage(buildDesEntity);
            }

            /**
             * 显示图片
             */
            protected void showFloorImage(EscapeBuildDesEntity buildDesEntity) {
                // When the address is empty, the photo view keeps whatever it already showed; no
                // placeholder is set here.
                if (!StringUtils2.isEmpty(buildDesEntity.getSrc())) {
                    ImageLoader.loadImage(context, buildDesEntity.getSrc(), ivImageView);
                }
            }
        });
    }

    private void init() {
        floor = getIntent().getStringExtra("floor");
        floorId = getIntent().getIntExtra("Id_", -1);
        // Without a floor name, the centre title keeps the text from its layout.
        if (!StringUtils2.isEmpty(floor)) {
            TextView textView = (TextView) titleView.findViewById(R.id.title_tv_center);
            textView.setText(floor);
        }
        // The text and the icon on the left of the title bar both close the screen.
        titleView.findViewById(R.id.title_tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleView.findViewById(R.id.title_iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        context = NearbyBuildFloorDesActivity.this;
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

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
