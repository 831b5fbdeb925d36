// Stand-in for the UBIA/TUTK IOTC SDK (IOTCAPIs over the native IOTC library; not served): sessions to
// StandInIotcDevice cameras looked up by UID. Return codes are the SDK's: 0 ok, -3 already initialized,
// -12 not initialized, -14 invalid session id, -19 cannot find device, -22 session closed by remote,
// -90 device offline.
package com.sylato.IOTC;

import com.device.lan.LanSearchResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IOTCAPIs {
    public static final int IOTC_ER_NoERROR = 0;
    public static final int IOTC_ER_ALREADY_INITIALIZED = -3;
    public static final int IOTC_ER_NOT_INITIALIZED = -12;
    public static final int IOTC_ER_INVALID_SID = -14;
    public static final int IOTC_ER_CAN_NOT_FIND_DEVICE = -19;
    public static final int IOTC_ER_SESSION_CLOSE_BY_REMOTE = -22;
    public static final int IOTC_ER_DEVICE_OFFLINE = -90;

    private static boolean initialized;
    private static int nextSid = 0;
    static final Map<Integer, StandInIotcDevice.Session> SESSIONS = new HashMap<Integer, StandInIotcDevice.Session>();

    public static synchronized int UBIC_Initialize2(int udpPort) {
        if (initialized) return IOTC_ER_ALREADY_INITIALIZED;
        initialized = true;
        return IOTC_ER_NoERROR;
    }

    public static int UBIC_DeInitialize() {
        List<StandInIotcDevice.Session> all;
        synchronized (IOTCAPIs.class) {
            if (!initialized) return IOTC_ER_NOT_INITIALIZED;
            initialized = false;
            all = new ArrayList<StandInIotcDevice.Session>(SESSIONS.values());
            SESSIONS.clear();
        }
        for (StandInIotcDevice.Session s : all) if (s != null) s.close(AVAPIs.AV_ER_INVALID_SID);
        return IOTC_ER_NoERROR;
    }

    /** Reserves a session id for UBIC_Connect_ByUID_Parallel. */
    public static synchronized int UBIC_Get_SessionID() {
        if (!initialized) return IOTC_ER_NOT_INITIALIZED;
        return nextSid++;
    }

    public static int UBIC_Connect_ByUID_Parallel(String uid, int sid) {
        StandInIotcDevice device;
        StandInIotcDevice.Session s;
        synchronized (IOTCAPIs.class) {
            if (!initialized) return IOTC_ER_NOT_INITIALIZED;
            if (sid < 0 || sid >= nextSid) return IOTC_ER_INVALID_SID;
            if (uid == null || uid.trim().isEmpty()) return IOTC_ER_CAN_NOT_FIND_DEVICE;
            device = StandInIotcDevice.get(uid.trim());
            if (!device.isOnline()) return IOTC_ER_DEVICE_OFFLINE;
            s = new StandInIotcDevice.Session(sid, device);
            SESSIONS.put(sid, s);
        }
        device.attach(s);
        return sid;
    }

    public static int UBIC_Connect_Stop_BySID(int sid) {
        return IOTC_ER_NoERROR;
    }

    static synchronized StandInIotcDevice.Session session(int sid) {
        return SESSIONS.get(sid);
    }

    public static int UBIC_Session_Check(int sid, St_SInfo info) {
        StandInIotcDevice.Session s = session(sid);
        if (s == null) return IOTC_ER_INVALID_SID;
        if (s.closedCode != 0) return IOTC_ER_SESSION_CLOSE_BY_REMOTE;
        if (info != null) {
            info.Mode = 0;
            byte[] uid = s.device.getUid().getBytes();
            System.arraycopy(uid, 0, info.UID, 0, Math.min(uid.length, info.UID.length));
        }
        return IOTC_ER_NoERROR;
    }

    public static int UBIC_Session_Check_ByCallBackFn(int sid, Object callback) {
        return UBIC_Session_Check(sid, null);
    }

    public static void UBIC_Session_Close(int sid) {
        StandInIotcDevice.Session s;
        synchronized (IOTCAPIs.class) {
            s = SESSIONS.remove(sid);
        }
        if (s != null) s.close(AVAPIs.AV_ER_INVALID_SID);
    }

    public static int UBIC_Session_Get_Free_Channel(int sid) {
        StandInIotcDevice.Session s = session(sid);
        if (s == null) return IOTC_ER_INVALID_SID;
        return s.freeChannel();
    }

    /** Cameras marked as on the phone's LAN (StandInIotcDevice.setOnLan). */
    public static LanSearchResult[] UBIC_Lan_Search2(int[] count, int timeoutMs) {
        List<LanSearchResult> found = new ArrayList<LanSearchResult>();
        for (StandInIotcDevice d : StandInIotcDevice.all()) {
            if (d.isOnline() && d.isOnLan()) {
                LanSearchResult r = new LanSearchResult();
                r.UID = d.getUid();
                r.IP = "127.0.0.1";
                r.port = 0;
                found.add(r);
            }
        }
        if (count != null && count.length > 0) count[0] = found.size();
        return found.toArray(new LanSearchResult[0]);
    }
}
