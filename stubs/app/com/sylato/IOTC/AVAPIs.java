// Stand-in for the UBIA/TUTK AV SDK (AVAPIs over the native AV library; not served): client channels on
// IOTCAPIs sessions. IO controls sent go to the StandInIotcDevice, which queues replies, video and audio
// frames per channel. Return codes are the SDK's: -20000 invalid argument, -20009 wrong view account or
// password, -20010 invalid session id / channel closed here, -20011 time out, -20012 no data ready,
// -20015 session closed by remote.
package com.sylato.IOTC;

import java.util.HashMap;
import java.util.Map;

public class AVAPIs {
    public static final int AV_ER_INVALID_ARG = -20000;
    public static final int AV_ER_WRONG_VIEWACCorPWD = -20009;
    public static final int AV_ER_INVALID_SID = -20010;
    public static final int AV_ER_TIMEOUT = -20011;
    public static final int AV_ER_DATA_NOREADY = -20012;
    public static final int AV_ER_SESSION_CLOSE_BY_REMOTE = -20015;

    private static int nextIndex = 0;
    private static final Map<Integer, StandInIotcDevice.Channel> CHANNELS = new HashMap<Integer, StandInIotcDevice.Channel>();

    public static int UBIC_avInitialize(int maxChannels) {
        return maxChannels;
    }

    public static int UBIC_avDeInitialize() {
        return 0;
    }

    static synchronized StandInIotcDevice.Channel channel(int avIndex) {
        return CHANNELS.get(avIndex);
    }

    public static int UBIC_avClientStart2(int sid, String account, String password, long timeoutSec,
                                          long[] serviceType, int channel, int[] resend) {
        StandInIotcDevice.Session s = IOTCAPIs.session(sid);
        if (s == null) return AV_ER_INVALID_SID;
        if (s.closedCode != 0) return s.closedCode;
        if (!s.device.checkLogin(account, password)) return AV_ER_WRONG_VIEWACCorPWD;
        StandInIotcDevice.Channel c;
        synchronized (AVAPIs.class) {
            c = new StandInIotcDevice.Channel(nextIndex++, s, channel);
            CHANNELS.put(c.avIndex, c);
        }
        s.add(c);
        if (serviceType != null && serviceType.length > 0) serviceType[0] = 0xFFFFFFFFL;
        if (resend != null && resend.length > 0) resend[0] = 0;
        return c.avIndex;
    }

    public static void UBIC_avClientStop(int avIndex) {
        StandInIotcDevice.Channel c;
        synchronized (AVAPIs.class) {
            c = CHANNELS.remove(avIndex);
        }
        if (c != null) c.close(AV_ER_INVALID_SID);
    }

    public static void UBIC_avClientExit(int sid, int channel) {
    }

    public static void UBIC_avClientCleanBuf(int avIndex) {
        StandInIotcDevice.Channel c = channel(avIndex);
        if (c != null) c.cleanBuf();
    }

    public static int UBIC_avCheckAudioBuf(int avIndex) {
        StandInIotcDevice.Channel c = channel(avIndex);
        return c == null ? AV_ER_INVALID_SID : c.audioCount();
    }

    public static int UBIC_avSendIOCtrl(int avIndex, int ioType, byte[] data, int size) {
        StandInIotcDevice.Channel c = channel(avIndex);
        if (c == null) return AV_ER_INVALID_SID;
        if (c.closedCode != 0) return c.closedCode;
        if (data == null || size < 0 || size > data.length) return AV_ER_INVALID_ARG;
        byte[] copy = new byte[size];
        System.arraycopy(data, 0, copy, 0, size);
        c.session.device.onIOCtrl(c, ioType, copy);
        return 0;
    }

    /** Waits up to timeoutMs for a reply; returns its length with its type in ioType[0]. */
    public static int UBIC_avRecvIOCtrl(int avIndex, int[] ioType, byte[] buf, int size, int timeoutMs) {
        StandInIotcDevice.Channel c = channel(avIndex);
        if (c == null) return AV_ER_INVALID_SID;
        return c.takeIOCtrl(ioType, buf, size, timeoutMs);
    }

    public static int UBIC_avSendIOCtrlExit(int avIndex) {
        StandInIotcDevice.Channel c = channel(avIndex);
        if (c != null) c.wake();
        return 0;
    }

    /** Returns the next video frame's size at once, or -20012 when none waits. */
    public static int UBIC_avRecvFrameData2(int avIndex, byte[] buf, int bufSize, int[] outBufSize, int[] outFrameSize,
                                            byte[] frameInfo, int frameInfoSize, int[] outFrameInfoSize, int[] frameIndex) {
        StandInIotcDevice.Channel c = channel(avIndex);
        if (c == null) return AV_ER_INVALID_SID;
        return c.takeFrame(true, buf, bufSize, outBufSize, outFrameSize, frameInfo, frameInfoSize, outFrameInfoSize, frameIndex);
    }

    public static int UBIC_avRecvAudioData(int avIndex, byte[] buf, int bufSize, byte[] frameInfo, int frameInfoSize,
                                           int[] frameIndex) {
        StandInIotcDevice.Channel c = channel(avIndex);
        if (c == null) return AV_ER_INVALID_SID;
        return c.takeFrame(false, buf, bufSize, null, null, frameInfo, frameInfoSize, null, frameIndex);
    }

    public static int UBIC_avSendAudioData(int avIndex, byte[] data, int size, byte[] frameInfo, int frameInfoSize) {
        StandInIotcDevice.Channel c = channel(avIndex);
        if (c == null) return AV_ER_INVALID_SID;
        if (c.closedCode != 0) return c.closedCode;
        c.session.device.onTalk(size);
        return 0;
    }

    /** Device-side server calls: the stand-in has no device role here. */
    public static int UBIC_avServStart(int sid, byte[] account, byte[] password, long timeoutSec, long serviceType, int channel) {
        return AV_ER_INVALID_ARG;
    }

    public static void UBIC_avServStop(int avIndex) {
    }

    public static void UBIC_avServExit(int sid, int channel) {
    }
}
