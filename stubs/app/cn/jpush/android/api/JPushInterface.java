// Stand-in for the JPush SDK (not served): no push server is reached. init/setAlias are kept in this process, and
// deliverCustomMessage() (a test hook) hands a custom message to the app's receivers as the SDK does: a
// broadcast ACTION_MESSAGE_RECEIVED, limited to the app's package, with the text in EXTRA_MESSAGE.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    /** setAlias result code when init() has not been called. */
    public static final int CODE_NOT_INITIALIZED = 6001;

    private static Context appContext;
    private static boolean debugMode;
    private static String alias;

    /**
     * Only the application context is kept here, unlike JPush, whose init also starts its push
     * service.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The flag is only stored here, unlike JPush, which turns its log output on or off with it.
     */
    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** Records the alias and answers on the main thread, as the SDK answers after its server call. */
    public static void setAlias(Context context, final String newAlias, final TagAliasCallback callback) {
        final int code = appContext == null ? CODE_NOT_INITIALIZED : 0;
        if (code == 0) {
            alias = newAlias;
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(code, newAlias, null);
                }
            });
        }
    }

    /** Test hook: the alias last set, or null. */
    public static String getAlias() {
        return alias;
    }

    /** Test hook: deliver a custom (pass-through) message to the app's receivers, as a push would. */
    public static void deliverCustomMessage(Context context, String message) {
        Intent intent = new Intent(ACTION_MESSAGE_RECEIVED);
        intent.setPackage(context.getPackageName());
        Bundle extras = new Bundle();
        extras.putString(EXTRA_MESSAGE, message);
        intent.putExtras(extras);
        context.sendBroadcast(intent);
    }
}
