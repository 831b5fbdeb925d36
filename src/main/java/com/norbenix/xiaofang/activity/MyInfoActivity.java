/*
 * Shows the logged-in user's avatar, phone and name, and saves edits to the server. Tapping the
 * avatar either shows a permission prompt or opens a picture picker, and the picked file paths
 * come back into `list`. Saving with no picked picture sends one profile update that reuses the
 * session's current picture. With a picture, the file is uploaded first, and only after that
 * succeeds is the profile updated with the path cut from the returned url; the local chat person
 * record is also updated. A successful save writes the new values into both UserValues and
 * UserSession and closes the screen, but finish and back are overridden so the screen stays open
 * while the name is empty.
 */
package com.norbenix.xiaofang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.analytics.agent.AnalyticsAgent;
import com.norbenix.xiaofang.api.ApiManager;
import com.norbenix.xiaofang.base.BaseSlidingActivity;
import com.norbenix.xiaofang.c.PersonChatDao;
import com.norbenix.xiaofang.entities.BaseEntity;
import com.norbenix.xiaofang.entities.HxEntity;
import com.norbenix.xiaofang.entities.LoginEntity;
import com.norbenix.xiaofang.entities.MyInfoUpdateImgEntity;
import com.norbenix.xiaofang.permissions.PermissionChecker;
import com.norbenix.xiaofang.permissions.PermissionsFragment;
import com.norbenix.xiaofang.utils.AppConstants;
import com.norbenix.xiaofang.utils.BaseNetworkCallback;
import com.norbenix.xiaofang.utils.RequestParams;
import com.norbenix.xiaofang.utils.UserSession;
import com.norbenix.xiaofang.views.TitleView;
import com.hyphenate.easeui.model.UserValues;
import com.mivenix.ImageLoader;
import com.mivenix.xiaofang.R;
import com.utils.StringUtils2;
import com.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * 我的个人信息
 */

