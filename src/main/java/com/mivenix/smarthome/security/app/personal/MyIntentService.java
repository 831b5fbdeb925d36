/*
 * Downloads an update package named by the intent's "url" extra through the system DownloadManager
 * and tracks it until it ends. A content observer on the downloads URI calls queryDownloadStatus
 * on every change, and that method mirrors the download's state into SecurityApplication's
 * isupdata flag. onStartCommand checks the same flag, so while one download is active, further
 * starts only show a toast. Success or failure stops the service, and onDestroy then unregisters
 * the observer.
 */
package com.mivenix.smarthome.security.app.personal;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.mivenix.smarthome.security.application.SecurityApplication;
import com.mivenix.xiaofang.R;

public class MyIntentService extends Service {
    public static final Uri CONTENT_URI =
            Uri.parse("content://downloads/my_downloads");
    private DownloadManager downloadManager;
    /**
     * -1 means this instance has not enqueued a download; any other value is the id returned by
     * enqueue.
     */
    private long lastDownloadId = -1L;
    private DownloadChangeObserver downloadObserver;
    private boolean isdown=false;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(SecurityApplication.getInstance().isupdata()){
            Toast.makeText(this, R.string.downloading,Toast.LENGTH_SHORT).show();
            // The flag is set by queryDownloadStatus while a download is pending, running or
            // paused.
            return super.onStartCommand(intent, flags, startId);
        }else {
            if(intent==null){
                // A null intent carries no URL, so nothing is started.
                return super.onStartCommand(intent, flags, startId);
            }
            downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            if (lastDownloadId != -1L) {
                // Removes the previous download, if any, before a new one takes over its id.
                downloadManager.remove(lastDownloadId);
            }
            String url = intent.getStringExtra("url");
            Log.e("sssss", url);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            // The file goes to a fixed name in a "Security" folder under the public external
            // storage root.
            request.setDestinationInExternalPublicDir("Security","security.apk");
            request.setMimeType("application/vnd.android.package-archive");
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setTitle(getString(R.string.app_name));
            lastDownloadId = downloadManager.enqueue(request);
            // With a null Handler, onChange is delivered on a binder thread rather than the main
            // thread.
            downloadObserver = new DownloadChangeObserver(null);
            getContentResolver().registerContentObserver(CONTENT_URI, true,
                    downloadObserver);
            return super.onStartCommand(intent, flags, startId);
        }
    }

    public void updateView() {
        queryDownloadStatus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("ssss","onDestroy");
        getContentResolver().unregisterContentObserver(downloadObserver);
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    class DownloadChangeObserver extends ContentObserver {

        public DownloadChangeObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            updateView();
        }
    }

    private void queryDownloadStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        // Only the most recently enqueued download is checked.
        query.setFilterById(lastDownloadId);
        Cursor c = downloadManager.query(query);
        if (c != null && c.moveToFirst()) {
            int status = c.getInt(c
                    .getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                case DownloadManager.STATUS_PENDING:
                case DownloadManager.STATUS_RUNNING:
                case DownloadManager.STATUS_PAUSED:
                    // Any unfinished state keeps the flag set, so onStartCommand refuses new
                    // downloads.
                    SecurityApplication.getInstance().setIsupdata(true);
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    SecurityApplication.getInstance().setIsupdata(false);
                    stopSelf();
                    break;
                // A failed entry is also removed from DownloadManager after the flag is cleared
                // and the service is asked to stop.
                case DownloadManager.STATUS_FAILED:
                    SecurityApplication.getInstance().setIsupdata(false);
                    stopSelf();
                    downloadManager.remove(lastDownloadId);
                    break;
            }
        }
        if (c != null) {
            c.close();
        }
    }
}
