/*
 * Runs a dimmed, dialog-style screen where the user picks a role and a job for a record and
 * submits them. onCreate reads the FLAG, ID, ISTATUS, JOB and ROLE extras, dims the window,
 * pre-fills the labels when FLAG is UPDATE, and wires the submit button. Tapping either row fills
 * the one shared popup with that row's names, and picking an item updates both the label and the
 * numeric code. submitAudit sends the codes with the session credentials and closes the screen on
 * success.
 */
package com.norbenix.xiaofang.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbenix.xiaofang.adapter.SpinnerAdapter;
import com.norbenix.xiaofang.api.ApiManager;
import com.norbenix.xiaofang.base.BaseActivity;
import com.norbenix.xiaofang.entities.LoginEntity;
import com.norbenix.xiaofang.utils.BaseNetworkCallback;
import com.norbenix.xiaofang.utils.UserSession;
import com.mivenix.xiaofang.R;
import com.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class PopAduitActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_jiaose)
    TextView tvJiaose;
    @BindView(R.id.iv_jiaose)
    ImageView ivJiaose;
    @BindView(R.id.ll_jiaose)
    LinearLayout llJiaose;
    @BindView(R.id.tv_zhiwu)
    TextView tvZhiwu;
    @BindView(R.id.iv_zhiwu)
    ImageView ivZhiwu;
    @BindView(R.id.ll_zhiwu)
    LinearLayout llZhiwu;
    @BindView(R.id.btn_tijiaos)
    Button btnTijiao;


    /**
     * One popup serves both rows; its adapter and item listener are replaced on each open, so a
     * pick always goes to the row last tapped.
     */
    private RolePopupWindow popupWindow;
    /**
     * Backing list for whichever row is open; it is cleared before each refill so names from the
     * other row do not remain.
     */
    private List<String> popupItems = new ArrayList<>();
    Context context;

    private String emptyText = "";
    private SpinnerAdapter adapter;
    /**
     * Job code sent to the server: 1 or 2 once a job is picked or seeded, otherwise 0.
     */
    private int spinnerStyle = 0;

    private static final String[] roleNames = {"消防负责人", "中控负责人", "保安", "无"};
    private static final String[] jobNames = {"员工", "部长"};
    /**
     * roleType and spinnerStyle start at 0; UPDATE seeds them from the ROLE/JOB extras, and picking
     * a popup item changes them.
     */
    private Integer roleType = 0;

    private String flag = "";
    private int id = 0;
    private int istatus = 0;
    private int job = 0;
    private int role = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pop_aduit);
        // Binding must come before initData2, which writes into the bound labels.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        flag = intent.getStringExtra("FLAG");
        id = intent.getIntExtra("ID", 0);
        istatus = intent.getIntExtra("ISTATUS", 0);
        job = intent.getIntExtra("JOB", 0);
        role = intent.getIntExtra("ROLE", 0);

        initData();
        initData2();
        initView();
    }

    private void initData() {
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        // Shades whatever is behind this window to half strength; FLAG_DIM_BEHIND is what makes
        // dimAmount take effect.
        params.dimAmount = 0.5f;
        getWindow().setAttributes(params);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    protected void initData2() {
        // context is set here and read by the submit handler and the network callbacks, so this
        // must run before any click.
        context = this;
        popupWindow = new RolePopupWindow(getApplicationContext());

        if ("UPDATE".equals(flag)){
            roleType = role;
            spinnerStyle = job;
            // Role codes 1 to 3 match the first three names in setupRoleList; any other code,
            // including 0 and 4, shows the last name.
            if (1 == role) {
                tvJiaose.setText("消防负责人");
            } else if (2 == role) {
                tvJiaose.setText("中控负责人");
            } else if (3 == role) {
                tvJiaose.setText("保安");
            }else{
                tvJiaose.setText("无");
            }

            // Job codes 1 and 2 match setupJobList; code 3 has a label here but no popup entry,
            // and any other code leaves the label as the layout set it.
            if (1 == job) {
                tvZhiwu.setText("员工");
            } else if (2 == job) {
                tvZhiwu.setText("部长");
            } else if (3 == job) {
                tvZhiwu.setText("老总");
            }
        }
    }

    @Override
    protected void initView() {
        btnTijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // UPDATE and AUDIT both require non-empty role and job labels before submitting;
                // any other FLAG makes the button do nothing.
                if ("UPDATE".equals(flag)) {
                    if ("".equals(tvJiaose.getText().toString())) {
                        ToastUtils.show(context, "请选择角色");
                    } else if ("".equals(tvZhiwu.getText().toString())) {
                        ToastUtils.show(context, "请选择职务");
                    } else {
                        submitAudit();
                    }
                } else if ("AUDIT".equals(flag)) {
                    if ("".equals(tvJiaose.getText().toString())) {
                        ToastUtils.show(context, "请选择角色");
                    } else if ("".equals(tvZhiwu.getText().toString())) {
                        ToastUtils.show(context, "请选择职务");
                    } else {
                        submitAudit();
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * 显示下拉框
     */
    private void showRolePopup() {
        // Matches the popup width to the row it drops from.
        popupWindow.setWidth(llJiaose.getWidth());
        popupWindow.showAsDropDown(llJiaose);
    }

    /**
     * 显示下拉框
     */
    private void showJobPopup() {
        popupWindow.setWidth(llZhiwu.getWidth());
        popupWindow.showAsDropDown(llZhiwu);
    }

    /**
     * 下拉列表中的数据
     *
     */
    private void setupRoleList() {

        for (int i = 0; i < roleNames.length; i++) {
            popupItems.add(roleNames[i]);
        }

        // A new adapter over the refilled list replaces the one from the previously opened row.
        adapter = new SpinnerAdapter(getApplicationContext(), popupItems);
        adapter.setItems(popupItems, 0);
        popupWindow.setAdapter(adapter);

        popupWindow
                .setOnItemClickListener(new SpinnerAdapter.OnSpinnerItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // position + 1 turns the zero-based pick into the server code, e.g. the
                        // third name becomes role 3 and the last becomes 4.
                        tvJiaose.setText(roleNames[position]);
                        roleType = position + 1;
                    }
                });
    }

    /**
     * 下拉列表中的数据
     *
     */
    private void setupJobList() {

        for (int i = 0; i < jobNames.length; i++) {
            popupItems.add(jobNames[i]);
        }

        adapter = new SpinnerAdapter(getApplicationContext(), popupItems);
        adapter.setItems(popupItems, 0);
        popupWindow.setAdapter(adapter);

        popupWindow
                .setOnItemClickListener(new SpinnerAdapter.OnSpinnerItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        tvZhiwu.setText(jobNames[position]);
                        // The first job name becomes code 1 and the second becomes 2, matching
                        // initData2's labels.
                        spinnerStyle = position + 1;
                    }
                });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that no child view consumes closes the screen without submitting.
        finish();
        return true;
    }


    @Override
    @OnClick(value = {R.id.ll_jiaose, R.id.ll_zhiwu})
    public void onClick(View v) {
        // Each tap clears and refills popupItems before showing, so repeated taps do not duplicate
        // names.
        switch (v.getId()) {
            case R.id.ll_jiaose:
                popupItems.clear();
                setupRoleList();
                showRolePopup();
                break;

            case R.id.ll_zhiwu:
                popupItems.clear();
                setupJobList();
                showJobPopup();
                break;
        }
    }

    private void submitAudit() {
        // role 4 ("无") is sent as no role
        if (roleType != null && roleType == 4) {
            roleType = null;
        }
        // Apart from id, role, job and istatus, the arguments are fixed values plus the session id
        // and password from UserSession.
        ApiManager.getLService(this).checkUpdate(id, roleType, spinnerStyle, 0, "", istatus, "3", 3, UserSession.getInstance().getSessionId(), UserSession.getInstance().getSessionPwd()).enqueue(new BaseNetworkCallback() {
            @Override
            protected void onSuccess(Object result) {
                // Casts the result to LoginEntity before the success toast and finish.
                onAuditSuccess((LoginEntity) result);
            }

            protected void onAuditSuccess(LoginEntity result) {
                ToastUtils.show(context, "审核信息提交成功");
                finish();
            }

            @Override
            public void onError(Throwable t) {
                // The base callback's error handling runs first, then the failure toast; the
                // screen stays open so the user can submit again.
                super.onError(t);
                ToastUtils.show(context, "审核信息提交失败");
            }
        });
    }
}
