/*
 * Shows one of two paged lists for a company, chosen by the "itype" extra: type 1 asks the service
 * for sensors and type 2 for warnings, each request carrying companyId, page and pageSize. Each
 * successful response appends its rows to the matching list and builds a new StyleAdapter over
 * both lists plus the type, so the ListView shows every row fetched so far. Swiping from the top
 * sets page back to 1 and empties that list before reloading; swiping from the bottom increments
 * page and fetches the next page. type and companyId must be set before the first loadData call,
 * since both feed the request.
 */
package com.norbenix.xiaofang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.analytics.agent.AnalyticsAgent;
import com.norbenix.xiaofang.adapter.StyleAdapter;
import com.norbenix.xiaofang.api.ApiManager;
import com.norbenix.xiaofang.base.BaseSlidingActivity;
import com.norbenix.xiaofang.entities.AutoDeiceEntity;
import com.norbenix.xiaofang.entities.WarningEntity;
import com.norbenix.xiaofang.utils.BaseNetworkCallback;
import com.norbenix.xiaofang.utils.UserSession;
import com.norbenix.xiaofang.views.TitleView;
import com.mivenix.xiaofang.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

/**
 * 按类型显示自动设备列表或报警列表
 */

public class AutoMaticFriePActivity extends BaseSlidingActivity implements SwipyRefreshLayout.OnRefreshListener {

    @BindView(R.id.tv_afp)
    ListView tvAfp;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.swipe_refresh)
    SwipyRefreshLayout swipeRefresh;
    StyleAdapter adapter;
    /**
     * Stays -1 until onCreate reads the extra, which defaults to 1 when absent; for any type other
     * than 1 or 2, loadData and onRefresh do nothing.
     */
    int type = -1;
    Integer companyId;
    /**
     * Both lists always go to the adapter together, but a given screen fills only the one matching
     * its type; the other stays empty.
     */
    List<AutoDeiceEntity.RowsEntity> deiceRows =new ArrayList<>();
    List<WarningEntity.RowsEntity> warningRows = new ArrayList<>();

    /**
     * 1-based page number; onRefresh changes it before calling loadData, so the request always
     * uses the value just set.
     */
    Integer page=1;
    Integer pageSize=10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_matic_frie_p);
        ButterKnife.bind(this);
        // Must follow ButterKnife.bind, because initData uses the bound swipeRefresh and
        // titleView.
        initData();
         type = getIntent().getIntExtra("itype", 1);
        // Becomes -1 when the extra is missing, and is sent to the service as it is.
        companyId = getIntent().getIntExtra("company_id", -1);

        loadData(type);
        swipeRefresh.setOnRefreshListener(this);

    }

    /**
     * The parameter shadows the field and is final so the callbacks can pass it to the new
     * adapter.
     */
    private void loadData(final int type) {
        if(type==1){
            ApiManager.getFService(this).findSensors(companyId,"3",Integer.valueOf(3), UserSession.getInstance().getSessionId(),UserSession.getInstance().getSessionPwd(),page,pageSize).enqueue(new BaseNetworkCallback() {
                @Override
                protected void onSuccess(Object result) {
                    renderDeice((AutoDeiceEntity) result);
                }

                protected void renderDeice(AutoDeiceEntity autoDeiceEntity){

                    // Stops the spinner for both top and bottom swipes, since every load ends here
                    // on success.
                    swipeRefresh.setRefreshing(false);
                    // Rows accumulate: page 1 returns 10 rows, a bottom swipe asks for page 2 and
                    // adds 10 more, so the list holds 20.
                    deiceRows.addAll(autoDeiceEntity.getRows());
                    adapter = new StyleAdapter(deiceRows, warningRows, AutoMaticFriePActivity.this, type);
                    tvAfp.setAdapter(adapter);

                }
            });
        }else if(type==2){
            ApiManager.getFService(this).findWarnings(companyId, "3", Integer.valueOf(3), UserSession.getInstance().getSessionId(), UserSession.getInstance().getSessionPwd(), page, pageSize).enqueue(new BaseNetworkCallback() {
                @Override
                protected void onSuccess(Object result) {
                    renderWarning((WarningEntity)result);
                }

                protected void renderWarning(WarningEntity warningEntity){
                    swipeRefresh.setRefreshing(false);
                    warningRows.addAll(warningEntity.getRows());
                    adapter = new StyleAdapter(deiceRows, warningRows, AutoMaticFriePActivity.this, type);
                    tvAfp.setAdapter(adapter);
                }
            });
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light,
                    android.R.color.holo_red_light, android.R.color.holo_orange_light,
                    android.R.color.holo_green_light);
            titleView.findViewById(R.id.title_iv_left).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

    }


    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        if(type==1){
            if(direction== SwipyRefreshLayoutDirection.TOP){
                // Emptying the list before the reload keeps the fresh page 1 rows from being
                // appended after the old ones.
                page=1;
                deiceRows.clear();
                loadData(type);
            }else if(direction==SwipyRefreshLayoutDirection.BOTTOM){
                page++;
                loadData(type);
            }
        }else if(type==2){
            if(direction== SwipyRefreshLayoutDirection.TOP){
                page=1;
                warningRows.clear();
                loadData(type);
            }else if(direction==SwipyRefreshLayoutDirection.BOTTOM){
                page++;
                loadData(type);
            }
        }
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
