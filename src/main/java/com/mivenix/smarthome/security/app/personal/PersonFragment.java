/*
 * Personal-settings screen. onViewCreated routes every menu row's clicks to onClick, which opens
 * the help, about or password screens, starts an update check, asks to log out, or opens a
 * nickname dialog. The heading shows the app name plus the logged-in account's phone number,
 * falling back to its email. Renaming validates the input inside the dialog, then updateName posts
 * the new nickname. On a successful reply, the shared login bean, the user session and the heading
 * are updated. resetName carries the typed name from the dialog to the response callback, so it
 * must keep that value until the request answers.
 */
package com.mivenix.smarthome.security.app.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivenix.smarthome.security.app.account.LoginActivity;
import com.mivenix.smarthome.security.application.SecurityApplication;
import com.mivenix.smarthome.security.model.LoginBean;
import com.mivenix.smarthome.security.model.LoginModel;
import com.mivenix.smarthome.security.service.ApkUpdateService;
import com.mivenix.smarthome.security.service.CheckUpdateService;
import com.mivenix.smarthome.security.tools.Api;
import com.mivenix.smarthome.security.tools.StorePrferences;
import com.mivenix.smarthome.security.utils.MaterialDialogUtil;
import com.mivenix.smarthome.security.utils.NetworkRequest;
import com.mivenix.smarthome.security.utils.ReturnCode;
import com.mivenix.smarthome.security.utils.StringUtils;
import com.mivenix.smarthome.security.utils.VolleyUtil;
import com.mivenix.xiaofang.R;
import com.norbenix.xiaofang.entities.LoginEntity;
import com.norbenix.xiaofang.utils.LoginStateUtils;
import com.norbenix.xiaofang.utils.UserSession;

public class PersonFragment extends Fragment implements View.OnClickListener {
    private TextView mNameTv;

    /**
     * One Toast is created lazily and reused, so repeated showToast calls replace the visible text
     * instead of queuing new toasts.
     */
    private Toast toast;
    /**
     * Last name the user confirmed in the rename dialog; the update response callback reads it to
     * write the name into the login bean, the session and the heading.
     */
    private String resetName;
    private String url;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_person, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //更改密码
        view.findViewById(R.id.personal_changerpwd).setOnClickListener(this);
        //关于
        view.findViewById(R.id.personal_about).setOnClickListener(this);
        //升级
        view.findViewById(R.id.personal_update).setOnClickListener(this);
        //退出
        view.findViewById(R.id.personal_exit).setOnClickListener(this);
        //说明书
        view.findViewById(R.id.personal_help).setOnClickListener(this);

        mNameTv = (TextView) view.findViewById(R.id.personal_name);
        //昵称
        mNameTv.setOnClickListener(this);

