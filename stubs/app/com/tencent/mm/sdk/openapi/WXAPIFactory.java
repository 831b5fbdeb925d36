// Stand-in for the old WeChat SDK (not served): WeChat cannot be reached, so the IWXAPI made here plays the WeChat
// app. sendReq(SendAuth.Req) answers as WeChat does: it opens <package>.wxapi.WXEntryActivity with the answer in the
// intent, which handleIntent turns into onResp (a sign-in code made here, or the error the test chose).
// Test hooks: setWXAppInstalled, setUserAnswer (a BaseResp.ErrCode), getLastAuthCode.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class WXAPIFactory {
    private static final String KEY_COMMAND = "_wxapi_command_type";
    private static final String KEY_ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String KEY_TRANSACTION = "_wxapi_baseresp_transaction";
    private static final String KEY_TOKEN = "_wxapi_sendauth_resp_token";
    private static final String KEY_STATE = "_wxapi_sendauth_resp_state";

    private static boolean installed = true;
    private static int userAnswer = BaseResp.ErrCode.ERR_OK;
    private static String lastAuthCode;

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        // The app id and checkSignature are ignored here; the WeChat SDK keeps the id and, when
        // checkSignature is true, checks the WeChat app's signature.
        return new Api(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    /** Test hook: whether WeChat counts as installed (default true). */
    public static synchronized void setWXAppInstalled(boolean isInstalled) {
        installed = isInstalled;
    }

    /** Test hook: what the user does on WeChat's sign-in page: ERR_OK (default), ERR_USER_CANCEL, ERR_AUTH_DENIED. */
    public static synchronized void setUserAnswer(int errCode) {
        userAnswer = errCode;
    }

    /** Test hook: the sign-in code last handed out, or null. */
    public static synchronized String getLastAuthCode() {
        return lastAuthCode;
    }

    private static final class Api implements IWXAPI {
        private final Context context;
        private String registeredAppId;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            // Only the id is kept (sendReq needs it set); the WeChat SDK registers it with the
            // installed WeChat app.
            registeredAppId = appId;
            return isWXAppInstalled();
        }

        @Override
        public boolean isWXAppInstalled() {
            // The test flag answers here, where the WeChat SDK asks the package manager whether
            // WeChat is installed.
            synchronized (WXAPIFactory.class) {
                return installed;
            }
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (registeredAppId == null || !isWXAppInstalled() || !(req instanceof SendAuth.Req)) {
                return false;
            }
            Intent intent = new Intent();
            intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(KEY_COMMAND, req.getType());
            intent.putExtra(KEY_TRANSACTION, req.transaction);
            intent.putExtra(KEY_STATE, ((SendAuth.Req) req).state);
            synchronized (WXAPIFactory.class) {
                intent.putExtra(KEY_ERR_CODE, userAnswer);
                if (userAnswer == BaseResp.ErrCode.ERR_OK) {
                    lastAuthCode = "wx" + UUID.randomUUID().toString().replace("-", "");
                    intent.putExtra(KEY_TOKEN, lastAuthCode);
                }
            }
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || intent.getIntExtra(KEY_COMMAND, 0) != SendAuth.COMMAND_SENDAUTH) {
                return false;
            }
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = intent.getIntExtra(KEY_ERR_CODE, BaseResp.ErrCode.ERR_OK);
            resp.transaction = intent.getStringExtra(KEY_TRANSACTION);
            resp.token = intent.getStringExtra(KEY_TOKEN);
            resp.state = intent.getStringExtra(KEY_STATE);
            handler.onResp(resp);
            return true;
        }
    }
}
