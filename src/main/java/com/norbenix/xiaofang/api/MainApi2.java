/*
 * Declares the Retrofit endpoints used before and around sign-in: enterprise and post-bar listing,
 * sending and checking SMS codes, checking whether a phone is registered, login, user counts and
 * two register variants. Each method maps to one POST path relative to the Retrofit base URL, and
 * all arguments go out as query parameters with no request body. Every call carries sVersion and
 * sAskDevice. Only the bar calls also send sessionId and sessionPwd.
 */
package com.norbenix.xiaofang.api;

import com.norbenix.xiaofang.entities.AddBarEntity;
import com.norbenix.xiaofang.entities.BaseEntity;
import com.norbenix.xiaofang.entities.CompanyEntity;
import com.norbenix.xiaofang.entities.GetCountEntity;
import com.norbenix.xiaofang.entities.LoginEntity;
import com.norbenix.xiaofang.entities.PhoneIsNoEntity;
import com.norbenix.xiaofang.entities.PostBarEntity;
import com.norbenix.xiaofang.entities.RegisterEntity;
import com.norbenix.xiaofang.entities.YanZhenMaEntity;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MainApi2 {

    /**
     * page and rows are boxed Integers, so passing null drops them from the URL. name_ is likewise
     * omitted when null.
     */
    @POST("enterprise/find.action")
    Call<CompanyEntity> findEnterprise(
            @Query("page") Integer page,
            @Query("rows") Integer rows,
            @Query("name_") String name,
            @Query("sVersion") String sVersion,
            @Query("sAskDevice") int sAskDevice);

    /**
     * Unlike findEnterprise, this listing needs sessionId and sessionPwd.
     */
    @POST("bar/find.action")
    Call<PostBarEntity> findPostBars(
            @Query("page") Integer page,
            @Query("rows") Integer rows,
            @Query("sessionId") String sessionId,
            @Query("sessionPwd") String sessionPwd,
            @Query("sVersion") String sVersion,
            @Query("sAskDevice") int sAskDevice
    );

    /**
     * Pairs with checkSmsCode, which posts the same phone plus the code that was received.
     */
    @POST("phonecode/getCodeByPhone.action")
    Call<BaseEntity> sendSmsCode(
            @Query("phone") String phone,
            @Query("smsType") String smsType,
            @Query("sVersion") String sVersion,
            @Query("sAskDevice") int sAskDevice
    );

    /**
     * Posts to the same path as register. This variant adds weixin_id and qq, which Retrofit
     * leaves out when null, so a plain phone registration can pass null for both.
     */
    @POST("user/register.action")
    Call<RegisterEntity> registerUser(
            @Query("phone") String phone,
            @Query("password") String password,
            @Query("code") String code,
            @Query("itype") int itype,
            @Query("enterprise_id") String enterprise_id,
            @Query("role") Integer role,
            @Query("device_token") String device_token,
            @Query("sVersion") String sVersion,
            @Query("sAskDevice") int sAskDevice,
            @Query("realname") String realname,
            @Query("weixin_id") String weixin_id,
            @Query("qq") String qq
    );

    /**
     * note and content are the only payload fields; the session pair identifies the poster.
     */
    @POST("bar/add.action")
    Call<AddBarEntity> addBar(
            @Query("note") String note,
            @Query("content") String content,
            @Query("sessionId") String sessionId,
            @Query("sessionPwd") String sessionPwd,
            @Query("sVersion") String sVersion,
            @Query("sAskDevice") int sAskDevice
    );

    @POST("phonecode/checkCode.action")
    Call<YanZhenMaEntity> checkSmsCode(
            @Query("phone") String phone,
            @Query("code") String code,
            @Query("sVersion") String sVersion,
            @Query("sAskDevice") int sAskDevice
    );

    /**
     * Takes a single phone number and no session, so it can run before login or registration.
     */
    @POST("user/phoneIsNo.action")
    Call<PhoneIsNoEntity> checkPhoneRegistered(
            @Query("phone") String phone,
            @Query("sVersion") String sVersion,
            @Query("sAskDevice") int sAskDevice
    );

    /**
     * Needs no session parameters: it sends phone, password and device_token along with the
     * version fields.
     */
    @POST("user/login.action")
    Call<LoginEntity> login(
            @Query("phone") String phone,
            @Query("password") String password,
            @Query("device_token") String device_token,
            @Query("sVersion") String sVersion,
            @Query("sAskDevice") int sAskDevice
    );

    /**
     * Sends only the version and device fields.
     */
    @POST("user/getCount.action")
    Call<GetCountEntity> getCount(@Query("sVersion") String sVersion, @Query("sAskDevice") int sAskDevice);

    /**
     * Uses the same register.action path as registerUser but sends remarks in place of weixin_id
     * and qq. The other fields match.
     */
    @POST("user/register.action")
    Call<RegisterEntity> register(@Query("phone") String phone,
                                  @Query("password") String password,
                                  @Query("code") String code,
                                  @Query("itype") int itype,
                                  @Query("enterprise_id") String enterprise_id,
                                  @Query("role") Integer role,
                                  @Query("device_token") String device_token,
                                  @Query("sVersion") String sVersion,
                                  @Query("sAskDevice") int sAskDevice,
                                  @Query("realname") String realname,
                                  @Query("remarks") String remarks
    );

}
