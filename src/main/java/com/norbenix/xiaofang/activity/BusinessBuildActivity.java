/*
 * Lists a company's buildings page by page and opens a building's detail screen when a row is
 * tapped. onCreate reads the unit id from the intent, prepares the list, gets the API service and
 * loads the first page. Each pull on the refresh layout advances page and loads again, and the
 * callback appends the new rows to buildingRows and rebuilds the adapter over the whole list. A
 * unit id of -1 means no request is made. A tapped row's id and the unit id go on to
 * JieshaoZhongdianActivity.
 */
package com.norbenix.xiaofang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norbenix.xiaofang.adapter.BusinessAdapter;
import com.norbenix.xiaofang.api.ApiManager;
import com.norbenix.xiaofang.api.MainApi;
import com.norbenix.xiaofang.base.BaseSlidingActivity;
import com.norbenix.xiaofang.entities.BussinessBuildEntity;
import com.norbenix.xiaofang.utils.BaseNetworkCallback;
import com.norbenix.xiaofang.utils.UserSession;
import com.norbenix.xiaofang.views.TitleView;
import com.mivenix.xiaofang.R;
import android.support.v7.widget.DividerItemDecoration;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class BusinessBuildActivity extends BaseSlidingActivity implements BusinessAdapter.OnBusinessClickListener,SwipyRefreshLayout.OnRefreshListener {


    @BindView(R.id.rv_qiyejianzhu)
    RecyclerView mRecyclerView;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.srl_load)
    SwipyRefreshLayout mSwipyRefreshLayout;
    List<String> stringItems = new ArrayList<>();

    /**
     * Set from the "unit_id" extra and -1 when the extra is absent. In that case loading is off
     * and a refresh only stops the spinner.
     */
    private  int unitId;
    /**
     * Collects the rows of every loaded page. Each new adapter is built over this same list, so
     * earlier pages stay on screen.
     */
    private List<BussinessBuildEntity.RowsEntity> buildingRows;

    private String istatus = "1";
    private MainApi presenter;
    /**
     * Page number sent with each request, starting at 1 and moved by onRefresh and the error
     * callback; rows is the page size sent alongside it.
     */
    private int page=1;
    private int rows=20;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_build);
        ButterKnife.bind(this);

        // init runs first so the refresh listener is in place. buildingRows and presenter must
        // both be set before loadBuildings, which uses them.
        init();
        unitId  = getIntent().getIntExtra("unit_id", -1);
        buildingRows = new ArrayList<>();
        setupRecyclerView();
        presenter = ApiManager.getDService(BusinessBuildActivity.this);
        if(unitId!=-1) {
            loadBuildings();
        }

    }

    private void init() {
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
        mSwipyRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        mSwipyRefreshLayout.setOnRefreshListener(this);

    }

    private void loadBuildings() {
        // Sends the unit id, page size, page, the fixed arguments "3" and 3, the session id and
        // password, and istatus. The callback casts the reply to BussinessBuildEntity.
        presenter.findBuildings(unitId,
                rows,page,"3",3,UserSession.getInstance().getSessionId(),
                UserSession.getInstance().getSessionPwd(),istatus)
                .enqueue(new BaseNetworkCallback() {

                    @Override
                    protected void onSuccess(Object entity) {
                        showBuildings((BussinessBuildEntity) entity);
                    }

                    protected void showBuildings(BussinessBuildEntity buildingList) {
                        mSwipyRefreshLayout.setRefreshing(false);
                        // An empty page leaves the list and adapter as they are and does not step
                        // page back, so the next pull asks for the page after it. Example: page 1
                        // and page 2 each return 20 rows, and the adapter is rebuilt over all 40.
                        if (buildingList.getRows().size() > 0) {
                            buildingRows.addAll(buildingList.getRows());
                            BusinessAdapter businessAdapter = new BusinessAdapter(BusinessBuildActivity.this, buildingRows);
                            mRecyclerView.setAdapter(businessAdapter);
                            businessAdapter.setOnItemClickListener(BusinessBuildActivity.this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mSwipyRefreshLayout.setRefreshing(false);
                        // Steps the page back so the next pull asks for the failed page again.
                        page--;
                        super.onError(e);

                    }
                });
    }

    private void setupRecyclerView() {

        //使用线性布局
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        //设置增加或删除条目的动画
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        //设置Item之间的间隔
        DividerItemDecoration decoration = new DividerItemDecoration(this, 1);
        mRecyclerView.addItemDecoration(decoration);

    }

    @Override
    protected void initData() {

    }


    @Override
    protected void initView() {

    }

    /**
     * 跳转到重点介绍
     */
    @Override
    public void onBusinessClick(View v, int position) {
        // The adapter must tag each item view with its RowsEntity. Any other tag type throws
        // ClassCastException here.
        BussinessBuildEntity.RowsEntity build= (BussinessBuildEntity.RowsEntity) v.getTag();
        Intent intent = new Intent(BusinessBuildActivity.this,JieshaoZhongdianActivity.class);
        intent.putExtra("build_id", build.getId());
        intent.putExtra("company_id", unitId);
        startActivity(intent);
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
    public void onRefresh(SwipyRefreshLayoutDirection direction) {


        // Both pull directions take this path, so pulling from the top also loads the next page
        // rather than reloading page 1.
        if(unitId!=-1) {
            // The page advances before the request is sent; a failed load steps it back.
            page++;
            loadBuildings();
        }
        else{
            // With no unit id there is nothing to load, so the spinner is stopped here.
            mSwipyRefreshLayout.setRefreshing(false);
        }

    }
}
