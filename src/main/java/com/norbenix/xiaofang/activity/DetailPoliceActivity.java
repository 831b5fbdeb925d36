/*
 * Shows the call-police detail list for one company and type code. onCreate binds the views, reads
 * both ids from the Intent and calls loadPoliceList. loadPoliceList sends the request through
 * ApiManager's service, and its callback hands the result to showPoliceList, which fills the
 * ListView only on success. The title's left icon closes the screen, and resume and pause are
 * reported to AnalyticsAgent.
 */
package com.norbenix.xiaofang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbenix.xiaofang.adapter.CallPoliceStyleAdapter;
import com.norbenix.xiaofang.api.ApiManager;
import com.norbenix.xiaofang.base.BaseSlidingActivity;
import com.norbenix.xiaofang.entities.DetailCallPoliceEntity;
import com.norbenix.xiaofang.utils.BaseNetworkCallback;
import com.norbenix.xiaofang.utils.UserSession;
import com.lib.analytics.AnalyticsAgent;
import com.mivenix.xiaofang.R;

public class DetailPoliceActivity extends BaseSlidingActivity {

    int companyId=-1;
    int typeCodeId=-1;
    CallPoliceStyleAdapter policeAdapter;
    @BindView(R.id.ll_police)
    ListView llPolice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_police);
        ButterKnife.bind(this);
        // Either id is -1 when its extra is absent, and that -1 is passed to the request
        // unchanged.
        companyId = getIntent().getIntExtra("company_id", -1);
        typeCodeId = getIntent().getIntExtra("type_code_id",-1);
        loadPoliceList();
    }


    @OnClick(R.id.title_iv_left)
    public void onClick(View view) {
        finish();
    }

    public void loadPoliceList() {
        int orgId = companyId;
        int CODE_ID = typeCodeId;
        // TYPE "3" and page 3 are fixed and go out on every request, along with the session id and
        // password read from UserSession.
        String TYPE = "3";
        int page = 3;
        String sessionId = UserSession.getInstance().getSessionId();
        String sessionPwd = UserSession.getInstance().getSessionPwd();
        ApiManager
                .getFService(this)
                .findCallPoliceDetails(orgId, CODE_ID, TYPE, page, sessionId,
                        sessionPwd).enqueue(new BaseNetworkCallback() {
            @Override
            protected void onSuccess(Object object) {
                // The cast assumes BaseNetworkCallback delivers a DetailCallPoliceEntity here; any
                // other type throws ClassCastException.
                DetailCallPoliceEntity entity = (DetailCallPoliceEntity) object;
                showPoliceList(entity);
            }
        });
    }




    protected void showPoliceList(DetailCallPoliceEntity entity) {
        // A failed result changes nothing, so on first load the list stays empty; a successful one
        // replaces any earlier adapter.
        if (entity.isSuccess()) {
            policeAdapter = new CallPoliceStyleAdapter(entity.getHUOJING(), this);
            llPolice.setAdapter(policeAdapter);
        }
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
}
