/*
 * Declares Retrofit calls for enterprise data: comments, fire product and capacity listings,
 * camera photos, water pressure, sensors, warnings, fire records, company search, and photo
 * registration by URL. Each method returns an unexecuted Call typed to the entity its JSON reply
 * is parsed into, and the caller runs it. Every call sends sVersion and sAskDevice.
 * findFireProducts, findFireProductsBrief, getFireProductDetail, getCapacityDetail and
 * findCapacities send no sessionId or sessionPwd. Integer and Long parameters may be null, in
 * which case Retrofit omits that query key, while int parameters are always sent.
 */
package com.norbenix.xiaofang.api;

import com.norbenix.xiaofang.entities.AutoDeiceEntity;
import com.norbenix.xiaofang.entities.BaseEntity;
import com.norbenix.xiaofang.entities.BuildingCompanyEntity;
import com.norbenix.xiaofang.entities.CapacityEntity;
import com.norbenix.xiaofang.entities.CommentDeleteEntity;
import com.norbenix.xiaofang.entities.CommentEntity;
import com.norbenix.xiaofang.entities.CommentResultEntity;
import com.norbenix.xiaofang.entities.DebugInfoEntity;
import com.norbenix.xiaofang.entities.DetailCallPoliceEntity;
import com.norbenix.xiaofang.entities.DetailCapasityEntity;
import com.norbenix.xiaofang.entities.DetailFireCEntity;
import com.norbenix.xiaofang.entities.FindFireEntity;
import com.norbenix.xiaofang.entities.FireCProductEntity;
import com.norbenix.xiaofang.entities.FireCSupervistionEntity;
import com.norbenix.xiaofang.entities.FrieCompanEntity;
import com.norbenix.xiaofang.entities.StateEntity;
import com.norbenix.xiaofang.entities.UnitInfoEntity;
import com.norbenix.xiaofang.entities.WarningEntity;
import com.norbenix.xiaofang.entities.WaterPressure;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Query keys mix trailing-underscore and plain forms, for example id_ with enterprise_id in one
 * call, and enterpriseId versus enterpriseId_ across calls. Keep each key string exactly as
 * written when editing a signature.
 */
public interface EnterpriseApi2 {
    /**
     * Pages comments for an enterprise by page and rows. user_id is a nullable Long, so passing
     * null drops it from the query.
     */
    @POST("enterprise/findCamment.action")
    Call<UnitInfoEntity> getEnterpriseComments(
            @Query("id_") Integer id_,
            @Query("enterprise_id") Integer enterprise_id,
            @Query("page") Integer page,
            @Query("rows") Integer rows,
            @Query("sVersion") String sVersion,
            @Query("sAskDevice") Integer sAskDevice,
            @Query("sessionId") String sessionId,
            @Query("sessionPwd") String sessionPwd,
            @Query("user_id") Long user_id
    );
    /**
     * Shares bigData/find.action and FireCProductEntity with findFireProductsBrief and adds
     * title_L. A null title_L leaves that key out, which yields the same parameter set as the
     * brief form.
     */
    @POST("bigData/find.action")
    Call<FireCProductEntity> findFireProducts(
            @Query("page") Integer page,
            @Query("rows") Integer rows,
            @Query("itype_") Integer itype_,
            @Query("title_L") String title_L,
            @Query("sVersion") String sVersion,
            @Query("sAskDevice") Integer sAskDevice
    );
    @POST("bigData/find.action")
    Call<FireCProductEntity> findFireProductsBrief(
            @Query("page") Integer page,
            @Query("rows") Integer rows,
            @Query("itype_") Integer itype_,
            @Query("sVersion") String sVersion,
            @Query("sAskDevice") Integer sAskDevice
    );

    /**
     * Looks up one entry by id_ and itype_ with no session values.
     */
    @POST("bigData/look.action")
    Call<DetailFireCEntity> getFireProductDetail(
            @Query("id_") Integer id_,
            @Query("itype_") Integer itype_,
            @Query("sVersion") String sVersion,
            @Query("sAskDevice") Integer sAskDevice
    );


