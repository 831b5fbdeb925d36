/*
 * Shows a paged list of check records for the unit id passed in the launching intent, loading
 * pages from a remote service into a RecyclerView. onCreate binds the views, reads the unit id,
 * sets up the list and the two-way pull refresh, then requests the first page. A pull from the top
 * resets to page one and empties the shared list. A pull from the bottom asks for the next page,
 * and each successful response appends its rows to that same list. pageNum is shared between the
 * refresh handler and the request callback, which steps it back when a request fails.
 */
package com.norbenix.xiaofang.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbenix.xiaofang.adapter.CheckRecordAdapter;
import com.norbenix.xiaofang.api.ApiManager;
import com.norbenix.xiaofang.base.BaseSlidingActivity;
import com.norbenix.xiaofang.entities.CheckRecordEntity;
import com.norbenix.xiaofang.utils.BaseNetworkCallback;
import com.norbenix.xiaofang.utils.UserSession;
import com.norbenix.xiaofang.views.TitleView;
import com.mivenix.xiaofang.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class CheckRecordActivity extends BaseSlidingActivity implements SwipyRefreshLayout.OnRefreshListener {
 Context context;
    CheckRecordAdapter recordAdapter;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.rv_listview)
    RecyclerView rvListview;
    @BindView(R.id.swipyrefresh)
    SwipyRefreshLayout swipyrefresh;
    /**
     * Page index sent with each request, starting at 1; only onRefresh and the error callback
     * change it.
     */
    Integer pageNum = 1;
    Integer pageSize = 10;
    /**
     * Holds the rows of every page fetched since the last top refresh, and is handed to each new
     * adapter.
     */
    List<CheckRecordEntity.RowsEntity> list = new ArrayList<>();

    /**
     * Stays 0 when the intent has no "unit_id" extra, and is sent to the service as it is.
     */
    private int unitId=0;
    private boolean mRefreshing = false;
    private boolean isLoading=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_record);
        ButterKnife.bind(this);
        // Read before loadRecords so that the first request already carries the unit id.
        unitId = getIntent().getIntExtra("unit_id",0);
        initData();
        initView();
        loadRecords();
    }

    @Override
    protected void initData() {
        context = this;
    }

    @Override
    protected void initView() {
        swipyrefresh.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvListview.setLayoutManager(manager);
        rvListview.setItemAnimator(new DefaultItemAnimator());
        swipyrefresh.setOnRefreshListener(this);
    }


    private void loadRecords() {
        // Requests are sent only while a session is logged in; otherwise this call does nothing.
        if (UserSession.getInstance().loggedIn) {
            ApiManager.getDService(this).findCheckRecords(pageNum, pageSize, unitId, UserSession.getInstance().getSessionId(), UserSession.getInstance().getSessionPwd(), "3", 3).enqueue(new BaseNetworkCallback() {
                @Override
                protected void onSuccess(Object result) {
                    handleRecords((CheckRecordEntity) result);
                }


            // The null check skips the update once unbind has cleared the bound views. Otherwise
            // the rows are appended and a fresh adapter over the whole list replaces the old one,
            // so a second page of 10 rows leaves 20 rows shown.
            protected void handleRecords(CheckRecordEntity entity){
                if(swipyrefresh!=null){
                    swipyrefresh.setRefreshing(false);
                    list.addAll(entity.getRows());
                    recordAdapter = new CheckRecordAdapter(context, list);
                    rvListview.setAdapter(recordAdapter);
                }
            }


                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // The floor of 1 keeps a failed first page from dropping the index to 0; for
                    // example, a failed page 3 leaves pageNum at 2, so the next bottom pull asks
                    // for page 3 again.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    if(swipyrefresh!=null){
                        swipyrefresh.setRefreshing(false);

                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The left text and the left icon of the title both close the screen; any other id falls
     * through the switch with no effect.
     */
    @OnClick
    public void postBar(View view) {
        switch (view.getId()) {
            case R.id.title_tv_left:
            case R.id.title_iv_left:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            pageNum = 1;
            // Emptying the list and notifying the adapter before the request makes the old rows
            // vanish at once; page one's rows are appended when they arrive.
            list.clear();
            if (recordAdapter != null) {
                recordAdapter.notifyDataSetChanged();
            }
        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            // pageNum advances before the request and is stepped back if the request then
            // fails.
            pageNum++;
        }
        loadRecords();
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
}
