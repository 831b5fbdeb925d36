/*
 * A RecyclerView adapter for the device list, built on BaseRecyclerViewAdpter, which supplies the
 * empty-state hooks. Binding a row shows the device name, or its id when there is no name, and a
 * picture. The picture comes from a cached file, else the bean's bitmap, else a placeholder.
 * Binding also sets the share and setting controls from getIstatus and the status label from
 * getStatus. When an owned device has no address, binding calls locationDevice. That method uses
 * the cached account location, or starts the location service and resolves a city name from the
 * bundled city.db. The name is then sent through updateDeviceAddress, which keeps one queued
 * request per device and cancels the earlier one. ViewHolder routes taps on the row, the setting
 * button and the share label to OnItemClick.
 */
package com.mivenix.smarthome.security.app.device.adpter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.bumptech.glide.Glide;
import com.mivenix.smarthome.security.application.SecurityApplication;
import com.mivenix.smarthome.security.component.adpter.BaseRecyclerViewAdpter;
import com.mivenix.smarthome.security.model.BindBean;
import com.mivenix.smarthome.security.model.DeviceBean;
import com.mivenix.smarthome.security.tools.Api;
import com.mivenix.smarthome.security.tools.LocationService;
import com.mivenix.smarthome.security.tools.StorePrferences;
import com.mivenix.smarthome.security.utils.AssetsDatabaseManager;
import com.mivenix.smarthome.security.utils.NetworkRequest;
import com.mivenix.smarthome.security.utils.VolleyUtil;
import com.mivenix.xiaofang.R;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设备列表适配器
 */

public class DeviceAdpter extends BaseRecyclerViewAdpter {
    /**
     * The list the adapter reads by position. setmDatas only swaps the reference, so showing the
     * new data needs a separate notify call.
     */
    List<DeviceBean> mDatas;
    OnItemClick mOnItemClick;
    private final String[] mErrorCause;
    /**
     * Indexed directly by status 0, 1 and 2 in onCustomBindViewHolder, so the array needs at least
     * three entries.
     */
    private final String[] mConnectStatus;
    private Context ctx;

    private LocationService locationService;
    /**
     * One listener field is shared by all calls. Each locationDevice call that misses the cache
     * replaces it.
     */
    private BDLocationListener mListener;
    /**
     * Maps a device id to the last request sent for it, so a newer address update can cancel a
     * queued one.
     */
    private final Map<String, NetworkRequest> mAddressRequests = new HashMap<>();


    public void setmDatas(List<DeviceBean> mDatas) {
        this.mDatas = mDatas;
    }

    public DeviceAdpter(Context context, List<DeviceBean> devices) {
        super(context);
        this.ctx = context;
        this.mDatas = devices;
        mEmptyIconResId = R.mipmap.empty_device;
        mEmptyTxtResId = R.string.empty_nodevice;
        mConnectStatus = context.getResources().getStringArray(R.array.status);
        mErrorCause = context.getResources().getStringArray(R.array.error_cause);
    }

