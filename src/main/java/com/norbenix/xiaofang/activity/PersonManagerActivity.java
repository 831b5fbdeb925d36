/*
 * Lists the employees of the signed-in user's enterprise page by page in a swipe-to-refresh list,
 * and lets each row be edited or removed. loadList requests the current pageNum and appends the
 * returned rows to the list the adapter shares; pulling down resets to page 1 and clears, and
 * pulling up asks for the next page. A row's edit button opens one of two editing screens for a
 * result, and its delete button sends a status update. A finished edit and a successful delete
 * both reset to page 1 and reload.
 */
package com.norbenix.xiaofang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbenix.xiaofang.MyApplication;
import com.norbenix.xiaofang.adapter.PersonManagerAdapter;
import com.norbenix.xiaofang.api.ApiManager;
import com.norbenix.xiaofang.base.BaseActivity;
import com.norbenix.xiaofang.entities.EmployeAuditEntity;
import com.norbenix.xiaofang.entities.RemoveEmployEntity;
import com.norbenix.xiaofang.utils.BaseNetworkCallback;
import com.norbenix.xiaofang.utils.UserSession;
import com.norbenix.xiaofang.views.PopAduitActivity;
import com.norbenix.xiaofang.views.PopAduitsActivity;
import com.norbenix.xiaofang.views.TitleView;
import com.mivenix.xiaofang.R;
import com.utils.ToastUtils;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class PersonManagerActivity extends BaseActivity implements SwipyRefreshLayout.OnRefreshListener {

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.lv_exam_record)
    ListView lvExamRecord;
    @BindView(R.id.swl_person)
    SwipyRefreshLayout mPersonRefreshLayout;
    PersonManagerAdapter adapter;
    /**
     * This same list object is handed to the adapter in initView, so rows are changed here and the
     * adapter is only told through notifyDataSetChanged.
     */
    List<EmployeAuditEntity.RowsEntity> rows = new ArrayList<>();
    /**
     * One-based page index: raised by a bottom pull, reset to 1 by a top pull, an edit result or a
     * delete, and stepped back by one when a load fails.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Id of the row whose button was pressed last; deleteEmployee and the editing screens read it,
     * so it must be set before either runs.
     */
    private int selectedId = 0;
    /**
     * Status value sent with every delete request; nothing in this class changes it.
     */
    private int istatus = 4;
    private PersonManagerAdapter.PersonViewHolder.OnItemButtonClickListener itemClickListener = new PersonManagerAdapter.PersonViewHolder.OnItemButtonClickListener() {
        @Override
        public void onItemButtonClick(EmployeAuditEntity.RowsEntity rowsEntity, View v) {
            // Stored first because deleteEmployee takes no argument and reads selectedId.
            selectedId = rowsEntity.getId();
            switch (v.getId()) {
                case R.id.bt_update:
                    // The row's is_xn equal to 2, or the user's wg_typeNum equal to 1, picks the
                    // multi-field editor; otherwise is_xn equal to 1 or the user's jobNum equal to
                    // 3 picks the single editor. Example: is_xn 0, wg_typeNum 2 and jobNum 3 give
                    // the single editor; when none of these holds, the button does nothing.
                    boolean multiOfficer = (2 == rowsEntity.getIs_xn()) ||
                            UserSession.getInstance().getUserInfo().getWg_typeNum() == 1;
                    boolean singleOfficer = !multiOfficer && ((1 == rowsEntity.getIs_xn()) ||
                            UserSession.getInstance().getUserInfo().getJobNum() == 3);
                    if (multiOfficer) {
                        Intent intent = new Intent(PersonManagerActivity.this, PopAduitsActivity.class);
                        intent.putExtra("ID", selectedId);
                        intent.putExtra("FLAG", "UPDATE");
                        intent.putExtra("WG_TYPE", rowsEntity.getWg_type());
                        intent.putExtra("WG_ROLE", rowsEntity.getWg_role());
                        intent.putExtra("ISTATUS", rowsEntity.getIstatus());
                        // Request code 100 is not checked on return, because onActivityResult
                        // reloads for any result.
                        startActivityForResult(intent, 100);
                    } else if (singleOfficer) {
                        Intent intent = new Intent(PersonManagerActivity.this, PopAduitActivity.class);
                        intent.putExtra("ID", selectedId);
                        intent.putExtra("FLAG", "UPDATE");
                        intent.putExtra("ROLE", rowsEntity.getRole());
                        intent.putExtra("JOB", rowsEntity.getJob());
                        intent.putExtra("ISTATUS", rowsEntity.getIstatus());
                        startActivityForResult(intent, 100);
                    }
                    break;
                case R.id.bt_delete:
                    deleteEmployee();
                    break;
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void initData2() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_manager);
        ButterKnife.bind(this);
        initData2();
        // The adapter must exist before loadList, since handleList calls notifyDataSetChanged on
        // it.
        initView();
        loadList();
    }

    @Override
    protected void initView() {
        adapter = new PersonManagerAdapter(rows, this, itemClickListener);
        lvExamRecord.setAdapter(adapter);
        mPersonRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        mPersonRefreshLayout.setOnRefreshListener(this);
    }

    private void loadList() {
        // Nothing is requested when no one is signed in.
        if (UserSession.getInstance().loggedIn) {
            Call<EmployeAuditEntity> call = ApiManager.getDService(this)
                    .findEmployees(pageNum, pageSize, UserSession.getInstance().getUserInfo().getEnterprise_id(),
                            "3", 3, UserSession.getInstance().getSessionId(), UserSession.getInstance().getSessionPwd());
            call.enqueue(new BaseNetworkCallback() {
                @Override
                protected void onSuccess(Object o) {
                    EmployeAuditEntity entity = (EmployeAuditEntity) o;
                    handleList(entity);
                }

                protected void handleList(EmployeAuditEntity entity) {
                    // The spinner stops whether or not rows came back; an empty or missing page
                    // changes nothing else.
                    mPersonRefreshLayout.setRefreshing(false);
                    if (entity != null) {
                        if (entity.getRows() != null && entity.getRows().size() > 0) {
                            rows.addAll(entity.getRows());
                            adapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    mPersonRefreshLayout.setRefreshing(false);
                    // Undoes a bottom pull's increment so that a retry asks for the same page;
                    // page 1 is never lowered. Example: a pull from page 2 sets 3, the load fails,
                    // and pageNum returns to 2.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    super.onError(e);
                    ToastUtils.show(MyApplication.context, "网络请求失败");
                }
            });
        }
    }

    private void deleteEmployee() {
        if (UserSession.getInstance().loggedIn) {
            Call<RemoveEmployEntity> call = ApiManager.getDService(this)
                    .updateEmployeeStatus(selectedId, istatus, "3", 3, UserSession.getInstance().getSessionId(), UserSession.getInstance().getSessionPwd());
            call.enqueue(new BaseNetworkCallback() {
                @Override
                protected void onSuccess(Object o) {
                    RemoveEmployEntity entity = (RemoveEmployEntity) o;
                    handleRemoved(entity);
                }

                protected void handleRemoved(RemoveEmployEntity entity) {
                    // After a delete, swiped-open rows are closed and the list is rebuilt from a
                    // fresh first page rather than patched locally.
                    ToastUtils.show(MyApplication.context, "删除成功");
                    PersonManagerAdapter.closeOpenedLayouts();
                    pageNum = 1;
                    rows.clear();
                    loadList();
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    super.onFailure(call, t);
                    PersonManagerAdapter.closeOpenedLayouts();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    ToastUtils.show(MyApplication.context, "删除失败");
                }
            });
        }
    }

    @OnClick({R.id.title_tv_left, R.id.title_iv_left})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_tv_left:
                finish();
                break;
            case R.id.title_iv_left:
                finish();
                break;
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any request code and any result code, including a cancelled editor, and always
        // reloads from page 1.
        PersonManagerAdapter.closeOpenedLayouts();
        pageNum = 1;
        rows.clear();
        loadList();
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // A pull up loads the next page and appends it; a pull down clears the list and reloads
        // the first page.
        if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            pageNum++;
            loadList();
        } else if (direction == SwipyRefreshLayoutDirection.TOP) {
            pageNum = 1;
            rows.clear();
            loadList();
        }
    }
}
