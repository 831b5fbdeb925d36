/*
 * Shows a dialog that explains missing permissions. Its settings button opens this app's details
 * page in the system settings, where the user can grant them. The title comes from the title
 * argument and defaults to the help string.
 */
package com.norbenix.xiaofang.permissions;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.mivenix.xiaofang.R;

/**
 * 缺少权限时的说明框。参数 "title" 说明需要哪些权限，"设置" 打开本应用的权限设置页。
 */
public class PermissionsFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String title = getArguments() != null ? getArguments().getString("title") : null;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title != null ? title : getString(R.string.help));
        builder.setMessage(R.string.string_help_text);
        // A null listener makes cancel just dismiss the dialog.
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package: URI selects this app's page on the settings screen.
                intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                startActivity(intent);
            }
        });
        return builder.create();
    }

    /**
     * 同一标签的说明框已显示时不再叠加（调用方在每次 onResume 都可能显示）
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        // Checks by tag, so a dialog with the same tag that has already been added is left alone
        // and repeated calls show a single dialog.
        if (manager.findFragmentByTag(tag) == null) {
            super.show(manager, tag);
        }
    }
}
