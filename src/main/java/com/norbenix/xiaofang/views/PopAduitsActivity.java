/*
 * Shows a dimmed, dialog-like screen where the user picks a grid role and enters a duty text, then
 * submits both with the record id and status passed in by the launching intent. onCreate reads the
 * extras, initData dims the window behind, initData2 creates the role popup and, when FLAG is
 * "UPDATE", prefills the role label and duty field from WG_TYPE and WG_ROLE, and initView wires
 * the submit button. Tapping the role row refills the popup list and shows it; picking an item
 * sets both the label and roleType. A touch that no view handles closes the screen, and a finished
 * request closes it on success or failure.
 */
package com.norbenix.xiaofang.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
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
import com.utils.StringUtils2;
import com.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class PopAduitsActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ll_jiaose)
    LinearLayout llJiaose;
    @BindView(R.id.ll_zhiwu)
    LinearLayout llZhiwu;
    @BindView(R.id.btn_tijiaos)
    Button btnTijiaos;
    @BindView(R.id.tv_jiaose)
    TextView tvJiaose;
    @BindView(R.id.iv_jiaose)
    ImageView ivJiaose;
    @BindView(R.id.tv_zhiwu)
    EditText tvZhiwu;
    private RolePopupWindow popupWindow;
    private SpinnerAdapter roleAdapter;
    private List<String> roleList = new ArrayList<String>();
    private static final String[] roleNames ={"中网格长", "小网格长", "网格员"};
    private String pendingText = "";
    /**
     * Set from wg_type by initData2 in UPDATE mode, and when an item is picked from the popup. It
     * stays 0 otherwise.
     */
    private int roleType = 0;
    /**
     * Compared only against "UPDATE" and "AUDIT"; any other value, including null when the extra
     * is absent, leaves the submit button without any action.
     */
    private String flag = ""; //修改还是待审核
    private int id = 0;
    private int istatus = 0;
    private String wg_role = "";
    private int wg_type=0;//网格类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pop_aduits);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        flag = intent.getStringExtra("FLAG");
        id = intent.getIntExtra("ID", 0);
        istatus = intent.getIntExtra("ISTATUS", 0);
        wg_role = intent.getStringExtra("WG_ROLE");
        wg_type = intent.getIntExtra("WG_TYPE", 0);
        initData();
        initData2();
        initView();
    }

    private void initData() {
        WindowManager.LayoutParams params =  getWindow().getAttributes();
        params.dimAmount = 0.5f;    //设置背黑暗度
        getWindow().setAttributes(params);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Set in initData2 and used for the toasts in the submit listener and request callback, so
     * initData2 must run before initView's listener can fire.
     */
    Context context;
    @Override
    protected void initData2() {
        context = this;
        popupWindow = new RolePopupWindow(getApplicationContext());
        if ("UPDATE".equals(flag)){
            // A wg_type outside 1 to 4 leaves the role label as the layout sets it, while roleType
            // still takes the raw value.
            if (1 == wg_type){
                tvJiaose.setText("大网格长");
            }else if(2 == wg_type){
                tvJiaose.setText("中网格长");
            }else if(3 == wg_type){
                tvJiaose.setText("小网格长");
            } else if (4 == wg_type){
                tvJiaose.setText("网格员");
            }
            tvZhiwu.setText(wg_role);
            roleType = wg_type;
        }
    }

    @Override
    protected void initView() {
        btnTijiaos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both modes run the same checks in order, an exactly empty role label and then a
                // duty text StringUtils2 treats as empty, and each stops with a toast before
                // submitAudit.
                if ("UPDATE".equals(flag)){
                    if("".equals(tvJiaose.getText().toString())){
                        ToastUtils.show(context,"请选择角色");
                    }else if (StringUtils2.isEmpty(tvZhiwu.getText().toString())) {
                        ToastUtils.show(context,"请输入职务");
                    }else{
                        submitAudit();
                    }
                }else if ("AUDIT".equals(flag)){
                    if("".equals(tvJiaose.getText().toString())){
                        ToastUtils.show(context,"请选择角色");
                    }else if (StringUtils2.isEmpty(tvZhiwu.getText().toString())) {
                        ToastUtils.show(context,"请输入职务");
                    }else{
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


    private void showPopupWindow() {
        // Matches the popup width to the role row it drops under; the row is already laid out when
        // a click reaches here.
        popupWindow.setWidth(llJiaose.getWidth());
        popupWindow.showAsDropDown(llJiaose);
    }

    /**
     * Appends every roleNames entry to roleList, so callers must clear the list first, as onClick
     * does, or the names repeat on each opening. Each call also replaces the popup's adapter and
     * item listener.
     */
    private void setupRoleList() {

        for (String name : roleNames) {
            roleList.add(name);
        }

        roleAdapter = new SpinnerAdapter(getApplicationContext(), roleList);
        roleAdapter.setItems(roleList, 0);
        popupWindow.setAdapter(roleAdapter);
        popupWindow.setOnItemClickListener(new SpinnerAdapter.OnSpinnerItemClickListener() {
            @Override
            public void onItemClick(int p) {
                tvJiaose.setText(roleNames[p]);
                // Shifts the popup index onto the wg_type scale used in initData2: index 0 gives
                // 2, the value that prefills the same label, and index 2 gives 4. No popup entry
                // yields 1.
                roleType = p+2;
            }

        });
    }
    /**
     * 任意触摸关闭页面
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent receives only touches that no view in the window consumed, so taps
        // on blank areas close the page while the fields and button keep working.
        finish();
        return true;
    }


    @Override
    @OnClick
    public void onClick(View v) {
        // The binding class routes clicks on both ll_jiaose and ll_zhiwu here; only ll_jiaose has
        // an action, and ll_zhiwu falls to default.
        switch (v.getId()) {
            case R.id.ll_jiaose:
                roleList.clear();
                setupRoleList();
                showPopupWindow();
                break;
            default:
                break;
        }
    }

    /**
     * id and istatus come straight from the intent extras; roleType is 0 unless a role was picked
     * or prefilled from wg_type in UPDATE mode.
     */
    private void submitAudit() {
        // Sends the current duty text with the session id and password read from UserSession at
        // call time; onSuccess casts the response to LoginEntity.
        ApiManager.getLService(this)
                .checkUpdate(id, 0, 0, roleType, tvZhiwu.getText().toString(), istatus, "3", 3,UserSession.getInstance().getSessionId(),UserSession.getInstance().getSessionPwd())
                .enqueue(new BaseNetworkCallback() {
                    @Override
                    protected void onSuccess(Object o) {
                        onSubmitted((LoginEntity) o);
                    }

                    protected void onSubmitted(LoginEntity entity) {
                        ToastUtils.show(context,"审核信息提交成功");
                        PopAduitsActivity.this.finish();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Closes the page before the base error handling and the failure toast, so
                        // any failed request also ends the screen.
                        PopAduitsActivity.this.finish();
                        super.onError(t);
                        ToastUtils.show(context,"审核信息提交失败");
                    }
                });
    }
}
