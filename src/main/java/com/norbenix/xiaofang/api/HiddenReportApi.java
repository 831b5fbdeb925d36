/*
 * Declares the Retrofit call that submits a hidden-hazard report as a POST to
 * hiddenreport/add.action. Every field, including the session credentials, is sent as a URL query
 * parameter.
 */
package com.norbenix.xiaofang.api;

import com.norbenix.xiaofang.entities.BaseEntity;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface HiddenReportApi {

    /**
     * itype and sAskDevice are primitive ints, so they are always sent. Retrofit drops any String
     * argument left null from the query.
     */
    @POST("hiddenreport/add.action")
    Call<BaseEntity> addHiddenReport(@Query("enterprise_name") String enterprise_name,
                                     @Query("itype") int itype,
                                     @Query("content") String content,
                                     @Query("files") String files,
                                     @Query("names") String names,
                                     @Query("sVersion") String sVersion,
                                     @Query("sAskDevice") int sAskDevice,
                                     @Query("sessionId") String sessionId,
                                     @Query("sessionPwd") String sessionPwd
    );

}
