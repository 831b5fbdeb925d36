/*
 * Runs a background reader that pulls framed messages from a P2P session channel and hands each
 * piece to a subclass. start stores the connection and session, then a thread walks sections 0 to
 * getSectionCount()-1 over and over, asking getSectionLength for each one just before reading it.
 * That order lets onResult for a header section set the length of the following body section on
 * the same pass. A failed read is reported through IDevices.dealResult and clears the running
 * flag, and stop clears the flag and interrupts the thread.
 */
package com.mivenix.smarthome.security.p2pconnect.devices.base;

import com.mivenix.smarthome.security.p2pconnect.hanlder.BaseDeviceHanlder;
import com.mivenix.smarthome.security.p2pconnect.interf.IDevices;
import com.mivenix.smarthome.security.p2pconnect.interf.IP2PConnect;

public abstract class BaseTask {

    /**
     * Upper bound on a section length; a negative or larger length is skipped without any read.
     */
    private static final int MESSAGE_MAX_SIZE = 20971520; // 20 * 1024 * 1024
    public IP2PConnect mIP2PConnect;
    protected final IDevices mDevices;
    public int mSessionID;
    protected byte mChannel;
    protected Thread mThread;
    /**
     * Passed as the timeout of every p2pRead call.
     */
    protected int mTimeOut = 10 * 1000;
    protected boolean isRunning = false;
    BaseDeviceHanlder mBaseDeviceHanlder;

    public BaseTask(IDevices devices, byte channel) {
        mDevices = devices;
        mChannel = channel;
    }

    public int getmSessionID() {
        return mSessionID;
    }

    public byte getmChannel() {
        return mChannel;
    }

    public void setmChannel(byte mChannel) {
        this.mChannel = mChannel;
    }

    public void stop() {
        isRunning = false;
        if (mThread != null) {
            mThread.interrupt();
            mThread = null;
        }
    }

    public void setBaseDeviceHanlder(BaseDeviceHanlder mBaseDeviceHanlder) {
        this.mBaseDeviceHanlder = mBaseDeviceHanlder;
    }

    public boolean isRunning() {
        return isRunning;
    }


    /**
     * The connection and session are stored before the thread starts, so the reader uses the
     * values of this call.
     */
    public void start(int sessionID, IP2PConnect iP2PConnect) {
        this.mIP2PConnect = iP2PConnect;
        mSessionID = sessionID;
        isRunning = true;
        mThread = new Thread() {
            public void run() {
                int msgcount = getSectionCount();
                // Starts at 2048 bytes and only grows, so after a large section it can be longer
                // than the data just read; onResult gets the whole buffer, and subclasses take the
                // valid length from their own header.
                byte[] headReceiveBuffer = new byte[2048];
                // One-element array that carries the requested length into p2pRead; it is reset
                // before each read.
                int[] headLenBuffer = new int[1];
                headLenBuffer[0] = 0;
                while (isRunning) {
                    for (int i = 0; i < msgcount; i++) {
                        int msgLen = getSectionLength(i);
                        if (msgLen < 0 || msgLen > MESSAGE_MAX_SIZE)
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
        mThread.start();
    }

    protected abstract int getSectionCount();

    protected abstract int getSectionLength(int section);

    public abstract void onResult(int section, byte[] result);

    public IDevices getmDevices() {
        return mDevices;
    }
}
