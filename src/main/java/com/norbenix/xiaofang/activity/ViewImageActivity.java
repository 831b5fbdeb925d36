/*
 * Shows one photo record, passed as the serializable "rowsEntity" extra, and lets the viewer
 * delete it or give an audit verdict on it. onCreate closes the screen at once if the extra is
 * absent. Otherwise it loads the image, remotely through Glide or locally through
 * decodeLocalImage, and shows the delete icon only when isOwn is true. It then sets the mark views
 * from the record's istatus through updateStatusView. The audit buttons call submitAudit, which
 * needs a usable "company_id" extra and updates the marks after a server success; delete goes
 * through a confirm dialog. Result code 10 is set after a successful delete and 11 after a
 * successful audit.
 */
package com.norbenix.xiaofang.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.norbenix.xiaofang.MyApplication;
import com.norbenix.xiaofang.api.ApiManager;
import com.norbenix.xiaofang.base.BaseSlidingActivity;
import com.norbenix.xiaofang.entities.BaseEntity;
import com.norbenix.xiaofang.entities.StateEntity;
import com.norbenix.xiaofang.entities.UnitInfoEntity;
import com.norbenix.xiaofang.utils.BaseNetworkCallback;
import com.norbenix.xiaofang.utils.DialogUtils;
import com.norbenix.xiaofang.utils.PreferenceUtils;
import com.norbenix.xiaofang.utils.ToastUtils;
import com.norbenix.xiaofang.utils.UserSession;
import com.mivenix.xiaofang.R;

import java.io.File;

/**
 * 描述：查看图片
 */
public class ViewImageActivity extends BaseSlidingActivity {

