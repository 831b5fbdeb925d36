/*
 * Shows the user's account tab. On view creation and on every resume it reads the shared
 * UserSession and switches between the logged-in and logged-out panels. For a logged-in user it
 * also fills the name, role title, phone, server name and avatar, and decides which enterprise
 * rows show. One click handler serves every bound row, and any click while logged out opens the
 * login screen instead of the row's target. The logout screen is started for a result; a matching
 * result clears a counter in MainActivity, opens login and finishes the hosting activity.
 */
package com.norbenix.xiaofang.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.analytics.agent.AnalyticsAgent;
import com.norbenix.xiaofang.activity.AboutActivity;
import com.norbenix.xiaofang.activity.BusinessBuildActivity;
import com.norbenix.xiaofang.activity.ChangePWDActivity;
import com.norbenix.xiaofang.activity.EmployeAuditActivity;
import com.norbenix.xiaofang.activity.ExamRecordActivity;
import com.norbenix.xiaofang.activity.LoginActivity;
import com.norbenix.xiaofang.activity.LoginOutActivity;
import com.norbenix.xiaofang.activity.MainActivity;
import com.norbenix.xiaofang.activity.MyInfoActivity;
import com.norbenix.xiaofang.activity.PersonManagerActivity;
import com.norbenix.xiaofang.activity.PostBarActivity;
import com.norbenix.xiaofang.base.BaseLazyLoadFragment;
import com.norbenix.xiaofang.entities.LoginEntity;
import com.norbenix.xiaofang.utils.PreferenceHelper;
import com.norbenix.xiaofang.utils.UserSession;
import com.mivenix.ImageLoader;
import com.mivenix.smarthome.security.app.DeviceMainActivity;
import com.mivenix.smarthome.security.application.SecurityApplication;
import com.mivenix.smarthome.security.model.LoginBean;
import com.mivenix.smarthome.security.tools.StorePrferences;
import com.mivenix.xiaofang.R;
import com.utils.StringUtils2;

/**
 * Extends the lazy-load base but leaves loadData empty, so all content on this tab comes from
 * refreshLoginState.
 */
public class MineTabFragment extends BaseLazyLoadFragment {

