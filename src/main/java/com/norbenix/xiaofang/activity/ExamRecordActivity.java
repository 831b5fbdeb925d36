/*
 * Lists exam records in a paged list that can be refreshed from either end. onCreate takes the
 * unit id from the intent, then initData may replace it with the user's enterprise id, initView
 * sets up the list, and loadRecords fetches page pageNum of size pageSize. Records accumulate in
 * list; each successful response appends to it and installs a new adapter over it. A top pull goes
 * back to page 1 and clears the list before reloading, and a bottom pull loads the next page.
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

import com.analytics.agent.AnalyticsAgent;
import com.norbenix.xiaofang.adapter.ExamRecordAdapter;
import com.norbenix.xiaofang.api.ApiManager;
import com.norbenix.xiaofang.base.BaseSlidingActivity;
import com.norbenix.xiaofang.entities.ExamRecordEntity;
import com.norbenix.xiaofang.utils.BaseNetworkCallback;
import com.norbenix.xiaofang.utils.UserSession;
import com.norbenix.xiaofang.views.TitleView;
import com.mivenix.xiaofang.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ExamRecordActivity extends BaseSlidingActivity implements SwipyRefreshLayout.OnRefreshListener{

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.rv_listview)
    RecyclerView rvListview;
    @BindView(R.id.swipyrefresh)
    SwipyRefreshLayout swipyrefresh;

    Context context;

    ExamRecordAdapter adapter;

   /**
    * Rows from every page loaded so far; only a top refresh clears it.
    */
   List<ExamRecordEntity.RowsEntity> list=new ArrayList<>();

    /**
     * pageNum and pageSize are passed to findExamRecords; pageNum starts at 1 and keeps the value
     * onRefresh gave it even when a request fails.
     */
    Integer pageNum=1;
    Integer pageSize=10;
    private int unitId =0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_record);
        ButterKnife.bind(this);
        // Read before initData so that initData can replace it for users whose type number is 2.
        unitId = getIntent().getIntExtra("unit_id",0);

        initData();
        initView();
        loadRecords();

    }

    @Override
    protected void initData() {
        context=this;
        swipyrefresh.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // For a user whose type number is 2, the enterprise id from the user info replaces the
        // unit id from the intent.
        if (UserSession.getInstance().getUserInfo().getItypeNum()==2) {
            this.unitId = UserSession.getInstance().getUserInfo().getEnterprise_id();
        }
    }

    @Override
    protected void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rvListview.setLayoutManager(manager);// 布局管理器
        rvListview.setItemAnimator(new DefaultItemAnimator());// Item增加、移除动画
        swipyrefresh.setOnRefreshListener(this);
    }

    private void loadRecords(){
        final int employId = UserSession.getInstance().getUserInfo().getId();
        if (UserSession.getInstance().loggedIn) {
            // When the user's job number is not 3, the query passes the user's own id as the
            // employee; when it is 3, null is sent in that place. The two branches differ in
            // nothing else.
            if (UserSession.getInstance().getUserInfo().getJobNum() != 3){

                ApiManager.getDService(ExamRecordActivity.this)
                        .findExamRecords(pageNum, pageSize, unitId, employId,
                    "3", 3,UserSession.getInstance().getSessionId(), UserSession.getInstance().getSessionPwd())
                        .enqueue(new BaseNetworkCallback() {
                            @Override
                            protected void onSuccess(Object data) {
                               handleRecords((ExamRecordEntity) data);
                            }

                            protected void handleRecords(ExamRecordEntity data) {
                                // The null check skips the update once the bound views have been
                                // cleared.
                                if (swipyrefresh != null) {
                                    swipyrefresh.setRefreshing(false);
                                    list.addAll(data.getRows());
                                    // A new adapter is built on every page instead of notifying
                                    // the old one; since list keeps the earlier pages, the view
                                    // shows every row loaded so far.
                                    adapter = new ExamRecordAdapter(context, list);
                                    rvListview.setAdapter(adapter);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                if (swipyrefresh != null) {
                                    swipyrefresh.setRefreshing(false);
                                }

                            }
                        });
            } else{
                ApiManager.getDService(ExamRecordActivity.this)
                    .findExamRecords(pageNum, pageSize, unitId, null,
                            "3", 3,UserSession.getInstance().getSessionId(), UserSession.getInstance().getSessionPwd())
                    .enqueue(new BaseNetworkCallback() {
                        @Override
                        protected void onSuccess(Object data) {
                            handleRecords((ExamRecordEntity) data);
                        }

                        protected void handleRecords(ExamRecordEntity data) {
                            if (swipyrefresh != null) {
                                swipyrefresh.setRefreshing(false);
                                list.addAll(data.getRows());
                                adapter = new ExamRecordAdapter(context, list);
                                rvListview.setAdapter(adapter);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (swipyrefresh != null) {
                                swipyrefresh.setRefreshing(false);
                            }

                        }
                    });
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.title_tv_left, R.id.title_iv_left})
    public void  postBar(View v){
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
    public void onRefresh(SwipyRefreshLayoutDirection direction) {

        // Example: with pages 1 to 3 shown, a top pull sets pageNum to 1, empties the list and
        // reloads page 1, while a bottom pull sets pageNum to 4 and appends that page.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            // 页码重置为1，清除列表对象，请求最新的信息
            pageNum = 1;
            list.clear();
            // adapter is still null until the first page arrives; notifying it here clears the
            // visible rows before the new page comes in.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            pageNum++;

        }

        loadRecords();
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
