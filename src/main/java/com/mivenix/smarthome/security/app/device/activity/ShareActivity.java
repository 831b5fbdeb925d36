/*
 * Shows who a device is shared with and shares it to a phone number. The device id comes from the
 * DEVICEID intent extra, and the share list is reloaded on every resume, on pull-to-refresh and
 * after each share or delete. The send button accepts only an 11-digit number starting with 1,
 * asks for confirmation, then calls share(). Success starts a 60-second countdown that keeps the
 * button disabled. The countdown lives in static fields, so a new instance picks it up in
 * initViewDataOrListener. Deleting goes through the adapter's onDelete callback, a confirmation
 * dialog, a loading dialog and then unBindDevice.
 */
package com.mivenix.smarthome.security.app.device.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norbenix.xiaofang.api.ApiManager;
import com.norbenix.xiaofang.entities.NewHomeBaseEntity;
import com.norbenix.xiaofang.utils.BaseNetworkCallback;
import com.norbenix.xiaofang.utils.UserSession;
import com.mivenix.smarthome.security.app.base.activity.BaseNoMainActivity;
import com.mivenix.smarthome.security.app.device.activity.adpter.ShareAdpter;
import com.mivenix.smarthome.security.application.SecurityApplication;
import com.mivenix.smarthome.security.component.SwipeRecyclerView;
import com.mivenix.smarthome.security.model.ShareBean;
import com.mivenix.smarthome.security.tools.Api;
import com.mivenix.smarthome.security.tools.NM;
import com.mivenix.smarthome.security.utils.ContactsFactory;
import com.mivenix.smarthome.security.utils.MaterialDialogUtil;
import com.mivenix.smarthome.security.utils.NetworkRequest;
import com.mivenix.smarthome.security.utils.ReturnCode;
import com.mivenix.smarthome.security.utils.VolleyUtil;
import com.mivenix.xiaofang.R;
import com.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import retrofit2.Call;

