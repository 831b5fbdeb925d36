/*
 * Shows one scrollable list that switches between enterprises and buildings, each either paged by
 * the device's stored position or filtered by a typed name. Tab clicks, the search button and
 * pull-to-refresh set the mode flags and page counters, and then loadData picks one of four
 * requests. The matching callback either builds a new adapter for page 1 or appends rows to the
 * list that adapter already holds. Replies arrive asynchronously, so the callbacks that loadData
 * uses check the current mode first and drop a late reply meant for the other list. Item clicks
 * open a detail screen chosen by mode and user type.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbenix.xiaofang.MyApplication;
import com.norbenix.xiaofang.adapter.EnterpriseListAdapter;
import com.norbenix.xiaofang.adapter.NearbyBuildAdapter;
import com.norbenix.xiaofang.adapter.NearbyBuildAdapter3;
import com.norbenix.xiaofang.api.ApiManager;
import com.norbenix.xiaofang.base.BaseSlidingActivity;
import com.norbenix.xiaofang.entities.EnterpriseFindEntity;
import com.norbenix.xiaofang.entities.EnterpriseListXYEntity;
import com.norbenix.xiaofang.entities.NearbyBuildEntity;
import com.norbenix.xiaofang.utils.BaseNetworkCallback;
import com.norbenix.xiaofang.utils.UserSession;
import com.mivenix.xiaofang.R;
import com.utils.KeyboardUtils;
import com.utils.StringUtils2;
import com.utils.ToastUtils;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.analytics.agent.AnalyticsAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

//企业检索跟建筑物检索合并
public class EnterpriseBuildInfoActivity extends BaseSlidingActivity implements NearbyBuildAdapter.NearbyBuildClickListener, NearbyBuildAdapter3.NearbyBuildItemListener, EnterpriseListAdapter.EnterpriseListItemListener, SwipyRefreshLayout.OnRefreshListener {

    /**
     * These view fields are filled in by ButterKnife.bind through the generated binding; they are
     * null before that and again after unbind.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_qiye)
    TextView tvQiye;
    @BindView(R.id.tv_jianzhu)
    TextView tvJianzhu;
    @BindView(R.id.et_condition)
    EditText etCondition;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.rv_listview)
    RecyclerView rvListview;
    @BindView(R.id.swipyrefresh)
    SwipyRefreshLayout swipyrefresh;
    @BindView(R.id.iv_qiye)
    ImageView ivQiye;
    @BindView(R.id.iv_jianzhu)
    ImageView ivJianzhu;

    /**
     * Set to this activity in init; the API service, adapters and toasts all use it, so loadData
     * must not run before init.
     */
    private Context context;
    /**
     * On page 1 this becomes the response's own row list, and later pages are appended to it; the
     * find adapter shows this same list object.
     */
    private List<EnterpriseFindEntity.RowsEntity>enterpriseRows;
    /**
     * Same page-1 replace and later-page append rule, for the nearby enterprise list shown by
     * enterpriseListAdapter.
     */
    private List<EnterpriseListXYEntity.RowsEntity>enterpriseListRows;

    /**
     * Whichever adapter a page-1 reply created last is the one attached to the RecyclerView.
     */
    private NearbyBuildAdapter3 enterpriseFindAdapter;
    private EnterpriseListAdapter enterpriseListAdapter;

    private List<NearbyBuildEntity.RowsEntity>buildRows;
    private NearbyBuildAdapter buildAdapter;

    /**
     * The callbacks are created once and reused for every request, so they read fields such as
     * enterprisePage and isEnterpriseMode when a reply arrives, not when it was sent.
     */
    EnterpriseBuildInfoActivity.EnterpriseListCallback enterpriseListCallback = new EnterpriseBuildInfoActivity.EnterpriseListCallback();
    EnterpriseBuildInfoActivity.EnterpriseFindCallback enterpriseFindCallback = new EnterpriseBuildInfoActivity.EnterpriseFindCallback();
    EnterpriseBuildInfoActivity.NearbyBuildPageCallback nearbyPageCallback = new EnterpriseBuildInfoActivity.NearbyBuildPageCallback();
    EnterpriseBuildInfoActivity.NearbyBuildSearchCallback nearbySearchCallback = new EnterpriseBuildInfoActivity.NearbyBuildSearchCallback();

    /**
     * Starts true, so the first load in onCreate fetches nearby enterprises.
     */
    private boolean isEnterpriseMode = true;//是否为企业模式
    /**
     * Derived in init from user type 3; here it is only logged.
     */
    private boolean isFireFighter;

    /**
     * One-based page counter: 1 means the reply replaces the list, and anything higher means it is
     * appended. A pull-down resets it and a pull-up increments it.
     */
    private int enterprisePage = 1;
    private int enterprisePageSize = 10;

    /**
     * Building page counter, with the same replace-or-append meaning as enterprisePage.
     */
    private int buildPage = 1;
    private int buildPageSize = 10;

    private Call<EnterpriseFindEntity> searchCall;

    /**
     * Set by the search button according to whether the text box is empty; both tab switches clear
     * it.
     */
    private boolean isSearching = false;

    // 建筑物列表状态
    // 1: 分页加载
    // 2: 搜索
    // 切换时 buildPage 重置为 1
    private int searchState = 1;


    /**
     * The order matters: views are bound and init sets context and listeners before loadData uses
     * them, and the hint is set once the mode is known.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_info);
        ButterKnife.bind(this);
        init();
        loadData();
        setSearchHint();
    }

    /**
     * Called again after each tab switch so the hint asks for an enterprise or a building name to
     * match the mode.
     */
    private void setSearchHint() {
        String hint = isEnterpriseMode?"请输入企业名称":"请输入建筑名称";
        etCondition.setHint(hint);
    }

    /**
     * There are four branches: enterprise search, nearby enterprises, building search, or nearby
     * buildings. All building requests, search included, report to nearbyPageCallback. For
     * example, in building mode with text entered, searchState goes from 1 to 2, findBuildings is
     * asked for page 1, and the reply replaces the list.
     */
    private void loadData() {
        if (isEnterpriseMode) {
            if (isSearching) {
                // The keyword is read from the text box each time, so a pull-up fetches the next
                // page of whatever text is there now.
                searchCall = ApiManager
                        .getAService(context)
                        .findEnterprises(MyApplication.longitude,
                                MyApplication.latitude,
                                etCondition.getText().toString(),
                                enterprisePage,
                                enterprisePageSize,
                                UserSession.getInstance().getSessionId(),
                                UserSession.getInstance().getSessionPwd(),
                                "3",
                                3);
                searchCall.enqueue(enterpriseFindCallback);
            }else{
                ApiManager
                        .getAService(context)
                        .listEnterprisesXY(MyApplication.longitude,
                        MyApplication.latitude,
                        UserSession.getInstance().getSessionId(),
                        UserSession.getInstance().getSessionPwd(),
                        "3",
                        3,
                        enterprisePage,
                        enterprisePageSize).enqueue(enterpriseListCallback);
            }
        } else {
            if (isSearching){
                // Moving from nearby paging to search restarts at page 1. Later pages of the same
                // search leave searchState at 2, so buildPage keeps counting.
                if (searchState == 1) {
                    searchState = 2;
                    buildPage = 1;
                }
                ApiManager
                        .getAService(context)
                        .findBuildings(etCondition.getText().toString(), null, buildPage, buildPageSize, UserSession.getInstance().getSessionId(), UserSession.getInstance().getSessionPwd(), "3", 3, "1").enqueue(nearbyPageCallback);
            } else {
                // Moving back from search to nearby paging restarts at page 1 so the nearby list
                // is rebuilt rather than appended to search results.
                if (searchState == 2) {
                    searchState = 1;
                    buildPage = 1;
                }
                ApiManager
                        .getAService(context)
                        .listBuildingsXY(MyApplication.longitude,
                                MyApplication.latitude,
                                UserSession.getInstance().getSessionId(),
                                UserSession.getInstance().getSessionPwd(),
                                "3",
                                3,
                                buildPage,
                                buildPageSize,null)
                        .enqueue(nearbyPageCallback);
            }
        }
    }

    /**
     * Sets up a vertical list, hides the keyboard and registers this activity for refresh events.
     * If there is no user info, isFireFighter stays false.
     */
    private void init() {
        ButterKnife.bind(this);
        context = this;
        swipyrefresh.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        LinearLayoutManager layout = new LinearLayoutManager(this, LinearLayout.VERTICAL, false);
        rvListview.setLayoutManager(layout);
        rvListview.setItemAnimator(new DefaultItemAnimator());
        //开始输入框是不能弹出输入法
        KeyboardUtils.hide(etCondition, context);
        swipyrefresh.setOnRefreshListener(this);
        if (UserSession.getInstance().getUserInfo() != null) {
            isFireFighter = UserSession.getInstance().getUserInfo().getItypeNum() == 3;
        }
        Log.e("TAG",isFireFighter?"消防员":"普通用户/企业");

    }

    /**
     * Left empty; setup is done in init, which onCreate calls.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    /**
     * Search with empty text falls back to nearby paging, and any text runs a name search; both
     * restart from page 1. A tab click sets the mode, clears the text and search flag, shows that
     * tab's marker image, reloads and updates the hint.
     */
    @OnClick({R.id.iv_search, R.id.iv_back, R.id.tv_back, R.id.tv_qiye, R.id.tv_jianzhu})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                String condition = etCondition.getText().toString();
                if (StringUtils2.isEmpty(condition)) {
                    isSearching = false;
                }else{
                    isSearching = true;
                }
                // The reset must come before loadData so the first reply is treated as page 1 and
                // replaces the list.
                reset();
                loadData();
                break;
            case R.id.tv_qiye:
                isEnterpriseMode = true;
                isSearching = false;
                ivQiye.setVisibility(View.VISIBLE);
                ivJianzhu.setVisibility(View.INVISIBLE);
                // With the text cleared, pressing search again without typing lists nearby items
                // instead of repeating the old search.
                etCondition.setText("");
                reset();
                loadData();
                setSearchHint();
                break;
            case R.id.tv_jianzhu:
                isEnterpriseMode = false;
                isSearching = false;
                ivJianzhu.setVisibility(View.VISIBLE);
                ivQiye.setVisibility(View.INVISIBLE);
                etCondition.setText("");
                reset();
                loadData();
                setSearchHint();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_back:
                finish();


            default:
                break;
        }

    }

    /**
     * Resets both page counters and the building search state, whatever the mode, and hides the
     * keyboard.
     */
    private void reset() {
        enterprisePage = 1;
        buildPage = 1;
        searchState = 1;
        KeyboardUtils.hide(etCondition, context);

    }

    //列表项点击
    @Override
    public void onItemClick(View view, int position) {

        // The row's id is read from the clicked view's tag as an Integer; a tag of any other type
        // would throw ClassCastException.
        Integer id = (Integer)view.getTag();

        if(isEnterpriseMode){

            // User type 1 opens CompanyInfomActivity with extra "id", and type 3 opens
            // ExaminationDesActivity with "unit_id". For any other type, a click on an enterprise
            // does nothing.
            if (UserSession.getInstance().getUserInfo().getItypeNum() == 1) {
                Intent intent = new Intent(context, CompanyInfomActivity.class);
                intent.putExtra("id",id);
                startActivity(intent);
            } else if (UserSession.getInstance().getUserInfo().getItypeNum() == 3) {
                Intent intent = new Intent(context, ExaminationDesActivity.class);
                intent.putExtra("unit_id",id);
                Log.e("TAG",id + "enter");
                startActivity(intent);
            }
        }else{
            // Building clicks open BuildInfoActivity with "build_id" for every user type.
            Intent intent = new Intent(context, BuildInfoActivity.class);
            intent.putExtra("build_id",id);
            startActivity(intent);
        }
    }

    /**
     * A pull from the top sets the current mode's page to 1 so the list is replaced. A pull from
     * the bottom asks for the next page, for example enterprise page 2 becomes 3 and those rows
     * are appended.
     */
    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            if (isEnterpriseMode) {
                enterprisePage = 1;
            }else{
                buildPage = 1;
            }
        }else if (direction == SwipyRefreshLayoutDirection.BOTTOM){
            if (isEnterpriseMode) {
                enterprisePage +=1;
            }else{
                buildPage +=1;
            }
        }
        loadData();
    }


    /**
     * Handles nearby-enterprise replies, with the same page-1 replace and later-page append as the
     * other list callbacks.
     */
    class EnterpriseListCallback extends BaseNetworkCallback {
        @Override
        protected void onSuccess(Object t) {
            EnterpriseListXYEntity listResponse = ( EnterpriseListXYEntity) t;
            handleListResult(listResponse);

        }

        protected void handleListResult(EnterpriseListXYEntity xyEntity) {
            // The reply is ignored if the views are unbound or the user has since switched to
            // buildings.
            if (swipyrefresh != null && isEnterpriseMode) {
                swipyrefresh.setRefreshing(false);
                if (xyEntity.isSuccess()) {
                    List<EnterpriseListXYEntity.RowsEntity> rows = xyEntity.getRows();
                    if (enterprisePage == 1){
                        //第一页数据，重新创建适配器
                        enterpriseListRows = new ArrayList<>();
                        enterpriseListRows = rows;
                        enterpriseListAdapter = new EnterpriseListAdapter(context,enterpriseListRows);
                        enterpriseListAdapter.setItemListener(EnterpriseBuildInfoActivity.this);
                        rvListview.setAdapter(enterpriseListAdapter);

                    }else {
                        // New rows go into the same list the adapter holds, so the
                        // notifyDataSetChanged below is enough to show them.
                        for (EnterpriseListXYEntity.RowsEntity rowsEntity : rows) {
                            enterpriseListRows.add(rowsEntity);
                        }
                    }
                    enterpriseListAdapter.notifyDataSetChanged();

                } else {
                    // Shows the server's message, or a fixed no-enterprises string when that
                    // message is empty.
                    ToastUtils.show(context, TextUtils.isEmpty(xyEntity.getMsg())? getString(R.string.search_empty_enterprise) :xyEntity.getMsg());

                }
            }
        }

        /**
         * On a network failure only the refresh spinner is stopped; the list keeps what it showed
         * before.
         */
        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (swipyrefresh != null) {
                swipyrefresh.setRefreshing(false);
            }
        }
    }

    //企业Find接口
    class EnterpriseFindCallback extends BaseNetworkCallback {
        @Override
        protected void onSuccess(Object t) {
            EnterpriseFindEntity enterpriseFindEntity = (EnterpriseFindEntity) t;
            handleFindResult(enterpriseFindEntity);
        }

        /**
         * Handles enterprise name-search replies and shows them through NearbyBuildAdapter3
         * instead of the nearby-list adapter.
         */
        protected void handleFindResult(EnterpriseFindEntity entity) {
            if (swipyrefresh != null && isEnterpriseMode) {
                swipyrefresh.setRefreshing(false);
                if (entity.isSuccess()) {
                    List<EnterpriseFindEntity.RowsEntity> rows = entity.getRows();
                    if (enterprisePage == 1){

                        enterpriseRows = new ArrayList<>();
                        enterpriseRows = rows;
                        enterpriseFindAdapter = new NearbyBuildAdapter3(context,enterpriseRows);
                        enterpriseFindAdapter.setItemListener(EnterpriseBuildInfoActivity.this);
                        rvListview.setAdapter(enterpriseFindAdapter);

                    }else {
                        for (EnterpriseFindEntity.RowsEntity findEntity : rows) {
                            enterpriseRows.add(findEntity);
                        }
                        enterpriseFindAdapter.notifyDataSetChanged();
                    }
                    enterpriseFindAdapter.notifyDataSetChanged();

                }else{
                    ToastUtils.show(context, TextUtils.isEmpty(entity.getMsg())? getString(R.string.search_empty_enterprise) :entity.getMsg());
                    // When the server reports zero matches, the rows held by the find adapter are
                    // emptied so earlier results stop showing.
                    if (entity.getTotal() == 0 && enterpriseRows != null) {
                        enterpriseRows.clear();
                        enterpriseFindAdapter.notifyDataSetChanged();
                    }

                }
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (swipyrefresh != null) {
                swipyrefresh.setRefreshing(false);
            }
        }
    }

    //建筑物列表接口（分页及搜索）
    class NearbyBuildPageCallback extends BaseNetworkCallback {
        @Override
        protected void onSuccess(Object t) {
            NearbyBuildEntity buildEntity = (NearbyBuildEntity)t;
            handlePageResult(buildEntity);
        }

        /**
         * Handles both nearby-building pages and building search replies, since loadData sends
         * both here; buildPage decides replace or append.
         */
        protected void handlePageResult(NearbyBuildEntity buildEntity) {
            if (swipyrefresh != null && !isEnterpriseMode) {
                swipyrefresh.setRefreshing(false);
                if (buildEntity.isSuccess()) {
                    List<NearbyBuildEntity.RowsEntity> rows = buildEntity.getRows();

                    if (buildPage == 1) {
                        //如果是1说明是刷新，所以要把数据new出来
                        buildRows = new ArrayList<>();
                        buildRows = rows;
                        buildAdapter = new NearbyBuildAdapter(context, buildRows);
                        buildAdapter.setClickListener(EnterpriseBuildInfoActivity.this);
                        rvListview.setAdapter(buildAdapter);
                    } else {
                        //如果不是1说明是加载更多，那么，就把后来的数据，添加到之前的list里，再更新
                        for (NearbyBuildEntity.RowsEntity buildRow : rows) {
                            buildRows.add(buildRow);
                        }
                    }
                    buildAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.show(context,TextUtils.isEmpty(buildEntity.getMsg())?getString(R.string.search_empty_build):buildEntity.getMsg());
                    //获取数据为空
                    if (buildEntity.getTotal() == 0 && buildRows != null) {
                        buildRows.clear();
                        buildAdapter.notifyDataSetChanged();
                    }
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (swipyrefresh != null) {
                swipyrefresh.setRefreshing(false);
            }
        }
    }

    /**
     * Handles building search replies. It differs from the page callback: it has no mode check, it
     * picks replace or append from enterprisePage, and it toasts only a non-empty server message.
     */
    class NearbyBuildSearchCallback extends BaseNetworkCallback {
        @Override
        protected void onSuccess(Object t) {
            NearbyBuildEntity resultEntity = (NearbyBuildEntity)t;
            handleSearchResult(resultEntity);
        }

        protected void handleSearchResult(NearbyBuildEntity resultEntity) {
            if (swipyrefresh != null) {
                swipyrefresh.setRefreshing(false);
                if (resultEntity.isSuccess()) {
                    List<NearbyBuildEntity.RowsEntity> rows = resultEntity.getRows();
                    if (enterprisePage == 1){
                        //如果是1说明是刷新，所以要把数据new出来
                        buildRows = new ArrayList<>();
                        buildRows = rows;
                        buildAdapter = new NearbyBuildAdapter(context, buildRows);
                        buildAdapter.setClickListener(EnterpriseBuildInfoActivity.this);
                        rvListview.setAdapter(buildAdapter);

                    }else {
                        //如果不是1说明是加载更多，那么，就把后来的数据，添加到之前的list里，再更新
                        for (NearbyBuildEntity.RowsEntity searchEntity : rows) {
                            buildRows.add(searchEntity);
                        }
                    }
                    buildAdapter.notifyDataSetChanged();

                } else {
                    if (!StringUtils2.isEmpty(resultEntity.getMsg())) {
                        ToastUtils.show(context, resultEntity.getMsg());
                    }
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (swipyrefresh != null) {
                swipyrefresh.setRefreshing(false);
            }
        }
    }

    /**
     * Reports the screen to the analytics agent while the activity is visible; it is paired with
     * onPause.
     */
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
