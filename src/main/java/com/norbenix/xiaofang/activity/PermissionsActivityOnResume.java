/*
 * Asks the system for the permissions given through the static starter and reports the outcome to
 * the caller with setResult and finish. Each onResume runs a check unless isRequireCheck is false;
 * in that case the check is skipped once and the flag is turned back on. This stops the return
 * from the system prompt or the explanation dialog from starting a second request. A refused
 * request shows a dialog whose buttons either finish with PERMISSIONS_DENIED or open the app's
 * settings page, and the check runs again on return.
 */
package com.norbenix.xiaofang.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;

import com.norbenix.xiaofang.permissions.PermissionChecker;
import com.mivenix.xiaofang.R;

/**
 * 权限申请页面：每次 onResume 检查一遍，缺少的权限向系统申请；
 * 全部授予返回 PERMISSIONS_GRANTED，用户选择退出返回 PERMISSIONS_DENIED。
 */
public class PermissionsActivityOnResume extends Activity {

    public static final int PERMISSIONS_GRANTED = 0; // 权限授权
    public static final int PERMISSIONS_DENIED = 1; // 权限拒绝

    private static final int PERMISSION_REQUEST_CODE = 0; // 系统权限申请的请求码
    private static final String EXTRA_PERMISSIONS = "com.norbenix.xiaofang.permission.extra_permission";

    private PermissionChecker checker;
    private String[] permissions;
    // 系统授权框或说明框显示期间不再检查，避免重叠
    private boolean isRequireCheck;

    /**
     * The permissions travel as a String array extra; onCreate throws if it is missing.
     */
    public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivityOnResume.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        if (permissions == null) {
            throw new RuntimeException("PermissionsActivityOnResume需要使用静态startActivityForResult方法启动!");
        }
        checker = new PermissionChecker(this);
        // The first onResume after creation always checks.
        isRequireCheck = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRequireCheck) {
            if (checker.hasDeniedPermission(permissions)) {
                // Cleared before the request so the resume that follows the system prompt does not
                // start another request.
                isRequireCheck = false;
                ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
            } else {
                allPermissionsGranted();
            }
        } else {
            isRequireCheck = true;
        }
    }

    private void allPermissionsGranted() {
        setResult(PERMISSIONS_GRANTED);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Granted only if the request code matches and no result is PERMISSION_DENIED; an empty
        // grantResults array also passes this test.
        if (requestCode == PERMISSION_REQUEST_CODE && hasAllPermissionsGranted(grantResults)) {
            isRequireCheck = true;
            allPermissionsGranted();
        } else {
            // The flag stays false so the resume after the system prompt leaves the explanation
            // dialog alone.
            isRequireCheck = false;
            showMissingPermissionDialog();
        }
    }

    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    // 缺少权限时的说明框：退出，或者去设置里打开
    private void showMissingPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.help);
        builder.setMessage(R.string.string_help_text);
        // Not cancelable, so the user must choose one of the two buttons.
        builder.setCancelable(false);
        builder.setNegativeButton(R.string.quit, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setResult(PERMISSIONS_DENIED);
                finish();
            }
        });
        builder.setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 从设置返回时 onResume 重新检查
                isRequireCheck = true;
                startAppSettings();
            }
        });
        builder.show();
    }

    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI selects this app's details page, where its permissions can be
        // switched on.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }
}
