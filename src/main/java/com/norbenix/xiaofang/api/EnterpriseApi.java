/*
 * Retrofit interface for enterprise endpoints: listing businesses, pushing a message to a
 * sub-employee, and deleting an enterprise photo. Every method is a POST whose arguments all
 * travel as URL query parameters, with version, device and session credentials sent on each call.
 * Each returns a Call that the caller must enqueue or execute.
 */
package com.norbenix.xiaofang.api;

import com.norbenix.xiaofang.entities.BaseEntity;
import com.norbenix.xiaofang.entities.BuinessListEntity;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Session id and password go in the query string, so they appear in the request URL.
 */
public interface EnterpriseApi {

    /**
     * The results parse into BuinessListEntity. Apart from session and client fields, the request
     * sends no filter arguments.
     */
    @POST("enterprise/findFalse.action")
    Call<BuinessListEntity> findFalseBusinesses(@Query("sVersion")   String sVersion,
                                                @Query("sAskDevice") int    sAskDevice,
                                                @Query("sessionId")  String sessionId,
                                                @Query("sessionPwd") String sessionPwd
    );

    /**
     * 推送子员工
     */
    @POST("push/pushSubEmployee.action")
    Call<BaseEntity> pushSubEmployee(@Query("user_id_")       long   userId,
                                     @Query("enterprise_id_") long   enterpriseId,
                                     @Query("title")          String title,
                                     @Query("content")        String content,
                                     @Query("sVersion")       String sVersion,
                                     @Query("sAskDevice")     int    sAskDevice,
                                     @Query("sessionId")      String sessionId,
                                     @Query("sessionPwd")     String sessionPwd
    );


    /**
     * 删除企业图片
     */
    @POST("enterprise/deletePhoto.action")
    Call<BaseEntity> deleteEnterprisePhoto(@Query("id_")        long   id,
                                           @Query("sVersion")   String sVersion,
                                           @Query("sAskDevice") int    sAskDevice,
                                           @Query("sessionId")  String sessionId,
                                           @Query("sessionPwd") String sessionPwd
    );
}
