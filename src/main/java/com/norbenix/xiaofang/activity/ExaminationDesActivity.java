/*
 * Shows a menu of pages for one unit. onCreate reads the unit id from the intent and the job
 * number of the logged-in user, and wires the title bar's back controls. It hides the exam record,
 * check record and patrol entries when the job number is 1. Each menu entry opens another activity
 * carrying the unit id, while the patrol entry sends a check record for the unit to the server and
 * shows the server's message.
 */
package com.norbenix.xiaofang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbenix.xiaofang.api.ApiManager;
import com.norbenix.xiaofang.base.BaseSlidingActivity;
import com.norbenix.xiaofang.entities.CompanyXunChaEntity;
import com.norbenix.xiaofang.utils.BaseNetworkCallback;
import com.norbenix.xiaofang.utils.UserSession;
import com.norbenix.xiaofang.views.TitleView;
import com.l.a.b_2;
import com.mivenix.xiaofang.R;
import com.utils.ToastUtils;

import retrofit2.Call;

public class ExaminationDesActivity extends BaseSlidingActivity {

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.ll_kaoshijilu)
    LinearLayout ll_kaoshijilu;
    @BindView(R.id.tv_qiyexuncha)
    TextView tv_kaoshijilu;

    @BindView(R.id.ll_jianchajilu)
    LinearLayout ll_jianchajilu;

    /**
     * Replaced in onCreate by the unit_id extra, which falls back to 1 when the extra is absent.
     */
    private int id = 0;
    /**
     * Taken from the current user's info; a value of 1 hides three menu entries in onCreate.
     */
    private int jobNum = 1;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_build_des);
        ButterKnife.bind(this);
        id = getIntent().getIntExtra("unit_id", 1);
        jobNum = UserSession.getInstance().getUserInfo().getJobNum();
        context = this;
        // Both the left icon and the left text of the title bar close the screen. These listeners
        // are set here directly, not through the generated binding.
        titleView.findViewById(R.id.title_iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.findViewById(R.id.title_tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // GONE removes these views from the layout's space and makes them unclickable, so their
        // onClick branches cannot run for these users.
        if (jobNum == 1) {
            ll_kaoshijilu.setVisibility(View.GONE);
            ll_jianchajilu.setVisibility(View.GONE);
            tv_kaoshijilu.setVisibility(View.GONE);
        }


    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    //企业巡查
    private void submitPatrol(int unitId) {
        // Does nothing unless a user is logged in. If the user's real name is empty, the user is
        // asked to set it first. Otherwise a check record carrying the unit id, the real name and
        // the session credentials is posted, and the message in the response is shown as a toast.
        if(UserSession.getInstance().loggedIn){
            if(UserSession.getInstance().getUserInfo()!=null && TextUtils.isEmpty(UserSession.getInstance().getUserInfo().getRealname())){
                ToastUtils.show(this,"请先设置人员名字");
            }else {
                ApiManager.getDService(this).addCheckRecords(unitId, UserSession.getInstance().getUserInfo().getRealname(), "3", 3, UserSession.getInstance().getSessionId(), UserSession.getInstance().getSessionPwd()).enqueue(new BaseNetworkCallback() {
                    @Override
                    protected void onSuccess(Object data) {
                        handleResult((CompanyXunChaEntity) data);
                    }

                    protected void handleResult(final CompanyXunChaEntity entity) {
                        // The toast text comes straight from the server's response entity.
                        ToastUtils.show(context,entity.getMsg());
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        super.onFailure(call, t);
                    }
                });
            }
        }
    }

    /**
     * Every navigation entry passes the unit id under unit_id, except the monitoring page, which
     * receives it under company_id. The patrol text submits a record instead of opening a page.
     */
    @OnClick
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.ll_danganxinxi:
                intent = new Intent(context, CompanyInfomActivity.class);
                intent.putExtra("unit_id", id);
                startActivity(intent);
                break;
            case R.id.ll_zhongdianjiankong:
                intent = new Intent(context, FireControlActivity.class);
                intent.putExtra("company_id", id);
                startActivity(intent);
                break;
            case R.id.ll_kaoshijilu:
                intent = new Intent(context, ExamRecordActivity.class);
                intent.putExtra("unit_id", id);
                startActivity(intent);
                break;
            case R.id.ll_qiyejianzhu:
                intent = new Intent(context, BusinessBuildActivity.class);
                intent.putExtra("unit_id", id);
                startActivity(intent);
                break;
            case R.id.ll_fujinshuiyuan:
                intent = new Intent(context, EnterpriseFuJinWaterActivity.class);
                intent.putExtra("unit_id", id);
                startActivity(intent);
                break;
            case R.id.ll_xiaofangyuan:
                intent = new Intent(context, FirePlanActivity.class);
                intent.putExtra("unit_id", id);
                startActivity(intent);
                break;
            case R.id.ll_xiaofangpingmiantu:
                intent = new Intent(context, XiaoFangPingMianTuActivity.class);
                intent.putExtra("unit_id", id);
                startActivity(intent);
                break;
            case R.id.ll_xiaofangshebei:
                intent = new Intent(context, XiaoFangSheBeiActivity.class);
                intent.putExtra("unit_id", id);
                Log.e("TAG", id + "Exam");
                startActivity(intent);
                break;
            case R.id.ll_jianchajilu:
                intent = new Intent(context, CheckRecordActivity.class);
                intent.putExtra("unit_id", id);
                startActivity(intent);
                break;
            // The view bound to the tv_kaoshijilu field carries this id, so the patrol submit is
            // triggered from it.
            case R.id.tv_qiyexuncha:
                submitPatrol(id);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        b_2.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        b_2.onPause(this);
    }
}
