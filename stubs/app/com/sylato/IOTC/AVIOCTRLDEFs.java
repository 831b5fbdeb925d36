// Stand-in for the UBIA/TUTK IOTC SDK (not served): builders of the IO-control request payloads the app
// sends, little-endian, in the layouts StandInIotcDevice reads back, plus the SDK's time helpers.
package com.sylato.IOTC;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AVIOCTRLDEFs {

    static ByteBuffer le(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    static byte[] intByte(int i, byte b) {
        return le(8).putInt(i).put(b).array();
    }

    static byte[] ints(int... values) {
        ByteBuffer b = le(values.length * 4);
        for (int v : values) b.putInt(v);
        return b.array();
    }

    static byte[] fixed(byte[] src, int len) {
        byte[] out = new byte[len];
        if (src != null) System.arraycopy(src, 0, out, 0, Math.min(len, src.length));
        return out;
    }

    static byte[] fixed(String s, int len) {
        return fixed(s == null ? null : s.getBytes(), len);
    }

    /** "HH:mm:ss" for a count of seconds. */
    public static String secToTime(int sec) {
        if (sec < 0) sec = 0;
        return String.format(Locale.US, "%02d:%02d:%02d", sec / 3600, sec / 60 % 60, sec % 60);
    }

    public static class STimeDay {
        /** Local "yyyy-MM-dd HH:mm:ss" of a time in ms. */
        public static String getLocalTime(long ms) {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(ms));
        }

        public static String changeToStringLocalTime(long ms) {
            return getLocalTime(ms);
        }
    }

    public static class SMsgAVIoctrlDeviceInfoReq {
        public static byte[] parseContent() {
            return new byte[4];
        }
    }

    public static class SMsgAVIoctrlGetSPVolumeReq {
        public static byte[] parseContent(int channel) {
            return ints(channel, 0);
        }
    }

    public static class SMsgAVIoctrlGetMICVolumeReq {
        public static byte[] parseContent(int channel) {
            return ints(channel, 0);
        }
    }

    public static class SMsgAVIoctrlSetStreamCtrlReq {
        public static byte[] parseContent(int channel, byte quality) {
            return intByte(channel, quality);
        }
    }

    public static class SMsgAVIoctrlSetVideoModeReq {
        public static byte[] parseContent(int channel, byte mode) {
            return intByte(channel, mode);
        }
    }

    public static class SMsgAVIoctrlSetEnvironmentReq {
        public static byte[] parseContent(int channel, byte mode) {
            return intByte(channel, mode);
        }
    }

    /** int channel, byte volume (0-255), 3 reserved. */
    public static class SMsgAVIoctrlSetVolumeReq {
        public static byte[] parseContent(int channel, byte volume) {
            return intByte(channel, volume);
        }
    }

    /** 32 bytes old password, 32 new, 32 third field. */
    public static class SMsgAVIoctrlSetPasswdReq {
        public static byte[] parseContent(String oldPwd, String newPwd, String third) {
            return le(96).put(fixed(oldPwd, 32)).put(fixed(newPwd, 32)).put(fixed(third, 32)).array();
        }

        /** 64 bytes of name. */
        public static byte[] parseContentDeviceName(String name) {
            return fixed(name, 64);
        }
    }

    /** int on/off, int day (start) hour, int night (end) hour or interval. */
    public static class SMsgAVIoctrlSetTimeSnapReq {
        public static byte[] parseTimedPhotoInfo(int onOff, int dayHour, int nightHour) {
            return ints(onOff, dayHour, nightHour);
        }
    }

    /** byte threshold 1, byte threshold 2, 2 reserved, int threshold 3. */
    public static class SMsgAVIoctrlSetSensorAlarmThresholdReq {
        public static byte[] parseTHInfo(int th1, int th2, int th3) {
            return le(8).put((byte) th1).put((byte) th2).putShort((short) 0).putInt(th3).array();
        }
    }

    public static class SMsgAVIoctrlListWifiApReq {
        public static byte[] parseContent() {
            return new byte[4];
        }
    }

    public static class SMsgAVIoctrlSetMotionDetectReq {
        public static byte[] parseContent(int channel, int sensitivity) {
            return ints(channel, sensitivity);
        }
    }

    public static class SMsgAVIoctrlSetRecordReq {
        public static byte[] parseContent(int channel, int recordType) {
            return ints(channel, recordType, 0);
        }
    }

    /** int cbSize, int supports time zone, int GMT difference, 256 bytes zone name. */
    public static class SMsgAVIoctrlTimeZone {
        public static byte[] parseContent(int cbSize, int isSupport, int gmtDiff, byte[] name) {
            return le(268).putInt(cbSize).putInt(isSupport).putInt(gmtDiff).put(fixed(name, 256)).array();
        }
    }

    public static class SMsgIoctrlGSetPIRCtrlReq {
        public static byte[] parseContent(int delay, byte enable) {
            return intByte(delay, enable);
        }
    }

    /** int time flag, char hour. */
    public static class OSDItem {
        public static byte[] setData(int time, char hour) {
            return le(8).putInt(time).putChar(hour).array();
        }
    }

    /** 32 bytes SSID, 32 bytes password, byte mode, byte encryption type, 2 reserved. */
    public static class SMsgAVIoctrlSetWifiReq {
        public static byte[] parseContent(byte[] ssid, byte[] password, byte mode, byte enctype) {
            return le(68).put(fixed(ssid, 32)).put(fixed(password, 32)).put(mode).put(enctype).array();
        }
    }

    public static class SMsgAVIoctrlGetSupportStreamReq {
        public static byte[] parseContent() {
            return new byte[4];
        }
    }

    public static class SMsgAVIoctrlGetAudioOutFormatReq {
        public static byte[] parseContent() {
            return new byte[8];
        }
    }

    /** int channel, byte command (0 live view, else a playback command such as 16 = start), byte quality or type, 2 reserved, int time (UTC s). */
    public static class UBIA_IO_AVStream {
        public static byte[] startLiveView(int channel, byte quality) {
            return le(12).putInt(channel).put((byte) 0).put(quality).putShort((short) 0).putInt(0).array();
        }

        public static byte[] playbackparseContent(int command, int time, byte type) {
            return le(12).putInt(0).put((byte) command).put(type).putShort((short) 0).putInt(time).array();
        }
    }

    public static class UBIA_IO_RecordBitmapReqRsp {
        public static byte[] parseContent(int start, int end) {
            return ints(start, end);
        }
    }

    /** control, speed, point, limit, aux, channel, 2 reserved. */
    public static class SMsgAVIoctrlPtzCmd {
        public static byte[] parseContent(byte control, byte speed, byte point, byte limit, byte aux, byte channel) {
            return new byte[]{control, speed, point, limit, aux, channel, 0, 0};
        }
    }

    public static class SMsgAVIoctrlAVStream {
        public static byte[] parseContent(int channel) {
            return ints(channel, 0);
        }
    }

    public static class UBIA_IO_EXT_ZigbeeInfoReq {
        public static byte[] parseContent(int index) {
            return ints(index);
        }
    }
}
