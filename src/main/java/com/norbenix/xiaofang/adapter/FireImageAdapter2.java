/*
 * Shows photo entries in a RecyclerView with the thumbnail, creation time and description, plus
 * review controls chosen by each row's istatus. Status 1 shows the qualified mark and status 2 the
 * disqualified mark. Status 3 shows the pass and fail buttons only when the stored preference
 * "itypeNum" equals 3. The adapter's onClick takes the taps on those buttons: it changes the
 * holder's icons at once and then sends the verdict through submitAuditResult. The holder's
 * onClick either deletes the photo after a confirm dialog and a network call, or opens
 * ViewIamgeHaveCamerActivity. auditType and projectId, given to the constructor, go into every
 * review request.
 */
package com.norbenix.xiaofang.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.norbenix.xiaofang.MyApplication;
import com.norbenix.xiaofang.activity.ViewIamgeHaveCamerActivity;
import com.norbenix.xiaofang.api.ApiManager;
import com.norbenix.xiaofang.entities.BaseEntity;
import com.norbenix.xiaofang.entities.StateEntity;
import com.norbenix.xiaofang.entities.UnitInfoEntity;
import com.norbenix.xiaofang.utils.BaseNetworkCallback;
import com.norbenix.xiaofang.utils.DialogUtils;
import com.norbenix.xiaofang.utils.PreferenceUtils;
import com.norbenix.xiaofang.utils.ToastUtils;
import com.norbenix.xiaofang.utils.UserSession;
import com.mivenix.xiaofang.R;

import java.util.List;