    /**
     * Set in onCreate; every click handler reads its id, so the handlers depend on onCreate having
     * found it non-null.
     */
    private UnitInfoEntity.RowsEntity rowsEntity;
    /**
     * ttId and companyId come from intent extras with -1 as the default. Both are sent with each
     * audit, and a companyId of -1 or 0 stops submitAudit before any call.
     */
    private int ttId;
    private int companyId;

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {

    }
    @BindView(R.id.tv_iv_description)
    TextView tv_iv_description;
    @BindView(R.id.iv_imageView)
    ImageView iv_imageView;
    @BindView(R.id.iv_qualified)
    ImageView ivQualified;
    @BindView(R.id.iv_disqualification)
    ImageView ivDisqualification;
    @BindView(R.id.tv_background)
    LinearLayout tvBackground;
    @BindView(R.id.iv_accomplish_qualified)
    ImageView ivAccomplishQualified;
    @BindView(R.id.iv_accomplish_disqualification)
    ImageView ivAccomplishDisqualification;
    @BindView(R.id.ib_delte)
    ImageView ib_delte;
    @BindView(R.id.activity_view_image)
    LinearLayout activityViewImage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_image);
        ButterKnife.bind(this);
        rowsEntity = (UnitInfoEntity.RowsEntity) getIntent().getSerializableExtra("rowsEntity");
        // finish only schedules the close and does not return, so the else branch is what keeps
        // the setup below from using a null record.
        if(rowsEntity==null){
            finish();
        }else {
        ttId= getIntent().getIntExtra("tt_id", -1);
        companyId= getIntent().getIntExtra("company_id", -1);
        String imgurl = rowsEntity.getSrc();
        String description = rowsEntity.getDescription();
        tv_iv_description.setText(description);
        // Remote images are requested at 300 by 300, center-cropped and without animation. A
        // RuntimeException from the Glide call is only printed, leaving the ImageView empty.
        if (imgurl.indexOf("http") > -1) {
            try {
                Glide.with(this)
                        .load(imgurl)
                        .centerCrop()
                        .dontAnimate()
                        .override(300, 300)
                        .into(iv_imageView);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        } else {
            iv_imageView.setImageBitmap(decodeLocalImage(imgurl));
        }
        // INVISIBLE, rather than GONE, keeps the icon's space in the layout when the record isn't
        // the viewer's own.
        if (rowsEntity.isOwn()) {
            ib_delte.setVisibility(View.VISIBLE);
        }else {
            ib_delte.setVisibility(View.INVISIBLE);
        }

            updateStatusView(rowsEntity.getIstatus());
        }
    }

    /**
     * Status 1 shows only the accomplished-qualified mark and status 2 only the
     * accomplished-disqualified mark; both hide tvBackground and leave the audit buttons' own
     * visibility untouched. Status 3 shows tvBackground and both audit buttons only when the
     * stored "itypeNum" preference (default 1) equals 3, and otherwise hides all five views. Any
     * other value changes nothing, so the layout's initial visibility stays. For example, after a
     * successful audit with status 2, this hides tvBackground and shows the disqualified mark.
     */
    private void updateStatusView(int istatus) {
        if(istatus==1){
            ivAccomplishQualified.setVisibility(View.VISIBLE);
            ivAccomplishDisqualification.setVisibility(View.GONE);
            tvBackground.setVisibility(View.GONE);
        }else if(istatus==2){
            ivAccomplishQualified.setVisibility(View.GONE);
            ivAccomplishDisqualification.setVisibility(View.VISIBLE);
            tvBackground.setVisibility(View.GONE);
        }else if(istatus==3){
            int itypeNum= PreferenceUtils.getInt(MyApplication.context,"itypeNum",1);
            if(3==itypeNum){
                tvBackground.setVisibility(View.VISIBLE);
                ivQualified.setVisibility(View.VISIBLE);
                ivDisqualification.setVisibility(View.VISIBLE);
                ivAccomplishQualified.setVisibility(View.GONE);
                ivAccomplishDisqualification.setVisibility(View.GONE);
            }else {
                tvBackground.setVisibility(View.GONE);
                ivQualified.setVisibility(View.GONE);
                ivDisqualification.setVisibility(View.GONE);
                ivAccomplishQualified.setVisibility(View.GONE);
                ivAccomplishDisqualification.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A missing file or any exception, including a null path, yields null, and
     * BitmapFactory.decodeFile also returns null for an undecodable file; a null bitmap leaves the
     * ImageView empty.
     */
    public static Bitmap decodeLocalImage(String path){
        Bitmap bitmap = null;
        try {
            File file = new File(path);
            if (file.exists()) {
                bitmap = BitmapFactory.decodeFile(path);
            }else {
                return null;
            }

        } catch (Exception e) {
            return null;
        }
        return bitmap;
    }

    @OnClick({R.id.title_iv_left, R.id.iv_qualified, R.id.iv_disqualification, R.id.ib_delte,R.id.title_tv_left})
    public void onClick(View view) {
        switch (view.getId()) {
            // Both audit buttons send the record's id with status 1 or 2; the marks change only
            // after the server replies with success.
            case R.id.iv_qualified:////合格
                submitAudit(1,rowsEntity.getId());
                break;
            case R.id.iv_disqualification:
                submitAudit(2,rowsEntity.getId());
                break;
            case R.id.ib_delte:////本人删除相片
                // Copied into a final local so the dialog's anonymous listener can capture it.
                final int rowId=rowsEntity.getId();
                DialogUtils.showConfirmDialog(this, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_NEGATIVE:
                                dialog.dismiss();
                                break;
                            // The dialog is dismissed right after the request is enqueued, without
                            // waiting for the reply. A successful reply shows a toast, sets result
                            // 10 and closes the screen; a failed reply shows nothing.
                            case DialogInterface.BUTTON_POSITIVE:
                                ApiManager.getBService(ViewImageActivity.this)
                                        .deleteEnterprisePhoto(rowId,
                                                "3", 3,
                                                UserSession.getInstance().getSessionId(),
                                                UserSession.getInstance().getSessionPwd())
                                        .enqueue(new BaseNetworkCallback<BaseEntity>() {
                                            @Override
                                            protected void onSuccess(BaseEntity data) {
                                                if(data.isSuccess()){
                                                    Toast.makeText(ViewImageActivity.this,"删除成功!",Toast.LENGTH_SHORT).show();
                                                    setResult(10);
                                                    finish();
                                                }
                                            }
                                        });
                                dialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                });
                break;
            case R.id.title_iv_left:
                finish();
            case R.id.title_tv_left:
                finish();
                break;
        }
    }

    /**
     * Returns early with the upload_faild string when companyId is -1, the default for a missing
     * extra, or 0. status is final so that the callback can pass it to updateStatusView.
     */
    private void submitAudit(final int status, int sgId) {
        ///1合格 2不合格
        if(companyId==-1||companyId==0){
            ToastUtils.showToast(this,getResources().getString(R.string.upload_faild));
            return;
        }

        ApiManager.getFService(this)
                .judgeEnterprise(status, sgId,
                        "3", 3,
                        UserSession.getInstance().getSessionId(),
                        UserSession.getInstance().getSessionPwd(),
                        companyId,
                        ttId)
                .enqueue(new BaseNetworkCallback<StateEntity>() {
                    @Override
                    protected void onSuccess(StateEntity data) {
                        handleAuditResult(data);
                    }
                    // The result code is set without finishing, so the screen stays open and shows
                    // the new mark.
                    protected void handleAuditResult(StateEntity data) {
                        // The marks switch to the submitted status only when the server reports
                        // success.
                        if(data.isSuccess()){
                            updateStatusView(status);
                            Toast.makeText(ViewImageActivity.this,"审批成功!",Toast.LENGTH_SHORT).show();
                            setResult(11);
                        }
                    }
                });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Glide.get returns the app-wide Glide instance, so this clears the whole memory cache,
        // not only this screen's image.
        Glide.get(this).clearMemory();
    }
}
