/*
 * Downloads an update package inside a started service and shows progress in a custom
 * notification. A start intent carries the name, version, URL, force flag and save path.
 * onStartCommand copies these into fields, creates the file and the notification, then runs
 * DownLoadRunnable on a new thread. That thread streams the HTTP body into the file and posts
 * DOWN_OK or DOWN_ERROR to mHandler, which records the result and posts the final notice on the
 * main thread. The static isUpdata flag, set while bytes are being fetched, stops a second start
 * from launching another download.
 */
package com.mivenix.smarthome.security.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.mivenix.smarthome.security.model.ApkBean;
import com.mivenix.smarthome.security.receiver.AppInstallReceiver;
import com.mivenix.smarthome.security.receiver.ForceUpdateReceiver;
import com.mivenix.smarthome.security.tools.CacheOptFactory;
import com.mivenix.smarthome.security.utils.FileUtil;
import com.mivenix.xiaofang.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class ApkUpdateService extends Service {

    /**
     * 这个下载类比较野蛮，很简单的实现,忽略很多设计模式或原则和优化
     */

    /**
     * 下载url
     */
    private String mDownLoadUrl;
    private String mSavePath;

    // 我的应用名称
    private String mAppName;
    private String mVersionString;
    // 文件名称
    private String mFileName;

    /**
     * Byte offset that the next download resumes from; it is reset to 0 on every start and after
     * success, so each run here writes from the start of the file.
     */
    long mDownloadCount = 0;

    /**
     * 超时设置为10秒
     */
    private static final int TIMEOUT = 10 * 1000;
    /**
     * 每次更新进度条的跨度为1
     */
    private static final int mDownStep = 1;
    private static final int DOWN_ERROR = 0;
    private static final int DOWN_OK = 1;

    /**
     * 通知栏消息
     */
    private NotificationManager mNotificationManager;
    private Notification mNotification;
    private int mNotificationId = 0;

    /**
     * 通知栏自定义布局
     */
    RemoteViews mContentView;

    /**
     * 下载成功后点击通知时使用的PendingIntent
     */
    private PendingIntent mPendingIntent;
    private Intent mUpdateIntent;

    /**
     * 没下完成之前，判断当前服务是否运行
     */
    public static boolean isUpdata = false;

    boolean isFirst = true;

    /**
     * Read from the FOREUPDATE extra; when true, start, progress and stop are also broadcast
     * through ForceUpdateReceiver.
     */
    private boolean isFore;
    private AppInstallReceiver mInstallReceiver;

    /**
     * Each call starts an independent thread; the isUpdata check in onStartCommand is what keeps
     * runs from overlapping.
     */
    public void downloadThread(long downLoadCount, String fileName) {
        new Thread(new DownLoadRunnable(downLoadCount, fileName)).start();
    }

    /**
     * Builds the ongoing download notification lazily and reuses it across starts; the RemoteViews
     * layout is created once and filled with 0% before it is attached and posted by the final
     * notify.
     */
    public void createNotification() {

        if (mNotificationManager == null)
            mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        if (mNotification == null)
            mNotification = new NotificationCompat.Builder(getApplicationContext()).build();
        mNotification.icon = android.R.drawable.stat_sys_download;

        mNotification.tickerText = getString(R.string.begin_downing);

        // Together these flags keep the user from swiping the progress notice away while the
        // download runs.
        mNotification.flags |= Notification.FLAG_ONGOING_EVENT;
        mNotification.flags |= Notification.FLAG_NO_CLEAR;

        if (mContentView == null) {
            mContentView = new RemoteViews(getPackageName(), R.layout.notification_item);
            sendNotification(0);
        }
        if (isFore)
        ForceUpdateReceiver.sendStart(getApplicationContext());
        mNotification.contentView = mContentView;
        mNotificationManager.notify(mNotificationId, mNotification);

    }

    public ApkUpdateService() {

    }

    public static final String PACKAGENAME = ApkUpdateService.class.getPackage().getName();
    /**
     * Extra keys are prefixed with the package name; startDownLoadService writes and
     * onStartCommand reads these same keys.
     */
    public static final String APPNAME = PACKAGENAME + "APPNAME";
    public static final String VERSIONSTRING = PACKAGENAME + "VERSIONSTRING";
    public static final String DOWNLOADAPKURL = PACKAGENAME + "DOWNLOADAPKURL";
    public static final String FOREUPDATE = PACKAGENAME + "FOREUPDATE";
    public static final String ACTIONUPDATE = PACKAGENAME + "ACTIONUPDATE";
    public static final String SAVELOCALPATH = PACKAGENAME + "SAVELOCALPATH";

    /**
     * Packs the ApkBean fields and save path into one intent; the force flag is read back as an
     * int, where 1 means forced.
     */
    public static void startDownLoadService(Context context, ApkBean apkBean, String savePath) {

        Intent intent = new Intent(context, ApkUpdateService.class);
        intent.setAction(ACTIONUPDATE);

        intent.putExtra(APPNAME, apkBean.getAppName());
        intent.putExtra(VERSIONSTRING, apkBean.getVersion());
        intent.putExtra(DOWNLOADAPKURL, apkBean.getUrl());
        intent.putExtra(FOREUPDATE, apkBean.getForceUpdate());
        intent.putExtra(SAVELOCALPATH, savePath);

        context.startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service; binding returns no interface.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no request, so this start is stopped and not rescheduled.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        mDownloadCount = 0;
        mAppName = intent.getStringExtra(APPNAME);
        mDownLoadUrl = intent.getStringExtra(DOWNLOADAPKURL);
        mVersionString = intent.getStringExtra(VERSIONSTRING);
        mSavePath = intent.getStringExtra(SAVELOCALPATH);
        // Any value other than 1, including a missing extra, means a normal update.
        isFore = intent.getIntExtra(FOREUPDATE, 0) == 1 ? true : false;

        //判断当前服务是否运行
        if (isUpdata) {
            // A start during a running download only refreshes the fields above; no new thread or
            // notification is created.
            return super.onStartCommand(intent, START_STICKY, startId);
        } else {
            // The app name doubles as the file name; FileUtil.updataFilename later resolves it
            // against mSavePath to the full path.
            mFileName = mAppName;
            FileUtil.createFile(mSavePath, mAppName);
            createNotification();
            //启动线程开始执行下载任务
            createThread();
            return super.onStartCommand(intent, START_STICKY, startId);
        }
    }

    public void createThread() {
        downloadThread(mDownloadCount, mFileName);
    }

    /**
     * Captures the start offset and resolved file path at construction, so later changes to
     * mFileName don't move a running download.
     */
    class DownLoadRunnable implements Runnable {
        String fileName;
        final long mStartCount;

        public DownLoadRunnable(long downLoadCount, String name) {
            this.mStartCount = downLoadCount;
            this.fileName = FileUtil.updataFilename(mSavePath, name);
        }

        @Override
        public void run() {
            try {
                long downloadSize = downloadUpdateFile(mStartCount, mDownLoadUrl, fileName);
                // A zero or -1 byte count routes to DOWN_ERROR, the same as a thrown exception.
                if (downloadSize > 0) {
                    // 下载成功
                    mHandler.obtainMessage(DOWN_OK).sendToTarget();
                } else {
                    // 下载失败
                    mHandler.obtainMessage(DOWN_ERROR).sendToTarget();
                }
            } catch (Exception e) {
                e.printStackTrace();
                mHandler.obtainMessage(DOWN_ERROR).sendToTarget();
            }
        }
    }

    /**
     * Messages from the worker thread are handled here, so notification updates, receiver
     * registration and stopSelf run on this handler's thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_OK:
                    // 下载完成
                    mDownloadCount = 0;
                    isUpdata = false;
                    // The package scheme lets the filter match package broadcasts; the receiver is
                    // kept in mInstallReceiver so onDestroy can unregister it.
                    IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
                    filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
                    filter.setPriority(Integer.MAX_VALUE);
                    filter.addDataScheme("package");
                    mInstallReceiver = new AppInstallReceiver(new AppInstallReceiver.InstallComplite() {
                        @Override
                        public void onfinish() {
                            mNotificationManager.cancelAll();//安装完毕结束通知
                        }
                    });
                    registerReceiver(mInstallReceiver, filter);
                    // The path is rebuilt from mFileName the same way the runnable built it, then
                    // stored with the version so the downloaded file can be found later.
                    String updataFilename = FileUtil.updataFilename(mSavePath, mFileName);
                    CacheOptFactory.saveDownloadUpdateData(getApplicationContext(),mVersionString,updataFilename);
                    if (isFore){
                        ForceUpdateReceiver.sendStop(getApplicationContext(),true);
                    }
                    CacheOptFactory.saveForce(getApplicationContext(),isFore);
                    // The install intent becomes the tap action of the success notice, and
                    // stopSelf then ends the service.
                    Intent intent = AppInstallReceiver.startInstallApk(getApplicationContext(),updataFilename);
                    sendSussceNotice(intent);
                    stopSelf();
                    break;

                // Replaces the progress notice under the same id with an auto-cancel failure
                // notice, drops any stored download record and clears isUpdata; the service is not
                // stopped here.
                case DOWN_ERROR:
                    //下载失败
                    mNotification = (new Notification.Builder(getApplicationContext())
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setTicker(getString(R.string.download_fail))
                            .setContentTitle(getString(R.string.download_fail))
                            .setAutoCancel(true)
                            .setContentIntent(null)
                            .getNotification());
                    mNotification.flags = Notification.FLAG_AUTO_CANCEL;
                    mNotificationManager.notify(mNotificationId, mNotification);
                    CacheOptFactory.removeDownloadUpdateData(getApplicationContext());
                    isUpdata = false;
                    if (isFore){
                        ForceUpdateReceiver.sendStop(getApplicationContext(),false);
                    }
                    break;
                default:
                    stopSelf();
                    isUpdata = false;
                    if (isFore){
                        ForceUpdateReceiver.sendStop(getApplicationContext(),false);
                    }
                    break;
            }
        }
    };

    /**
     * Posts under the same id, so it replaces the progress notice; tapping it launches the install
     * intent and dismisses it.
     */
    public void sendSussceNotice(Intent intent){
        mPendingIntent = PendingIntent.getActivity(ApkUpdateService.this, 0, intent, 0);

         mNotification =  new NotificationCompat.Builder(getApplicationContext())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.download_sussce))
                 .setAutoCancel(true)
                .setContentText(getString(R.string.download_sussce_toclick))
                 .setContentIntent(mPendingIntent)
                 .getNotification();
        mNotification.flags = Notification.FLAG_AUTO_CANCEL;
        mNotificationManager.notify(mNotificationId, mNotification);

    }

    /**
     * 下载文件
     *
     * @return 下载完整时返回已下载的总字节数，否则返回-1
     * @throws Exception
     */
    public long downloadUpdateFile(long downloadCount, String down_url, String file) throws Exception {
        long totalSize = 0;
        int updateCount = 0;
        isUpdata = true;
        long count = downloadCount;
        HttpURLConnection httpURLConnection = getDownloadHead(down_url, downloadCount);

        HttpURLConnection conn = httpURLConnection;
        conn.connect();
        long length = conn.getContentLength();

        // The Range request returns only the remainder, so its content length plus the offset
        // gives the full size, e.g. offset 1000 with 4000 remaining gives totalSize 5000.
        totalSize = length + downloadCount;
        // Only a 404 is treated as failure here; other response codes go on to read the stream.
        if (conn.getResponseCode() == 404) {
            throw new Exception("fail!");
        }
        InputStream is = conn.getInputStream();

        // In rwd mode each content write is synced to storage; seeking to the offset places
        // resumed bytes after those already written.
        RandomAccessFile fileOutputStream = new RandomAccessFile(file, "rwd");
        fileOutputStream.seek(downloadCount);
        byte buf[] = new byte[1024 * 4];
        do {
            int numread = is.read(buf);
            if (numread == -1) {
                // 下载完成
                break;
            }
            fileOutputStream.write(buf, 0, numread);
            count += numread;
            // 更新进度
            if (100L * count / totalSize - 1L >= updateCount) {
                updateCount = (int) (100L * count / totalSize);
                // 更新进度条
                sendNotification(updateCount);
                if (isFore)
                ForceUpdateReceiver.sendUpdate(getApplicationContext(),updateCount);
            }
        } while (true);// 循环判断所有数据是否下载完成

        if (conn != null) {
            conn.disconnect();
        }
        is.close();
        fileOutputStream.close();

        // A body shorter or longer than totalSize returns -1, which the runnable treats as
        // failure.
        return totalSize != count ? -1 : count;
    }

    /**
     * Clears isUpdata and unregisters the install receiver only when the success path registered
     * one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        isUpdata = false;
        if (mInstallReceiver!=null){
            unregisterReceiver(mInstallReceiver);
        }
    }

    /**
     * Only configures the request; the caller must connect. The open-ended range starts at
     * downloadStart, and connect and read each use TIMEOUT.
     */
    public HttpURLConnection getDownloadHead(String urlstring, long downloadStart) throws IOException {
        String url = urlstring;
        String range = "bytes=" + downloadStart + "-";

        URL mUrl = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) mUrl.openConnection();
        conn.setRequestProperty("User-Agent", "NetFox");
        conn.setRequestProperty("RANGE", range);
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        conn.setRequestMethod("GET");
        conn.setDoInput(true);

        return conn;

    }

    /**
     * Rewrites title, percent text and a determinate bar with maximum 100 in the shared
     * RemoteViews, then reposts under the same id; it also runs on the download thread.
     */
    public void sendNotification(int updateProgress) {

        /**
         * 更新状态栏上的下载进度信息
         */
        mContentView.setTextViewText(R.id.tv_title, getString(R.string.app_name));
        mContentView.setTextViewText(R.id.tv_progress, updateProgress + "%");
        mContentView.setProgressBar(R.id.pb_progress, 100, updateProgress, false);
        mNotificationManager.notify(mNotificationId, mNotification);

    }
}
