/*
 * Reports whether any of a set of runtime permissions is currently denied, using the support
 * library's ContextCompat check against the application context.
 */
package com.norbenix.xiaofang.permissions;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionChecker {
    private final Context mContext;

    public PermissionChecker(Context context) {
        // Keeping the application context means the checker holds no reference to an activity
        // passed in.
        this.mContext = context.getApplicationContext();
    }

    public boolean hasDeniedPermission(String... permissions) {
        boolean result = false;
        // Stops at the first denied permission; an empty argument list returns false.
        for (String permission : permissions) {
            if (this.isPermissionDenied(permission)) {
                result = true;
                break;
            }
        }
        return result;
    }

    private boolean isPermissionDenied(String permission) {
        return (android.support.v4.content.ContextCompat.checkSelfPermission(
                this.mContext, permission) == PackageManager.PERMISSION_DENIED);
    }
}
