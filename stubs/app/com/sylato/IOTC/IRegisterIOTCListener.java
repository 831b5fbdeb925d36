// Stand-in for the UBIA/TUTK IOTC SDK (com.sylato.IOTC, native; not served): the callback interface a
// Camera reports to. Codes given to receiveSessionInfo/receiveChannelInfo are 0x66660 + the SDK's
// connection state (419425 connecting, 419426 connected, 419427 disconnected, 419428 unknown device,
// 419429 wrong password, 419430 time out, 419432 connect failed, 419433 reconnected).
package com.sylato.IOTC;

import android.graphics.Bitmap;

public interface IRegisterIOTCListener {
    void receiveFrameData(Camera camera, int avChannel, Bitmap bmp);

    void receiveFrameInfo(Camera camera, int avChannel, long bitRate, int frameRate, int onlineNm,
                          int frameCount, int incompleteFrameCount);

    void receiveSessionInfo(Camera camera, int resultCode);

    void receiveChannelInfo(Camera camera, int avChannel, int resultCode);

    void receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, byte[] data);

    void receiveCameraCtl(Camera camera, int channel, int controlType, byte[] data);
}