    /**
     * Builds a JSON body with the logged-in account id, the device id and the address, then posts
     * it to Api.UPDATEINFO. The device bean's own address is not changed here.
     */
    public void updateDeviceAddress(String deviceId,String address){
        final String params = VolleyUtil.toJson(
                "accountId", SecurityApplication.getInstance().getLoginBean().getId(),
                "deviceId", deviceId,
                "address",address

        );
        // Cancels the earlier queued address request for this device before adding this one.
        NetworkRequest previous = mAddressRequests.get(deviceId);
        if (previous != null) previous.cancel();
        NetworkRequest request = new NetworkRequest(Request.Method.POST, Api.UPDATEINFO, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The response is parsed as a BindBean, and its result code is read.
                BindBean bindBean = JSON.parseObject(response, BindBean.class);
                int rs = bindBean.getResult();
                if (rs == 1000) {
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        // 以ctx作为请求的tag
        request.setTag(ctx);
        VolleyUtil.getQueue(ctx).add(request);
        // Stored only after it has been queued, so the next call for this device cancels this
        // request.
        mAddressRequests.put(deviceId, request);
    }
    /**
     * Uses the account-level cached location when there is one, with no location lookup. Until the
     * first fix is cached, each call registers a new listener and starts the service again.
     */
    public void locationDevice(final DeviceBean deviceBean){
        String cache_address = StorePrferences.getFromText(ctx, "CACHE_KEY_SETTING_BASE", "CACHE_KEY_ACCOUNT_LOCATION", "");
        if(!TextUtils.isEmpty(cache_address)){
                updateDeviceAddress(deviceBean.getId(),cache_address);
        }else{
        locationService = SecurityApplication.getInstance().getLocationService();

            mListener = new BDLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation bdLocation) {
                    if (bdLocation != null) {
                        int errorCode = bdLocation.getLocType();
                        // Only network-based fixes are handled. Any other fix type is ignored, and
                        // the listener stays registered until a network fix arrives.
                        if (errorCode == BDLocation.TypeNetWorkLocation) {
                            AssetsDatabaseManager.initManager(ctx);
                            AssetsDatabaseManager mg = AssetsDatabaseManager.getManager();
                            SQLiteDatabase db = mg.getDatabase("city.db"); //获取city.db数据库
                        /*
                        * 传入地址,便于查询到我们所属的市
                        * 有些地方,地址没存进数据库,就出现cursor的count=0;,这个时候就要取上层
                        * 也就是city,这样query,不行的话,原样返回
                        * */
                            Cursor cursor = db.rawQuery("select * from city where area=?", new String[]{bdLocation.getDistrict()});
                            String cityResult;
                            // A district found in the city table is kept as is. Otherwise an empty
                            // name or one containing the district marker is replaced by the city, and a
                            // trailing city or county suffix is cut by exactly one character, e.g.
                            // "深圳市" becomes "深圳". Those suffix strings must therefore be one
                            // character long.
                            if(cursor.getCount()>0){ //能查询到相关的内容!一般是使用getDistrict(), 中国->广东->深圳
                                cityResult = bdLocation.getDistrict();
                            }else {/* 获取不到县/区,就返回市.
                                     1.中国->广东->深圳->南山区, 获取不到南山区,返回上层,深圳市!
                                     2.中国->广西->桂林--->无县/区, getDistrict()返回空字符串,这样就能返回上级,获取到桂林!
                                     */

                                cityResult = bdLocation.getDistrict();
                                // Example: when the district is empty, the city name is used
                                // instead, such as a city returned with its suffix.
                                if (TextUtils.isEmpty(cityResult) || cityResult.contains(ctx.getString(R.string.district))) cityResult = bdLocation.getCity();
                                Log.e("city", cityResult);
                                if (cityResult.endsWith(ctx.getString(R.string.city)) || cityResult.endsWith(ctx.getString(R.string.county))) { //去掉只余下 例如"深圳"
                                    cityResult = cityResult.substring(0, cityResult.length() - 1);
                                    Log.e("city", cityResult);
                                }
                            }

                            // The result is cached under the account-level key, so later calls
                            // take the fast path, and then it is sent for this device.
                            StorePrferences.saveToText(ctx, "CACHE_KEY_SETTING_BASE", "CACHE_KEY_ACCOUNT_LOCATION", cityResult);
                            updateDeviceAddress(deviceBean.getId(), cityResult);


                            // The cursor and databases are closed after the name is resolved. The
                            // resolved string is kept.
                            cursor.close();
                            mg.closeAllDatabase();

                            if (mListener != null) {  //如果服务的监听器还在
                                // Unregisters this listener and stops the service, so one network
                                // fix produces one update.
                                locationService.unregisterListener(this);  //注销掉监听
                                locationService.stop(); //停止定位服务
                            }
                        }

                    }

                }
            };
            // The listener is registered and the options are set before start, so the first fix is
            // delivered.
            locationService.registerListener(mListener);
            locationService.setLocationOption(locationService.getDefaultLocationClientOption());
            locationService.start();
    }
    }
    public void setOnItemClick(OnItemClick onItemClick) {
        this.mOnItemClick = onItemClick;
    }

