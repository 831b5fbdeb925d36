/*
 * Downloads one alarm snapshot from the device over a P2P channel into a local file. setModel
 * derives the local path from the model's snap path, records it on the model and opens an output
 * stream. start runs the same read loop as BaseTask, alternating 24-byte Picturehead headers with
 * bodies of the header's length, and tells the listener the download began. onResult appends each
 * body and counts bytes against the header's file size. stop reports the outcome to the listener,
 * deletes the partial file on failure and resets all per-download state.
 */
package com.mivenix.smarthome.security.p2pconnect.devices.thread;

import com.mivenix.smarthome.security.model.JpushAlarmModel;
import com.mivenix.smarthome.security.p2pconnect.connect.modle.Picturehead;
import com.mivenix.smarthome.security.p2pconnect.devices.base.BaseTask;
import com.mivenix.smarthome.security.p2pconnect.interf.IDevices;
import com.mivenix.smarthome.security.p2pconnect.interf.IDownloadPictureListener;
import com.mivenix.smarthome.security.p2pconnect.interf.IP2PConnect;
import com.mivenix.smarthome.security.tools.NM;
import com.mivenix.smarthome.security.utils.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class DownloadPictureTask extends BaseTask {

    private char flag = 0x00;
    private Picturehead picturehead;


    private FileOutputStream moutStream;
    boolean isSameFile = true;

    private File mFile;
    /**
     * Stays true unless setStop cancels the download; it is passed to onStopDownload and then set
     * back to true.
     */
    private boolean isHaveFile = true;
    JpushAlarmModel mJpushAlarmModel;

    public DownloadPictureTask(IDevices devices, JpushAlarmModel picturePathModel, byte channel) {
        super(devices, channel);
        setModel(picturePathModel);
    }

    public void setModel(JpushAlarmModel picturePathModel) {
        this.mJpushAlarmModel = picturePathModel;
        mDeviceid = picturePathModel.getDeviceId();
        mFileName = picturePathModel.getSnappath();
        // Slashes in the snap path become underscores, so the name has no directory separators: a
        // snap path of a/b.jpg is saved as download/pic/a_b.jpg under the SD root.
        String filePath = FileUtil.getmSdRootPath() + "/download/pic/";
        String fileName = mJpushAlarmModel.getSnappath().replace("/", "_");
        String filePath2 = filePath + fileName;  // 目录 + 文件名称
        FileUtil.createDFile(filePath, fileName);
        mJpushAlarmModel.setPicpath(filePath2);
        mFile = new File(mJpushAlarmModel.getPicpath());
        // If the file cannot be opened, moutStream stays null, and the first body section then
        // stops the task.
        try {
            moutStream = new FileOutputStream(mFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    IDownloadPictureListener mIDeviceVideoListener;

    public void setIDownloadPictureListener(IDownloadPictureListener listener) {
        mIDeviceVideoListener = listener;
    }

    String mFileName;
    String mDeviceid;

    @Override
    protected int getSectionCount() {
        return 2;
    }


    /**
     * Expected total size taken from each header, and the byte count written so far; stop sets
     * both back to 0.
     */
    long mFileSize;
    long mDownloadSize;

    @Override
    protected int getSectionLength(int section) {
        int len = 0;
        switch (section) {
            case 0:
                len = 24;
                break;
            default:
                len = msgLen;
                break;

        }
        return len;
    }


    int msgLen;
    boolean isStart = false;

    @Override
    public void start(int sessionID, IP2PConnect iP2PConnect) {
        this.mIP2PConnect = iP2PConnect;
        mSessionID = sessionID;
        isRunning = true;
        mThread = new Thread() {
            public void run() {
                int msgcount = getSectionCount();
                byte[] headReceiveBuffer = new byte[2048];
                int[] headLenBuffer = new int[1];
                headLenBuffer[0] = 0;
                while (isRunning) {
                    for (int i = 0; i < msgcount; i++) {
                        int msgLen = getSectionLength(i);
                        if (msgLen < 0 || msgLen > 20480000)
                            continue;
                        if (msgLen > headReceiveBuffer.length)
                            headReceiveBuffer = new byte[msgLen];
                        headLenBuffer[0] = msgLen;
                        int ret = mIP2PConnect.p2pRead(mSessionID, mChannel, headReceiveBuffer, headLenBuffer,
                                mTimeOut);
                        if (ret == 0) {
                            onResult(i, headReceiveBuffer);

                        } else {
                            mDevices.dealResult(false, ret);
                            isRunning = false;

                        }
                    }
                }
            }

        };
        if (mIDeviceVideoListener != null) {
            mIDeviceVideoListener.onStartDownload(mJpushAlarmModel);
        }

        mThread.start();
    }

    @Override
    public void onResult(int section, byte[] result) {

        switch (section) {
            case 0:
                if (picturehead == null)
                    picturehead = new Picturehead();
                picturehead.setValue(result);
                msgLen = picturehead.getLen();
                if (!isStart) {
                    isStart = true;
                }
                mFileSize = picturehead.getFilesize();
                break;
            case 1:
                try {
                    // Worked example: for a file size of 5000 and bodies of 2048, 2048 and 904
                    // bytes, the count reaches exactly 5000 on the third body, which closes the
                    // file as a success; bodies of 2048 three times reach 6144, which closes it
                    // without success.
                    mDownloadSize += msgLen;
                    if (moutStream == null) {
                        stop();
                        return;
                    }
                    // Only msgLen bytes are written, because the buffer can hold leftover bytes
                    // from a longer earlier read.
                    moutStream.write(result, 0, msgLen);
                    if (mDownloadSize == mFileSize) {
                        moutStream.close();
                        // Set before stop, so stop keeps the file and reports success.
                        isDownloadSussce = true;
                        stop();
                    } else if (mDownloadSize > mFileSize) {
                        moutStream.close();
                        stop();
                    } else {
                        // Progress is reported only while the count is still below the expected
                        // size.
                        if (mIDeviceVideoListener != null) {
                            mIDeviceVideoListener.onDownloadProgress(mJpushAlarmModel, mDownloadSize, mFileSize);
                        }
                    }
                } catch (IOException e) {
                    // A write or close error ends the download as unsuccessful, so stop deletes
                    // the file.
                    e.printStackTrace();
                    stop();
                }
                break;

        }
    }

    /**
     * Cancels only when param matches the model's param, and reports the cancel with isHaveFile
     * false; it returns whether it matched. A null param throws NullPointerException.
     */
    public boolean setStop(String param) {
        boolean flag = false;
        if (param.equals(mJpushAlarmModel.getParam())) {
            flag = true;
            isHaveFile = false;
            stop();

        }
        return flag;
    }

    boolean isDownloadSussce = false;

    @Override
    public void stop() {
        super.stop();
        if (mIDeviceVideoListener != null) {
            NM.e(this, "isDownloadSussce:" + isDownloadSussce);
            if (!isDownloadSussce) {
                // Cleared so the model no longer points at a file that is about to be deleted.
                mJpushAlarmModel.setPicpath("");
                if (mFile != null && mFile.exists()) {
                    mFile.delete();

                }
            }
            mIDeviceVideoListener.onStopDownload(mJpushAlarmModel, isDownloadSussce, isHaveFile);
        }
        isHaveFile = true;
        isDownloadSussce = false;
        mDownloadSize = 0;
        mFileSize = 0;
        // With the stream and file gone, a later start writes nothing until setModel opens a new
        // file; until then the first body section stops the task.
        moutStream = null;
        mFile = null;
        msgLen = 0;
    }

}
