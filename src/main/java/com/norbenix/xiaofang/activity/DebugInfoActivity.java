/*
 * Lists fire or fault records for one company, chosen by the "type" and "conpanId" intent extras,
 * in a ListView with two-way pull refresh. The adapter is created once over dataList, and each
 * successful page response appends its rows and notifies it. A top pull empties the list and
 * starts again at page one, while a bottom pull requests the next page. The title text is set only
 * for type 0 or 13 and is otherwise left as laid out.
 */
package com.norbenix.xiaofang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbenix.xiaofang.adapter.DebugInfoAdapter;
import com.norbenix.xiaofang.api.ApiManager;
import com.norbenix.xiaofang.base.BaseActivity;
import com.norbenix.xiaofang.entities.DebugInfoEntity;
import com.norbenix.xiaofang.utils.BaseNetworkCallback;
import com.norbenix.xiaofang.utils.UserSession;
import com.mivenix.xiaofang.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class DebugInfoActivity extends BaseActivity implements SwipyRefreshLayout.OnRefreshListener {

    @BindView(R.id.lv_debug)
    ListView lvType;
    @BindView(R.id.swipe_refresh)
    SwipyRefreshLayout swipeRefreshLayout;
    // 13:故障记录  0:火警记录
    private int type = -1;
    /**
     * Is -1 when the intent has no "conpanId" extra, and is sent to the service unchanged.
     */
    private int companyId = -1;
    private DebugInfoAdapter debugAdapter;
    @BindView(R.id.title_tv_center)
    TextView tvCenter;
    private Integer pageSize = 10;
    private Integer pageNum = 1;
    private List<DebugInfoEntity.RowsEntity> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_info);
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("type", -1);
        companyId = getIntent().getIntExtra("conpanId", -1);
        if (type == 0) {
            tvCenter.setText("火警记录");
        } else if (type == 13) {
            tvCenter.setText("故障记录");
        }
        // One adapter over dataList serves the whole screen, so later pages only need
        // notifyDataSetChanged after their rows are appended.
        debugAdapter = new DebugInfoAdapter(this, dataList);
        lvType.setAdapter(debugAdapter);
        initRefresh();
        loadData();
    }

    @OnClick
    public void click(View view) {
        // Only the left title icon is bound here, and it closes the screen.
        switch (view.getId()) {
            case R.id.title_iv_left:
                finish();
                break;
        }
    }


    public void initRefresh() {
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    public void loadData() {
        // Sends the current pageNum, which a bottom pull has already advanced before this call.
        ApiManager.getFService(this).findFireRecords(companyId, "3", 3, UserSession.getInstance().getSessionId(), UserSession.getInstance().getSessionPwd(),
                type, pageSize, pageNum).enqueue(new BaseNetworkCallback() {
            @Override
            protected void onSuccess(Object result) {
                handleDebugInfo((DebugInfoEntity) result);
            }


            protected void handleDebugInfo(DebugInfoEntity entity){
                // Skips the update once unbind has cleared the refresh layout.
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                    // A response that is not marked successful stops the spinner and adds no rows.
                    if (entity.isSuccess()) {
                        dataList.addAll(entity.getRows());
                        debugAdapter.notifyDataSetChanged();
                    }
                }
            }

        });
    }

    @Override
    protected void initData2() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            pageNum = 1;
            // The list is emptied before the request, and the adapter is notified only when page
            // one's rows arrive.
            dataList.clear();
            loadData();
        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            pageNum++;
            loadData();
        }
    }
}
