/*
 * Lists the companies in one building page by page, requesting them with the "build_id" extra,
 * page and page size. Tapping a row opens JieshaoZhongdianActivity with that row's building and
 * company ids. A top swipe sets page back to 1 and clears the adapter before reloading; a bottom
 * swipe increments page and loads again. On success the page's rows go to adapter.setRows. On
 * error the spinner stops and page moves back one step if it is above 1.
 */
package com.norbenix.xiaofang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbenix.xiaofang.adapter.BuildingAdapter;
import com.norbenix.xiaofang.api.ApiManager;
import com.norbenix.xiaofang.base.BaseSlidingActivity;
import com.norbenix.xiaofang.entities.BuildingCompanyEntity;
import com.norbenix.xiaofang.utils.BaseNetworkCallback;
import android.support.v7.widget.DividerItemDecoration;
import com.norbenix.xiaofang.utils.UserSession;
import com.mivenix.xiaofang.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

public class BuildingEnterpriseActivity extends BaseSlidingActivity implements SwipyRefreshLayout.OnRefreshListener {

    @BindView(R.id.rv_building)
    RecyclerView rvBuilding;
    @BindView(R.id.swipyrefresh)
    SwipyRefreshLayout swipyrefresh;
    BuildingAdapter adapter;
    Context mContext;
    private LinearLayoutManager linearLayoutManager;

    /**
     * Starts at 0, then onCreate replaces it with the extra, or with -1 when the extra is missing;
     * it is sent to the service as it is.
     */
    int buildId = 0;
    int page = 1;
    /**
     * Page size sent with every request.
     */
    int rows = 10;

    List<BuildingCompanyEntity.RowsEntity> companies =new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_building_enterprise);

        mContext = this;
        ButterKnife.bind(this);
        buildId = getIntent().getIntExtra("build_id", -1);

        // Order matters: the adapter must exist before loadCompanies, whose callback calls
        // adapter.setRows.
        initRecycler();
        initRefresh();
        loadCompanies();
    }

    private void loadCompanies() {
        ApiManager.getFService(this).findCompanies("", page, rows, UserSession.getInstance().getSessionId(), UserSession.getInstance().getSessionPwd(), "3", 3, Integer.valueOf(buildId)).enqueue(new BaseNetworkCallback() {
            @Override
            protected void onSuccess(Object result) {
                renderCompanies((BuildingCompanyEntity)result);
            }

            protected void renderCompanies(BuildingCompanyEntity buildingCompanyEntity) {

                // swipyrefresh is null after the view binding has been unbound; in that case a
                // late response changes nothing.
                if(swipyrefresh!=null){
                    swipyrefresh.setRefreshing(false);
                    // An unsuccessful response stops the spinner but leaves the adapter unchanged.
                    if(buildingCompanyEntity.isSuccess()){
                        adapter.setRows(buildingCompanyEntity.getRows());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if(swipyrefresh!=null){
                    swipyrefresh.setRefreshing(false);
                }
                // Undoes the increment from a bottom swipe: if the request for page 3 fails, page
                // returns to 2 and the next swipe asks for 3 again. Page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                // The local cleanup runs before the base class handles the error.
                super.onError(e);
            }
        });
    }

    private void initRecycler() {

        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        rvBuilding.setLayoutManager(linearLayoutManager);
        // 1 is the vertical orientation constant, so a divider is drawn between stacked rows.
        rvBuilding.addItemDecoration(new DividerItemDecoration(mContext, 1));
        adapter = new BuildingAdapter(companies,mContext, new BuildingAdapter.OnBuildingClickListener() {
            @Override
            public void onBuildingClick(View v,int build_id ,int company_id) {
                Intent intent = new Intent(BuildingEnterpriseActivity.this, JieshaoZhongdianActivity.class);
                intent.putExtra("build_id", build_id);
                intent.putExtra("company_id", company_id);
                startActivity(intent);
            }
        });

        rvBuilding.setAdapter(adapter);

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    public void initRefresh(){

        swipyrefresh.setColorSchemeResources(android.R.color.holo_blue_light,
                    android.R.color.holo_red_light, android.R.color.holo_orange_light,
                    android.R.color.holo_green_light);
            swipyrefresh.setOnRefreshListener(this);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        if(direction==SwipyRefreshLayoutDirection.TOP){
            page =1;
            // Clearing before the reload stops old rows from staying in front of the fresh first
            // page.
            adapter.clear();
            loadCompanies();

        }else if(direction==SwipyRefreshLayoutDirection.BOTTOM){
            page++;
            loadCompanies();
        }
    }

    /**
     * Wired up by the view binding class, which calls this method on clicks of the title bar's
     * back icon.
     */
    @OnClick(R.id.title_iv_left)
    public void onClick(View v){
        finish();
    }
}