public class ShareActivity extends BaseNoMainActivity implements DialogInterface.OnDismissListener,
        View.OnClickListener,
        ShareAdpter.ShareDelete,
        SwipeRecyclerView.OnDownLoadUpLoad {


    /**
     * 设备共享
     */
    //处理swipe相关
    private SwipeRecyclerView mSrvShare;
    /**
     * The adapter is given this same list. getShareListFromNet clears and refills it in place
     * rather than replacing it, so the adapter keeps seeing current rows.
     */
    List<ShareBean> mData = new ArrayList<ShareBean>();
    private ShareAdpter mShareAdpter;

    private String mDeviceId;

    private Button mBtnSend;
    private ImageView mIvPerson;
    private EditText mEdtPhone;
    MaterialDialog mDialog;
    /**
     * Loading dialog shared by shareRequst and deleteShare; each sets its own title before showing
     * it.
     */
    MaterialDialog mLoadingDialog;
    boolean isCountDown = false;
    /**
     * 发送倒计时
     */
    public static final int SENDTIME = 60;
    /**
     * Seconds left in the send countdown; 0 means no countdown is running. Being static, the value
     * outlives this activity instance.
     */
    public static int mDelayed = 0;
    /**
     * Handler and runnable are static so that toDelayed on a new instance can remove the tick
     * posted by an earlier one before posting its own.
     */
    static Handler mHandler = new Handler();
    static Runnable mRunnable;

    /**
     * 联网请求标识
     */
    private static final String SHARELOADING = "SHARELOADING";
    private static final String SHAREDELETE = "SHAREDELETE";
    /**
     * Tag that shareRequst puts on its Volley request; deleteShare switches it to SHAREDELETE.
     */
    String mTag = SHARELOADING;

    @Override
    public String getTitleData() {
        return getString(R.string.title_share);
    }

    @Override
    public void initView() {
        mSrvShare = (SwipeRecyclerView) findViewById(R.id.srv_share);
        mBtnSend = (Button) findViewById(R.id.btn_send);
        mIvPerson = (ImageView) findViewById(R.id.iv_person);
        mEdtPhone = (EditText) findViewById(R.id.edt_phone);


        mSrvShare.setmOnDownLoadUpLoad(this);

    }

    @Override
    protected void onResume() {
        // The adapter gets the list's current height when it already exists; a resume before
        // initViewDataOrListener has built it skips this step.
        if (mShareAdpter != null) {
            mShareAdpter.setmCalcHeight(mSrvShare.getHeight());
        }
        getShareListFromNet();
        super.onResume();
    }

    @Override
    public void initViewDataOrListener() {

        // getExtras() returns null when the intent carries no extras, so this activity must be
        // started with a DEVICEID extra or this line throws.
        mDeviceId = getIntent().getExtras().getString("DEVICEID");
        mBtnSend.setOnClickListener(this);
        mIvPerson.setOnClickListener(this);
        mShareAdpter = new ShareAdpter(getContext(), mData);
        mSrvShare.setAdapter(mShareAdpter);
        mShareAdpter.setmShareDelete(this);
        // Resumes a countdown left running by an earlier instance; when mDelayed is 0 nothing
        // happens.
        toDelayed();
    }

    @Override
    public void initViewVisable() {
    }

    @Override
    public int getContentViewRid() {
        return R.layout.activity_share;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_person:
                Intent intentFromContacts = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                // Opens the contacts picker with request code 9; activityResultSussce below reads
                // the phone number from the returned Intent.
                startActivityForResult(intentFromContacts, 9);
                break;
            case R.id.btn_send:
                final String phone = mEdtPhone.getText().toString();
                // Only a number that passes matchePhone reaches the confirmation dialog. onAny
                // fires for both buttons, so only POSITIVE goes on to share().
                if (matchePhone(phone)) {

                    String content = String.format(getString(R.string.sure_share), phone);
                    MaterialDialogUtil.getMaterialDialog(this)
                            .content(content)
                            .positiveText(R.string.btn_ok)
                            .negativeText(R.string.btn_cancel)
                            .onAny(
                                    new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog dialog, DialogAction which) {
                                            if (which == DialogAction.POSITIVE) {
                                                share();
                                                dialog.dismiss();
                                            }
                                        }
                                    }
                            )
                            .show();
                } else {
                    showToastShort(R.string.error_input_nophone);
                }
                break;

            default:
                break;
        }
    }

    /**
     * 通过Runable实现
     */
    public void toDelayed() {
        // A nonzero count replaces any pending tick with a new runnable tied to this instance's
        // button and runs it at once.
        if (mDelayed != 0) {
            if (mRunnable != null) {
                mHandler.removeCallbacks(mRunnable);
            }
            mRunnable = getmRunnable();
            mHandler.post(mRunnable);
        }
    }

    public Runnable getmRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                // At zero the button is enabled again and no further tick is posted. Otherwise the
                // count drops by one, the button shows the time left and the next tick is posted
                // one second later. Starting from 60, the first tick shows 00:59 straight away,
                // and about 60 seconds later a tick at zero enables the button.
                if (mDelayed == 0) {
                    if (ShareActivity.this != null) {
                        isCountDown = false;
                        mBtnSend.setEnabled(true);
                        mBtnSend.setText(R.string.btn_send);
                    }
                    mHandler.removeCallbacks(mRunnable);
                } else {
                    mDelayed--;
                    if (ShareActivity.this != null) {
                        mBtnSend.setEnabled(false);
                        mBtnSend.setText(getMTimeByS(mDelayed));
                    }
                    mHandler.postDelayed(mRunnable, 1000);
                }
            }
        };
    }

    public String getMTimeByS(int miao) {
        // Splits seconds into minutes and seconds, each padded to two digits: 59 gives 00:59 and
        // 125 gives 02:05. Hours are dropped, so 3700 gives 01:40.
        int minute = miao / 60 % 60;
        int second = miao % 60;
        return getDoubleInt(minute) + ":" + getDoubleInt(second);
    }

    public String getDoubleInt(int number) {
        // Pads single digits with a leading zero, so 5 becomes 05 and 12 stays 12.
        return number >= 10 ? "" + number : "0" + number;
    }

    /**
     * return
     * 1000:表示成功
     */
    public void shareRequst(final String phone) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new MaterialDialog.Builder(this)
                    .title(R.string.sharing)
                    .content(R.string.share_waiting)
                    .progress(true, 0)
                    .progressIndeterminateStyle(true)
                    .build();
        }
        mTag = SHARELOADING;
        mLoadingDialog.setTitle(R.string.sharing);
        mLoadingDialog.setContent(R.string.share_waiting);
        mLoadingDialog.show();
        // onDismiss in this class is empty, so dismissing this dialog does not cancel the request.
        mLoadingDialog.setOnDismissListener(this);
        JSONObject jo = new JSONObject();
        jo.put("deviceId", mDeviceId);
        jo.put("accountId", Integer.valueOf(SecurityApplication.getInstance().getLoginBean().getId()));
        jo.put("tel", phone);

        final NetworkRequest netWorkRequest = new NetworkRequest(1, Api.DEVICESHARE, jo.toJSONString(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Success is recognised by the text 1000 appearing anywhere in the raw response,
                // without parsing it. The JSON is parsed only in the other branch, to turn the
                // result code into a message.
                if (response.indexOf("1000") > -1) {

                    mDelayed = SENDTIME;
                    //启动倒计时线程
                    toDelayed();

                    getShareListFromNet();
                    showDialog(phone);
                } else {
                    try {
                        org.json.JSONObject obj = new org.json.JSONObject(response);
                        // A missing or null result shows no toast, and unparsable JSON is only
                        // logged; in both cases the dialog is still dismissed below.
                        if (!obj.isNull("result")) {
                            int result = Integer.parseInt(obj.get("result").toString());
                            showToastShort(ReturnCode.resultCode(getContext(), result));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                mLoadingDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                showToastShort(R.string.error_share_fail);
                mLoadingDialog.dismiss();
            }
        }
        );
        netWorkRequest.setTag(mTag);
        VolleyUtil.getQueue(ShareActivity.this).add(netWorkRequest);
    }

    public void showDialog(String phone) {
        String content = String.format(getString(R.string.share_sussce), phone);
        // The dialog is built only on the first call and reused after that.
        if (mDialog == null) {
            mDialog = new MaterialDialog.Builder(getContext())
                    .title(R.string.error_warmprompt)
                    .content(content)
                    .positiveText(R.string.btn_ok)
                    .positiveColorRes(R.color.black_text).btnSelector(R.drawable.md_btn_selector_custom, DialogAction.POSITIVE)
                    .build();
        }
        mDialog.show();
    }

    @Override
    public void activityResultSussce(Intent data, int requestCodeTag) {
        String phone = ContactsFactory.getContactPhone(getContext(), data);
        // Strips the +86 prefix, dashes and spaces, so a contact stored as +86 followed by a
        // dashed 11-digit number becomes the bare 11 digits before it is checked.
        phone = phone.replace("+86", "").replace("-", "").replace(" ", "");
        NM.e(this, "phone:" + phone);
        if (matchePhone(phone)) {
            mEdtPhone.setText(phone);
            mEdtPhone.setSelection(phone.length());
        } else {
            showToastShort(R.string.error_select_nophone);
        }
    }

    /**
     * 验证电话号码
     *
     * @param phone
     * @return
     */
    public static boolean matchePhone(String phone) {
        // Accepts exactly 11 digits with a leading 1. A null argument throws.
        return phone.matches("^(1)\\d{10}$");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    @Override
    public void onTRefresh() {
        // Pull-to-refresh reloads the list; getShareListFromNet stops the spinner whether the call
        // succeeds or fails.
        getShareListFromNet();
    }

    @Override
    public void onUpLoad() {
    }

    @Override
    public void onDelete(final ShareBean shareBean) {
        MaterialDialogUtil.getMaterialDialog(this)
                .content(R.string.sure_delete_share)
                .positiveText(R.string.btn_ok)
                .negativeText(R.string.btn_cancel)
                .onAny(
                        new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // Only the positive button deletes; cancel just closes the dialog.
                                if (which == DialogAction.POSITIVE) {
                                    deleteShare(shareBean);
                                }
                            }
                        })
                .show();
    }

    /**
     * If shareRequst already built the loading dialog it is reused and retitled for deletion.
     * unBindDevice closes it when the call ends, whether it succeeded or failed.
     */
    public void deleteShare(ShareBean sharedUserBean) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new MaterialDialog.Builder(this)
                    .title(R.string.delete_sharing)
                    .content(R.string.share_waiting)
                    .progress(true, 0)
                    .progressIndeterminateStyle(true)
                    .build();
        }
        mTag = SHAREDELETE;
        mLoadingDialog.setTitle(R.string.delete_sharing);
        mLoadingDialog.setContent(R.string.share_waiting);
        mLoadingDialog.show();
        mLoadingDialog.setOnDismissListener(this);
        unBindDevice(sharedUserBean);
    }

    /**
     * 获取分享列表
     */
    private void getShareListFromNet() {
        // The "3" and 3 arguments are passed here just as in share() and unBindDevice.
        ApiManager.getEService(ShareActivity.this)
                .listDeviceShares(
                        mDeviceId,
                        "3",
                        3,
                        UserSession.getInstance().getSessionId(),
                        UserSession.getInstance().getSessionPwd()
                )
                .enqueue(new BaseNetworkCallback<NewHomeBaseEntity<List<ShareBean>>>() {
                    @Override
                    protected void onSuccess(NewHomeBaseEntity<List<ShareBean>> entity) {
                        ShareActivity.this.mSrvShare.setRefreshing(false);
                        List<ShareBean> list = entity.getRows();
                        mData.clear();
                        // getRows() must not return null, since addAll would throw and the list
                        // would stay empty after clear().
                        mData.addAll(list);
                        mShareAdpter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        ShareActivity.this.mSrvShare.setRefreshing(false);
                        super.onFailure(call, t);
                    }
                });

    }

    private void share() {
        // Reads the number again and trims it; matchePhone checked the untrimmed text, so only a
        // number that already passed is sent.
        final String phone = mEdtPhone.getText().toString().trim();
        ApiManager.getEService(ShareActivity.this)
                .shareDevice(
                        UserSession.getInstance().getUserInfo().getId(),
                        mDeviceId,
                        phone,
                        "3",
                        3,
                        UserSession.getInstance().getSessionId(),
                        UserSession.getInstance().getSessionPwd()
                )
                .enqueue(new BaseNetworkCallback<NewHomeBaseEntity<String>>() {
                    @Override
                    protected void onSuccess(NewHomeBaseEntity<String> entity) {
                        // Failures show the server message. Success starts the countdown, reloads
                        // the list and confirms the share.
                        if (!entity.isSuccess()) {
                            // Prefixing with an empty string keeps a null message from being
                            // passed as null; it shows as the text null.
                            ToastUtils.show(ShareActivity.this, "" + entity.getMsg());
                        } else {
                            // Sets the countdown to SENDTIME (60) before toDelayed, because
                            // toDelayed does nothing while mDelayed is 0.
                            mDelayed = SENDTIME;
                            toDelayed();
                            getShareListFromNet();
                            showDialog(phone);
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        super.onFailure(call, t);
                    }
                });
    }

    private void unBindDevice(ShareBean shareBean) {
        // The entry is removed by its user id and sku. Success only reloads the list, while
        // failure shows a network error toast; both close the loading dialog and stop the refresh
        // spinner.
        ApiManager.getEService(getContext())
                .unbindDevice(
                        shareBean.getUser_id(),
                        shareBean.getSku(),
                        "3",
                        3,
                        UserSession.getInstance().getSessionId(),
                        UserSession.getInstance().getSessionPwd()
                )
                .enqueue(new BaseNetworkCallback<NewHomeBaseEntity<String>>() {
                    @Override
                    protected void onSuccess(NewHomeBaseEntity<String> entity) {
                        mLoadingDialog.dismiss();
                        mSrvShare.setRefreshing(false);
                        getShareListFromNet();
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        mLoadingDialog.dismiss();
                        mSrvShare.setRefreshing(false);
                        showToastShort(R.string.error_netfail);
                        super.onFailure(call, t);
                    }
                });
    }
}
