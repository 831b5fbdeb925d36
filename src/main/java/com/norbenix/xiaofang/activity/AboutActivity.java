/*
 * Shows the about screen with the app's version text and a button that starts an update check
 * through the iflytek autoupdate classes. onCreate binds the views, makes both back controls call
 * finish(), and builds the update listener and the toast runnable. A click on btn_checkVersion
 * leads to performUpdate, which creates updateManager and hands it updateListener. The listener
 * reaches the activity only through a weak reference, then either reports the latest version or
 * passes the result back to updateManager. onDestroy nulls the shared fields, so late callbacks
 * find nothing to act on.
 */
package com.norbenix.xiaofang.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbenix.xiaofang.MyApplication;
import com.norbenix.xiaofang.base.BaseSlidingActivity;
import com.norbenix.xiaofang.views.TitleView;
import com.iflytek.autoupdate.b_2;
import com.iflytek.autoupdate.c_2;
import com.iflytek.autoupdate.d_2;
import com.iflytek.autoupdate.e_2;
import com.mivenix.xiaofang.R;

import java.lang.ref.WeakReference;

public class AboutActivity extends BaseSlidingActivity {

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.tv_versionon)
    TextView tvVersion;
    @BindView(R.id.btn_checkVersion)
    Button btnCheckVersion;
    /**
     * Created once in onCreate and passed to updateManager on each check; nulled in onDestroy.
     */
    c_2 updateListener;
    private b_2 updateManager;
    /**
     * Holds the toast action for the no-update case; showLatestVersion does nothing once this is
     * null.
     */
    private Runnable noUpdateAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        // Both the left icon and the left text of the title bar close the screen.
        titleView.findViewById(R.id.title_iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.findViewById(R.id.title_tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The version shown is a fixed string formatted into the text_Version resource.
        tvVersion.setText(getString(R.string.text_Version,"1.1.14"));
        updateListener = new UpdateListener(this);
        noUpdateAction = new NoUpdateRunnable();
    }

    /**
     * No ids are listed here; clicks arrive through the generated binding, which wires only
     * btn_checkVersion to this method.
     */
    @OnClick
    public void onClick(View v){
        switch (v.getId()){
            case R.id.btn_checkVersion:
                Toast.makeText(this, "开始检查更新了", Toast.LENGTH_SHORT).show();
                startUpdateCheck();
                break;
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        titleView.findViewById(R.id.title_iv_left).setOnClickListener(null);
        updateListener = null;
        updateManager = null;
        noUpdateAction = null;

    }

    private void startUpdateCheck() {
        performUpdate();
    }

    private void performUpdate() {
        // A fresh manager is taken from b_2.bv on every check and stored in the field so the
        // listener can reach it when the result arrives.
        updateManager = b_2.bv(getApplicationContext());
        updateManager.setDebugMode(true);
        updateManager.u("update_icon", "true");
        updateManager.u("update_wifi", "false");
        updateManager.u("update_style", "dialog");
        // The string pairs are passed to the manager before this call, so they are in place when
        // updateListener is handed over.
        updateManager.a(getApplicationContext(), updateListener);
    }

    // holds the activity weakly so a pending update check does not keep it alive
    private static class UpdateListener implements c_2 {
        private WeakReference<AboutActivity> activityRef;
        public UpdateListener(AboutActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void a(int updateType, d_2 updateInfo) {

            // The activity may already be collected when the result comes back; a null reference
            // drops the result silently.
            AboutActivity activity = activityRef.get();
            if (activity != null){
                // Only updateType 0 with non-null info counts as a usable result; every other case
                // is logged and handled as "already latest".
                if (updateType == 0 && updateInfo != null) {
                    if (updateInfo.Fy() == e_2.NoNeed) {
                        activity.showLatestVersion();
                    } else {
                        // Read through the activity because onDestroy may have cleared it; the
                        // null check then skips the hand-off.
                        b_2 manager = activity.updateManager;
                        if (manager != null) {
                            manager.a(activity.getApplicationContext(), updateInfo);
                        }
                    }

                } else {
                    // When updateInfo is null, the logged message ends with the text "null".
                    Log.i("AboutActivity", "===请求更新失败！\n更新错误码" + updateInfo);
                    activity.showLatestVersion();
                }
            }

        }

    }

    private void showLatestVersion() {
        if (noUpdateAction != null) {
            // runOnUiThread makes the toast run on the main thread, whichever thread calls this.
            runOnUiThread(noUpdateAction);
        }
    }

    /**
     * Static and using the application context, so the queued toast keeps no reference to the
     * activity.
     */
    private static class NoUpdateRunnable implements Runnable {

        @Override
        public void run() {
            Toast.makeText(MyApplication.context, "已经是最新版本", Toast.LENGTH_SHORT).show();
        }
    }
}
