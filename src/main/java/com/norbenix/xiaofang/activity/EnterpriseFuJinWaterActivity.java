/*
 * Shows a paged list of water sources near one enterprise. onCreate reads the unit id from the
 * launching intent, sets up the list and the pull-to-refresh layout, then calls loadNearbyWater.
 * That call chains two requests: the fire-plan detail for the unit supplies the enterprise
 * coordinates, and those coordinates feed the nearby-water query for the current page. Each page
 * of rows received is appended to fuJinWaterRows, the same list the adapter was built on, so
 * notifying the adapter is enough to show it. Taps on a row come back through the adapter's click
 * callbacks and open a detail screen or a map screen.
 */
package com.norbenix.xiaofang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.analytics.agent.AnalyticsAgent;
import com.norbenix.xiaofang.adapter.WaterSourceAdapter;
import com.norbenix.xiaofang.api.ApiManager;
import com.norbenix.xiaofang.base.BaseSlidingActivity;
import com.norbenix.xiaofang.entities.FirePlanEntity;
import com.norbenix.xiaofang.entities.FuJinWaterEntity;
import com.norbenix.xiaofang.utils.BaseNetworkCallback;
import com.norbenix.xiaofang.utils.UserSession;
import com.mivenix.xiaofang.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class EnterpriseFuJinWaterActivity extends BaseSlidingActivity implements WaterSourceAdapter.WaterSourceClickListener, SwipyRefreshLayout.OnRefreshListener {


    @BindView(R.id.rl_shuiyuan)
    RecyclerView mRecyView;
    @BindView(R.id.swl_company_watersource)
    SwipyRefreshLayout mCompanyWaterRefreshLayout;

    /**
     * Backing list handed to the adapter in initRecyclerView; the code here only appends to it and
     * never clears it, so pages pile up in the order their responses arrive.
     */
    private List<FuJinWaterEntity.RowsEntity> fuJinWaterRows = new ArrayList<>();
    private WaterSourceAdapter adapter;
    /**
     * Unit id from the "unit_id" extra, 0 when the extra is missing; it is sent as-is to the
     * fire-plan detail request.
     */
    private int id=0;
    /**
     * Page number for the nearby-water query, starting at 1; it rises on every refresh and falls
     * back by one when either request fails, while rows is the fixed page size.
     */
    private int page = 1;
    private int rows = 10;


    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_fu_jin_water);
        ButterKnife.bind(this);
        // The id has to be read before loadNearbyWater runs, since the first request is keyed on
        // it.
        id = getIntent().getIntExtra("unit_id",0);
        initRecyclerView();
        initRefreshLayout();
        loadNearbyWater();
    }

    // Loads the enterprise first, then the water sources near its coordinates
    private void loadNearbyWater() {
        // Without a logged-in session nothing is requested, so the list stays empty and nothing
        // here stops a running refresh indicator.
        if (UserSession.getInstance().loggedIn) {
            ApiManager.getDService(EnterpriseFuJinWaterActivity.this)
                    .getFirePlanDetail(id, "3", 3, UserSession.getInstance().getSessionId(), UserSession.getInstance().getSessionPwd())
                    .enqueue(new BaseNetworkCallback() {
                        @Override
                        protected void onSuccess(Object data) {
                            handleEnterprise((FirePlanEntity) data);
                        }

                        @Override
                        public void onFailure(Call call, Throwable t) {
                            // Undoes the page++ from onRefresh so the same page is asked for next
                            // time; the page > 1 guard keeps it at 1 or above, e.g. a failed first
                            // load leaves page at 1 and a failed load of page 3 resets it to 2.
                            mCompanyWaterRefreshLayout.setRefreshing(false);
                            if (page > 1) {
                                page--;
                            }
                            super.onFailure(call, t);
                        }

                        protected void handleEnterprise(FirePlanEntity data) {
                            // A missing detail or enterprise ends the chain here without a second
                            // request, and the refresh spinner is not stopped on this path.
                            if (data == null || data.getEnterprise() == null) {
                                return;
                            }
                            // The enterprise's GPSX and GPSY are passed in that order, together
                            // with the page size and the current page number.
                            ApiManager.getNService(EnterpriseFuJinWaterActivity.this)
                                    .findNearbyWater(data.getEnterprise().getGPSX(),data.getEnterprise().getGPSY(),
                                            rows, page, "3", 3,
                                            UserSession.getInstance().getSessionId(), UserSession.getInstance().getSessionPwd())
                                    .enqueue(new BaseNetworkCallback() {

                                        @Override
                                        protected void onSuccess(Object resp) {
                                            handleRows((FuJinWaterEntity) resp);
                                        }

                                        protected void handleRows(FuJinWaterEntity resp) {
                                            mCompanyWaterRefreshLayout.setRefreshing(false);
                                            // An empty or missing page leaves the list untouched,
                                            // so a swipe past the last page adds nothing even
                                            // though page has already moved on.
                                            if (resp != null && resp.getRows() != null && resp.getRows().size() > 0) {
                                                fuJinWaterRows.addAll(resp.getRows());
                                                adapter.notifyDataSetChanged();
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call call, Throwable t) {
                                            mCompanyWaterRefreshLayout.setRefreshing(false);
                                            if (page > 1) {
                                                page--;
                                            }
                                            super.onFailure(call, t);
                                        }
                                    });
                        }
                    });
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyView.setLayoutManager(manager);// 布局管理器
        mRecyView.setItemAnimator(new DefaultItemAnimator());
        // The adapter keeps a reference to fuJinWaterRows, which is why a later addAll plus
        // notifyDataSetChanged updates the display without building a new adapter.
        adapter = new WaterSourceAdapter(EnterpriseFuJinWaterActivity.this, fuJinWaterRows);
        mRecyView.setAdapter(adapter);
        adapter.setClickListener(this);
    }

    private void initRefreshLayout() {
        mCompanyWaterRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        mCompanyWaterRefreshLayout.setOnRefreshListener(this);
    }

    @OnClick({R.id.title_tv_left, R.id.title_iv_left})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_tv_left:
                this.finish();
                break;
            case R.id.title_iv_left:
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        // The row entity is taken from the clicked view's tag, so this depends on the adapter
        // tagging its views with the row; position is not used.
        FuJinWaterEntity.RowsEntity entity = (FuJinWaterEntity.RowsEntity) v.getTag();
        Intent intent = new Intent(this, FuJinWaterInfoActivity.class);
        intent.putExtra("id_", entity.getId());
        startActivity(intent);

        Log.e("TAG",entity.getGPSX());

    }

    @Override
    public void onManagerClick(View v, int position) {
        FuJinWaterEntity.RowsEntity entity = (FuJinWaterEntity.RowsEntity) v.getTag();
        Intent intent = new Intent(this, DianZiShaPanActivity.class);
        // The map screen receives GPSY under "lat" and GPSX under "lng".
        intent.putExtra("lat", entity.getGPSY());
        intent.putExtra("lng", entity.getGPSX());
        startActivity(intent);
        Log.e("TAG", "" + entity.getPhone());
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Every swipe, in either direction, moves to the next page and appends it; nothing resets
        // page or clears the list, so three swipes request pages 2, 3 and 4 in turn.
        page++;
        loadNearbyWater();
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
