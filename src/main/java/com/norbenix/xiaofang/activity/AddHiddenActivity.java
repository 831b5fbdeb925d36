/*
 * Collects a unit name, a description and up to three locally picked images, uploads each image on
 * its own, then submits one report that carries the joined upload results. Tapping an image slot
 * records it in currentImageView and opens the picker, or a permission prompt. onActivityResult
 * passes the returned path to handlePickedImage, which fills slots from the left into imagePaths.
 * The right title control runs checkInput, sets clickable to false and calls uploadImages, which
 * sends one request per non-empty path. Each callback increments uploadedCount, and the callback
 * that brings it to uploadTotal either calls submitForm or resets clickable so the user can retry.
 */
package com.norbenix.xiaofang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbenix.xiaofang.api.ApiManager;
import com.norbenix.xiaofang.base.BaseSlidingActivity;
import com.norbenix.xiaofang.entities.BaseEntity;
import com.norbenix.xiaofang.entities.LoginEntity;
import com.norbenix.xiaofang.entities.MyInfoUpdateImgEntity;
import com.norbenix.xiaofang.permissions.PermissionChecker;
import com.norbenix.xiaofang.permissions.PermissionsFragment;
import com.norbenix.xiaofang.utils.AppConstants;
import com.norbenix.xiaofang.utils.BaseNetworkCallback;
import com.norbenix.xiaofang.utils.DialogUtils;
import com.norbenix.xiaofang.utils.RequestParams;
import com.norbenix.xiaofang.utils.UserSession;
import com.norbenix.xiaofang.views.TitleView;
import com.mivenix.ImageLoader;
import com.mivenix.xiaofang.R;
import com.stats.analytics.AnalyticsAgent;
import com.utils.StringUtils2;
import com.utils.ToastUtils;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

public class AddHiddenActivity extends BaseSlidingActivity implements TextWatcher {

