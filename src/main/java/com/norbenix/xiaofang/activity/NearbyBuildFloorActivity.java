/*
 * Shows the floor rows of one building, whose id comes from the "build_id_" extra. init reads the
 * id, sets up the vertical list and requests the floors; when rows come back, a
 * NearbyBuildAdapter2 is attached with this activity as its item listener. Tapping a row passes
 * that row's id and floor to NearbyBuildFloorDesActivity. Both title back controls close the
 * screen.
 */
package com.norbenix.xiaofang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.analytics.agent.AnalyticsAgent;
import com.norbenix.xiaofang.adapter.NearbyBuildAdapter2;
import com.norbenix.xiaofang.api.ApiManager;
import com.norbenix.xiaofang.base.BaseSlidingActivity;
import com.norbenix.xiaofang.entities.NearbyBuildFindEntity;
import com.norbenix.xiaofang.utils.BaseNetworkCallback;
import com.norbenix.xiaofang.utils.UserSession;
import com.norbenix.xiaofang.views.TitleView;
import com.mivenix.xiaofang.R;

public class NearbyBuildFloorActivity extends BaseSlidingActivity implements
        NearbyBuildAdapter2.OnItemClickListener {

    @BindView(R.id.rv_listview)
    RecyclerView rvListview;

    @BindView(R.id.title_view)
    TitleView titleView;

    private Context context;
    /**
     * -1 when the starting Intent carries no "build_id_" extra.
     */
    private int buildId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearbybuild_floor);
        ButterKnife.bind(this);
        init();
        titleView.findViewById(R.id.title_tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.findViewById(R.id.title_iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void init() {
        ButterKnife.bind(this);
        context = this;
        // Must match the key and int type that NearbyBuildActivity puts into the Intent.
        buildId = getIntent().getIntExtra("build_id_", -1);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvListview.setLayoutManager(linearLayoutManager);
        rvListview.setItemAnimator(new DefaultItemAnimator());
        // The request is sent with whatever id was read, -1 included.
        ApiManager.getDService(context)
                .findEscapeBuilds(buildId,
                        UserSession.getInstance().getSessionId(),
                        UserSession.getInstance().getSessionPwd(), "3", 3)
                .enqueue(new BaseNetworkCallback<NearbyBuildFindEntity>() {
                    @Override
                    protected void onSuccess(NearbyBuildFindEntity response) {
                        showFloors(response);
                    }

                    protected void showFloors(NearbyBuildFindEntity nearbyBuildFindEntity) {
                        // When rows is null, no adapter is set and the list stays empty.
                        if (nearbyBuildFindEntity.getRows() != null) {
                            if (nearbyBuildFindEntity.getRows() != null) {
                                NearbyBuildAdapter2 adapter = new NearbyBuildAdapter2(context, nearbyBuildFindEntity.getRows());
                                rvListview.setAdapter(adapter);
                                adapter.setOnItemClickListener(NearbyBuildFloorActivity.this);
                            }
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

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(this, NearbyBuildFloorDesActivity.class);
        // The cast needs the adapter to have set the tapped view's tag to a RowsEntity.
        NearbyBuildFindEntity.RowsEntity rowsEntity = (NearbyBuildFindEntity.RowsEntity) view.getTag();
        // The detail screen receives the row id under "Id_" and the floor value under "floor".
        intent.putExtra("Id_", rowsEntity.getId());
        intent.putExtra("floor", rowsEntity.getFloor());
        startActivity(intent);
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
