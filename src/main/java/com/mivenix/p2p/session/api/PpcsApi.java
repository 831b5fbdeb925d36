/*
 * Exposes the native PPCS calls as instance methods so a connection can be given an
 * implementation. Every call returns an int, and the connection treats a negative value as an
 * error.
 */
package com.mivenix.p2p.session.api;

/**
 * PPCSAPI接口定义
 */
public interface PpcsApi {
    int PPCS_Initialize(byte[] log);

    int PPCS_DeInitialize();

    int PPCS_Connect(String did, byte bEnableLanSearch, int nUdpPort);

    int PPCS_ConnectByServer(String did, byte bEnableLanSearch,
                             int nUdpPort, String strInitString);

    int PPCS_Connect_Break();

    int PPCS_ForceClose(int handle);

    int PPCS_Write(int handle, byte channel, byte[] pData, int nSize);

    /**
     * pSize is a one-element array: the caller puts the requested byte count in it and copies
     * however many bytes it holds after the call.
     */
    int PPCS_Read(int handle, byte channel, byte[] pData, int[] pSize, int nTimeout);
}
