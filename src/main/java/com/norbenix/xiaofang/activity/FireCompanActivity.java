/*
 * Lists companies page by page for the user to pick one. onCreate builds a vertical RecyclerView,
 * reads the WGH extra into type, hooks up swipe refresh and requests page 1. Every request goes
 * through findNearbyCompanies with the session credentials, pageNum and a page size. All requests
 * share one CompanyCallback, which rebuilds the adapter for page 1, appends later pages, and rolls
 * pageNum back after a failed load. Tapping a row opens FireControlActivity with that row's
 * company id and the same type.
 */
package com.norbenix.xiaofang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.analytics.agent.AnalyticsAgent;
import com.norbenix.xiaofang.MyApplication;
import com.norbenix.xiaofang.adapter.NearbyBuildAdapter;
import com.norbenix.xiaofang.adapter.NearbyBuildAdapter4;
import com.norbenix.xiaofang.api.ApiManager;
import com.norbenix.xiaofang.base.BaseSlidingActivity;
import com.norbenix.xiaofang.entities.FrieCompanEntity;
import com.norbenix.xiaofang.utils.BaseNetworkCallback;
import com.norbenix.xiaofang.utils.UserSession;
import com.mivenix.xiaofang.R;
import com.utils.KeyboardUtils;
import com.utils.StringUtils2;
import com.utils.ToastUtils;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 消防监督 选择企业
 */
