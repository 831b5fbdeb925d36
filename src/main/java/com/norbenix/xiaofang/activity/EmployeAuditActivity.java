/*
 * Shows a paged list of enterprise users waiting for audit and lets an authorized user approve or
 * reject each one. onCreate binds the views, sets up the list and refresh listener, then loads
 * page 1. Swiping from the top resets paging and clears the shared rows list, and swiping from the
 * bottom moves to the next page; both call loadList, whose callback appends results to rows and
 * rebuilds the adapter. Row taps arrive in onClick with the tapped view's id. Approval opens a
 * popup activity, while rejection is posted directly through submitAudit. Permission comes from
 * the job and wg_type values in UserSession's user info.
 */
package com.norbenix.xiaofang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.analytics.agent.AnalyticsAgent;
import com.norbenix.xiaofang.adapter.EmployeeAuditAdapter;
import com.norbenix.xiaofang.api.ApiManager;
import com.norbenix.xiaofang.base.BaseSlidingActivity;
import com.norbenix.xiaofang.entities.LoginEntity;
import com.norbenix.xiaofang.entities.PersonManagerEntity;
import com.norbenix.xiaofang.utils.BaseNetworkCallback;
import com.norbenix.xiaofang.utils.ItemClickListener;
import com.norbenix.xiaofang.utils.UserSession;
import com.norbenix.xiaofang.views.PopAduitActivity;
import com.norbenix.xiaofang.views.PopAduitsActivity;
import com.norbenix.xiaofang.views.TitleView;
import com.mivenix.xiaofang.R;
import com.norbenix.xiaofang.utils.ToastUtils;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class EmployeAuditActivity extends BaseSlidingActivity implements ItemClickListener,SwipyRefreshLayout.OnRefreshListener {
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.rv_listview)
    RecyclerView rvListview;
    @BindView(R.id.swipyrefresh)
    SwipyRefreshLayout swipyrefresh;

    /**
     * Set to the activity itself in initData; used as the Context for toasts, intents and the
     * adapter.
     */
    Context context;
    EmployeeAuditAdapter adapter;
    /**
     * Accumulates every page loaded since the last top refresh; the position passed to onClick
     * indexes into this list.
     */
    List<PersonManagerEntity.RowsEntity> rows = new ArrayList<>();
    /**
     * 1-based page of the latest request: a bottom refresh increments it before loading, a top
     * refresh resets it to 1, and restorePage rolls it back after an error.
     */
    Integer pageNum = 1;
    Integer pageSize = 10;
    private boolean loading = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employe_audit);
        ButterKnife.bind(this);
        // Order matters: context and the RecyclerView's layout manager are set up before the first
        // request's callback builds the adapter with them.
        initData();
        initView();
        loadList();
    }

    @Override
    protected void initData() {
        context = this;
    }

    @Override
    protected void initView() {
        swipyrefresh.setColorSchemeResources(
                android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvListview.setLayoutManager(layoutManager);
        rvListview.setItemAnimator(new DefaultItemAnimator());
        // Swipe gestures reach onRefresh together with their direction.
        swipyrefresh.setOnRefreshListener(this);
    }



    /**
     * 请求审核列表
     */
    private void loadList() {
        // Nothing is requested unless the session is logged in; the enterprise id and session
        // credentials all come from UserSession.
        if (UserSession.getInstance().loggedIn) {
            // Captures the page at send time so the error handler can tell whether pageNum has
            // moved on since this request.
            final Integer requestedPage = pageNum;
            ApiManager.getDService(this).listUsersByStatus(pageNum, pageSize,
                    UserSession.getInstance().getUserInfo().getEnterprise_id(),4,  UserSession.getInstance().getSessionId(),
                    UserSession.getInstance().getSessionPwd(),"3",3).enqueue(new BaseNetworkCallback() {
                @Override
                protected void onSuccess(Object result) {
                    handleList((PersonManagerEntity) result);
                }

                protected void handleList(PersonManagerEntity result) {
                    // The bound views are set to null by the binding's unbind, so the callback
                    // only touches them while they are still bound.
                    if (swipyrefresh != null) {
                        swipyrefresh.setRefreshing(false);
                        // Appends rather than replaces: a top refresh has already emptied rows, so
                        // page 1 starts fresh while later pages extend the list; a new adapter
                        // over the whole list is then attached.
                        rows.addAll(result.getRows());
                        adapter = new EmployeeAuditAdapter(EmployeAuditActivity.this.context,rows,EmployeAuditActivity.this);
                        rvListview.setAdapter(adapter);
                    }
                }


                @Override
                public void onFailure(Call call, Throwable t) {
                    super.onFailure(call, t);
                    if (swipyrefresh != null) {
                        swipyrefresh.setRefreshing(false);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // Undoes the page increment for a failed bottom load so that the same page is
                    // asked for again next time.
                    restorePage(requestedPage);
                    if (swipyrefresh != null) {
                        swipyrefresh.setRefreshing(false);
                    }
                }
            });
        }
    }

    /**
     * Example: a bottom pull moves pageNum from 2 to 3; if that request errors while pageNum is
     * still 3, it goes back to 2 and the next bottom pull retries page 3. Page 1 is never rolled
     * back, and nothing changes if pageNum has since been reset or advanced.
     */
    private void restorePage(Integer requestedPage) {
        if (requestedPage > 1 && requestedPage.equals(pageNum)) {
            pageNum = requestedPage - 1;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onClick(View v, int position, int condition) {
        // condition is the id of the button tapped inside the row; position selects the entry in
        // rows.
        switch (condition){
            case R.id.ll_tg:
                //通过，对信息进行审核
                if (1 == rows.get(position).getIstatusNum()){
                    // Rows with is_xn 2 need wg_typeNum 1 and open PopAduitsActivity; other rows
                    // need jobNum 3 and open PopAduitActivity. Both popups receive the row id,
                    // FLAG "AUDIT" and ISTATUS 2.
                    if (2 == rows.get(position).getIs_xn()){
                        if (UserSession.getInstance().getUserInfo().getWg_type() != null && 1 == UserSession.getInstance().getUserInfo().getWg_typeNum()){
                            Intent intent = new Intent(context, PopAduitsActivity.class);
                            intent.putExtra("FLAG", "AUDIT");
                            intent.putExtra("ID",rows.get(position).getId());
                            intent.putExtra("ISTATUS",2);
                            startActivity(intent);
                        }else {
                            ToastUtils.showToast(context,"员工、部长没有权限");
                        }

                    }else{
                        if (UserSession.getInstance().getUserInfo().getJob() != null && 3 == UserSession.getInstance().getUserInfo().getJobNum()){
                            Intent intent = new Intent(context, PopAduitActivity.class);
                            intent.putExtra("FLAG", "AUDIT");
                            intent.putExtra("ID",rows.get(position).getId());
                            intent.putExtra("ISTATUS",2);
                            startActivity(intent);
                        }else {
                            ToastUtils.showToast(context,"员工、部长没有权限");
                        }
                    }
                }else if (2 == rows.get(position).getIstatusNum()){//2审核通过
                    if ((UserSession.getInstance().getUserInfo().getWg_type() != null && 1 == UserSession.getInstance().getUserInfo().getWg_typeNum())
                            || 3 == UserSession.getInstance().getUserInfo().getJobNum()){
                        ToastUtils.showToast(context,"已通过审核，无需再次审核");
                    }else {
                        ToastUtils.showToast(context,"员工、部长没有权限");
                    }
                }else if (3 == rows.get(position).getIstatusNum()){//3审核未通过
                    if ((UserSession.getInstance().getUserInfo().getJob() != null && 3 == UserSession.getInstance().getUserInfo().getJobNum())
                            || 1 == UserSession.getInstance().getUserInfo().getWg_typeNum()){
                        ToastUtils.showToast(context,"审核未通过，请联系客服");
                    }else {
                        ToastUtils.showToast(context,"员工、部长没有权限");
                    }
                } else {
                    if (2 == rows.get(position).getIs_xn()){
                        if (UserSession.getInstance().getUserInfo().getWg_type() != null && 1 == UserSession.getInstance().getUserInfo().getWg_typeNum()){
                            Intent intent = new Intent(context, PopAduitsActivity.class);
                            intent.putExtra("FLAG", "AUDIT");
                            intent.putExtra("ID",rows.get(position).getId());
                            intent.putExtra("ISTATUS",2);
                            startActivity(intent);
                        }else {
                            ToastUtils.showToast(context,"员工、部长没有权限");
                        }

                    }else{
                        if (UserSession.getInstance().getUserInfo().getJob() != null && 3 == UserSession.getInstance().getUserInfo().getJobNum()){
                            Intent intent = new Intent(context, PopAduitActivity.class);
                            intent.putExtra("FLAG", "AUDIT");
                            intent.putExtra("ID",rows.get(position).getId());
                            intent.putExtra("ISTATUS",2);
                            startActivity(intent);
                        }else {
                            ToastUtils.showToast(context,"员工、部长没有权限");
                        }
                    }
                }
                break;
            // Rejection uses the same is_xn-based permission split as approval but submits at once
            // without a popup; rows already at status 3 only get a toast.
            case R.id.ll_btg:
                //不通过
                if (2 == rows.get(position).getIs_xn()){
                    if (UserSession.getInstance().getUserInfo().getWg_type() !=null && 1 == UserSession.getInstance().getUserInfo().getWg_typeNum()){
                        if (3 == rows.get(position).getIstatusNum()){//3审核未通过
                            ToastUtils.showToast(context,"审核未通过，请联系客服");
                        }else {
                            submitAudit(rows.get(position).getId());
                        }
                    }else {
                        ToastUtils.showToast(context,"员工、部长没有权限");
                    }

                }else{
                    if (UserSession.getInstance().getUserInfo().getJob() != null && 3 == UserSession.getInstance().getUserInfo().getJobNum()){
                        if (3 == rows.get(position).getIstatusNum()){//3审核未通过
                            ToastUtils.showToast(context,"审核未通过，请联系客服");
                        }else {
                            submitAudit(rows.get(position).getId());
                        }
                    }else {
                        ToastUtils.showToast(context,"员工、部长没有权限");
                    }
                }
                break;
        }
    }

    //提交审核不通过
    private void submitAudit(int id) {
        ApiManager.getLService(this).checkUpdate(id,0,0,0,null,3,"3",3,UserSession.getInstance().getSessionId(),UserSession.getInstance().getSessionPwd()).enqueue(new BaseNetworkCallback() {
            @Override
            protected void onSuccess(Object result) {
                handleSubmitResult((LoginEntity)result);
            }

            protected void handleSubmitResult(LoginEntity entity) {
                ToastUtils.showToast(EmployeAuditActivity.this.context,"审核信息提交成功");
            }
            @Override
            public void onError(Throwable e) {
                EmployeAuditActivity.this.finish();
                super.onError(e);
                ToastUtils.showToast(EmployeAuditActivity.this.context,"审核信息提交失败");
            }
        });
    }
    /**
     * Both the text and icon back controls in the title bar close the screen.
     */
    @OnClick({R.id.title_tv_left, R.id.title_iv_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_tv_left:
                finish();
                break;
            case R.id.title_iv_left:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the resume to AnalyticsAgent; onPause sends the matching pause.
        AnalyticsAgent.onResume(this);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Example: a top pull sets pageNum to 1 and empties rows; a bottom pull turns pageNum 2
        // into 3, so that page's rows are appended after the 20 already shown.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            pageNum = 1;
            rows.clear();
        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            pageNum++;
        }
        loadList();
    }


    @Override
    public void onPause() {
        super.onPause();
        AnalyticsAgent.onPause(this);
    }

}
