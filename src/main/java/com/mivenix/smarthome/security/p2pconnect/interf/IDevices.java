/*
 * Contract for a single device connection. It covers sending text or binary commands, opening and
 * closing the link and its audio and video streams, lifecycle calls such as pause and restart, and
 * state queries. getSendCmdHanlder exposes the SendCmdHandler through which these operations can
 * be queued to its thread.
 */
package com.mivenix.smarthome.security.p2pconnect.interf;

import android.os.Handler;

import com.mivenix.smarthome.security.p2pconnect.hanlder.SendCmdHandler;

public interface IDevices {

    public static final String DEVICESID = "DEVICESID";

    /**
     * 发送指令
     */
    void sendCmd(String msg);

    /**
     * Binary form of a command: a short command number plus a raw byte payload.
     */
    void sendCmd(short mess, byte[] data);

    void open();

    void close();

    void initDevices();

    void connectDevice();

    /**
     * 暂停连接
     */
    void onPause();

    /**
     * 重新连接
     */
    void onRestart();

    void setNoNetwork();

    void openAudio(Object... mess);

    void closeAudio();

    void openVideo(Object... mess);

    void closeVideo();

    void setDeviceListner(Handler DeviceListner);


    void finalizeMemory();

    void noticesView(int view, int mess);

    void pressTaking(byte[] picture, int length);

    void noticesStatusChange(int mess, int order);

    boolean isOpenAudio();

    boolean isOpenVideo();

    boolean isOpen();

    SendCmdHandler getSendCmdHanlder();

    void dealResult(boolean isSuccess, int result);
}
