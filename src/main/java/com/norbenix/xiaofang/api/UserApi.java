/*
 * Declares Retrofit endpoints for user account calls: update checks, location and profile updates,
 * logout, and password recovery and change. Each method returns an unexecuted Call that the caller
 * must execute or enqueue, with the reply parsed into LoginEntity, UpdateGPSEntity or BaseEntity.
 * Every method sends sVersion and sAskDevice, and all but findPassword also send sessionId and
 * sessionPwd as query parameters.
 */
package com.norbenix.xiaofang.api;

import com.norbenix.xiaofang.entities.BaseEntity;
import com.norbenix.xiaofang.entities.LoginEntity;
import com.norbenix.xiaofang.entities.UpdateGPSEntity;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit generates the implementation of this interface and resolves each relative path against
 * the base URL of the Retrofit instance that creates it.
 */
public interface UserApi {

    /**
     * role is a boxed Integer, so it may be null, in which case Retrofit leaves that query
     * parameter out; the int parameters are always sent.
     */
    @POST("user/updatecheck.action")
    Call<LoginEntity> checkUpdate(
            @Query("id_") int id_,
            @Query("role") Integer role,
            @Query("job") int job,
            @Query("wg_type") int wg_type,
            @Query("wg_role") String wg_role,
            @Query("istatus") int istatus,
            @Query("sVersion") String sVersion,
            @Query("sAskDevice") int sAskDevice,
            @Query("sessionId") String sessionId,
            @Query("sessionPwd") String sessionPwd
    );

    /**
     * updateGps and updateUserInfo post to the same action and differ only in the query parameters
     * they send and the entity the reply is parsed into.
     */
    @POST("user/updateinfo.action")
    Call<UpdateGPSEntity> updateGps(
            @Query("GPSX") String GPSX,
            @Query("GPSY") String GPSY,
            @Query("sVersion") String sVersion,
            @Query("sAskDevice") int sAskDevice,
            @Query("sessionId") String sessionId,
            @Query("sessionPwd") String sessionPwd
    );
    @POST("user/updateinfo.action")
    Call<BaseEntity> updateUserInfo(
            @Query("realname") String realname,
            @Query("phone") String phone,
            @Query("pic_img") String pic_img,
            @Query("sVersion") String sVersion,
            @Query("sAskDevice") int sAskDevice,
            @Query("sessionId") String sessionId,
            @Query("sessionPwd") String sessionPwd
    );

    @POST(" user/exit.action")
    Call<BaseEntity> logout(
            @Query("sVersion") String sVersion,
            @Query("sAskDevice") int sAskDevice,
            @Query("sessionId") String sessionId,
            @Query("sessionPwd") String sessionPwd
    );
    // Passwords travel in the form body, not in the URL.
    @FormUrlEncoded
    @POST("user/findPwd.action")
    Call<BaseEntity> findPassword(
            @Query("phone") String phone,
            @Field("password") String password,
            @Query("sVersion") String sVersion,
            @Query("sAskDevice") int sAskDevice
    );
    /**
     * FormUrlEncoded is needed for the Field parameters; the new password goes in the body twice,
     * as password and passwordtwo, next to the old one.
     */
    @FormUrlEncoded
    @POST("user/updatepwd.action")
    Call<BaseEntity> updatePassword(
            @Field("password") String password,
            @Field("passwordtwo") String passwordtwo,
            @Field("oldpassword") String oldpassword,
            @Query("sVersion") String sVersion,
            @Query("sAskDevice") int sAskDevice,
            @Query("sessionId") String sessionId,
            @Query("sessionPwd") String sessionPwd

    );


}
