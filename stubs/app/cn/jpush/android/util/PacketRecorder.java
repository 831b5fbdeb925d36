// Stand-in for a JPush SDK internal (not served) that the decompiled cn/jpush/connection files call:
// would record received packets; nothing is recorded here.
package cn.jpush.android.util;

import android.content.Context;

public final class PacketRecorder {
    public static void record(Context context, String name, String kind, byte[] payload) {
    }
}
