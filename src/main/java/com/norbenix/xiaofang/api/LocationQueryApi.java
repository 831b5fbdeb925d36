package com.norbenix.xiaofang.api;

import com.norbenix.xiaofang.entities.EnterpriseFindEntity;
import com.norbenix.xiaofang.entities.EnterpriseListXYEntity;
import com.norbenix.xiaofang.entities.NearbyBuildEntity;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 *    1. 查询指定坐标的建筑物
 *    2. 查询指定坐标的企业
 *    ...
 */
public interface LocationQueryApi {

    /**
     * 查询指定坐标的建筑物 分页
     */
    @POST("build/list_xy.action")
    Call<NearbyBuildEntity>  listBuildingsXY(@Query("GPSX_")            String   x,
                                             @Query("GPSY_")            String   y,
                                             @Query("sessionId")        String   sessionId,
                                             @Query("sessionPwd")       String   sessionPwd,
                                             @Query("sVersion")         String   sVersion,
                                             @Query("sAskDevice")       int      sAskDevice,
                                             @Query("page")             int      page,
                                             @Query("rows")             int      rows,
                                             @Query("bulid_name_")      String   buildingName);

    /**
     * 查询指定坐标的企业
     */
    @POST("enterprise/list_xy.action")
    Call<EnterpriseListXYEntity> listEnterprisesXY(@Query("GPSX_")      String x,
                                                   @Query("GPSY_")      String y,
                                                   @Query("sessionId")  String  sessionId,
                                                   @Query("sessionPwd") String  sessionPwd,
                                                   @Query("sVersion")   String  sVersion,
                                                   @Query("sAskDevice") int     sAskDevice,
                                                   @Query("page")       int     page,
                                                   @Query("rows")       int     rows);


    /**
     * 查询企业
     */
    @POST("enterprise/find.action")
    Call<EnterpriseFindEntity> findEnterprises(@Query("GPSX_")      String x,
                                               @Query("GPSY_")      String y,
                                               @Query("name_")      String  sbox_content_name,
                                               @Query("page")       int     page,
                                               @Query("rows")       int     rows,
                                               @Query("sessionId")  String  sessionId,
                                               @Query("sessionPwd") String  sessionPwd,
                                               @Query("sVersion")   String  sVersion,
                                               @Query("sAskDevice") int     sAskDevice);
    /**
     * 查询建筑
     */
    @POST("build/find.action")
    Call<NearbyBuildEntity> findBuildings(@Query("bulid_name_L")               String   buildingName,
                                          @Query("enterprise_id_")             String   enterprise_id_,
                                          @Query("page")                       int      page,
                                          @Query("rows")                       int      rows,
                                          @Query("sessionId")                  String   sessionId,
                                          @Query("sessionPwd")                 String   sessionPwd,
                                          @Query("sVersion")                   String   sVersion,
                                          @Query("sAskDevice")                 int      sAskDevice,
                                          @Query("istatus_")                   String   istatus

    );
}
