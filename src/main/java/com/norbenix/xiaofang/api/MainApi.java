/*
 * Declares the main Retrofit calls for enterprise details, pushes, buildings and escape routes,
 * employees, check and exam records, adverts, police reports and image upload. Each method only
 * builds a Call typed to the entity its reply is parsed into, and the caller executes or enqueues
 * it. Apart from uploadImage and findAdverts, every call sends sVersion, sAskDevice, sessionId and
 * sessionPwd as query parameters. findAdverts sends only paging, version and device values.
 * uploadImage is the only multipart request and takes all its fields from the caller's map.
 */
package com.norbenix.xiaofang.api;

import com.norbenix.xiaofang.entities.AdvertFindEntity;
import com.norbenix.xiaofang.entities.AdvertLookEntity;
import com.norbenix.xiaofang.entities.BaseEntity;
import com.norbenix.xiaofang.entities.BuildLookDesEntity;
import com.norbenix.xiaofang.entities.BussinessBuildEntity;
import com.norbenix.xiaofang.entities.CheckRecordEntity;
import com.norbenix.xiaofang.entities.CompanyImgEntity;
import com.norbenix.xiaofang.entities.CompanyMsgEntity;
import com.norbenix.xiaofang.entities.CompanyXunChaEntity;
import com.norbenix.xiaofang.entities.EmployeAuditEntity;
import com.norbenix.xiaofang.entities.EscapeBuildDesEntity;
import com.norbenix.xiaofang.entities.ExamRecordEntity;
import com.norbenix.xiaofang.entities.FindCameraId;
import com.norbenix.xiaofang.entities.FindCompanyId;
import com.norbenix.xiaofang.entities.FirePlanEntity;
import com.norbenix.xiaofang.entities.FuJinSearchEntity;
import com.norbenix.xiaofang.entities.LookMsgPushEntity;
import com.norbenix.xiaofang.entities.LookPushEntity;
import com.norbenix.xiaofang.entities.MinePushInfoEntity;
import com.norbenix.xiaofang.entities.MyInfoUpdateImgEntity;
import com.norbenix.xiaofang.entities.NearbyBuildEntity;
import com.norbenix.xiaofang.entities.NearbyBuildFindEntity;
import com.norbenix.xiaofang.entities.PersonManagerEntity;
import com.norbenix.xiaofang.entities.PoliceInfoEntity;
import com.norbenix.xiaofang.entities.PushUnderEntity;
import com.norbenix.xiaofang.entities.PushUpdateEntity;
import com.norbenix.xiaofang.entities.RemoveEmployEntity;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

/**
 * Primitive int parameters are always sent, while Integer and String ones are left out of the
 * query when null. This is how optional filters such as istatus_ in findBuildings or user_id_ in
 * findExamRecords can be skipped.
 */
