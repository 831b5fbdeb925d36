/*
 * Low-level peer-to-peer session calls that return int status codes. A caller initializes,
 * connects to a device id on a channel, then reads, writes, checks buffers and closes by session
 * id. Size results come back through int array parameters.
 */
package com.mivenix.smarthome.security.p2pconnect.interf;

public interface IP2PConnect {
    int p2pInitialize(byte[] initData);

    int p2pDeInitialize();

    int p2pConnect(String deviceId, byte channel, int timeout);

    int p2pConnect_Break();

    int p2pCheckBuffer(int sessionId, byte channel, int[] writeSize, int[] readSize);

    int p2pClose(int sessionId);

    int p2pForceClose(int sessionId);

    int p2pWrite(int sessionId, byte channel, byte[] data, int length);

    int p2pRead(int sessionId, byte channel, byte[] buffer, int[] size, int timeout);
}
