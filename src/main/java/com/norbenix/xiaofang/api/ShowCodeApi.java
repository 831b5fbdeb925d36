/*
 * Retrofit interface for posting a show code to the server without session credentials; the caller
 * enqueues or executes the returned Call.
 */
package com.norbenix.xiaofang.api;

import com.norbenix.xiaofang.entities.CodeEntity;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ShowCodeApi {

    @POST("enterprise/show-code.action")
    Call<CodeEntity> fetchShowCode(@Query("showCode")   String showCode,
                                   @Query("sVersion")   String sVersion,
                                   @Query("sAskDevice") int    sAskDevice
    );

}