    @Override
    public boolean isEmpty() {
        // An empty list makes the base class show the empty state.
        return mDatas.size() == 0;
    }

    @Override
    public int getCustomItemViewType(int position) {
        // Every row uses the same view type and the same layout.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCustomCreateViewHolder(ViewGroup parent, int viewType) {
            final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_device, parent, false);
            return new ViewHolder(v);
    }

    @Override
    public void onCustomBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final DeviceBean deviceBean = mDatas.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // The bound index is stored, and ViewHolder.onClick uses it to read mDatas.
        viewHolder.position = position;
        viewHolder.tv_deviceid.setText(TextUtils.isEmpty(deviceBean.getName()) ? deviceBean.getId() : deviceBean.getName());
        // A cached picture path is stored per device id. A file that exists takes priority over
        // the bean's bitmap.
        String url = StorePrferences.getFromText(mContext, "CACHE_KEY_DEVICE", deviceBean.getId());
        Bitmap bitmap = deviceBean.getBitmap();
        if(!TextUtils.isEmpty(url) && new File(url).exists()){
            Glide.with(mContext).load("file://" + url)
                 .into(viewHolder.imageView);
            if (bitmap != null) {
                // Once the file picture is in use, the in-memory bitmap is recycled and cleared,
                // so later binds do not show it again.
                bitmap.recycle();
                deviceBean.setBitmap(null);
            }
        }else if (bitmap == null) {
            viewHolder.imageView.setImageDrawable(getDrawableById(R.drawable.nodevicepic));
        } else {
            viewHolder.imageView.setImageBitmap(bitmap);
        }


        // Rows with istatus 2 show the share text, with no share icon and a delete icon on the
        // setting button. onClick treats any istatus other than 1 the same way, so the setting
        // button deletes and the share label does nothing.
        if (deviceBean.getIstatus() == 2) {
            viewHolder.tv_share.setText(R.string.share_mydevices);
            viewHolder.tv_share.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            viewHolder.msetting.setImageDrawable(getDrawableById(R.drawable.delete_share));
            if(deviceBean.getAddress()!=null){
                // The device address is cached under a key that ends with the device id. This
                // keeps it separate from the account-level location key.
                StorePrferences.saveToText(this.ctx,"CACHE_KEY_SETTING_BASE","CACHE_KEY_ACCOUNT_LOCATION"+deviceBean.getId(), deviceBean.getAddress());
            }
        } else {
            viewHolder.tv_share.setText("");
            viewHolder.tv_share.setCompoundDrawablesWithIntrinsicBounds(getDrawableById(R.drawable.share_to),null,null,null);
            viewHolder.msetting.setImageDrawable(getDrawableById(R.drawable.device_setting));
            if(deviceBean.getAddress()==null){
                // A missing address starts a location lookup on every bind of this row, because
                // the bean's address is never set here. The request map makes the newest update
                // replace a queued one.
                locationDevice(deviceBean);
            }else{
                StorePrferences.saveToText(this.ctx,"CACHE_KEY_SETTING_BASE","CACHE_KEY_ACCOUNT_LOCATION"+deviceBean.getId(), deviceBean.getAddress());
            }

        }
        // Status picks the label. 0 shows the status text. 1 sets the text and leaves visibility
        // unchanged. 2 shows the label and sets the text unless the result is 5000 or -5000, so a
        // result of -5000 keeps the earlier text. -1 clears the picture, uses a grey background
        // and shows the label as it is. Any other value changes nothing.
        switch (deviceBean.getStatus()) {
            case 0:
                viewHolder.tv_notonline.setVisibility(View.VISIBLE);
                viewHolder.tv_notonline.setText(mConnectStatus[deviceBean.getStatus()]);
                break;
            case 1:
                viewHolder.tv_notonline.setText(mConnectStatus[deviceBean.getStatus()]);
                break;
            case 2:
                viewHolder.tv_notonline.setVisibility(View.VISIBLE);
                if (Math.abs(deviceBean.getResult()) != Math.abs(-5000)) {
                    viewHolder.tv_notonline.setText(mConnectStatus[deviceBean.getStatus()]);
                }
                break;
            case -1:
                viewHolder.imageView.setBackgroundColor(getColorById(R.color.defalut_devices_color));
                viewHolder.imageView.setImageDrawable(null);
                viewHolder.tv_notonline.setVisibility(View.VISIBLE);
                break;
        }

    }

    @Override
    public int getEmptyHeight() {
        // The empty-state height is the adapter height minus two device rows, the toolbar and one
        // Wi-Fi item, all read from dimension resources.
        return mHeight - getPSByDId(R.dimen.device_height) * 2 - getPSByDId(R.dimen.toolbarheight) - getPSByDId(R.dimen.item_wifi_height);
    }

    @Override
    public int getEmptyLayoutId() {
        return 0;
    }

    @Override
    public String getEmptyString() {
        return null;
    }

    @Override
    public int getEmptyResId() {
        return R.string.empty_nodevice;
    }

    @Override
    public int getEmptyIconResID() {
        return R.mipmap.empty_device;
    }

    @Override
    public int getDataCount() {
        return mDatas.size();
    }

    /**
     * Holds one row's views. It sets itself as the click listener for the row, the setting button
     * and the share label.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView imageView;
        public final TextView tv_deviceid;
        public ImageView msetting;
        public TextView tv_notonline;
        public TextView tv_share;
        private int position;

        public ViewHolder(View v) {
            super(v);
            tv_deviceid = (TextView) v.findViewById(R.id.deviceid);
            imageView = (ImageView) v.findViewById(R.id.device_item_img);
            msetting = (ImageView) v.findViewById(R.id.device_setting_ibtn);
            tv_notonline = (TextView) v.findViewById(R.id.tv_notonline);
            tv_share = (TextView) v.findViewById(R.id.share);
            v.setOnClickListener(this);
            msetting.setOnClickListener(this);
            tv_share.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps do nothing until setOnItemClick has supplied a callback.
            if (mOnItemClick != null) {
                if(v.getId()==R.id.device_setting_ibtn ){
                    DeviceBean device=mDatas.get(position);
                    // istatus 1 opens settings, and any other value asks to delete the device.
                    if(device.getIstatus()==1){
                        mOnItemClick.onSettingClick(position);
                    }else{
                        mOnItemClick.onDeleteClick(device,position);
                    }
                }else if(v.getId()==R.id.share){
                    DeviceBean device=mDatas.get(position);
                   // Sharing is only offered for istatus 1.
                   if(device.getIstatus()==1){
                       mOnItemClick.onShareClick(device);
                   }

                } else {
                    if(mOnItemClick!=null){
                        mOnItemClick.onItemClick(mDatas, position);
                    }
                }
            }
        }
    }

    public interface OnItemClick {
        void onSettingClick(int position);

        void onItemClick(List<DeviceBean> deviceBeans, int position);
        void onShareClick(DeviceBean mDevice);
         void  onDeleteClick(DeviceBean device,int poistion);
    }

    public int getColorById(int id) {
        return mContext.getResources().getColor(id);
    }

    public Drawable getDrawableById(int id) {
        return mContext.getResources().getDrawable(id);
    }

    /**
     * 把指定ImageView变黑
     *
     * @param v
     */
    public void ViewtoDack(ImageView v) {
        Drawable d = v.getDrawable();
        if (d != null) {
            // Multiplying with grey darkens the image. Setting the drawable again redraws the
            // view.
            d.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            v.setImageDrawable(d);
        }
    }

    /**
     * 还原
     *
     * @param v
     */
    public void ViewtoLight(ImageView v) {
        Drawable d = v.getDrawable();
        if (d != null) {
            // Removes the filter that ViewtoDack applied.
            d.clearColorFilter();
            v.setImageDrawable(d);
        }
    }


}