    /**
     * Sends the camera sku with a name and password as query values plus the session pair. The
     * reply is parsed as CapacityEntity, the same type findCapacities uses.
     */
    @POST("cameraInfo/takePhotos.action")
    Call<CapacityEntity> takeCameraPhotos(
            @Query("sku") String sku,
            @Query("name") String name,
            @Query("password") String password,
            @Query("sessionId") String sessionId,
            @Query("sessionPwd") String sessionPwd,
            @Query("sVersion") String sVersion,
            @Query("sAskDevice") Integer sAskDevice
    );
    /**
     * sAskDevice is a primitive int here, so it is always sent.
     */
    @POST("socketCtr/waterPressure.action")
    Call<WaterPressure> getWaterPressure(
            @Query("enterpriseId_") Integer enterpriseId_,
            @Query("sVersion") String sVersion,
            @Query("sAskDevice") int sAskDevice,
            @Query("sessionId") String sessionId,
            @Query("sessionPwd") String sessionPwd
    );
    /**
     * Sends only strings (uploadUrl, thumbna, description) and id_ as query values. Unlike a
     * multipart upload, no file content is attached.
     */
    @POST("enterprise/addPhoto.action")
    Call<BaseEntity> addCompanyPhoto(
            @Query("uploadUrl") String uploadUrl,
            @Query("thumbna") String thumbna,
            @Query("id_") Integer id_,
            @Query("sVersion") String sVersion,
            @Query("sAskDevice") Integer sAskDevice,
            @Query("sessionId") String sessionId,
            @Query("sessionPwd") String sessionPwd,
            @Query("description") String description
    );
    /**
     * The page number goes under the key pages, not page; findWarnings does the same.
     */
    @POST("sensor/find.action")
    Call<AutoDeiceEntity> findSensors(
            @Query("enterprise_id_") Integer enterprise_id_,
            @Query("sVersion") String sVersion,
            @Query("sAskDevice") Integer sAskDevice,
            @Query("sessionId") String sessionId,
            @Query("sessionPwd") String sessionPwd,
            @Query("pages") Integer pages,
            @Query("rows") Integer rows
    );
    /**
     * Same parameters and paging keys as findSensors, on reportInfo/find.action, parsed as
     * WarningEntity.
     */
    @POST("reportInfo/find.action")
    Call<WarningEntity> findWarnings(
            @Query("enterprise_id_") Integer enterprise_id_,
            @Query("sVersion") String sVersion,
            @Query("sAskDevice") Integer sAskDevice,
            @Query("sessionId") String sessionId,
            @Query("sessionPwd") String sessionPwd,
            @Query("pages") Integer pages,
            @Query("rows") Integer rows
    );