        // With no login bean the heading keeps whatever text the layout gives it.
        LoginBean bean = SecurityApplication.getInstance().getLoginBean();
        if (null != bean) {
            // Example: phone number null and email "a@b" gives the app name followed by "ID: a@b".
            mNameTv.setText(getContext().getString(R.string.app_name)+"ID: "+getDefalut(bean.getPhoneNumber(), bean.getEmail()));
        }
    }

    /**
     * Returns the first argument that is neither null nor empty, scanning left to right; if there
     * is none, or no arguments at all, it returns an empty string.
     */
    public String getDefalut(String... nicknames) {
        for (String name : nicknames) {
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }
        return "";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //退出
            case R.id.personal_exit:
                showExit();
                break;

            //帮助
            case R.id.personal_help:
                startActivity(new Intent(getActivity(), InstructionsActivity.class));
                break;

            //更新
            case R.id.personal_update:
                // While the static ApkUpdateService.isUpdata flag is set, no new check is started
                // and only a toast is shown.
                if (!ApkUpdateService.isUpdata) {
                    CheckUpdateService.startActionCheckUpdata(getContext());
                } else {
                    Toast.makeText(getContext(), R.string.pt_apdownloading, Toast.LENGTH_SHORT).show();
                }
                break;

            //关于
            case R.id.personal_about:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            //更改密码
            case R.id.personal_changerpwd:
                startActivity(new Intent(getActivity(), ChangerPwdActivity.class));
                break;
            //更改昵称
            case R.id.personal_name:
                changerName();
                break;
        }
    }

    //退出
    public void showExit() {

        // Only the positive button acts; cancel just lets the dialog close.
        MaterialDialogUtil.getMaterialDialog(getActivity()).title(getString(R.string.exit))
                .content(getString(R.string.isexit_apply))
                .positiveText(getString(R.string.btn_ok))
                .negativeText(getString(R.string.btn_cancel))
                .onAny(new MaterialDialog.SingleButtonCallback() {

                    @Override
                    public void onClick(MaterialDialog mm, DialogAction mt) {
                        if (mt.equals(DialogAction.POSITIVE)) {
                            // Logout order: drop the cached account and password keys, mark the
                            // state logged out, reset the application alias, then start
                            // LoginActivity with NEW_TASK plus CLEAR_TASK so the existing back
                            // stack is cleared, and finish the host activity.
                            StorePrferences.removeSubKey(getActivity(), "CACHE_KEY_ACCOUNT", "CACHE_KEY_ACCOUNT_PWD");
                            LoginStateUtils.setLoginState(getActivity(), false);
                            SecurityApplication.setAlias("");
                            startActivity(new Intent(getActivity(), LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            getActivity().finish();
                        }
                    }
                }).show();

    }


    public void changerName() {

        // autoDismiss(false) keeps the dialog open after a button press, so a rejected name can
        // show its error in place; each branch therefore dismisses explicitly.
        // alwaysCallInputCallback makes onInput run on every edit, so the OK button tracks
        // validity live.
        MaterialDialog mMaterialDialog = MaterialDialogUtil.getMaterialDialog(getActivity())
                .title(getString(R.string.hint_change_device_nickname))
                .content(getString(R.string.hint_change_device_nickname_))
                .positiveText(getString(R.string.btn_ok))
                .negativeText(getString(R.string.btn_cancel)).autoDismiss(false)
                .alwaysCallInputCallback()
                .widgetColor(getResources().getColor(R.color.setting_line))
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog mm, DialogAction mt) {
                        if (mt.equals(DialogAction.NEGATIVE)) {
                            mm.dismiss();
                        } else {
                            // Stored in the field before validation; the response callback later
                            // reads the last value confirmed here.
                            resetName = mm.getInputEditText().getText().toString();
                            // When StringUtils.isNumeric accepts the text, for example "12345",
                            // the error is set and the dialog stays open.
                            if (StringUtils.isNumeric(resetName)) {
                                mm.getInputEditText().setError(getString(R.string.name_not_puredigital));
                            } else {
                                mm.dismiss();
                                // Without a login bean there is no account id, so the dialog
                                // closes and nothing is sent.
                                if (null != SecurityApplication.getInstance().getLoginBean()) {
                                    updateName(SecurityApplication.getInstance().getLoginBean().getId(), resetName);
                                }

                            }
                        }
                    }
                })
                .inputRangeRes(0, 10, R.color.setting_line)
                .input(R.string.input_hint, 0, false, new MaterialDialog.InputCallback() {

                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        String text = input.toString();
                        if (!TextUtils.isEmpty(input)) {
                            // OK is enabled only for 2 to 10 characters, at most five of them
                            // counted by ChineseCount, that pass isLetterDigitOrChinese. For
                            // example "ab" enables it and "a" disables it. Empty input skips this
                            // block and leaves the button state as it was.
                            if (text.length() > 1 && StringUtils.ChineseCount(text) <= 5 && StringUtils.isLetterDigitOrChinese(text) && text.length() <= 10) {
                                dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
                            } else {
                                dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                            }
                            if (text.length() > 10) {
                                dialog.getInputEditText().setError(getString(R.string.name_not_morelength));
                            }
                            // setError replaces any earlier error, so text that is both too long
                            // and malformed ends up showing the format error.
                            if (!StringUtils.isLetterDigitOrChinese(text)) {
                                dialog.getInputEditText().setError(getString(R.string.input_rule));//检测格式
                            }

                        }
                    }
                })
                .build();

        // Applied to the built dialog's input field before it is shown.
        mMaterialDialog.getInputEditText().setTextColor(getResources().getColor(R.color.black_text));

        mMaterialDialog.show();

    }

    private void showToast(String msg) {
        if (toast == null) {
            toast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);
        }
        toast.setText(msg);
        toast.show();
    }

    public void updateName(int accountId, String name) {

        String json = VolleyUtil.toJson(
                "id", accountId,
                "nickname", name);

        // Cancels any earlier request tagged with this fragment (the tag is set below), so only
        // the newest rename stays in flight.
        VolleyUtil.getQueue(getActivity()).cancelAll(this);
        NetworkRequest netReq = new NetworkRequest(Request.Method.POST, Api.UPDATEPERSON, json, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                LoginModel Model = JSON.parseObject(response, LoginModel.class);

                Log.e("sssss", response);
                // Result 1000 takes the success branch; any other code is turned into a message
                // through ReturnCode.
                if (Model.getResult() == 1000) {

                    // Uses the field resetName rather than the name argument, so the stored value
                    // is the last name confirmed in the dialog.
                    SecurityApplication.getInstance().getLoginBean().setNickName(resetName);
                    // MineTabFragment hands the fire user's username on as the nickname each time
                    LoginEntity.UserinfoEntity user = UserSession.getInstance().getUserInfo();
                    // The session user is renamed only when its id equals the logged-in account
                    // id.
                    if (user.getId() == SecurityApplication.getInstance().getLoginBean().getId()) {
                        user.setUsername(resetName);
                        UserSession.getInstance().setUserInfo(user);
                    }

                    // Replaces the app-name-plus-ID heading set in onViewCreated with just the new
                    // name.
                    mNameTv.setText(resetName);
                    Log.e("ssss", resetName);

                } else if (getActivity() != null) {

                    // getActivity() was checked just before this because the fragment may be
                    // detached by the time the reply arrives; the same check guards the error
                    // toast below.
                    Toast.makeText(getActivity(), ReturnCode.resultCode(getActivity(), Model.getResult()) + "2131297409", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                if (getActivity() != null) Toast.makeText(getActivity(), R.string.toast_network_anomaly, Toast.LENGTH_SHORT).show();

            }
        });
        // The tag lets the cancelAll call above find this request on the next rename.
        netReq.setTag(this);
        VolleyUtil.getQueue(getActivity()).add(netReq);

    }
}
