/*
 * Declares the third-party account calls. Two logins share user/authorlogin.action and two bind
 * checks share user/checkBind.action. Each pair differs only in whether a WeChat id or a QQ id is
 * sent, and neither carries a session.
 */
package com.norbenix.xiaofang.api;

import com.norbenix.xiaofang.entities.LoginEntity;
import com.norbenix.xiaofang.entities.WeiXinEntity;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ThirdPartyLoginApi {

    /**
     * phone and device_token accompany the WeChat id, mirroring the ordinary login call.
     */
    @POST("user/authorlogin.action")
    Call<LoginEntity> loginByWeixin(
            @Query("weixin_id") String weixin_id,
            @Query("phone") String phone,
            @Query("device_token") String device_token,
            @Query("sVersion") String sVersion,
            @Query("sAskDevice") int sAskDevice
    );

    /**
     * Uses the same path as loginByWeixin; the server receives qq instead of weixin_id.
     */
    @POST("user/authorlogin.action")
    Call<LoginEntity> loginByQq(
            @Query("qq") String qq,
            @Query("phone") String phone,
            @Query("device_token") String device_token,
            @Query("sVersion") String sVersion,
            @Query("sAskDevice") int sAskDevice
    );

    /**
     * The bind checks use the underscore-suffixed keys weixin_id_ and qq_, not the plain keys the
     * login calls send.
     */
    @POST("user/checkBind.action")
    Call<WeiXinEntity> checkWeixinBind(
            @Query("weixin_id_") String weixin_id,
            @Query("sVersion") String sVersion,
            @Query("sAskDevice") int sAskDevice
    );
    @POST("user/checkBind.action")
    Call<WeiXinEntity> checkQqBind(
            @Query("qq_") String qq,
            @Query("sVersion") String sVersion,
            @Query("sAskDevice") int sAskDevice
    );
}
