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
import com.norbenix.xiaofang.api.ApiManager;
import com.norbenix.xiaofang.base.BaseSlidingActivity;
import com.norbenix.xiaofang.entities.NearbyBuildEntity;
import com.norbenix.xiaofang.utils.BaseNetworkCallback;
import com.norbenix.xiaofang.utils.UserSession;
import com.mivenix.xiaofang.R;
import com.utils.KeyboardUtils;
import com.utils.StringUtils2;
import com.utils.ToastUtils;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class NearbyBuildActivity extends BaseSlidingActivity implements NearbyBuildAdapter.NearbyBuildClickListener
        , SwipyRefreshLayout.OnRefreshListener {

    Context context;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_condition)
    EditText etCondition;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.rv_listview)
    RecyclerView rvListview;
    @BindView(R.id.swipyrefresh)
    SwipyRefreshLayout swipyrefresh;

    /**
     * One callback instance serves every request, so its behaviour depends on the current value of
     * page when the response arrives.
     */
    BuildCallback buildCallback = new BuildCallback();

    /**
     * Each new request reassigns this field.
     */
    private Call<NearbyBuildEntity> searchCall;
    /**
     * Page numbering starts at 1, and each request asks for 20 rows.
     */
    private int page = 1, pageSize = 20;
    private List<NearbyBuildEntity.RowsEntity> buildRows = new ArrayList<>();
    private NearbyBuildAdapter adapter;
    private boolean searchEmpty = false;
    /**
     * null means no filter; empty search text is stored as null.
     */
    private String searchCondition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearbybuild);
        ButterKnife.bind(this);
        init();
        setupRefresh();
        // The first load uses page 1 and a null condition, because no search has run yet.
        loadBuilds();
    }

    @OnClick({R.id.iv_search})
    public void onClick() {
        String condition = etCondition.getText().toString();
        // Resetting to page 1 makes the callback replace the rows instead of appending them.
        page = 1;
        // Blank text becomes null, while text such as "A" is kept for later refresh and paging
        // calls.
        searchCondition = StringUtils2.isEmpty(condition) ? null : condition;
        if (StringUtils2.isEmpty(condition)) {
            searchEmpty = true;
            searchCall = ApiManager.getDService(context).findNearbyBuildings(MyApplication.longitude,
                    MyApplication.latitude,
                    UserSession.getInstance().getSessionId(), UserSession.getInstance().getSessionPwd(), "3", 3, page, pageSize, null);
        } else {
            searchEmpty = false;
            searchCall = ApiManager.getDService(context).findNearbyBuildings(MyApplication.longitude,
                    MyApplication.latitude,
                    UserSession.getInstance().getSessionId(), UserSession.getInstance().getSessionPwd(), "3", 3, page, pageSize, condition);
        }
        searchCall.enqueue(buildCallback);
    }

    /**
     * Refresh and paging come through here and send the condition of the last search, if any.
     */
    private void loadBuilds() {
        searchCall = ApiManager.getDService(context).findNearbyBuildings(MyApplication.longitude,
                MyApplication.latitude,
                UserSession.getInstance().getSessionId(), UserSession.getInstance().getSessionPwd(), "3", 3, page, pageSize, searchCondition);
        searchCall.enqueue(buildCallback);
    }

    private void setupRefresh() {
        swipyrefresh.setOnRefreshListener(this);
    }

    private void init() {
        context = this;
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Sets the colours of the refresh spinner.
        swipyrefresh.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvListview.setLayoutManager(layoutManager);
        rvListview.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // A top pull restarts at page 1; a bottom pull raises page before the request, for example
        // from 2 to 3.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            page = 1;
            loadBuilds();
        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            page++;
            loadBuilds();
        }
    }

    class BuildCallback extends BaseNetworkCallback<NearbyBuildEntity> {

        @Override
        protected void onSuccess(NearbyBuildEntity response) {
            handleBuilds(response);
        }

        @Override
        public void onError(Throwable e) {
            // The base callback's error handling runs first, then the spinner is stopped.
            super.onError(e);
            if (swipyrefresh != null) {
                swipyrefresh.setRefreshing(false);
            }
            // Undoes the bottom-pull increment so the next pull asks for the same page again, for
            // example 3 goes back to 2; page never drops below 1.
            if (page > 1) {
                page--;
            }
        }

        protected void handleBuilds(NearbyBuildEntity response) {
            // Returns without touching the list when the layout is null, as it is after unbind
            // nulls the view fields.
            if (swipyrefresh != null) {
                swipyrefresh.setRefreshing(false);
            } else {
                return;
            }
            if (response.isSuccess()) {
                List<NearbyBuildEntity.RowsEntity> builds = response.getRows();
                if (builds.size() == 0) {
                }
                // The page-1 adapter wraps buildRows itself, so later appends show through it.
                // Later pages append through the existing adapter, or create one if none exists yet.
                if (page == 1 || adapter == null) {
                    // buildRows becomes the response's own list object, and the new adapter is
                    // given that same object.
                    buildRows = builds;
                    adapter = new NearbyBuildAdapter(context, buildRows);
                    adapter.setClickListener(NearbyBuildActivity.this);
                    rvListview.setAdapter(adapter);
                } else {
                    // Rows are appended one by one to the list the current adapter already holds.
                    for (NearbyBuildEntity.RowsEntity entity : builds) {
                        buildRows.add(entity);
                    }
                }
                // Runs for both the replace and the append paths.
                adapter.notifyDataSetChanged();
            } else {
                // A failure shows the server message only when it is non-empty.
                if (!StringUtils2.isEmpty(response.getMsg()))
                    ToastUtils.show(context, response.getMsg());
            }
            // The keyboard is hidden after any response that reaches this point, success or
            // failure.
            KeyboardUtils.hide(etCondition, context);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(this, NearbyBuildFloorActivity.class);
        // The cast assumes the tag is an Integer building id; the floor screen reads it under
        // "build_id_".
        intent.putExtra("build_id_", (int) view.getTag());
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics resume and pause calls are paired with the lifecycle callbacks.
        AnalyticsAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsAgent.onPause(this);
    }
}
