/*
 * Reads media frames as a 32-byte AVhead header, then a body of the header's length. Bodies whose
 * header type is 0x100 go to the VideoDecode, and the DecoderResult is handed to the listener's
 * drawTextureView. Other types go to the AudioDecode only when the channel is 4. While needcanplay
 * is set, bodies are dropped until a header with timestamp 0 arrives. stop clears isCanPlay, so
 * the wait applies again after the next start.
 */
package com.mivenix.smarthome.security.p2pconnect.devices.thread;

import com.syrevio.draw.DecoderResult;
import com.syrevio.imp.AudioDecode;
import com.syrevio.imp.VideoDecode;
import com.mivenix.smarthome.security.p2pconnect.connect.modle.AVhead;
import com.mivenix.smarthome.security.p2pconnect.devices.base.BaseTask;
import com.mivenix.smarthome.security.p2pconnect.interf.IDeviceVideoListener;
import com.mivenix.smarthome.security.p2pconnect.interf.IDevices;
import com.mivenix.smarthome.security.p2pconnect.interf.IP2PConnect;

public class VideoTask extends BaseTask {
    VideoDecode mVideoDecode;
    private AudioDecode mAudioDecode; //语音
    private AVhead aVhead;

    IDeviceVideoListener mIDeviceVideoListener;
    /**
     * True by default, so frames wait for a timestamp-0 header unless start(false, ...) is used;
     * the two-argument start keeps the last value.
     */
    boolean needcanplay = true;
    /**
     * Opened by the first timestamp-0 header; it stays open until stop.
     */
    boolean isCanPlay = false;

    public VideoTask(IDevices devices, byte channel) {
        super(devices, channel);
    }

    public void setIDeviceVideoListener(IDeviceVideoListener listener) {
        mIDeviceVideoListener = listener;

    }

    public void setVideoDecode(VideoDecode videoDecode) {
        this.mVideoDecode = videoDecode;
    }

    public void setAudioDecode(AudioDecode audioDecode) {
        this.mAudioDecode = audioDecode;
    }

    @Override
    protected int getSectionCount() {
        return 2;
    }

    @Override
    protected int getSectionLength(int section) {
        int len = 0;
        switch (section) {
            case 0:
                len = 32;
                break;
            default:
                len = msgLen;
                break;
        }

        return len;
    }

    /**
     * With canplay false, frames are played from the first body read, without waiting for a
     * timestamp-0 header.
     */
    public void start(boolean canplay, int sessionID, IP2PConnect iP2PConnect) {
        this.needcanplay = canplay;
        super.start(sessionID, iP2PConnect);
    }

    @Override
    public void start(int sessionID, IP2PConnect iP2PConnect) {
        super.start(sessionID, iP2PConnect);
    }

    @Override
    public void stop() {
        isCanPlay = false;
        super.stop();

    }

    int msgLen;

    @Override
    public void onResult(int section, byte[] result) {
        switch (section) {
            case 0:
                if (aVhead == null)
                    aVhead = new AVhead();
                aVhead.setValue(result);
                msgLen = aVhead.getLen();
                if (!isCanPlay && aVhead.getTimestamp() == 0) {
                    isCanPlay = true;
                }
                break;
            case 1:
                if (aVhead != null) {
                    char flag = aVhead.getType();
                    // Also drops a body that arrives after stop cleared the running flag.
                    if (!isRunning() || (needcanplay && !isCanPlay))
                        return;
                    if (flag == (char) 0x100) {
                        if (mVideoDecode != null) {
                            // msgLen and aVhead.getLen() hold the same value here, since msgLen
                            // was set from this header.
                            DecoderResult mdecoderResult = mVideoDecode.decodeMediaFrame(result, msgLen,
                                    aVhead.getTimestamp());
                            if (mIDeviceVideoListener != null) {
                                mIDeviceVideoListener.drawTextureView(mdecoderResult);
                            }
                        }

                    } else if (getmChannel() == 4) {
                        if (mAudioDecode != null) {
                            mAudioDecode.decodeMediaFrame(result, aVhead.getLen(), aVhead
                                    .getTimestamp());
                        }
                    }
                }

                break;

        }
    }


}