public interface MainApi {
    /**
     * Same path and parameters as getFirePlanDetail. The two parse enterprise/look.action replies
     * into different entity classes, so a change to that reply can affect both.
     */
    @POST("enterprise/look.action")
    Call<CompanyMsgEntity> getCompanyDetail(
            @Query("id_") int id,
            @Query("sVersion") String sVersion,
            @Query("sAskDevice") int sAskDevice,
            @Query("sessionId") String sessionId,
            @Query("sessionPwd") String sessionPwd);
    @POST("enterpriseKeyInfo/look.action")
    Call<FindCameraId> getCameraIdInfo(
            @Query("id_") int id,
            @Query("sVersion") String sVersion,
            @Query("sAskDevice") int sAskDevice,
            @Query("sessionId") String sessionId,
            @Query("sessionPwd") String sessionPwd);
    @POST("socketCtr/lookInfoById.action")
    Call<FindCompanyId> getCompanyById(
            @Query("id_") int id,
            @Query("sVersion") String sVersion,
            @Query("sAskDevice") int sAskDevice,
            @Query("sessionId") String sessionId,
            @Query("sessionPwd") String sessionPwd);
    /**
     * Shares enterprise/look.action with getCompanyDetail and differs only in the response class.
     */
    @POST("enterprise/look.action")
    Call<FirePlanEntity> getFirePlanDetail(
            @Query("id_") int id,
            @Query("sVersion") String sVersion,
            @Query("sAskDevice") int sAskDevice,
            @Query("sessionId") String sessionId,
            @Query("sessionPwd") String sessionPwd);
    @POST("pushEmployee/look.action")
    Call<LookMsgPushEntity> getEmployeePushDetail(
            @Query("id_") int id,
            @Query("sVersion") String sVersion,
            @Query("sAskDevice") int sAskDevice,
            @Query("sessionId") String sessionId,
            @Query("sessionPwd") String sessionPwd);
    /**
     * Each map entry becomes one multipart part named by its key, with the RequestBody supplying
     * content and media type. This method adds no version or session query values, so any such
     * fields have to be entries in the map.
     */
    @Multipart
    @POST("common/upload.action")
    Call<MyInfoUpdateImgEntity> uploadImage(
            @PartMap Map<String, RequestBody> map);
    @POST("pushEnterprise/look.action")
    Call<LookPushEntity> getPushEnterpriseDetail(
            @Query("id_") int id,
            @Query("sVersion") String sVersion,
            @Query("sAskDevice") int sAskDevice,
            @Query("sessionId") String sessionId,
            @Query("sessionPwd") String sessionPwd);
    /**
     * Looks up files for one enterprise by enterprise_id_ on fileAll/lookSrc.action.
     */
    @POST("fileAll/lookSrc.action")
    Call<CompanyImgEntity> getCompanyImage(
            @Query("enterprise_id_") int enterprise_id_,
            @Query("sVersion") String sVersion,
            @Query("sAskDevice") int sAskDevice,
            @Query("sessionId") String sessionId,
            @Query("sessionPwd") String sessionPwd);
    /**
     * Pages buildings near GPSX_ and GPSY_. The Java parameter buildName is sent under the key
     * bulid_name_, and that key must stay as written.
     */
    @POST("build/list_xy.action")
    Call<NearbyBuildEntity> findNearbyBuildings(
            @Query("GPSX_") String GPSX_,
            @Query("GPSY_") String GPSY_,
            @Query("sessionId") String sessionId,
            @Query("sessionPwd") String sessionPwd,
            @Query("sVersion") String sVersion,
            @Query("sAskDevice") int sAskDevice,
            @Query("page") int page,
            @Query("rows") int rows,
            @Query("bulid_name_") String buildName
    );
    /**
     * Carries no push id, only the version, device and session values.
     */
    @POST("push/updateAllIstatus.action")
    Call<BaseEntity> updateAllPushStatus(
            @Query("sVersion") String sVersion,
            @Query("sAskDevice") int sAskDevice,
            @Query("sessionId") String sessionId,
            @Query("sessionPwd") String sessionPwd
    );
    /**
     * Lists escape builds for one building by build_id_, without paging.
     */
    @POST("escapeBuild/find.action")
    Call<NearbyBuildFindEntity> findEscapeBuilds(
            @Query("build_id_") int build_id_,
            @Query("sessionId") String sessionId,
            @Query("sessionPwd") String sessionPwd,
            @Query("sVersion") String sVersion,
            @Query("sAskDevice") int sAskDevice
    );
    @POST("build/look.action")
    Call<BuildLookDesEntity> getBuildDetail(
            @Query("id_") int id_,
            @Query("sVersion") String sVersion,
            @Query("sAskDevice") int sAskDevice,
            @Query("sessionId") String sessionId,
            @Query("sessionPwd") String sessionPwd
    );
    /**
     * Sends a new istatus_ for user id_; the reply is parsed as RemoveEmployEntity.
     */
    @POST("user/update_istatus.action")
    Call<RemoveEmployEntity> updateEmployeeStatus(
            @Query("id_") int id_,
            @Query("istatus_") int istatus_,
            @Query("sVersion") String sVersion,
            @Query("sAskDevice") int sAskDevice,
            @Query("sessionId") String sessionId,
            @Query("sessionPwd") String sessionPwd
    );
    /**
     * The keys are GPSY and GPSX without the trailing underscore used by the list_xy searches, and
     * GPSY comes first in the signature, so positional callers must pass latitude and longitude in
     * that order.
     */
    @POST("policeInfo/add.action")
    Call<PoliceInfoEntity> addPoliceInfo(
            @Query("phone") String phone,
            @Query("GPSY") String GPSY,
            @Query("GPSX") String GPSX,
            @Query("sVersion") String sVersion,
            @Query("sAskDevice") int sAskDevice,
            @Query("sessionId") String sessionId,
            @Query("sessionPwd") String sessionPwd
    );
    /**
     * itype_ and itype_N are both Strings, so either can be left null to omit it; page and rows
     * are nullable Integers too.
     */
    @POST("user/list_xy.action")
    Call<FuJinSearchEntity> findNearbyUsers(
            @Query("GPSX_") String GPSX_,
            @Query("GPSY_") String GPSY_,
            @Query("page") Integer page,
            @Query("rows") Integer rows,
            @Query("itype_") String itype_,
            @Query("itype_N") String itype_N,
            @Query("sVersion") String sVersion,
            @Query("sAskDevice") int sAskDevice,
            @Query("sessionId") String sessionId,
            @Query("sessionPwd") String sessionPwd
    );
    /**
     * rows comes before page here, the reverse of most other paged calls, so positional callers
     * must match this order. A null istatus_ drops that filter.
     */
    @POST("build/find.action")
    Call<BussinessBuildEntity> findBuildings(
            @Query("enterprise_id_") Integer enterprise_id_,
            @Query("rows") Integer rows,
            @Query("page") Integer page,
            @Query("sVersion") String sVersion,
            @Query("sAskDevice") int sAskDevice,
            @Query("sessionId") String sessionId,
            @Query("sessionPwd") String sessionPwd,
            @Query("istatus_") String istatus_
    );
    /**
     * istatus is a primitive and always sent. td_table_, td_id_ and ruser_id_ are omitted when
     * null.
     */
    @POST(" push/update.action")
    Call<PushUpdateEntity> updatePush(
            @Query("id_") Integer id_,
            @Query("istatus") int istatus,
            @Query("td_table_") Integer td_table_,
            @Query("td_id_") Integer td_id_,
            @Query("ruser_id_") Integer ruser_id_,
            @Query("sVersion") String sVersion,
            @Query("sAskDevice") int sAskDevice,
            @Query("sessionId") String sessionId,
            @Query("sessionPwd") String sessionPwd
    );
    /**
     * Fetches one advert by id_ and, unlike findAdverts, sends the session pair.
     */
    @POST("advert/look.action")
    Call<AdvertLookEntity> getAdvertDetail(
            @Query("id_") int id_,
            @Query("sessionId") String sessionId,
            @Query("sessionPwd") String sessionPwd,
            @Query("sVersion") String sVersion,
            @Query("sAskDevice") int sAskDevice

    );
    /**
     * Adds check records for an enterprise, with checker sent as a query string.
     */
    @POST("checkRecord/addList.action")
    Call<CompanyXunChaEntity> addCheckRecords(
            @Query("enterprise_id") int enterprise_id,
            @Query("checker") String checker,
            @Query("sVersion") String sVersion,
            @Query("sAskDevice") int sAskDevice,
            @Query("sessionId") String sessionId,
            @Query("sessionPwd") String sessionPwd
    );
    @POST("escapeBuild/look.action")
    Call<EscapeBuildDesEntity> getEscapeBuildDetail(
            @Query("id_") int id_,
            @Query("sVersion") String sVersion,
            @Query("sAskDevice") int sAskDevice,
            @Query("sessionId") String sessionId,
            @Query("sessionPwd") String sessionPwd
    );
    /**
     * Sends both a primitive id_, always present, and a nullable enterprise_id_.
     */
    @POST("push/pushSubEnterprise.action")
    Call<PushUnderEntity> findSubEnterprisePushes(
            @Query("id_") int id_,
            @Query("enterprise_id_") Integer enterprise_id_,
            @Query("sVersion") String sVersion,
            @Query("sAskDevice") int sAskDevice,
            @Query("sessionId") String sessionId,
            @Query("sessionPwd") String sessionPwd
    );
    /**
     * Pages pushes with only page and rows as filters beside the shared values.
     */
    @POST("push/find.action")
    Call<MinePushInfoEntity> findPushes(
            @Query("page") int page,
            @Query("rows") int rows,
            @Query("sVersion") String sVersion,
            @Query("sAskDevice") int sAskDevice,
            @Query("sessionId") String sessionId,
            @Query("sessionPwd") String sessionPwd
    );
    /**
     * Apart from uploadImage, the only call in this interface that sends no sessionId or
     * sessionPwd.
     */
    @POST("advert/find.action")
    Call<AdvertFindEntity> findAdverts(
            @Query("page") int page,
            @Query("rows") int rows,
            @Query("sVersion") String sVersion,
            @Query("sAskDevice") int sAskDevice);
    /**
     * Pages users through user/find_list.action; a null enterprise_id_ omits that key.
     */
    @POST("user/find_list.action")
    Call<EmployeAuditEntity> findEmployees(
            @Query("page") int page,
            @Query("rows") int rows,
            @Query("enterprise_id_") Integer enterprise_id_,
            @Query("sVersion") String sVersion,
            @Query("sAskDevice") int sAskDevice,
            @Query("sessionId") String sessionId,
            @Query("sessionPwd") String sessionPwd);
    /**
     * Pages users filtered by enterprise_id_ and istatus_N, both Integers that are dropped when
     * null.
     */
    @POST("user/check_List.action")
    Call<PersonManagerEntity> listUsersByStatus(
            @Query("page") int page,
            @Query("rows") int rows,
            @Query("enterprise_id_") Integer enterprise_id_,
            @Query("istatus_N") Integer istatus_N,
            @Query("sessionId") String sessionId,
            @Query("sessionPwd") String sessionPwd,
            @Query("sVersion") String sVersion,
            @Query("sAskDevice") int sAskDevice
    );
    /**
     * enterprise_id_ is a primitive int here, so it is always sent.
     */
    @POST("checkRecord/find.action")
    Call<CheckRecordEntity> findCheckRecords(
            @Query("page") int page,
            @Query("rows") int rows,
            @Query("enterprise_id_") int enterprise_id_,
            @Query("sessionId") String sessionId,
            @Query("sessionPwd") String sessionPwd,
            @Query("sVersion") String sVersion,
            @Query("sAskDevice") int sAskDevice
    );
    /**
     * Pages marks for an enterprise and optionally for one user through user_id_, which is dropped
     * when null.
     */
    @POST("mark/findList.action")
    Call<ExamRecordEntity> findExamRecords(
            @Query("page") int page,
            @Query("rows") int rows,
            @Query("enterprise_id_") int enterprise_id_,
            @Query("user_id_") Integer user_id_,
            @Query("sVersion") String sVersion,
            @Query("sAskDevice") int sAskDevice,
            @Query("sessionId") String sessionId,
            @Query("sessionPwd") String sessionPwd
    );
}
