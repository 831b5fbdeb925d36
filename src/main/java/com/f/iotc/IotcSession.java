/*
 * Forwards IOTC session calls to the static methods of IOTCAPIs and returns their results
 * unchanged. These cover connecting to a UID with a given session id, stopping or closing that
 * session, checking it, finding a free channel in it and searching the LAN. The static methods
 * need no instance, and UBIC_GetDevLibVer makes no native call at all.
 */
package com.f.iotc;

import com.device.lan.LanSearchResult;
import com.sylato.IOTC.IOTCAPIs;
import com.sylato.IOTC.St_SInfo;

public class IotcSession {
    public int lastError = 0;

    public IotcSession() {
    }

    public int UBIC_Connect_ByUID_Parallel(String uid, int sessionId) {
        return IOTCAPIs.UBIC_Connect_ByUID_Parallel(uid, sessionId);
    }

    public int UBIC_Connect_Stop_BySID(int sessionId) {
        return IOTCAPIs.UBIC_Connect_Stop_BySID(sessionId);
    }

    public static int UBIC_DeInitialize() {
        return IOTCAPIs.UBIC_DeInitialize();
    }

    public int UBIC_Get_SessionID() {
        return IOTCAPIs.UBIC_Get_SessionID();
    }

    /**
     * Static like the deinit method. The resultCount array is the caller's own, so any value
     * written into it is visible after the call.
     */
    public static LanSearchResult[] UBIC_Lan_Search2(int[] resultCount, int timeout) {
        return IOTCAPIs.UBIC_Lan_Search2(resultCount, timeout);
    }

    public int UBIC_Session_Check(int sessionId, St_SInfo info) {
        return IOTCAPIs.UBIC_Session_Check(sessionId, info);
    }

    public void UBIC_Session_Close(int sessionId) {
        IOTCAPIs.UBIC_Session_Close(sessionId);
    }

    public int UBIC_Session_Get_Free_Channel(int sessionId) {
        return IOTCAPIs.UBIC_Session_Get_Free_Channel(sessionId);
    }

    // Fixed version, the argument is ignored
    public static int UBIC_GetDevLibVer(String name) {
        return 2;
    }

    /**
     * The callback is typed as Object here and handed to IOTCAPIs without any check of its type.
     */
    public static int UBIC_Session_Check_ByCallBackFn(int sessionId, Object callback) {
        return IOTCAPIs.UBIC_Session_Check_ByCallBackFn(sessionId, callback);
    }
}
