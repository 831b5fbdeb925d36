/*
 * Declares the Retrofit calls for a user's devices: listing, binding, updating and unbinding them,
 * sharing one by phone number, accepting a share by captcha, and listing a device's shares. Each
 * method only builds a Call, and nothing is sent until the caller executes or enqueues it. Every
 * call sends sVersion, sAskDevice, sessionId and sessionPwd as query parameters next to its own
 * ones. Each reply is wrapped in NewHomeBaseEntity with the payload type shown in its Call. Paths
 * have no leading slash, so they resolve under the base URL of the Retrofit instance that creates
 * this interface.
 */
package com.norbenix.xiaofang.api;

import com.norbenix.xiaofang.entities.NewHomeBaseEntity;
import com.mivenix.smarthome.security.model.DeviceBean;
import com.mivenix.smarthome.security.model.ShareBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface DeviceApi {
    /**
     * 获取用户设备列表
     */
    @POST("userDevice/list.action")
    Call<NewHomeBaseEntity<List<DeviceBean>>> listDevices(
            @Query("user_id_") long user_id_,
            @Query("sVersion") String sVersion,
            @Query("sAskDevice") int sAskDevice,
            @Query("sessionId") String sessionId,
            @Query("sessionPwd") String sessionPwd
    );

    /**
     * 设备绑定
     */
    @POST("userDevice/bind.action")
    Call<NewHomeBaseEntity<DeviceBean>> bindDevice(
            @Query("user_id") long user_id,
            @Query("sku") String sku,
            @Query("address") String address,
            @Query("name") String name,
            @Query("linkname") String linkName,
            @Query("password") String password,
            @Query("direction") int direction,
            @Query("sVersion") String sVersion,
            @Query("sAskDevice") int sAskDevice,
            @Query("sessionId") String sessionId,
            @Query("sessionPwd") String sessionPwd
    );

    /**
     * 设备解绑
     */
    @POST("userDevice/unbund.action")
    Call<NewHomeBaseEntity<String>> unbindDevice(
            @Query("user_id_") long user_id_,
            @Query("sku_") String sku_,
            @Query("sVersion") String sVersion,
            @Query("sAskDevice") int sAskDevice,
            @Query("sessionId") String sessionId,
            @Query("sessionPwd") String sessionPwd
    );

    /**
     * 分享设备
     */
    @POST("userDevice/share.action")
    Call<NewHomeBaseEntity<String>> shareDevice(
            @Query("user_id_") long user_id_,
            @Query("sku") String sku,
            @Query("tel") String tel,
            @Query("sVersion") String sVersion,
            @Query("sAskDevice") int sAskDevice,
            @Query("sessionId") String sessionId,
            @Query("sessionPwd") String sessionPwd
    );

    /**
     * 设备修改
     */
    @POST("userDevice/update.action")
    Call<NewHomeBaseEntity<DeviceBean>> updateDevice(
            @Query("user_id_") long user_id_,
            @Query("sku_") String sku_,
            @Query("name") String name,
            @Query("address") String address,
            @Query("linkname") String linkname,
            @Query("password") String password,
            @Query("direction") int direction,
            @Query("sVersion") String sVersion,
            @Query("sAskDevice") int sAskDevice,
            @Query("sessionId") String sessionId,
            @Query("sessionPwd") String sessionPwd
    );

    /**
     * 绑定分享
     */
    @POST("userDevice/shareBind.action")
    Call<NewHomeBaseEntity<String>> bindShare(

            @Query("user_id") long user_id,
            @Query("captcha") String captcha,
            @Query("sVersion") String sVersion,
            @Query("sAskDevice") int sAskDevice,
            @Query("sessionId") String sessionId,
            @Query("sessionPwd") String sessionPwd
    );

    /**
     * 设备分享列表
     */
    @POST("userDevice/shareList.action")
    Call<NewHomeBaseEntity<List<ShareBean>>> listDeviceShares(
            @Query("sku_") String sku_,
            @Query("sVersion") String sVersion,
            @Query("sAskDevice") int sAskDevice,
            @Query("sessionId") String sessionId,
            @Query("sessionPwd") String sessionPwd
    );
}