public class FireImageAdapter2 extends PlaceholderAdapter implements View.OnClickListener{
    List<UnitInfoEntity.RowsEntity> items;
    private Context context;
    LayoutInflater layoutInflater;
    /**
     * A value of -1 or 0 stops submitAuditResult from sending anything.
     */
    int auditType;
    int projectId;
    public FireImageAdapter2(List<UnitInfoEntity.RowsEntity> items,
                                Context context, int auditType,int projectId) {
        super();
        this.items = items;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.auditType = auditType;
        this.projectId = projectId;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_fire_img_havecamer, parent,
                false);
        FireImageHolder holder = new FireImageHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        FireImageHolder fireImageHolder = (FireImageHolder) holder;
        UnitInfoEntity.RowsEntity rowsEntity = items.get(position);
        // Glide loads the thumbnail URL into the image view, without blocking the bind.
        Glide.with(context).load(rowsEntity.getThumbnail()).into(fireImageHolder.image);
        fireImageHolder.tvTime.setText(rowsEntity.getCreate_time());// 创建时间
        // INVISIBLE rather than GONE keeps the delete button's space, so the layout stays the same
        // whether or not the user owns the photo.
        if (!rowsEntity.isOwn()) {
            fireImageHolder.deleteButton.setVisibility(View.INVISIBLE);
        }else {
            fireImageHolder.deleteButton.setVisibility(View.VISIBLE);
        }
        //通过1，未通过2，3审核中
        if (rowsEntity.getIstatus()==1){
            fireImageHolder.accomplishedQualifiedIcon.setVisibility(View.VISIBLE);
            fireImageHolder.accomplishedDisqualifiedIcon.setVisibility(View.GONE);
            fireImageHolder.backgroundLayout.setVisibility(View.GONE);
            fireImageHolder.qualifiedButton.setVisibility(View.GONE);
            fireImageHolder.disqualifiedButton.setVisibility(View.GONE);
        }else if (rowsEntity.getIstatus()==2){
            fireImageHolder.accomplishedQualifiedIcon.setVisibility(View.GONE);
            fireImageHolder.accomplishedDisqualifiedIcon.setVisibility(View.VISIBLE);
            fireImageHolder.backgroundLayout.setVisibility(View.GONE);
            fireImageHolder.qualifiedButton.setVisibility(View.GONE);
            fireImageHolder.disqualifiedButton.setVisibility(View.GONE);
        }else if (rowsEntity.getIstatus()==3){
            // When "itypeNum" was never stored the default is 1, so the review buttons stay
            // hidden.
            if (PreferenceUtils.getInt(MyApplication.context,"itypeNum",1)==3){
                fireImageHolder.backgroundLayout.setVisibility(View.VISIBLE);
                fireImageHolder.qualifiedButton.setVisibility(View.VISIBLE);
                fireImageHolder.disqualifiedButton.setVisibility(View.VISIBLE);
                fireImageHolder.accomplishedQualifiedIcon.setVisibility(View.GONE);
                fireImageHolder.accomplishedDisqualifiedIcon.setVisibility(View.GONE);
                // Each button carries the holder as its tag, and the row id is stored on
                // accomplishedQualifiedIcon's tag. This lets onClick recover both from the clicked
                // view alone. Rows with status 1 or 2 set no tags, but their buttons are hidden.
                fireImageHolder.disqualifiedButton.setOnClickListener(this);
                fireImageHolder.disqualifiedButton.setTag(holder);
                fireImageHolder.qualifiedButton.setOnClickListener(this);
                fireImageHolder.accomplishedQualifiedIcon.setTag(rowsEntity.getId());
                fireImageHolder.qualifiedButton.setTag(holder);
            }else{
                fireImageHolder.backgroundLayout.setVisibility(View.GONE);
                fireImageHolder.qualifiedButton.setVisibility(View.GONE);
                fireImageHolder.disqualifiedButton.setVisibility(View.GONE);
                fireImageHolder.accomplishedQualifiedIcon.setVisibility(View.GONE);
                fireImageHolder.accomplishedDisqualifiedIcon.setVisibility(View.GONE);
                fireImageHolder.disqualifiedButton.setOnClickListener(this);
                fireImageHolder.disqualifiedButton.setTag(holder);
                fireImageHolder.qualifiedButton.setOnClickListener(this);
                fireImageHolder.accomplishedQualifiedIcon.setTag(rowsEntity.getId());
                fireImageHolder.qualifiedButton.setTag(holder);
            }
        }
        // The description is set for every status, including values other than 1, 2 or 3, which
        // leave the icons as the layout or the last bind left them.
        fireImageHolder.tv_iv_description.setText(rowsEntity.getDescription());//描述
    }

    @Override
    public int getItemCount() {
        // items must be non-null; removeAll clears it but never sets it to null.
        return items.size();
    }

    @Override
    public void onClick(View v) {
        // Only the two review buttons use this adapter as their listener; every other click goes
        // to the holder's own onClick.
        switch (v.getId()){
            case R.id.iv_qualified://合格
                // The icon changes before the request is sent, and the callback only shows a
                // toast, so the screen does not depend on the server's answer.
                showQualifiedState((FireImageHolder)v.getTag());
                // The verdict is 1 for qualified and 2 for disqualified. The photo id comes from
                // the tag set in onBindViewHolder, and the int cast unboxes it.
                submitAuditResult(1,(int)((FireImageHolder)v.getTag()).accomplishedQualifiedIcon.getTag());
                break;

            case R.id.iv_disqualification://不合格
                showDisqualifiedState((FireImageHolder)v.getTag());
                submitAuditResult(2,(int)((FireImageHolder)v.getTag()).accomplishedQualifiedIcon.getTag());
                break;

            default:
                break;
        }
    }

    /**
     * 审批提交
     * @param tag 审批类型 合格 1.不合格 2
     * @param pictureId 照片id
     */
    private void submitAuditResult(int tag, int pictureId){
        // With auditType -1 or 0 only a failure toast appears and no request is sent, although the
        // icons were already changed by onClick.
        if (auditType==-1||auditType==0){ToastUtils.showToast(context,context.getString(R.string.upload_faild));return;}
        // The request sends the verdict, the photo id, the fixed values "3" and 3, the session id
        // and password, auditType and projectId, in that order.
        ApiManager.getFService(context).judgeEnterprise(
                tag,
                pictureId,
                "3",
                3,
                UserSession.getInstance().getSessionId(),
                UserSession.getInstance().getSessionPwd(),
                auditType,
                projectId
        ).enqueue(new
                          BaseNetworkCallback<StateEntity>(){
                              @Override
                              protected void onSuccess(StateEntity stateEntity) {
                                  // Only onSuccess is overridden; every other outcome is left to
                                  // BaseNetworkCallback.
                                  if(stateEntity.isSuccess()){
                                      Toast.makeText(context,"审批成功!",Toast.LENGTH_SHORT).show();
                                  }else{
                                      Toast.makeText(context,"审批失败!",Toast.LENGTH_SHORT).show();
                                  }
                              }
                          }
        );
    }
    /**
     * Hides both buttons and the background and shows the qualified mark; the disqualified mark is
     * left unchanged.
     */
    public void showQualifiedState(FireImageHolder fireImageHolder){
        fireImageHolder.qualifiedButton.setVisibility(View.GONE);
        fireImageHolder.disqualifiedButton.setVisibility(View.GONE);
        fireImageHolder.backgroundLayout.setVisibility(View.GONE);
        fireImageHolder.accomplishedQualifiedIcon.setVisibility(View.VISIBLE);
    }
    public void showDisqualifiedState(FireImageHolder fireImageHolder){
        fireImageHolder.qualifiedButton.setVisibility(View.GONE);
        fireImageHolder.disqualifiedButton.setVisibility(View.GONE);
        fireImageHolder.backgroundLayout.setVisibility(View.GONE);
            fireImageHolder.accomplishedDisqualifiedIcon.setVisibility(View.VISIBLE);
    }

    /**
     * The root view and the delete button both send their clicks to this holder's onClick, which
     * tells them apart by view id.
     */
    class FireImageHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView tvTime;
        TextView tv_iv_description;
        ImageView image;
        ImageView deleteButton;
        ImageView qualifiedButton;//合格
        ImageView disqualifiedButton;//不合格
        ImageView accomplishedQualifiedIcon;//合格标识
        ImageView accomplishedDisqualifiedIcon;//不合格标识
        LinearLayout backgroundLayout;

        public FireImageHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tv_iv_description = (TextView) view.findViewById(R.id.tv_iv_description);
            image = (ImageView) view.findViewById(R.id.iv_fire_img);
            deleteButton = (ImageView) view.findViewById(R.id.ib_delte);
            deleteButton.setOnClickListener(this);
            qualifiedButton = (ImageView)view.findViewById(R.id.iv_qualified);
            disqualifiedButton = (ImageView)view.findViewById(R.id.iv_disqualification);
            accomplishedQualifiedIcon = (ImageView)view.findViewById(R.id.iv_accomplish_qualified);
            accomplishedDisqualifiedIcon = (ImageView)view.findViewById(R.id.iv_accomplish_disqualification);
            backgroundLayout = (LinearLayout)view.findViewById(R.id.tv_background);
        }

        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.ib_delte){
                // The row and its id are captured when the tap happens, so the callback removes
                // that exact object even if positions change while the request is running.
                final UnitInfoEntity.RowsEntity row = items.get(getLayoutPosition());
                final int rowId = row.getId();
                DialogUtils.showConfirmDialog(context, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            // -2 and -1 are the values of DialogInterface.BUTTON_NEGATIVE and
                            // BUTTON_POSITIVE.
                            case -2:
                                dialog.dismiss();
                                break;
                            case -1:
                                ApiManager.getBService(context).deleteEnterprisePhoto(
                                            rowId,
                                            "3",
                                            3,
                                            UserSession.getInstance().getSessionId(),
                                            UserSession.getInstance().getSessionPwd()
                                    ).enqueue(new
                                                      BaseNetworkCallback<BaseEntity>(){
                                                          @Override
                                                          protected void onSuccess(BaseEntity result) {
                                                              if(result.isSuccess()){
                                                                  // The row is removed by object rather than by index,
                                                                  // then the whole list is refreshed.
                                                                  items.remove(row);
                                                                  FireImageAdapter2.this.notifyDataSetChanged();
                                                                  Toast.makeText(context,"删除成功!",Toast.LENGTH_SHORT).show();
                                                              }
                                                          }
                                                      }
                                    );

                                // The dialog closes right away; it does not wait for the delete
                                // request to finish.
                                dialog.dismiss();
                                break;
                        }
                    }
                });
            }else{
                // A tap anywhere else on the item opens the viewer with the description and the
                // full image src, not the thumbnail.
                Intent intent = new Intent(context, ViewIamgeHaveCamerActivity.class);
                UnitInfoEntity.RowsEntity rowsEntity = items.get(getLayoutPosition());
                intent.putExtra("description",rowsEntity.getDescription());//描述
                intent.putExtra("imgurl",rowsEntity.getSrc());
                context.startActivity(intent);
            }

        }
    }

    @Override
    public void removeAll() {
        items.clear();
    }
}
