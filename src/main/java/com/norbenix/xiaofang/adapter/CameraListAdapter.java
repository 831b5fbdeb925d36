/*
 * Feeds a grid page with exactly four camera tiles built from a list of supervision rows. getView
 * fills tile n from items[n] when the list is long enough and shows a placeholder tile otherwise.
 * A tile click forwards the row's camera id, id and sku to the page callback. The capture button
 * first asks for confirmation in a dialog, then calls takePhoto, which sends the row's credentials
 * and the user session to the server and reports the result in toasts.
 */
package com.norbenix.xiaofang.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.norbenix.xiaofang.api.ApiManager;
import com.norbenix.xiaofang.entities.CapacityEntity;
import com.norbenix.xiaofang.entities.FireCSupervistionEntity;
import com.norbenix.xiaofang.utils.BaseNetworkCallback;
import com.norbenix.xiaofang.utils.ToastUtils;
import com.norbenix.xiaofang.utils.UserSession;
import com.mivenix.ImageLoader;
import com.mivenix.smarthome.security.utils.MaterialDialogUtil;
import com.mivenix.xiaofang.R;

import java.util.List;

public class CameraListAdapter extends BaseAdapter {
    List<FireCSupervistionEntity.RowsEntity> items;
    LayoutInflater layoutInflater;
    Context context;
    /**
     * May be null; tile clicks then do nothing.
     */
    GridPagerAdapter.OnPageItemClickListener callback;

    public CameraListAdapter(List<FireCSupervistionEntity.RowsEntity> items, Context context,GridPagerAdapter.OnPageItemClickListener callback) {
        this.items = items;
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.callback  = callback;
    }

    @Override
    public int getCount() {
        // The tile count is fixed at four regardless of items.size(); getView pads shorter lists
        // with placeholders.
        return 4;
    }

    @Override
    public Object getItem(int position) {
        return getEntity(position);
    }

    public FireCSupervistionEntity.RowsEntity getEntity(int position){
        // Throws for positions past the end of the list; getView calls it only after checking the
        // size.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every tile reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CameraViewHolder holder;
        // A new holder is made only when no recycled view is given; recycled views carry their
        // holder in the tag.
        if (convertView == null) {
            holder = new CameraViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_viewpager, null);
            holder.picView = (ImageView) convertView.findViewById(R.id.iv_pic_1);
            holder.describeView = (TextView) convertView.findViewById(R.id.tv_describe_1);
            holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rl_root);
            holder.takePhotoButton = (ImageView) convertView.findViewById(R.id.iv_takePhoto);
            convertView.setTag(holder);
        } else {
            holder = (CameraViewHolder) convertView.getTag();
        }

        // With two items, for example, positions 0 and 1 show cameras while 2 and 3 take the
        // placeholder branch; an empty list gives four placeholders.
        if (items.size() > position && items.size() > 0) {
            final FireCSupervistionEntity.RowsEntity entity = getEntity(position);
            ImageLoader.loadImage(context, entity.getThumbnail(), holder.picView);
            holder.describeView.setText(entity.getName());
            holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback!=null){
                        Log.d("CameraListAdapter", "id : "+ entity.getId() +", camera_id :"+ entity.getCamera_id());
                        // The entity is captured at each bind, so the listener reports the row
                        // this view last showed.
                        callback.onItemClick(v,entity.getCamera_id(),entity.getId(),entity.getSku());
                    }
                }
            });
            // remote capture is offered only for devices whose sku is not an NAB- one
            if (!TextUtils.isEmpty(entity.getSku()) && !entity.getSku().startsWith("NAB-")){
                holder.takePhotoButton.setVisibility(View.VISIBLE);
            } else {
                holder.takePhotoButton.setVisibility(View.GONE);
            }
            // The listener is set whether or not the button is visible.
            holder.takePhotoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MaterialDialogUtil.getMaterialDialog(context)
                            .title(R.string.attach_take_pic)
                            .content(R.string.take_pic_content)
                            .positiveText(R.string.btn_ok)
                            .negativeText(R.string.btn_cancel)
                            .onAny(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    // Only the positive button triggers a capture; the negative
                                    // button does nothing.
                                    if (which == DialogAction.POSITIVE){
                                        takePhoto(entity);
                                    }
                                }
                            }).show();
                }
            });
        } else {
            // A recycled view may still hold a camera tile's listeners, so both are cleared and
            // the button is hidden here.
            holder.picView.setImageDrawable(context.getResources().getDrawable(R.mipmap.xiaofangjiandu));
            holder.describeView.setText("还在建设中...");
            holder.rootLayout.setOnClickListener(null);
            holder.takePhotoButton.setOnClickListener(null);
            holder.takePhotoButton.setVisibility(View.GONE);
        }
        return convertView;
    }

    private void takePhoto(FireCSupervistionEntity.RowsEntity entity) {
        // Sends the device's sku, link name and password plus the session id and password; the
        // last two arguments are the fixed values "3" and 3.
        ApiManager.getFService(context).takeCameraPhotos(entity.getSku(),entity.getLinkname(),entity.getPassword(),
                UserSession.getInstance().getSessionId(),UserSession.getInstance().getSessionPwd(),
                "3",3).enqueue(new BaseNetworkCallback<CapacityEntity>() {
            @Override
            protected void onSuccess(CapacityEntity response) {
                onCaptureResult(response);
            }

            protected void onCaptureResult(CapacityEntity data){
                // A response whose isSuccess is false shows no toast.
                if (data.isSuccess()){
                    ToastUtils.showToast(context,"服务器已拍照成功");
                }
            }

            @Override
            public void onError(Throwable e) {
                // The base callback's error handling runs before the failure toast.
                super.onError(e);
                ToastUtils.showToast(context," 拍照失败");
            }
        });
    }

    class CameraViewHolder {
        ImageView picView;
        TextView describeView;
        RelativeLayout rootLayout;
        ImageView takePhotoButton;
    }
}
