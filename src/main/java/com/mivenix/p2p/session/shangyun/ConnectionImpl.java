/*
 * Implements Connection on top of a PpcsApi. connect retries the native connect and keeps the
 * returned handle. write and read check their arguments, call the native I/O and force-close the
 * session on a native error. State goes to a ConnectionStatus from the "shangyun" provider: 1
 * offline, 3 connecting, 2 connected. Every failure path records the error code before setting
 * status 1.
 */
package com.mivenix.p2p.session.shangyun;

import android.text.TextUtils;

import com.mivenix.p2p.session.CacheRegistry;
import com.mivenix.p2p.session.api.Connection;
import com.mivenix.p2p.session.api.ConnectionStatus;
import com.mivenix.p2p.session.api.PpcsApi;

class ConnectionImpl implements Connection {
    private PpcsApi api;
    /**
     * -1 means no session is open; while it holds, checkArgs rejects all I/O.
     */
    private int handle = -1;
    private ConnectionStatus status;

    private String mDeviceId;
    private String serverAddress;
    /**
     * Passed to the native connect as its UDP port argument.
     */
    private int connectAttempt;

    public ConnectionImpl() {
        initStatus();
    }

    @Override
    public void setApi(PpcsApi api) {
        if (null == api) {
            throw new IllegalArgumentException();
        }
        this.api = api;
    }

    @Override
    public ConnectionStatus getStatusHolder() {
        if (null == status) {
            status = new ConnectionStatusImpl();
        }
        return status;
    }

    private void initStatus() {
        // The registry must hold a "shangyun" provider; otherwise get returns null and this call
        // throws a NullPointerException.
        status = CacheRegistry.get("shangyun").newStatus();
        // 1: 离线
        status.setStatus(1);
    }

    @Override
    public void connect(String deviceId,String serverAddress,int attempt) {

        // setApi must be called first: an empty device id or a missing API throws
        // IllegalArgumentException.
        if (TextUtils.isEmpty(deviceId) || null == api) {
            throw new IllegalArgumentException();
        }
        // 3: 连接中, 2: 已连接
        if(status.getStatus()==3||status.getStatus()==2){
            // A second call made while connecting or connected returns without touching the
            // session.
            return;
        }
        int result = -1;
        mDeviceId = deviceId;// 远程设备的DeviceID
        this.serverAddress=serverAddress;
        connectAttempt=attempt;
        if(connectAttempt<0){
            connectAttempt=0;
        }

        // 最多尝试3次, 返回-18时端口号加1后重试, 返回-3时等待1秒后重试
        status.setStatus(3);
        // Trace: results -18, -18 and 5 try port values 0, 1 and 2, then keep handle 5 and set
        // status 2. Three -18 results leave result at -18, giving error code -18 and status 1. Any
        // other result ends the loop at once.
        for (int i = 0; i < 3; i++) {
            // An empty server address selects the plain connect; otherwise the address is passed
            // as the init string.
            if(TextUtils.isEmpty(this.serverAddress)){
                result = api.PPCS_Connect(mDeviceId, (byte) 1,connectAttempt);
            }else{
                result = api.PPCS_ConnectByServer(mDeviceId, (byte) 1,connectAttempt,this.serverAddress);
            }
            if (-18 == result) {
                connectAttempt++;
                continue;
            }
            if (-3 == result) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                continue;
            }
            break;
        }
        if (result < 0) {
            status.setErrorCode(result);
            status.setStatus(1);
        } else {
            handle = result;
            status.setStatus(2);
        }
    }

    @Override
    public void close() {
        closeSession();
        // Error -14 and status 1 are reported even when no session was open.
        status.setErrorCode(-14);
        status.setStatus(1);
    }

    private void closeSession() {
        // Breaks any pending connect before force-closing the handle. Resetting handle to -1 makes
        // later reads and writes fail the argument check.
        if (handle != -1) {
            api.PPCS_Connect_Break();
            api.PPCS_ForceClose(handle);
            handle = -1;
        }
    }

    /**
     * Accepts channels 0 to 10; the length must be positive and must fit in the array.
     */
    private boolean checkArgs(int channel, byte[] data, int length) {
        return handle != -1 && channel >= 0 && channel <= 10 && null != data
                && length > 0 && data.length >= length;
    }

    @Override
    public boolean write(byte channel, byte[] data, int len) {
        if (!checkArgs(channel, data, len)) {
            return false;
        }

        int result = api.PPCS_Write(handle, channel, data, len);
        if (result >= 0) {
            return true;
        }
        // After a negative write result the session is closed, so connect must run again before
        // more I/O.
        closeSession();
        status.setErrorCode(result);
        status.setStatus(1);
        return false;
    }

    @Override
    public boolean read(byte channel, byte[] buffer, int len) {
        if (!checkArgs(channel, buffer, len)) {
            return false;
        }
        int[] readSizeArr = new int[1];
        int offset = 0;
        // Native reads go through a 1024-byte scratch array and are copied into buffer at offset.
        byte[] tempBuffer = new byte[1024];
        while (offset != len) {
            if(channel==2){
                android.util.Log.e("readreadread","readreadreadreadreadreadread"+len);
            }
            // Example: len 2500 asks for 1024, 1024 and then 452 bytes, if each call leaves the
            // requested size in place.
            if (len - offset >= 1024) {
                readSizeArr[0] = 1024;
            } else {
                readSizeArr[0] = len - offset;
            }
            int result = api.PPCS_Read(handle, channel, tempBuffer, readSizeArr, 1000);
            // Both 0 and -3 count as data: whatever size readSizeArr[0] holds is copied and added
            // to offset, and -3 also waits one second. Any other result closes the session and
            // returns false.
            if (result == 0 || result == -3) {
                System.arraycopy(tempBuffer, 0, buffer, offset, readSizeArr[0]);
                offset += readSizeArr[0];
                if (result == -3) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                closeSession();
                status.setErrorCode(result);
                status.setStatus(1);
                return false;
            }
        }
        return true;
    }
}