    private final static String TAG = AddHiddenActivity.class.getSimpleName();

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.et_des)
    EditText etDes;
    @BindView(R.id.iv_upImage1)
    ImageView ivUpImage1;
    @BindView(R.id.iv_upImage2)
    ImageView ivUpImage2;
    @BindView(R.id.iv_upImage3)
    ImageView ivUpImage3;
    private Context context;

    private PermissionChecker permissionHelper;
    /**
     * Slot whose tap last opened the picker; handlePickedImage compares it by reference to decide
     * where the result lands, which may be a different slot.
     */
    private ImageView currentImageView;

    // 已完成的上传数量与需要上传的图片总数
    private int uploadedCount = 0;
    /**
     * Both counters are reset at the start of uploadImages, and uploadedCount counts successful
     * and failed answers alike, so equality with uploadTotal means every request has answered.
     */
    private int uploadTotal = 0;

    // 三张图片的本地路径
    private String[] imagePaths = new String[3];
    /**
     * Comma-joined text after the first ';' of each returned url, in the order the responses
     * arrive rather than slot order; for example, answers 'a;x.jpg' then 'b;y.jpg' give
     * 'x.jpg,y.jpg'.
     */
    private String imageUrls = "";

    //已经上传的文件名
    private String imageFilenames = "";
    /**
     * Guards the submit control: it is false from the start of an upload batch until the report
     * request answers, or until the final upload answer does not lead to a submit, so repeated
     * taps don't start a second batch.
     */
    private boolean clickable = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hidden_add);
        // Created before any tap so that openImagePicker can query denied permissions.
        permissionHelper = new PermissionChecker(this);
        init();
    }

    private void init() {
        // Binding must come before the listener below, because etDes is null until the views are
        // injected.
        ButterKnife.bind(this);
        context = this;
        // The activity watches the description itself so that onTextChanged can warn at 100
        // characters.
        etDes.addTextChangedListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    /**
     * A single handler for the two back controls, the submit control and the three image slots.
     */
    @OnClick({R.id.title_tv_right, R.id.iv_upImage1, R.id.iv_upImage2, R.id.iv_upImage3, R.id.title_tv_left, R.id.title_iv_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_tv_left:
            case R.id.title_iv_left:
                finish();
                break;
            case R.id.title_tv_right:
                Log.e(TAG, "clickable = " + clickable);
                // checkInput returns true when something is missing, so the negation means the
                // form passed.
                if (clickable && !checkInput()) {  //可点击　并且　格式检测无问题
                    // Cleared before the uploads start; only the upload or submit callbacks set it
                    // back.
                    clickable = false;
                    uploadImages(); //先传图片
                }
                break;
            case R.id.iv_upImage1:
                // Remembered so that the picker result can be routed once it returns.
                currentImageView = ivUpImage1;
                openImagePicker();
                break;
            case R.id.iv_upImage2:
                currentImageView = ivUpImage2;
                openImagePicker();
                break;
            case R.id.iv_upImage3:
                currentImageView = ivUpImage3;
                openImagePicker();
                break;
        }
    }

    private void openImagePicker() {
        // If any of the listed permissions is denied, a dialog fragment asks for them instead of
        // the picker opening, so the slot has to be tapped again afterwards.
        if (permissionHelper.hasDeniedPermission(AppConstants.CAMERA_PERMISSIONS)) {
            PermissionsFragment permissionsFragment = new PermissionsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("title", "请开启照相机和读写的权限");
            permissionsFragment.setArguments(bundle);
            permissionsFragment.show(getFragmentManager(), "fragment");
        } else {
            Intent intent = new Intent(this, GetPictureCustomActivity.class);
            // Asks the picker for a single image; request code 678 is matched again in
            // onActivityResult.
            intent.putExtra("num", 1);
            this.startActivityForResult(intent, 678);
        }
    }

    /**
     * 单个图片上传
     *
     * @param path 图片路径
     */
    private void uploadImage(String path) {
        // Builds a multipart map of session credentials plus the file; each call sends its own
        // request, and its callback updates the shared counters and joined strings.
        RequestParams.Builder builder = new RequestParams.Builder();
        builder.add("sercetkey", "YOUR_SECRET_KEY");
        builder.add("sVersion", "3");
        builder.add("sAskDevice", 3);
        builder.add("sessionId", UserSession.getInstance().getSessionId());
        builder.add("sessionPwd", UserSession.getInstance().getSessionPwd());
        builder.add("file", new File(path));
        Map<String, RequestBody> params = builder.getParams();
        ApiManager.getDService(context).uploadImage(params)
                .enqueue(new BaseNetworkCallback<MyInfoUpdateImgEntity>() {
                    @Override
                    protected void onSuccess(MyInfoUpdateImgEntity entity) {
                        // Counted before the success check, so an upload the server rejected still
                        // moves the count toward uploadTotal.
                        uploadedCount++;
                        if (entity.isSuccess()) {
                            String url = entity.getUrl();
                            String filename = entity.getFilename();

                            //取分号之后的部分
                            String file_name = url.substring(url.indexOf(";") + 1, url.length());
                            // Both values keep only the text after the first ';'; with no ';',
                            // indexOf gives -1 and the whole string is kept. Example:
                            // 'abc;img1.png' yields 'img1.png'.
                            String file_urls = filename.substring(filename.indexOf(";") + 1, filename.length());

                            //拼接图片路径
                            imageUrls = (imageUrls + (TextUtils.isEmpty(imageUrls) ? file_name : "," + file_name));
                            //拼接图片名字
                            imageFilenames = imageFilenames + (TextUtils.isEmpty(imageFilenames) ? file_urls : "," + file_urls);


                            // Only the answer that completes the count submits. With two images,
                            // the first success just appends its parts and the second calls
                            // submitForm.
                            if (uploadedCount == uploadTotal) { //上传数量达到图片数量
                                submitForm();
                            }
                        } else {
                            ToastUtils.show(context, entity.getMsg());
                            if (uploadedCount == uploadTotal) { //最后一张也已返回，允许重新提交
                                uploadedCount = 0;
                                clickable = true;
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        // Network failures also count as answered; without this, uploadedCount
                        // could never reach uploadTotal and the button would stay blocked.
                        uploadedCount++;
                        if (uploadedCount == uploadTotal) { //上传失败也已经上传到最后一张，上传未成功
                            uploadedCount = 0;
                            clickable = true;
                        }
                        super.onFailure(call, t);
                    }
                });
    }

    /**
     * 同时上传多张图片
     */
    private synchronized void uploadImages() {
        // Clears the results of any earlier attempt so the counts and joined strings start empty.
        uploadTotal = 0;
        uploadedCount = 0;
        imageUrls = "";
        imageFilenames = "";
        //遍历图片集合，判断不为空，图片数量uploadTotal++,同一时间点，上传此单张图片
        for (int i = 0; i < imagePaths.length; i++) {
            // Empty slots are skipped, so uploadTotal ends between 0 and 3.
            if (!TextUtils.isEmpty(imagePaths[i])) {
                uploadTotal++;
                uploadImage(imagePaths[i]);
            }
        }
    }

    /**
     * 提交表单
     */
    private void submitForm() {

        // Sends the form text together with the two comma-joined strings. It is reached only from
        // the upload callback whose success completes the count.
        ApiManager.getJService(context).addHiddenReport(tvName.getText().toString(), 2,
                etDes.getText().toString(),
                imageUrls, imageFilenames,//imageUrls 上传图片的路径    imageFilenames上传图片的名称
                "3",
                3, UserSession.getInstance().getSessionId(),
                UserSession.getInstance().getSessionPwd())
                .enqueue(new BaseNetworkCallback<BaseEntity>() {
                    @Override
                    protected void onSuccess(BaseEntity entity) {
                        // Any server answer re-enables the submit control, whether or not the
                        // report was accepted.
                        clickable = true;
                        if (entity.isSuccess()) {
                            DialogUtils.showSuccessDialog(context);
                        } else {
                            ToastUtils.show(context, entity.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        super.onFailure(call, t);
                        // Re-enabled after the base failure handling so the user can try again.
                        clickable = true;
                    }
                });
    }

    /**
     * 检查表单
     *
     * @return true 有误 false 无误
     */
    private boolean checkInput() {
        // Checks stop at the first missing field, so only one toast shows per attempt.
        if (StringUtils2.isEmpty(tvName.getText().toString())) {
            ToastUtils.show(context, "请输入单位名称");
            return true;
        } else if (StringUtils2.isEmpty(etDes.getText().toString())) {
            ToastUtils.show(context, getResources().getString(R.string.sm));
            return true;
        } else if (ivUpImage1.getDrawable() == null) {  //第一张图片不能为空
            ToastUtils.show(context, getResources().getString(R.string.tupian));
            return true;
        }
        return false;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker result arrives with an Intent; the else branch handles results that come back
        // without one.
        if (data != null) {
            if (resultCode == RESULT_OK && requestCode == 678) {
                List<String> singleList = data.getStringArrayListExtra("list");
                // A missing or empty list leaves every slot unchanged.
                if (singleList == null || singleList.size() == 0) {
                    return;
                }
                // Only the first path is used, which matches the single-image request.
                handlePickedImage(singleList.get(0));
            }
        } else {
            // A resultCode of 0 is RESULT_CANCELED.
            if (resultCode == 0) {
                //取消选图：已选的图片保持不变
            } else if (requestCode == 987 && resultCode == RESULT_OK) {
                tvName.setText(data.getStringExtra("entercationName"));
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics calls come in pairs: resume here, pause in onPause.
        AnalyticsAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsAgent.onPause(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This only warns and does not truncate, so once the text reaches 100 characters, every
        // further change shows the toast again.
        if (s.length() >= 100) {
            Toast.makeText(context, "请输入的字数不能超过100", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    /**
     * 为当前的ImageView设置图片
     *
     * @param singleImg 图片路径
     */
    private void handlePickedImage(String singleImg) {
        // Slots fill from the left: tapping slot 2 or 3 while an earlier slot is empty puts the
        // image into the first empty slot. Example: with only slot 1 filled, tapping slot 3 loads
        // into slot 2 and stores index 1.
        if (!TextUtils.isEmpty(singleImg)) {
            if (currentImageView == ivUpImage1) {
                //第一张
                ImageLoader.loadImage(context, "file://" + singleImg, ivUpImage1);
                // The path is stored at the index of the slot that shows it, so the uploads match
                // what is displayed.
                setImagePath(0, singleImg);
            } else if (currentImageView == ivUpImage2 && hasImage(ivUpImage1)) {
                //第二张
                ImageLoader.loadImage(context, "file://" + singleImg, ivUpImage2);
                setImagePath(1, singleImg);
            } else if (currentImageView == ivUpImage2 && (!hasImage(ivUpImage1))) {
                ImageLoader.loadImage(context, "file://" + singleImg, ivUpImage1);
                setImagePath(0, singleImg);
            } else if (currentImageView == ivUpImage3 && (!hasImage(ivUpImage1))) {
                ImageLoader.loadImage(context, "file://" + singleImg, ivUpImage1);
                setImagePath(0, singleImg);
            } else if (currentImageView == ivUpImage3 && (!hasImage(ivUpImage2))) {
                ImageLoader.loadImage(context, "file://" + singleImg, ivUpImage2);
                setImagePath(1, singleImg);
            } else {
                //第三张
                ImageLoader.loadImage(context, "file://" + singleImg, ivUpImage3);
                setImagePath(2, singleImg);
            }
        }
    }

    /**
     * 设置上传位置所对应的路径
     *
     * @param index 0 1 2
     * @param path  图片路径
     */
    private void setImagePath(int index, String path) {
        // Indexes outside the array and empty paths are ignored, and the previous value stays.
        if (index < imagePaths.length && !TextUtils.isEmpty(path)) {
            imagePaths[index] = path;
        }
    }

    /**
     * 判断是否存在图片
     *
     * @param imageView 要检查的ImageView
     * @return 有图片时为true
     */
    private boolean hasImage(ImageView imageView) {
        // A slot counts as filled when its ImageView holds any drawable.
        return imageView.getDrawable() != null;
    }
}
