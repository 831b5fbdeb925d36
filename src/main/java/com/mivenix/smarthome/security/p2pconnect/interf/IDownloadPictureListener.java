/*
 * Callbacks for downloading an alarm's picture: a start call, total and downloaded byte counts
 * while running, and an end call reporting success and whether the download was stopped.
 */
package com.mivenix.smarthome.security.p2pconnect.interf;

import com.mivenix.smarthome.security.model.JpushAlarmModel;

public interface IDownloadPictureListener {
    public void onStartDownload(JpushAlarmModel mJpushAlarmModel);

    public void onDownloadProgress(JpushAlarmModel mJpushAlarmModel, long filesize, long downloadsize);

    public void onStopDownload(JpushAlarmModel mJpushAlarmModel, boolean isSuccess, boolean isStop);
}
