package com.mivenix.smarthome.security.tools;

import android.util.Log;

public class NM {
    public static final String APPNAMETAG = "HomeGuard";
    /**
     * whether log output is enabled
     */
    public static boolean isPrintfLog = true;

    /**
     * Logs a message together with the caller's class name
     *
     * @param obj
     * @param msg
     */
    public static void e(Object obj, String msg) {
        // When isPrintfLog is true, a null obj throws NullPointerException.
        if (isPrintfLog) {
            Log.e(APPNAMETAG, "Location:" + obj.getClass().getSimpleName() + ";msg:" + msg);
        }
    }

    /**
     * Printing 16-ary bytes array in system's log
     * @param obj
     * @param datas
     */
    public static void e(Object obj, byte[] datas) {
        if (isPrintfLog) {
            Log.e(APPNAMETAG, "Location:" + obj.getClass().getSimpleName() + ";Bytes:" + bytesToHexString(datas));
        }
    }

    /**
     * byte string change to hex string
     * @param datas input bytes datas
     * @return hex string
     */
    public static String bytesToHexString(byte[] datas)
    {
        StringBuilder stringBuilder = new StringBuilder();
        for (byte data : datas)
        {
            // Each byte gets no zero padding. For example, {0x0A, 0xFF} gives "aff". A null array
            // throws, and an empty one gives "".
            int v = data & 0xFF;
            String hv = Integer.toHexString(v);
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }


}