    /**
     * page, rows and sAskDevice are primitives and always sent. A null name_ or build_id_ is
     * omitted.
     */
    @POST("enterprise/find.action")
    Call<BuildingCompanyEntity> findCompanies(
            @Query("name_") String name_,
            @Query("page") int page,
            @Query("rows") int rows,
            @Query("sessionId") String sessionId,
            @Query("sessionPwd") String sessionPwd,
            @Query("sVersion") String sVersion,
            @Query("sAskDevice") int sAskDevice,
            @Query("build_id_") Integer build_id_
    );
    /**
     * Coordinates are Strings sent as given, so the caller controls their format. A null name_
     * drops the name filter key.
     */
    @POST("enterprise/list_xy.action")
    Call<FrieCompanEntity> findNearbyCompanies(
            @Query("GPSX_") String GPSX_,
            @Query("GPSY_") String GPSY_,
            @Query("sVersion") String sVersion,
            @Query("sAskDevice") Integer sAskDevice,
            @Query("sessionId") String sessionId,
            @Query("sessionPwd") String sessionPwd,
            @Query("page") int page,
            @Query("rows") int rows,
            @Query("name_") String name_
            );
    /**
     * Pages fire records for an enterprise. Leaving type_code_ null omits that filter key.
     */
    @POST("socketCtr/findFireRecord.action")
    Call<DebugInfoEntity> findFireRecords(
            @Query("enterpriseId_") Integer enterpriseId_,
            @Query("sVersion") String sVersion,
            @Query("sAskDevice") int sAskDevice,
            @Query("sessionId") String sessionId,
            @Query("sessionPwd") String sessionPwd,
            @Query("type_code_") Integer type_code_,
            @Query("rows") Integer rows,
            @Query("page") Integer page
    );
    /**
     * Unpaged call on socketCtr/findFire.action that takes only the enterprise and the shared
     * values.
     */
    @POST("socketCtr/findFire.action")
    Call<FindFireEntity> findFires(
            @Query("enterpriseId_") Integer enterpriseId_,
            @Query("sVersion") String sVersion,
            @Query("sAskDevice") int sAskDevice,
            @Query("sessionId") String sessionId,
            @Query("sessionPwd") String sessionPwd
    );
    /**
     * Sends istatus, id_, enterprise_id and td_id_ together. All four are nullable Integers, and
     * any left null is omitted from the request.
     */
    @POST("enterprise/judge.action")
    Call<StateEntity> judgeEnterprise(
            @Query("istatus") Integer istatus,
            @Query("id_") Integer id_,
            @Query("sVersion") String sVersion,
            @Query("sAskDevice") Integer sAskDevice,
            @Query("sessionId") String sessionId,
            @Query("sessionPwd") String sessionPwd,
            @Query("enterprise_id") Integer enterprise_id,
            @Query("td_id_") Integer td_id_
    );
    @POST("abilityInfo/look.action")
    Call<DetailCapasityEntity> getCapacityDetail(
            @Query("id_") Integer id_,
            @Query("itype_") Integer itype_,
            @Query("sVersion") String sVersion,
            @Query("sAskDevice") Integer sAskDevice
    );
    /**
     * content travels in the URL query string, so Retrofit URL-encodes it and long text produces a
     * long URL.
     */
    @POST("comment/add.action")
    Call<CommentResultEntity> addComment(
            @Query("td_id") Integer td_id,
            @Query("td_table") Integer td_table,
            @Query("content") String content,
            @Query("sessionId") String sessionId,
            @Query("sessionPwd") String sessionPwd,
            @Query("sVersion") String sVersion,
            @Query("sAskDevice") Integer sAskDevice
    );
    /**
     * Uses enterpriseId and type_code without the trailing underscore that findFireRecords uses
     * for the same kinds of values.
     */
    @POST("socketCtr/findByTerm.action")
    Call<DetailCallPoliceEntity> findCallPoliceDetails(
            @Query("enterpriseId") Integer enterpriseId,
            @Query("type_code") Integer type_code,
            @Query("sVersion") String sVersion,
            @Query("sAskDevice") Integer sAskDevice,
            @Query("sessionId") String sessionId,
            @Query("sessionPwd") String sessionPwd
    );
    @POST("enterprise/preven.action")
    Call<FireCSupervistionEntity> findPreventionSupervisions(
            @Query("enterprise_id_") Integer enterprise_id_,
            @Query("sVersion") String sVersion,
            @Query("sAskDevice") Integer sAskDevice,
            @Query("sessionId") String sessionId,
            @Query("sessionPwd") String sessionPwd,
            @Query("page") Integer page,
            @Query("rows") Integer rows
    );

    /**
     * The Java parameter is named itype but is sent under the key itype_. No session values are
     * sent.
     */
    @POST("abilityInfo/find.action")
    Call<CapacityEntity> findCapacities(
            @Query("itype_") Integer itype,
            @Query("page") Integer page,
            @Query("rows") Integer rows,
            @Query("sVersion") String sVersion,
            @Query("sAskDevice") Integer sAskDevice
    );
    @POST("comment/delete.action")
    Call<CommentDeleteEntity> deleteComment(
            @Query("id_") Integer id_,
            @Query("sessionId") String sessionId,
            @Query("sessionPwd") String sessionPwd,
            @Query("sVersion") String sVersion,
            @Query("sAskDevice") Integer sAskDevice
    );
    /**
     * Besides id_, sends ttd_ and page/rows paging. Any null Integer is dropped from the query.
     */
    @POST("comment/findComent.action")
    Call<CommentEntity> findComments(
            @Query("id_") Integer id_,
            @Query("sessionId") String sessionId,
            @Query("sessionPwd") String sessionPwd,
            @Query("sVersion") String sVersion,
            @Query("sAskDevice") Integer sAskDevice,
            @Query("ttd_") Integer ttd_,
            @Query("page") Integer page,
            @Query("rows") Integer rows

    );

}
