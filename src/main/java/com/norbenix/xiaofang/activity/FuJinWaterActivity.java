/*
 * Lists water sources near the device's stored location in a paged RecyclerView and opens a detail
 * or map screen for a tapped item. onCreate binds the views, attaches the adapter to the shared
 * waterList, installs the swipe listener and loads page 1. Each successful load appends its rows
 * to waterList and notifies the adapter, so pages accumulate rather than replace each other. An
 * empty or unsuccessful answer shows a toast instead. Each resume checks location permission and
 * shows a permissions dialog when any is denied.
 */
package com.norbenix.xiaofang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbenix.xiaofang.MyApplication;
import com.norbenix.xiaofang.adapter.WaterSourceAdapter;
import com.norbenix.xiaofang.api.ApiManager;
import com.norbenix.xiaofang.base.BaseSlidingActivity;
import com.norbenix.xiaofang.entities.FuJinWaterEntity;
import com.norbenix.xiaofang.permissions.PermissionChecker;
import com.norbenix.xiaofang.permissions.PermissionsFragment;
import com.norbenix.xiaofang.utils.AppConstants;
import com.norbenix.xiaofang.utils.BaseNetworkCallback;
import com.norbenix.xiaofang.utils.UserSession;
import com.l.a.b_2;
import com.mivenix.xiaofang.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class FuJinWaterActivity extends BaseSlidingActivity implements WaterSourceAdapter.WaterSourceClickListener, SwipyRefreshLayout.OnRefreshListener {

    @BindView(R.id.rl_shuiyuan)
    RecyclerView mRecyView;
    @BindView(R.id.swl_watersource)
    SwipyRefreshLayout mWaterRefreshLayout;
    private WaterSourceAdapter adapter;
    /**
     * The adapter holds this same list, so rows are added here and shown through
     * notifyDataSetChanged rather than by passing a new list.
     */
    private List<FuJinWaterEntity.RowsEntity> waterList = new ArrayList<>();
    /**
     * 1-based page number sent with each request.
     */
    private int page = 1;
    /**
     * Page size: 10 rows per request.
     */
    private int rows = 10;
    private PermissionChecker permissionChecker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fu_jin_water);
        ButterKnife.bind(this);
        setupRecyclerView();
        setupRefresh();
        loadWaterSources();
    }

    private void loadWaterSources() {
        if (UserSession.getInstance().loggedIn) {
            // MyApplication.longitude and latitude are read when the call is made, so the search
            // uses whichever position was stored last.
            ApiManager.getNService(this).findNearbyWater(MyApplication.longitude, MyApplication.latitude,
                    rows, page, "3", 3, UserSession.getInstance().getSessionId(), UserSession.getInstance().getSessionPwd()).enqueue(new BaseNetworkCallback() {
                @Override
                protected void onSuccess(Object result) {
                    showWaterSources((FuJinWaterEntity) result);
                }

                protected void showWaterSources(FuJinWaterEntity waterEntity) {
                    // The spinner is stopped first, so it ends whether or not any rows came back.
                    mWaterRefreshLayout.setRefreshing(false);
                    // A success with null or zero rows counts as no water sources, for example a
                    // page past the last one, and shows the toast.
                    if (waterEntity.isSuccess() && waterEntity.getRows() != null && waterEntity.getRows().size() > 0) {
                        waterList.addAll(waterEntity.getRows());
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(FuJinWaterActivity.this, "附近没有水源!", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    mWaterRefreshLayout.setRefreshing(false);
                    // The page > 1 guard keeps the counter at 1 or more when the first load fails.
                    // super is still called so the base callback's own failure handling runs.
                    if (page > 1) {
                        page--;
                    }
                    super.onFailure(call, t);
                }
            });
        }
    }

    private void setupRecyclerView() {
        LinearLayoutManager layout = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyView.setLayoutManager(layout);
        mRecyView.setItemAnimator(new DefaultItemAnimator());
        // Passing waterList by reference ties the adapter to the list that loadWaterSources
        // appends to.
        adapter = new WaterSourceAdapter(this, waterList);
        mRecyView.setAdapter(adapter);
        // This activity receives both item and manager clicks through WaterSourceClickListener.
        adapter.setClickListener(this);
    }

    private void setupRefresh() {
        mWaterRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        mWaterRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    @OnClick({R.id.title_tv_left, R.id.title_iv_left})
    public void onClick(View view) {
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
    public void onItemClick(View view, int position) {
        // The row is read from the view's tag, so the cast fails unless the adapter set that tag
        // to a RowsEntity. The detail screen gets the row's id under id_.
        FuJinWaterEntity.RowsEntity rowsEntity = (FuJinWaterEntity.RowsEntity) view.getTag();
        Intent intent = new Intent(this, FuJinWaterInfoActivity.class);
        intent.putExtra("id_", rowsEntity.getId());
        startActivity(intent);
        Log.e("TAG", rowsEntity.getGPSX());
    }

    @Override
    public void onManagerClick(View view, int position) {
        FuJinWaterEntity.RowsEntity rowsEntity = (FuJinWaterEntity.RowsEntity) view.getTag();
        // Coordinates go to the map screen with GPSY as lat and GPSX as lng.
        Intent intent = new Intent(this, DianZiShaPanActivity.class);
        intent.putExtra("lat", rowsEntity.getGPSY());
        intent.putExtra("lng", rowsEntity.getGPSX());
        startActivity(intent);
        Log.e("TAG", "" + rowsEntity.getPhone());
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Every swipe direction loads the next page. The page advances before the request, and a
        // failed request steps it back, so the next swipe asks for that page again.
        page++;
        loadWaterSources();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new checker is created on each resume, so permission state is read again every time
        // the screen returns.
        permissionChecker = new PermissionChecker(this);
        // When any needed permission is denied, the dialog is shown and the b_2 call is skipped
        // for that resume.
        if (permissionChecker.hasDeniedPermission(AppConstants.NEED_PERMISSION)) {
            PermissionsFragment fragment = new PermissionsFragment();
            Bundle arg = new Bundle();
            arg.putString("title", "请打开获取位置权限");
            fragment.setArguments(arg);
            fragment.show(getFragmentManager(), "fragment");

        } else {
            b_2.onResume(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        b_2.onPause(this);
    }
}
