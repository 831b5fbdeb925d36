/*
 * Queues device operations onto a Looper's thread and runs them there. A caller posts a request
 * code, with an optional payload, through setMessge. handleMessage reads msg.what and calls the
 * matching sc_ method from ISendCmdDeal, which a subclass supplies. As a result, the operations
 * run one at a time, in posting order, on the handler's thread rather than the caller's. Each code
 * expects its own payload shape: some codes use obj, and SENDCMD_ also uses arg1.
 */
package com.mivenix.smarthome.security.p2pconnect.hanlder;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mivenix.smarthome.security.p2pconnect.interf.ISendCmdDeal;

public abstract class SendCmdHandler extends Handler implements ISendCmdDeal {


    public static final int SENDCMD = 0;
    public static final int OPEN = 1;
    public static final int CLOSE = 2;
    public static final int VIDEOOPEN = 3;
    public static final int VIDEOCLOSE = 4;
    public static final int AUDIOOPEN = 5;
    public static final int AUDIOCLOSE = 6;
    public static final int CHECKUSER = 7;
    public static final int RECONNECT = 8;
    public static final int INIT = 9;
    /**
     * This is the binary command variant: arg1 carries the command number and obj the byte[]
     * payload, so post it with the three-argument setMessge.
     */
    public static final int SENDCMD_ = 10;
    public static final int OPENREMOTEVIDEO = 11;
    public static final int CLOSEREMOTEVIDEO = 12;




    public SendCmdHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes outside 0 to 12 match no case and are dropped silently. SENDCMD and
        // OPENREMOTEVIDEO call toString on obj, so a null obj throws here on the handler thread.
        switch (msg.what) {
            case SENDCMD:
                sc_SendCmd(msg.obj.toString());
                break;
            case OPEN:
                sc_Open();
                break;
            case CLOSE:
                sc_Close();
                break;
            case VIDEOOPEN:
                // obj is the Object[] of streamid and res given to openVideo.
                sc_VideoOpen((Object[]) msg.obj);
                break;
            case VIDEOCLOSE:
                sc_VideoClose();
                break;
            case AUDIOOPEN:
                sc_AudioOpen((Object[]) msg.obj);
                break;
            case AUDIOCLOSE:
                sc_AudioClose();
                break;
            case CHECKUSER:
                sc_CheckUser();
                break;
            case RECONNECT:
                sc_Reconnect();
                break;
            case INIT:
                sc_Init();
                break;
            case SENDCMD_:
                sc_SendCmd((short) msg.arg1, (byte[]) msg.obj);
                break;
            case OPENREMOTEVIDEO:
                sc_OpenRemoteVideo(msg.obj.toString());
                break;
            case CLOSEREMOTEVIDEO:
                sc_CloseRemoteVideo();
                break;
        }
    }


    public void setMessge(int what) {
        Message message = obtainMessage(what);
        message.sendToTarget();
    }


    public void setMessge(int what, Object arr) {
        Message message = obtainMessage(what, arr);
        message.sendToTarget();
    }

    /**
     * Fills what, arg1 and obj on a pooled message for SENDCMD_. That branch narrows arg1 to a
     * short, so 70000 would arrive as 4464 (70000 minus 65536).
     */
    public void setMessge(int what,int arg1, Object arr) {
        Message message = obtainMessage();
        message.what=what;
        message.arg1=arg1;
        message.obj=arr;
        message.sendToTarget();
    }


}
