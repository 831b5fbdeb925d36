/*
 * Forwards each PpcsApi call, with its arguments unchanged, to the matching static method of
 * PPCS_APIs and returns that method's result. The class holds no fields, so it keeps no state
 * between calls. Any array passed in, such as the read buffer or the size array, goes to the
 * native side as the same object.
 */
package com.mivenix.p2p.session.shangyun;

import com.mivenix.p2p.session.api.PpcsApi;
import com.p2p.pppp_api.PPCS_APIs;

public class PpcsApiImpl implements PpcsApi {
    /**
     * ConnectionImpl calls connect, connect-by-server, break, force-close, write and read, but
     * never Initialize or DeInitialize.
     */
    @Override
    public int PPCS_Initialize(byte[] log) {
        return PPCS_APIs.PPCS_Initialize(log);
    }

    @Override
    public int PPCS_DeInitialize() {
        return PPCS_APIs.PPCS_DeInitialize();
    }

    @Override
    public int PPCS_Connect(String did, byte bEnableLanSearch, int nUdpPort) {
        return PPCS_APIs.PPCS_Connect(did, bEnableLanSearch, nUdpPort);
    }

    @Override
    public int PPCS_ConnectByServer(String did, byte bEnableLanSearch, int nUdpPort, String strInitString) {
        return PPCS_APIs.PPCS_ConnectByServer(did, bEnableLanSearch, nUdpPort, strInitString);
    }

    @Override
    public int PPCS_Connect_Break() {
        return PPCS_APIs.PPCS_Connect_Break();
    }

    @Override
    public int PPCS_ForceClose(int handle) {
        return PPCS_APIs.PPCS_ForceClose(handle);
    }

    @Override
    public int PPCS_Write(int handle, byte channel, byte[] data, int size) {
        return PPCS_APIs.PPCS_Write(handle,channel,data,size);
    }

    @Override
    public int PPCS_Read(int handle, byte channel, byte[] buffer, int[] readSize, int iTimeout) {
        return PPCS_APIs.PPCS_Read(handle,channel,buffer,readSize,iTimeout);
    }
}