    /**
     * Every view field below is assigned by MineTabFragment_ViewBinding when ButterKnife.bind runs
     * in onCreateView, and its unbind sets them back to null, so none may be touched before
     * onCreateView.
     */
    @BindView(R.id.iv_touxiang)
    ImageView ivTouxiang;
    @BindView(R.id.ll_qiye_ctrl)
    LinearLayout llQiyeCtrl;
    @BindView(R.id.ll_mybuild)
    LinearLayout llMybuild;
    @BindView(R.id.ll_mypeo)
    LinearLayout llMypeo;
    @BindView(R.id.ll_shenhe)
    LinearLayout llShenhe;
    @BindView(R.id.ll_kaoshi)
    LinearLayout llKaoshi;
    @BindView(R.id.ll_tieba)
    LinearLayout llTieba;
    @BindView(R.id.ll_about)
    LinearLayout llAbout;
    @BindView(R.id.ll_out)
    LinearLayout llOut;
    @BindView(R.id.ll_login_n)
    LinearLayout llLoginN;
    @BindView(R.id.ll_login_y)
    LinearLayout llLoginY;
    @BindView(R.id.ll_change_pwd)
    LinearLayout llChangePwd;
    @BindView(R.id.ll_mydevice)
    LinearLayout llDevices;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_serverName)
    TextView tvServerName;
    @BindView(R.id.tv_zhuye)
    TextView tvZhuye;

    /**
     * Assigned only in onAttach and then used for intents, analytics calls and image loading.
     */
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        View view = inflater.inflate(R.layout.fragment_metab, container, false);
        // Binding has to come before refreshLoginState, which dereferences the bound panels
        // straight away.
        ButterKnife.bind(this, view);
        refreshLoginState();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reading the session on each resume lets the panels reflect a login or logout that
        // happened in another activity while this tab was hidden.
        refreshLoginState();
        // Paired with the onPause call so the analytics agent sees when this tab enters the
        // foreground.
        AnalyticsAgent.onResume(context);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * All twelve bound ids, the login panels included, route here. The login check runs first, so
     * while UserSession.loggedIn is false every row only opens LoginActivity. ll_qiye_ctrl has no
     * case in the switch, so while logged in a click on that container starts nothing.
     */
    @OnClick({R.id.ll_change_pwd, R.id.ll_mybuild, R.id.ll_mypeo, R.id.ll_shenhe, R.id.ll_kaoshi, R.id.ll_qiye_ctrl,
            R.id.ll_tieba, R.id.ll_about, R.id.ll_out, R.id.ll_login_n, R.id.ll_login_y, R.id.ll_mydevice})
    public void onClick(View view) {
        // 需要登录
        Intent intent;
        if (!UserSession.getInstance().loggedIn) {
            intent = new Intent(context, LoginActivity.class);
            startActivity(intent);
        } else {
            switch (view.getId()) {
                //修改密码
                case R.id.ll_change_pwd:
                    startActivity(new Intent(context, ChangePWDActivity.class));
                    break;
                //企业-我的建筑
                case R.id.ll_mybuild:
                    intent = new Intent(context, BusinessBuildActivity.class);
                    // Sends the session user's enterprise id as the unit_id extra.
                    intent.putExtra("unit_id", UserSession.getInstance().getUserInfo().getEnterprise_id());
                    startActivity(intent);
                    break;
                //企业-我的工作人员
                case R.id.ll_mypeo:
                    startActivity(new Intent(context, PersonManagerActivity.class));
                    break;
                //企业-审批
                case R.id.ll_shenhe:
                    startActivity(new Intent(context, EmployeAuditActivity.class));
                    break;
                //企业-考试记录
                case R.id.ll_kaoshi:
                    startActivity(new Intent(context, ExamRecordActivity.class));
                    break;
                //贴吧
                case R.id.ll_tieba:
                    startActivity(new Intent(context, PostBarActivity.class));
                    break;
                //关于
                case R.id.ll_about:
                    startActivity(new Intent(context, AboutActivity.class));
                    break;
                //退出
                case R.id.ll_out:
                    // Started for a result with request code 101; onActivityResult matches that
                    // code together with result code 102 to carry out the logout.
                    startActivityForResult(new Intent(context, LoginOutActivity.class), 101);
                    break;
                case R.id.ll_login_n:
                    startActivity(new Intent(context, LoginActivity.class));
                    break;
                case R.id.ll_login_y:
                    startActivity(new Intent(context, MyInfoActivity.class));
                    break;
                case R.id.ll_mydevice:

                    // Copies the session user's id, phone, picture and username into a LoginBean
                    // for the device module.
                    LoginBean loginBean = new LoginBean();
                    loginBean.setId(UserSession.getInstance().getUserInfo().getId());
                    loginBean.setPhoneNumber(UserSession.getInstance().getUserInfo().getPhone());
                    loginBean.setImage_id(UserSession.getInstance().getUserInfo().getPic_img());
                    loginBean.setNickName(UserSession.getInstance().getUserInfo().getUsername());
                    // The device module's stored account gets the phone as username, an empty
                    // password and the bean as JSON, all in the CACHE_KEY_ACCOUNT store. The same
                    // bean is also set on SecurityApplication, and all of this completes before
                    // DeviceMainActivity is started.
                    StorePrferences.saveToText(context, "CACHE_KEY_ACCOUNT", "CACHE_KEY_ACCOUNT_USENAME", UserSession.getInstance().getUserInfo().getPhone());
                    StorePrferences.saveToText(context, "CACHE_KEY_ACCOUNT", "CACHE_KEY_ACCOUNT_PWD", "");
                    StorePrferences.saveToText(context, "CACHE_KEY_ACCOUNT", "CACHE_KEY_ACCOUNT_LOGIN", JSON.toJSONString(loginBean));
                    SecurityApplication.getInstance().setLoginBean(loginBean);
                    startActivity(new Intent(context, DeviceMainActivity.class));
                    break;

            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Shows or hides the two header panels and the logout, change-password and device rows as a
     * group. Only the logged-in branch sets the enterprise rows and fills the header through init,
     * so when logged out those keep whatever state they had. Called from onCreateView and
     * onResume.
     */
    public void refreshLoginState() {
        if (UserSession.getInstance().loggedIn) {
            llLoginY.setVisibility(View.VISIBLE);
            llLoginN.setVisibility(View.GONE);
            llOut.setVisibility(View.VISIBLE);
            llChangePwd.setVisibility(View.VISIBLE);
            llDevices.setVisibility(View.VISIBLE);
            refreshEnterpriseControls();
            init();
        } else {
            llLoginY.setVisibility(View.GONE);
            llLoginN.setVisibility(View.VISIBLE);
            llOut.setVisibility(View.GONE);
            llChangePwd.setVisibility(View.GONE);
            llDevices.setVisibility(View.GONE);
        }
    }

    /**
     * Expects a non-null session user. The role line starts with itype, then may get a dash and
     * one more field chosen by itypeNum and the enterprise's is_xn flag: job for itypeNum 2 with
     * is_xn 1, wg_type for itypeNum 2 with is_xn 2, role for itypeNum 3, nothing otherwise.
     * Example: itype "A", itypeNum 3 and role "B" give "A-B". An empty appended field adds no
     * dash.
     */
    private void init() {
        String stitle = "";
        LoginEntity.UserinfoEntity userInfo = UserSession.getInstance().getUserInfo();
        LoginEntity.EnterpriseEntity enterpriseEntity = UserSession.getInstance().getEnterpriseInfo();
        // The server name comes from PreferenceHelper under the key ADDRESSSERVERNAME.
        tvServerName.setText(PreferenceHelper.getInstance(getContext()).getString("ADDRESSSERVERNAME"));
        ImageLoader.loadImage(context, userInfo.getPic_img(), ivTouxiang);
        stitle = stitle + (StringUtils2.isEmpty(userInfo.getItype()) ? "" : userInfo.getItype());
        if (UserSession.getInstance().getUserInfo().getItypeNum() == 2) {
            // A missing enterprise or a null is_xn leaves only the itype part.
            if (enterpriseEntity != null && enterpriseEntity.getIs_xn() != null) {
                if (enterpriseEntity.getIs_xn() == 1)
                    stitle = stitle + (StringUtils2.isEmpty(userInfo.getJob()) ? "" : "-" + userInfo.getJob());
                else if (enterpriseEntity.getIs_xn() == 2)
                    stitle = stitle + (StringUtils2.isEmpty(userInfo.getWg_type()) ? "" : "-" + userInfo.getWg_type());
            }
        } else if (UserSession.getInstance().getUserInfo().getItypeNum() == 3) {
            stitle = stitle + (StringUtils2.isEmpty(userInfo.getRole()) ? "" : "-" + userInfo.getRole());
        }
        tvType.setText(stitle);
        tvPhone.setText(TextUtils.isEmpty(userInfo.getPhone()) ? "" : userInfo.getPhone());
        // The displayed name falls back to the phone number when the real name is empty.
        String name = TextUtils.isEmpty(userInfo.getRealname()) ? userInfo.getPhone() : userInfo.getRealname();
        tvName.setText(name);
    }

    //控制企业
    private void refreshEnterpriseControls() {
        // A null user, and any itypeNum other than 2, hides the enterprise container. For itypeNum
        // 2 the container shows. If jobNum is not 3, the building, staff and audit rows are hidden
        // and the exam row is shown; with jobNum 3 the rows keep their layout or earlier
        // visibility.
        if (UserSession.getInstance().getUserInfo() == null) {
            llQiyeCtrl.setVisibility(View.GONE);
        } else {
            switch (UserSession.getInstance().getUserInfo().getItypeNum()) {
                case 1:
                    llQiyeCtrl.setVisibility(View.GONE);
                    break;
                case 2:
                    if (UserSession.getInstance().getUserInfo().getItypeNum() == 2 || UserSession.getInstance().getUserInfo().getWg_typeNum() == 1) {
                        llQiyeCtrl.setVisibility(View.VISIBLE);
                        if (UserSession.getInstance().getUserInfo().getJobNum() != 3) {
                            llMybuild.setVisibility(View.GONE);
                            llMypeo.setVisibility(View.GONE);
                            llShenhe.setVisibility(View.GONE);
                            llKaoshi.setVisibility(View.VISIBLE);
                        }
                    } else {
                        llQiyeCtrl.setVisibility(View.GONE);
                    }
                    break;
                case 3:
                    llQiyeCtrl.setVisibility(View.GONE);
                    break;
                default:
                    llQiyeCtrl.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Required by BaseLazyLoadFragment and empty here, because the tab fills itself from the
     * session instead.
     */
    @Override
    protected void loadData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("onactivity", "==requestCode:" + requestCode + "===resultCode:" + resultCode);
        // Only the pair 101/102 coming back from the logout screen runs this path; any other
        // result leaves the tab unchanged.
        if (requestCode == 101 && resultCode == 102) {
            ((MainActivity) getActivity()).clearFindNum();
            refreshEnterpriseControls();
            if (getActivity() != null) {
                startActivity(new Intent(context, LoginActivity.class));
                // Starting LoginActivity first and then finishing the hosting activity leaves
                // login as the screen in front.
                getActivity().finish();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the onResume report so the analytics agent sees when the tab leaves the
        // foreground.
        AnalyticsAgent.onPause(context);
    }
}
