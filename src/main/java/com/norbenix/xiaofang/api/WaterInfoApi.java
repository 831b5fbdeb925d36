/*
 * Declares the fire water-source lookups: a paged search around a coordinate and a detail fetch by
 * id. Both calls send the session pair.
 */
package com.norbenix.xiaofang.api;

import com.norbenix.xiaofang.entities.FuJinWaterEntity;
import com.norbenix.xiaofang.entities.FuJinWaterInfoEntity;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface WaterInfoApi {

    /**
     * Coordinates go out as the GPSX_ and GPSY_ strings. rows and page are boxed, so null leaves
     * them out of the query.
     */
    @POST("waterInfo/list_xy.action")
    Call<FuJinWaterEntity> findNearbyWater(
            @Query("GPSX_") String GPSX,
            @Query("GPSY_") String GPSY,
            @Query("rows") Integer rows,
            @Query("page") Integer page,
            @Query("sVersion") String sVersion,
            @Query("sAskDevice") int sAskDevice,
            @Query("sessionId") String sessionId,
            @Query("sessionPwd") String sessionPwd
    );

    /**
     * id_ is a String here, whereas UserApi.checkUpdate takes an int id_.
     */
    @POST("waterInfo/look.action")
    Call<FuJinWaterInfoEntity> getWaterInfo(
            @Query("id_") String id_,
            @Query("sVersion") String sVersion,
            @Query("sAskDevice") int sAskDevice,
            @Query("sessionId") String sessionId,
            @Query("sessionPwd") String sessionPwd
    );
}