public class MyInfoActivity extends BaseSlidingActivity {

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.iv_touxiang)
    ImageView ivTouxiang;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    TextView etPhone;

    /**
     * Set to this in init and used by the network callbacks, toasts and image loads that run
     * later.
     */
    private Context context;
    /**
     * Created in onCreate before init, then read by the avatar click handler.
     */
    private PermissionChecker permissionHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);
        // Binding has to follow setContentView so the views exist, and has to come before init,
        // which reads titleView and the text fields.
        ButterKnife.bind(this);
        permissionHelper = new PermissionChecker(this);
        init();
    }

    private void init() {
        context = this;
        // The right-hand title button acts as the save action.
        titleView.findViewById(R.id.title_tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Trimming makes a name of only spaces count as empty, so no request is sent for
                // it.
                if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                    Toast.makeText(MyInfoActivity.this, "姓名不能为空", Toast.LENGTH_SHORT).show();
                } else {

                    // An empty list means no new picture was picked, so only the profile update is
                    // sent, with the session's existing picture path.
                    if (list.size() == 0) {
                        ApiManager.getLService(context).updateUserInfo(etName.getText().toString(), etPhone.getText().toString(),
                                UserSession.getInstance().getUserInfo().getPic_img(), "3", 3, UserSession.getInstance().getSessionId(), UserSession.getInstance().getSessionPwd()).enqueue(new BaseNetworkCallback<BaseEntity>() {
                            @Override
                            protected void onSuccess(BaseEntity response) {
                                // On success the name goes into both user stores, and setUserInfo
                                // stores the same modified info object again.
                                if (response.isSuccess()) {
                                    UserValues.getInstance().getUser().setName(etName.getText().toString());
                                    UserSession.getInstance().getUserInfo().setRealname(etName.getText().toString());
                                    UserSession.getInstance().getUserInfo().setPhone(etPhone.getText().toString());
                                    UserSession.getInstance().setUserInfo(UserSession.getInstance().getUserInfo());
                                    ToastUtils.show(context, "修改成功");
                                    // This goes through the overridden finish, which checks the
                                    // name once more before closing.
                                    finish();
                                } else {
                                    ToastUtils.show(context, response.getMsg());
                                }
                            }
                        });
                    } else {
                        // Builds the multipart body for the upload with the session credentials
                        // and the same "3"/3 values that the profile update call passes.
                        RequestParams.Builder builder = new RequestParams.Builder();
                        builder.add("sercetkey","YOUR_SECRET_KEY");
                        builder.add("sVersion","3");
                        builder.add("sAskDevice",3);
                        builder.add("sessionId",UserSession.getInstance().getSessionId());
                        builder.add("sessionPwd",UserSession.getInstance().getSessionPwd());
                        // The outer branch runs only when list is non-empty, so the file part is
                        // the first picked path.
                        if (list.size() > 0) {
                            builder.add("file",new File(list.get(0)));
                        }
                        Map<String, RequestBody> bodyMap = builder.getParams();
                        ApiManager.getDService(context).uploadImage(bodyMap).enqueue(new BaseNetworkCallback<MyInfoUpdateImgEntity>() {
                            @Override
                            protected void onSuccess(MyInfoUpdateImgEntity response) {
                                if (response.isSuccess()) {

                                    // validateInput returns true for invalid input, so the profile
                                    // update runs only when it returns false.
                                    if (!validateInput()) {
                                        Call<BaseEntity> call1 = null;
                                        // the image path follows the first ';' of the returned url
                                        String url = response.getUrl();
                                        // If the url has no ';', indexOf gives -1, and -1 + 1 = 0
                                        // makes substring return the whole url.
                                        String hxUrl = url.substring(url.indexOf(";") + 1, url.length());
                                        UserValues.getInstance().getUser().setPic(hxUrl);
                                        // The chat-side person record is given the hx id, the
                                        // current name and the new picture path, so chat views use
                                        // the updated profile.
                                        HxEntity hxEntity = new HxEntity(UserSession.getInstance().getUserInfo().getHx_id(), etName.getText().toString(), hxUrl);
                                        PersonChatDao personChatDao = new PersonChatDao(context);
                                        personChatDao.updatePerson(hxEntity);

                                        if (list.size() > 0) {
                                            call1 = ApiManager.getLService(context).updateUserInfo(etName.getText().toString(), etPhone.getText().toString(),
                                                    hxUrl, "3", 3, UserSession.getInstance().getSessionId(), UserSession.getInstance().getSessionPwd());
                                        } else if (list.size() == 0) {
                                            call1 = ApiManager.getLService(context).updateUserInfo(etName.getText().toString(), etPhone.getText().toString(),
                                                    UserSession.getInstance().getUserInfo().getPic_img(), "3", 3, UserSession.getInstance().getSessionId(), UserSession.getInstance().getSessionPwd());
                                        }

                                        // This second request starts only inside the upload's
                                        // success callback, so the order is always upload first,
                                        // then profile update.
                                        call1.enqueue(new BaseNetworkCallback<BaseEntity>() {
                                            @Override
                                            protected void onSuccess(BaseEntity response) {
                                                if (response.isSuccess()) {
                                                    UserValues.getInstance().getUser().setName(etName.getText().toString());
                                                    UserSession.getInstance().getUserInfo().setRealname(etName.getText().toString());
                                                    UserSession.getInstance().getUserInfo().setPhone(etPhone.getText().toString());
                                                    // Storing hxUrl as pic_img means the next visit
                                                    // loads the uploaded picture from the server path.
                                                    if (list.size() > 0) {
                                                        UserSession.getInstance().getUserInfo().setPic_img(hxUrl);
                                                    } else {
                                                        UserSession.getInstance().getUserInfo().setPic_img(list.get(0));
                                                    }
                                                    UserSession.getInstance().setUserInfo(UserSession.getInstance().getUserInfo());
                                                    ToastUtils.show(context, "修改成功");
                                                    finish();
                                                } else {
                                                    ToastUtils.show(context, response.getMsg());
                                                }
                                            }
                                        });
                                    }
                                } else {
                                    ToastUtils.show(context, response.getMsg());
                                }
                            }
                        });
                    }
                }
            }
        });

        titleView.findViewById(R.id.title_tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.findViewById(R.id.title_iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The fields are filled only for a logged-in session, and an empty phone or name is shown
        // as "".
        if (UserSession.getInstance().loggedIn) {
            LoginEntity.UserinfoEntity userInfo = UserSession.getInstance().getUserInfo();
            ImageLoader.loadImage(context, userInfo.getPic_img(), ivTouxiang);
            etPhone.setText(StringUtils2.isEmpty(userInfo.getPhone()) ? "" : userInfo.getPhone());
            etName.setText(StringUtils2.isEmpty(userInfo.getRealname()) ? "" : userInfo.getRealname());
        }
    }

    /**
     * 验证输入合法性
     *
     * @return 是否不合法
     */
    private boolean validateInput() {
        boolean invalid = false;

        // This check does not trim, so a name of only spaces passes here; the save button's own
        // trimmed check has already stopped that case.
        if (StringUtils2.isEmpty(etName.getText().toString())) {
            ToastUtils.show(context, "请输入真实姓名");
            invalid = true;
        } else if (StringUtils2.isEmpty(UserSession.getInstance().getUserInfo().getPic_img()) && list.size() == 0) {
            // This branch is for when the session has no stored picture and none was picked.
            ToastUtils.show(context, "请选择头像");
        }
        return invalid;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    @OnClick({R.id.iv_touxiang})
    public void onClick() {
        // If any permission in PERMISSIONS_MY_INFO is denied, a PermissionsFragment with a title
        // argument is shown instead of the picker.
        if (permissionHelper.hasDeniedPermission(AppConstants.PERMISSIONS_MY_INFO)) {
            PermissionsFragment permissionsFragment = new PermissionsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("title", "请开启照相机和读写的权限");
            permissionsFragment.setArguments(bundle);
            permissionsFragment.show(getFragmentManager(), "fragment");
        } else {
            // Request code 1 is the code that onActivityResult checks for.
            startActivityForResult(new Intent(this, GetPictureCustomActivity.class), 1);
        }
    }

    /**
     * Holds the picker's returned paths, and only the first is used; an empty list means the
     * current picture is kept.
     */
    private ArrayList<String> list = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == 1) {
            // The old selection is cleared and then the field is replaced by the list from the
            // result Intent.
            list.clear();
            list = data.getStringArrayListExtra("list");
            if (list != null && list.size() != 0) {
                Log.e("TAG", list.get(0).toString());
                ImageLoader.loadImage(context, "file://" + list.get(0), ivTouxiang);
            }
        } else if (resultCode == RESULT_CANCELED) {
            // 取消选择：list 不变，保存时沿用原头像（原头像是服务器地址，不能当本地文件上传）
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics resume and pause calls are paired with the matching lifecycle callbacks.
        AnalyticsAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsAgent.onPause(this);
    }

    @Override
    public void finish() {
        // Save success and both title back buttons call this, so an empty name blocks every way of
        // closing the screen.
        if (checkNameNotEmpty()) {
            super.finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (checkNameNotEmpty()) {
            super.onBackPressed();
        }
    }

    /**
     * Returns true when the trimmed name is non-empty; otherwise it shows a toast and returns
     * false.
     */
    private boolean checkNameNotEmpty() {
        boolean emptyName = TextUtils.isEmpty(etName.getText().toString().trim());
        if (emptyName) {
            Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
        }
        return !emptyName;
    }
}
