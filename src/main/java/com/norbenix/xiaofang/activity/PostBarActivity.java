/*
 * Shows a list of posts fetched from the main API and lets the user publish a new one from a text
 * box. onCreate inflates the layout, binds views, then runs initData, initView and loadData in
 * that order, so the context and the refresh listener exist before the first request. Every
 * successful fetch builds a fresh PostBarAdapter from the returned rows and swaps it into the
 * RecyclerView. Publishing clears the box and fetches again. A pull at either edge of the refresh
 * layout also goes through loadData, using the shared pageNo and pageSize fields.
 */
package com.norbenix.xiaofang.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbenix.xiaofang.adapter.PostBarAdapter;
import com.norbenix.xiaofang.adapter.WaterSourceAdapter;
import com.norbenix.xiaofang.api.ApiManager;
import com.norbenix.xiaofang.base.BaseSlidingActivity;
import com.norbenix.xiaofang.entities.AddBarEntity;
import com.norbenix.xiaofang.entities.PostBarEntity;
import com.norbenix.xiaofang.utils.BaseNetworkCallback;
import com.norbenix.xiaofang.utils.UserSession;
import com.norbenix.xiaofang.views.TitleView;
import com.mivenix.xiaofang.R;
import com.utils.ToastUtils;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

public class PostBarActivity extends BaseSlidingActivity implements WaterSourceAdapter.WaterSourceClickListener, SwipyRefreshLayout.OnRefreshListener {

    @BindView(R.id.btn_push)
    Button btnPush;
    /**
     * Page number and page size sent with every fetch; onRefresh adjusts them before calling
     * loadData.
     */
    Integer pageNo = 1;
    Integer pageSize = 10;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.rv_listview)
    RecyclerView rvListview;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.swipyrefresh)
    SwipyRefreshLayout swipyrefresh;
    /**
     * Replaced as a whole on each successful fetch, so it stays null until the first response
     * arrives.
     */
    PostBarAdapter adapter;
    Context context;
    private boolean mRefreshing = false;
    private boolean loadingMore = false;

    @Override
    protected void initData() {
        // Used by the anonymous network callbacks to build adapters and show toasts.
        context = this;

    }

    @Override
    protected void initView() {
        // initView relies on ButterKnife.bind having already run, since swipyrefresh and
        // rvListview are bound fields.
        swipyrefresh.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvListview.setLayoutManager(manager);
        rvListview.setItemAnimator(new DefaultItemAnimator());
        // Sends both top and bottom pulls to onRefresh below.
        swipyrefresh.setOnRefreshListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_bar);
        // Must follow setContentView, because binding looks the views up in the inflated layout,
        // and must come before initView, which uses the bound fields.
        ButterKnife.bind(this);
        initData();
        initView();
        loadData();

    }

    private void loadData() {
        // Requests page pageNo of size pageSize with the stored session id and password. Each
        // success replaces the whole list rather than appending to it.
        ApiManager.getMainApi(this).findPostBars(pageNo, pageSize, UserSession.getInstance().getSessionId(), UserSession.getInstance().getSessionPwd(), "3", 3)
                .enqueue(new BaseNetworkCallback() {


                    @Override
                    protected void onSuccess(Object response) {
                        PostBarEntity entity = (PostBarEntity) response;
                        showPosts(entity);
                    }

                    protected void showPosts(PostBarEntity postBarEntity) {
                        // When swipyrefresh is null nothing is updated. Otherwise the spinner
                        // stops and a new adapter over postBarEntity.getRows() replaces the old
                        // one.
                        if (swipyrefresh != null) {
                            swipyrefresh.setRefreshing(false);
                         adapter =  new PostBarAdapter(context,postBarEntity.getRows());
                            rvListview.setAdapter(adapter);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure only the spinner is stopped, and the list already shown stays
                        // as it is.
                        if (swipyrefresh != null) {
                            swipyrefresh.setRefreshing(false);
                        }
                    }
                });
    }
    private  void submitComment(){
        // Sends the typed text with the session credentials. Only the success reply is handled
        // here, since this callback has no onError override.
        ApiManager.getMainApi(this).addBar("",etComment.getText().toString(),UserSession.getInstance().getSessionId(), UserSession.getInstance().getSessionPwd(), "3", 3)
                .enqueue(new BaseNetworkCallback() {


                    @Override
                    protected void onSuccess(Object response) {
                        AddBarEntity entity = (AddBarEntity) response;
                        handleAddResult(entity);
                    }

                    protected void handleAddResult(AddBarEntity addBarEntity) {
                        etComment.setText("");
                        // loadData runs asynchronously, so the notify below acts on the adapter
                        // already attached; the refetched list replaces it when the reply comes
                        // back.
                        loadData();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(context,"发布成功");
                    }
                });
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onManagerClick(View view, int position) {

    }

    @OnClick({R.id.btn_push, R.id.title_iv_left, R.id.title_tv_left})
    public void postBar(View view) {
        switch (view.getId()) {
            case R.id.btn_push:
                // Only an exactly empty box is rejected with a prompt. Text made only of spaces
                // still goes on to submitComment.
                if("".equals(etComment.getText().toString())){
                    ToastUtils.show(context,"请输入内容");
                    break;
                }
                submitComment();
                break;
            // Both back controls in the title bar close the screen.
            case R.id.title_iv_left:
            case R.id.title_tv_left:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // A top pull resets to the first page. A bottom pull instead grows pageSize by one and
        // refetches the same page, e.g. pageSize 10 becomes 11, so the rebuilt list can hold one
        // more row.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            if (!loadingMore)
                pageNo = 1;


            loadData();

        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            if (!loadingMore)
                pageSize++;


            loadData();
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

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
