/*
 * Hands out Retrofit proxies for the app's service interfaces. Each getter builds a fresh proxy
 * through RequestParams.getInstance().create on every call instead of reusing an earlier one.
 * Several getters first show the shared BaseNetworkCallback.dialog against BaseActivity.context,
 * so the caller gets a loading dialog before its request starts; this class never dismisses it.
 * The static fields hold only the most recent proxy of each type, and the next call overwrites it.
 */
package com.norbenix.xiaofang.api;

import android.content.Context;
import android.util.Log;

import com.norbenix.xiaofang.activity.SplashActivity;
import com.norbenix.xiaofang.base.BaseActivity;
import com.norbenix.xiaofang.utils.BaseNetworkCallback;
import com.norbenix.xiaofang.utils.RequestParams;

public class ApiManager {

    /**
     * Like the other static fields, holds the last proxy its getter returned; nothing in this
     * class reads it back.
     */
    private static MainApi dService;

    private static WaterInfoApi nService;//消防水源

    private static LocationQueryApi aService;

    private static HiddenReportApi jService;
    private static ExamAnswerApi hService;
    private static MainApi2 mainApi;

    private static EnterpriseApi2 fService;
    private static EnterpriseApi bService;

    private static UserApi lService;
    private static ThirdPartyLoginApi mService;
    private static ShowCodeApi cService;
    private static DeviceApi eService;

    /**
     * Shows the loading dialog before creating the proxy, on BaseActivity.context rather than the
     * passed context.
     */
    public static ShowCodeApi getCService(Context context) {
        BaseNetworkCallback.dialog.show(BaseActivity.context, null);
        cService = RequestParams.getInstance().create(ShowCodeApi.class);
        return cService;
    }

    public static LocationQueryApi getAService(Context context) {
        aService = RequestParams.getInstance().create(LocationQueryApi.class);
        return aService;
    }

    public static HiddenReportApi getJService(Context context) {
        BaseNetworkCallback.dialog.show(BaseActivity.context, null);
        jService = RequestParams.getInstance().create(HiddenReportApi.class);
        return jService;
    }

    public static WaterInfoApi getNService(Context context) {
        nService = RequestParams.getInstance().create(WaterInfoApi.class);
        return nService;
    }

    /**
     * Builds the MainApi proxy without any dialog; getDServiceWithDialog is the variant that can
     * show one.
     */
    public static MainApi getDService(Context context) {
        Log.e("retorfit", "retorfit666666");
        dService = RequestParams.getInstance().create(MainApi.class);
        return dService;
    }

    /**
     * The dialog appears only when isDismiss is false. Passing true gives the same result as
     * getDService, with no dialog.
     */
    public static MainApi getDServiceWithDialog(Context context, boolean isDismiss) {
        if (!isDismiss) {
            BaseNetworkCallback.dialog.show(BaseActivity.context, null);
        }
        dService = RequestParams.getInstance().create(MainApi.class);
        return dService;
    }

    /**
     * Skips the dialog when the caller is a SplashActivity, then clears the RequestParams cache
     * before creating the proxy.
     */
    public static MainApi2 getMainApi(Context context) {
        if (!(context instanceof SplashActivity)) {
            BaseNetworkCallback.dialog.show(BaseActivity.context, null);
        }
        // drop the cached instance so a fresh one is obtained
        RequestParams.cachedInstance = null;
        RequestParams requestParams = RequestParams.getInstance();
        // If the static retrofit is still null after getInstance, a separately constructed
        // RequestParams creates the proxy instead of the singleton.
        if (RequestParams.retrofit != null) {
            mainApi = requestParams.create(MainApi2.class);

        } else {
            mainApi = new RequestParams().create(MainApi2.class);
        }
        return mainApi;
    }

    public static MainApi2 getMainApiWithDialog(Context context) {
        BaseNetworkCallback.dialog.show(BaseActivity.context, null);
        mainApi = RequestParams.getInstance().create(MainApi2.class);
        return mainApi;
    }

    public static EnterpriseApi2 getFService(Context context) {
        fService = RequestParams.getInstance().create(EnterpriseApi2.class);
        return fService;
    }

    /**
     * Gives the same result as getFService: each call builds a new EnterpriseApi2 proxy and
     * overwrites fService.
     */
    public static EnterpriseApi2 getFServiceB(Context context) {
        fService = RequestParams.getInstance().create(EnterpriseApi2.class);
        return fService;
    }

    public static EnterpriseApi2 getFServiceC(Context context) {
        fService = RequestParams.getInstance().create(EnterpriseApi2.class);
        return fService;
    }

    public static UserApi getLService(Context context) {
        lService = RequestParams.getInstance().create(UserApi.class);
        return lService;
    }

    public static ExamAnswerApi getHService(Context context) {
        BaseNetworkCallback.dialog.show(BaseActivity.context, null);
        hService = RequestParams.getInstance().create(ExamAnswerApi.class);
        return hService;
    }

    /**
     * Delegates with showDialog false, so this path never shows the loading dialog.
     */
    public static EnterpriseApi getBService(Context context) {
        return getBServiceWithDialog(context, false);
    }

    /**
     * The flag has the opposite sense to getDServiceWithDialog: here true shows the dialog.
     */
    public static EnterpriseApi getBServiceWithDialog(Context context, boolean showDialog) {
        if (showDialog) {
            BaseNetworkCallback.dialog.show(BaseActivity.context, null);
        }
        bService = RequestParams.getInstance().create(EnterpriseApi.class);

        return bService;
    }

    public static ThirdPartyLoginApi getMService(Context context) {
        mService = RequestParams.getInstance().create(ThirdPartyLoginApi.class);
        return mService;
    }

    public static DeviceApi getEService(Context context) {
        eService = RequestParams.getInstance().create(DeviceApi.class);
        return eService;
    }


}