public class FireCompanActivity extends BaseSlidingActivity
        implements NearbyBuildAdapter.NearbyBuildClickListener, SwipyRefreshLayout.OnRefreshListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_condition)
    EditText etCondition;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.lv_fire_company)
    RecyclerView rvListview;
    @BindView(R.id.swipyrefresh)
    SwipyRefreshLayout swipyrefresh;
    /**
     * Created only inside CompanyCallback, so it stays null until the first successful reply.
     */
    NearbyBuildAdapter4 companyAdapter;
    Context context;
    Call<FrieCompanEntity> companyCall;
    /**
     * Only the first request sends longitude and latitude. Once loadCompanies has run, every
     * call passes null for both.
     */
    boolean isFirst = true;
    /**
     * Taken from the WGH extra. It is passed to the adapter and forwarded unchanged to
     * FireControlActivity.
     */
    private String type = "";

    /**
     * 1-based page index shared by all request paths. Only loadSearchResults uses a page size of
     * 15 instead of pageSize.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * A single instance serves every request, so its searchRetried flag carries across replies.
     */
    CompanyCallback callback = new CompanyCallback();
    /**
     * The list the adapter displays. Page 1 replaces this reference with the response list, and
     * later pages add to it in place.
     */
    List<FrieCompanEntity.RowsEntity> companies = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fire_company);
        ButterKnife.bind(this);
        context = this;
        init();
        // Read before loadCompanies so that the adapter built from the first reply already sees
        // type.
        type = getIntent().getStringExtra("WGH");
        bindRefreshListener();
        loadCompanies();
    }

    @OnClick(R.id.iv_search)
    public void onClick() {
        // The two branches differ only in the keyword: an empty box sends null, otherwise the text
        // is sent as typed. Paging restarts at 1 either way.
        String keyword = etCondition.getText().toString();
        pageNum = 1;
        if (StringUtils2.isEmpty(keyword)) {
            companyCall = ApiManager.getFService(context).findNearbyCompanies(isFirst ? MyApplication.longitude : null, isFirst ? MyApplication.latitude : null,
                    "3", 3, UserSession.getInstance().getSessionId(), UserSession.getInstance().getSessionPwd()
                    , pageNum, pageSize, null);
        } else {
            companyCall = ApiManager.getFService(context).findNearbyCompanies(isFirst ? MyApplication.longitude : null, isFirst ? MyApplication.latitude : null,
                    "3", 3, UserSession.getInstance().getSessionId(), UserSession.getInstance().getSessionPwd()
                    , pageNum, pageSize, keyword);
        }
        companyCall.enqueue(callback);
    }

    private void init() {
        // The back icon simply finishes the screen. The list gets its layout manager now and its
        // adapter only when a reply arrives.
        context = this;
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FireCompanActivity.this.finish();
            }
        });
        swipyrefresh.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);

        LinearLayoutManager mLayoutManger = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        rvListview.setLayoutManager(mLayoutManger);
        rvListview.setItemAnimator(new DefaultItemAnimator());
    }

    private void bindRefreshListener() {
        swipyrefresh.setOnRefreshListener(this);
    }

    private void loadCompanies() {
        // Unlike the search button, this sends the box text even when it is empty.
        companyCall = ApiManager.getFService(context).findNearbyCompanies(isFirst ? MyApplication.longitude : null, isFirst ? MyApplication.latitude : null,
                "3", 3, UserSession.getInstance().getSessionId(), UserSession.getInstance().getSessionPwd()
                , pageNum, pageSize, etCondition.getText().toString());
        companyCall.enqueue(callback);
        // Cleared after enqueuing, whatever the outcome, so a failed first request still makes
        // every later request coordinate-free.
        isFirst = false;
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Pulling from the top reloads page 1. Pulling from the bottom raises pageNum before the
        // request; a failed request steps it back.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            pageNum = 1;
            loadCompanies();
        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            pageNum++;
            loadCompanies();
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        // The cast requires the adapter to tag each clicked row view with an Integer. That value
        // becomes the company_id extra.
        Integer company = (Integer) v.getTag();
        startActivity(new Intent(context, FireControlActivity.class).putExtra("company_id", company).putExtra("WGH", type));
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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


    private void loadSearchResults() {
        // Sends no coordinates and asks for 15 rows at the current pageNum, using the box text as
        // keyword.
        companyCall = ApiManager.getFService(context).findNearbyCompanies(null, null, "3", 3, UserSession.getInstance().getSessionId(), UserSession.getInstance().getSessionPwd()
                , pageNum, 15, etCondition.getText().toString());
        companyCall.enqueue(callback);
    }

    class CompanyCallback extends BaseNetworkCallback {
        /**
         * True only between firing the one retry search and handling its reply.
         */
        private boolean searchRetried = false;

        @Override
        protected void onSuccess(Object data) {
            FrieCompanEntity result = (FrieCompanEntity) data;
            handleCompanies(result);
        }

        protected void handleCompanies(FrieCompanEntity result) {
            // When swipyrefresh is null, for example after the bindings are cleared, the whole
            // reply is ignored.
            if (swipyrefresh != null) {
                swipyrefresh.setRefreshing(false);

                if (result.isSuccess()) {
                    List<FrieCompanEntity.RowsEntity> companyList = result.getRows();
                    // An empty page while the search box has text fires loadSearchResults once,
                    // whose reply comes back through this same handler. The empty result is still
                    // applied below.
                    boolean retried = searchRetried;
                    searchRetried = false;
                    // Trace with "abc" in the box: an empty page with retried false sets the flag
                    // and fires the retry. The retry's empty page sees retried true, resets the
                    // flag and stops there.
                    if (companyList.size() == 0 && !retried
                            && etCondition.getText().toString().trim().length() != 0) {
                        searchRetried = true;
                        loadSearchResults();
                    }

                    // Page 1, or any page arriving before an adapter exists, rebuilds the adapter
                    // around the list from the response. Later pages append to that list.
                    if (pageNum == 1 || companyAdapter == null) {
                        companies = companyList;
                        companyAdapter = new NearbyBuildAdapter4(context, companies, type);
                        rvListview.setAdapter(companyAdapter);
                        companyAdapter.setOnItemClickListener(FireCompanActivity.this);
                    } else {
                        for (FrieCompanEntity.RowsEntity company : companyList) {
                            companies.add(company);
                        }
                    }
                    companyAdapter.notifyDataSetChanged();

                } else {
                    // A failure with a message only shows it and leaves the list as is. A failure
                    // without a message empties the list and shows the empty-nearby text.
                    if (!StringUtils2.isEmpty(result.getMsg())) {
                        ToastUtils.show(context, result.getMsg());

                    } else {
                        companies.clear();
                        if (companyAdapter != null)
                            companyAdapter.notifyDataSetChanged();
                        ToastUtils.show(context, getString(R.string.search_empty_nearby_enterprise));
                    }
                }
                // The keyboard is hidden after every reply handled here, success or failure.
                KeyboardUtils.hide(etCondition, context);
            }
        }

        @Override
        public void onError(Throwable throwable) {
            super.onError(throwable);
            if (swipyrefresh != null)
                swipyrefresh.setRefreshing(false);
            // A failed page-1 load leaves pageNum at 1. Only pages above 1 step back, so the next
            // bottom pull asks for the same page again.
            if (pageNum > 1) {
                pageNum--;
            }
        }
    }
}
