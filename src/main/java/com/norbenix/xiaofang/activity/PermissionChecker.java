/*
 * Checks whether any of a set of Android permissions is denied for the app. It keeps only the
 * application context, so the checker does not hold on to the caller's Activity.
 */
package com.norbenix.xiaofang.activity;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionChecker {
    private final Context mContext;

    public PermissionChecker(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Stops at the first denied permission and returns true. It returns false when every
     * permission is granted, or when it is called with no arguments.
     */
    public boolean hasMissingPermission(String... permissions) {

        boolean missingPermission = false;
        for (String permission : permissions) {
            if (isPermissionDenied(permission)) {
                missingPermission = true;
                break;
            }
        }

        return missingPermission;
    }

    private boolean isPermissionDenied(String permission) {
        // ContextCompat performs the check on every Android version, so callers need no version
        // branch.
        return android.support.v4.content.ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_DENIED;
    }
}
