/*
 * Operations that SendCmdHandler dispatches on its looper thread, one per request code;
 * implementors supply the actual work.
 */
package com.mivenix.smarthome.security.p2pconnect.interf;

public interface ISendCmdDeal {

    void sc_SendCmd(String msg);

    void sc_Open();

    void sc_Close();

    void sc_VideoOpen(Object... mess);

    void sc_VideoClose();

    void sc_AudioOpen(Object... mess);

    void sc_AudioClose();

    void sc_CheckUser();

    void sc_Reconnect();

    void sc_Init();

    /**
     * Reached through the SENDCMD_ code, with the command number narrowed from the message's arg1.
     */
    void sc_SendCmd(short mess, byte[] data);

    void sc_OpenRemoteVideo(String s);

    void sc_CloseRemoteVideo();


}
