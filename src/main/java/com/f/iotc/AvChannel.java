/*
 * Exposes the native AV calls of AVAPIs through an instance, with each method passing its
 * arguments through unchanged and returning the native result as is. The client and server start
 * methods and the exit methods take a session id and a channel. The buffer, receive, send and stop
 * methods take an avIndex instead. UBIC_avDeInitialize is static, so it can be called without
 * creating an AvChannel.
 */
package com.f.iotc;

import com.sylato.IOTC.AVAPIs;

public class AvChannel {
    public int lastError = 0;

    public AvChannel() {
    }

    public int UBIC_avCheckAudioBuf(int avIndex) {
        return AVAPIs.UBIC_avCheckAudioBuf(avIndex);
    }

    /**
     * Cleans the client buffer for avIndex first and only then checks the audio buffer, so the
     * returned value comes from the check made after cleaning.
     */
    public int UBIC_avCleanAndCheckAudioBuf(int avIndex) {
        AVAPIs.UBIC_avClientCleanBuf(avIndex);
        return AVAPIs.UBIC_avCheckAudioBuf(avIndex);
    }

    public void UBIC_avClientExit(int sessionId, int channel) {
        AVAPIs.UBIC_avClientExit(sessionId, channel);
    }

    /**
     * Forwards to the Start2 native entry. The serverType and resend arrays are passed by
     * reference, so anything the native side writes into them is visible to the caller afterwards.
     */
    public int UBIC_avClientStart(int sessionId, String user, String password, long timeout, long[] serverType, int channel, int[] resend) {
        return AVAPIs.UBIC_avClientStart2(sessionId, user, password, timeout, serverType, channel, resend);
    }

    public void UBIC_avClientStop(int avIndex) {
        AVAPIs.UBIC_avClientStop(avIndex);
    }

    public static int UBIC_avDeInitialize() {
        return AVAPIs.UBIC_avDeInitialize();
    }

    public int UBIC_avRecvAudioData(int avIndex, byte[] buffer, int bufferSize, byte[] frameInfo, int frameInfoSize, int[] frameIndex) {
        return AVAPIs.UBIC_avRecvAudioData(avIndex, buffer, bufferSize, frameInfo, frameInfoSize, frameIndex);
    }

    /**
     * The int[] parameters are handed to AVAPIs as the caller's own arrays, so values written into
     * them reach the caller. bufferSize and frameInfoSize are passed alongside the buffers they
     * describe.
     */
    public int UBIC_avRecvFrameData2(int avIndex, byte[] buffer, int bufferSize, int[] outBufferSize, int[] outFrameSize, byte[] frameInfo, int frameInfoSize, int[] outFrameInfoSize, int[] frameIndex) {
        return AVAPIs.UBIC_avRecvFrameData2(avIndex, buffer, bufferSize, outBufferSize, outFrameSize, frameInfo, frameInfoSize, outFrameInfoSize, frameIndex);
    }

    public int UBIC_avRecvIOCtrl(int avIndex, int[] ioType, byte[] buffer, int bufferSize, int timeout) {
        return AVAPIs.UBIC_avRecvIOCtrl(avIndex, ioType, buffer, bufferSize, timeout);
    }

    public int UBIC_avSendAudioData(int avIndex, byte[] data, int dataSize, byte[] frameInfo, int frameInfoSize) {
        return AVAPIs.UBIC_avSendAudioData(avIndex, data, dataSize, frameInfo, frameInfoSize);
    }

    public int UBIC_avSendIOCtrl(int avIndex, int ioType, byte[] data, int dataSize) {
        return AVAPIs.UBIC_avSendIOCtrl(avIndex, ioType, data, dataSize);
    }

    public int UBIC_avSendIOCtrlExit(int avIndex) {
        return AVAPIs.UBIC_avSendIOCtrlExit(avIndex);
    }

    public void UBIC_avServExit(int sessionId, int channel) {
        AVAPIs.UBIC_avServExit(sessionId, channel);
    }

    /**
     * Unlike the client start, user and password arrive here as byte arrays and serverType as a
     * single long rather than an array.
     */
    public int UBIC_avServStart(int sessionId, byte[] user, byte[] password, long timeout, long serverType, int channel) {
        return AVAPIs.UBIC_avServStart(sessionId, user, password, timeout, serverType, channel);
    }

    public void UBIC_avServStop(int avIndex) {
        AVAPIs.UBIC_avServStop(avIndex);
    }
}
