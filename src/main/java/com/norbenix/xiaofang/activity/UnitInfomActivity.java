/*
 * Shows a searchable, paged list of nearby enterprises and opens a detail screen for the one
 * tapped. loadEnterprises sends a findEnterprises request with MyApplication's longitude and
 * latitude, the search text, pageNo and a page size of 10; EnterpriseFindCallback then either
 * replaces the list and its adapter on page 1 or appends to it. pageNo is shared state: the search
 * button and a top pull reset it to 1, a bottom pull advances it, and a failed find request rolls
 * it back. Both callbacks skip all view updates while swipyrefresh is null.
 */
package com.norbenix.xiaofang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbenix.xiaofang.MyApplication;
import com.norbenix.xiaofang.adapter.EnterpriseListAdapter;
import com.norbenix.xiaofang.adapter.NearbyBuildAdapter3;
import com.norbenix.xiaofang.api.ApiManager;
import com.norbenix.xiaofang.base.BaseSlidingActivity;
import com.norbenix.xiaofang.entities.EnterpriseFindEntity;
import com.norbenix.xiaofang.entities.EnterpriseListXYEntity;
import com.norbenix.xiaofang.utils.BaseNetworkCallback;
import com.norbenix.xiaofang.utils.UserSession;
import com.mivenix.xiaofang.R;
import com.utils.KeyboardUtils;
import com.utils.StringUtils2;
import com.norbenix.xiaofang.utils.ToastUtils;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class UnitInfomActivity extends BaseSlidingActivity implements NearbyBuildAdapter3.NearbyBuildItemListener, EnterpriseListAdapter.EnterpriseListItemListener, SwipyRefreshLayout.OnRefreshListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_seach_enterprise)
    EditText etSeachEnterprise;
    @BindView(R.id.iv_search)
    LinearLayout ivSearch;
    @BindView(R.id.rv_listview)
    RecyclerView rvListview;
    @BindView(R.id.swipyrefresh)
    SwipyRefreshLayout swipyrefresh;

    /**
     * True only when the logged-in user's type number is 3.
     */
    private boolean isEnterprise;

    Context context;
    /**
     * findCallback is reused for every request loadEnterprises sends, so every response acts on
     * the same findRows and pageNo.
     */
    EnterpriseFindCallback findCallback = new EnterpriseFindCallback();
    EnterpriseListCallback listCallback = new EnterpriseListCallback();
    private NearbyBuildAdapter3 findAdapter;
    /**
     * Replaced by the response's own list on page 1 and appended to on later pages; the adapter
     * holds this same list.
     */
    private List<EnterpriseFindEntity.RowsEntity> findRows = new ArrayList<>();
    private EnterpriseListAdapter listAdapter;
    private List<EnterpriseListXYEntity.RowsEntity> listRows = new ArrayList<>();
    /**
     * 1-based page index, read when each request is built and again when its response arrives.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private int statusFrom = 1;
    private int statusTo = 9;
    private boolean isSearching = false;
    /**
     * Static, so one flag is shared by every instance; when false, loads are skipped and item taps
     * do nothing.
     */
    private static boolean canNavigate = true;

    private Call<EnterpriseFindEntity> enterpriseCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit_infom);
        ButterKnife.bind(this);
        if (UserSession.getInstance().getUserInfo().getItypeNum().intValue() == 3) {
            isEnterprise = true;
        }

        // initData must come before loadEnterprises because the request is built with context,
        // which initData assigns.
        initData();
        initView();
        loadEnterprises();
    }

    @Override
    protected void initData() {
        context = UnitInfomActivity.this;
        swipyrefresh.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // 创建一个线性布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // 设置布局管理器
        rvListview.setLayoutManager(layoutManager);
        // 设置增加或删除条目的动画
        rvListview.setItemAnimator(new DefaultItemAnimator());
        KeyboardUtils.hide(etSeachEnterprise, context);
        // Pull gestures reach onRefresh through this listener.
        swipyrefresh.setOnRefreshListener(this);
    }

    @Override
    protected void initView() {

    }

    private void reset() {
        pageNo = 1;
        KeyboardUtils.hide(etSeachEnterprise, context);
    }

    private void loadEnterprises() {
        // The list is made visible before the early return, so a list hidden by an empty search
        // reappears on the next load even when no request is sent.
        rvListview.setVisibility(View.VISIBLE);
        // Nothing is requested while the session is not logged in or navigation is disabled.
        if (!UserSession.getInstance().loggedIn || !canNavigate) {
            return;
        }
        if (isSearching) {
            // The request is kept in enterpriseCall, and the search text is sent untrimmed.
            enterpriseCall = ApiManager.getAService(context).findEnterprises(MyApplication.longitude, MyApplication.latitude, etSeachEnterprise.getText().toString(), pageNo, pageSize, UserSession.getInstance().getSessionId(), UserSession.getInstance().getSessionPwd(), "3", 3);
            enterpriseCall.enqueue(findCallback);
        } else {
            enterpriseCall = ApiManager.getAService(context).findEnterprises(MyApplication.longitude, MyApplication.latitude, etSeachEnterprise.getText().toString(), pageNo, pageSize, UserSession.getInstance().getSessionId(), UserSession.getInstance().getSessionPwd(), "3", 3);
            enterpriseCall.enqueue(findCallback);
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                //search
                isSearching = true;
                reset();
                loadEnterprises();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    //find
    @Override
    public void onItemClick(View view, int position) {

        // The enterprise id is taken from the tapped view's tag; the cast throws
        // ClassCastException if the tag is not an Integer.
        Integer id = (Integer) view.getTag();
        if (canNavigate) {
            Intent intent = new Intent(context, ExaminationDesActivity.class);
            intent.putExtra("unit_id", id);
            Log.e("TAG", id + "unit");
            startActivity(intent);
        }
    }

    /**
     * Turns each find response into list updates: rows replace or extend findRows depending on
     * pageNo, and a failure reply chooses among three messages.
     */
    class EnterpriseFindCallback extends BaseNetworkCallback<EnterpriseFindEntity> {
        @Override
        protected void onSuccess(EnterpriseFindEntity entity) {
            handleFindResult(entity);
        }

        protected void handleFindResult(EnterpriseFindEntity response) {
            // total is read before the success check because the failure branch compares it with
            // the number of rows already loaded.
            int total = response.getTotal();
            if (swipyrefresh != null) {
                swipyrefresh.setRefreshing(false);

                if (response.isSuccess()) {
                    List<EnterpriseFindEntity.RowsEntity> rows = response.getRows();
                    // First page: the returned list becomes findRows and a new adapter is
                    // attached. Later pages append to that same list, so the existing adapter sees
                    // the new rows; one is created if none exists yet.
                    if (pageNo == 1 || findAdapter == null) {
                        findRows = new ArrayList<>();
                        findRows = rows;
                        findAdapter = new NearbyBuildAdapter3(context, findRows);
                        findAdapter.setItemListener(UnitInfomActivity.this);
                        rvListview.setAdapter(findAdapter);
                    } else {
                        for (EnterpriseFindEntity.RowsEntity rowsEntity : rows) {
                            findRows.add(rowsEntity);
                        }
                        findAdapter.notifyDataSetChanged();
                    }
                    findAdapter.notifyDataSetChanged();
                } else {
                    // Example: with no server message, total 25 and 25 rows already shown, the
                    // list stays visible and only the empty-result toast appears; with total 0 the
                    // list is hidden as well.
                    if (!StringUtils2.isEmpty(response.getMsg())) {
                        ToastUtils.showToast(context, response.getMsg());
                    } else if (total > 0 && findRows.size() == total) {
                        ToastUtils.showToast(context, getString(R.string.search_empty_enterprise_xfy));
                    } else {
                        rvListview.setVisibility(View.GONE);
                        ToastUtils.showToast(context, getString(R.string.search_empty_enterprise_xfy));
                    }
                }
            }
        }

        @Override
        public void onError(Throwable t) {
            super.onError(t);
            // Example: a bottom pull moved pageNo from 2 to 3 and the request failed, so it
            // returns to 2 and the next bottom pull asks for page 3 again; page 1 is never
            // decremented.
            if (pageNo > 1) {
                pageNo--;
            }
            if (swipyrefresh != null) {
                swipyrefresh.setRefreshing(false);
            }
        }
    }

    /**
     * Same replace-or-append handling for an EnterpriseListXYEntity response, keyed only on pageNo
     * and feeding listRows and EnterpriseListAdapter.
     */
    class EnterpriseListCallback extends BaseNetworkCallback<EnterpriseListXYEntity> {

        @Override
        protected void onSuccess(EnterpriseListXYEntity response) {
            handleListResult(response);
        }

        protected void handleListResult(EnterpriseListXYEntity response) {
            if (swipyrefresh != null) {
                swipyrefresh.setRefreshing(false);
                if (response.isSuccess()) {
                    List<EnterpriseListXYEntity.RowsEntity> dataList = response.getRows();
                    if (pageNo == 1) {
                        listRows = new ArrayList<>();
                        listRows = dataList;
                        listAdapter = new EnterpriseListAdapter(context, listRows);
                        listAdapter.setItemListener(UnitInfomActivity.this);
                        rvListview.setAdapter(listAdapter);
                    } else {
                        for (EnterpriseListXYEntity.RowsEntity rowsEntity : dataList) {
                            listRows.add(rowsEntity);
                        }
                    }
                    listAdapter.notifyDataSetChanged();
                } else {
                    // An empty server message falls back to the empty-search text; otherwise the
                    // server's own message is shown.
                    if (TextUtils.isEmpty(response.getMsg())) {
                        ToastUtils.showToast(context, getString(R.string.search_empty_enterprise_xfy));
                    } else {
                        ToastUtils.showToast(context, response.getMsg());
                    }
                }
            }
        }

        @Override
        public void onError(Throwable t) {
            // pageNo is left as it is on failure, unlike in EnterpriseFindCallback.
            super.onError(t);
            if (swipyrefresh != null) {
                swipyrefresh.setRefreshing(false);
            }
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // TOP reloads from page 1 and BOTTOM requests the next page. pageNo is advanced before the
        // request, is rolled back if the request fails, and is not rolled back if it returns no rows.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            pageNo = 1;
            loadEnterprises();
        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            // Example: after page 1, a bottom pull requests page 2 with the same search text and a
            // page size of 10.
            pageNo++;
            loadEnterprises();
        }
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
