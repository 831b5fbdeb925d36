// Stand-in for a PPCS ("NAB") camera (the device cannot be had): one per device id, reached through the
// PPCS_APIs stand-in. It answers the CGI requests written on channel 0 from its own state (a set_* stores,
// a get_* returns) in the text format CmdCoder parses, behind 8-byte command headers; streams H.264 frames
// (32-byte A/V headers) on channel 1 while live view is on, IMA-ADPCM audio on channel 2, a recording from
// its SD card on channel 4 for playback, and picture chunks (24-byte headers) on channel 7 for
// start_get_picture; snap_upload_ftp stores a snapshot on the card. get_humiture reports PM2.5 as the
// air-quality level 1-4 of its µg/m³ reading. Talk frames written on channel 3 are counted and dropped.
// awaitWifi() makes it wait off line for the settings a SmartConnection broadcast hands over (smartConnection).
// Test hooks: get(did), setOnline(false), awaitWifi(), setUser(slot, name, pwd), setSensors(...), takeSnapshot(path),
// addRecording(...), talkBytes(), sessionCount(), lastRequest().
package com.p2p.pppp_api;

import com.standin.device.SimMedia;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Bytes written on channel 0 are buffered per session until a whole request (an 8-byte header
 * whose bytes 4-5 give the body length, then that body) has arrived, and each request is parsed
 * and checked against the three user slots before it is dispatched. A failed login gets result=-1
 * only for commands listed in REPLY_CODES; other commands get no reply. Streaming runs on one
 * daemon thread per session, which sends a frame every 200 ms (FPS 5) until the session closes or
 * every stream is switched off.
 */
public class StandInCamera {
    private static final Map<String, StandInCamera> CAMERAS = new HashMap<String, StandInCamera>();

    /** Device ids look like ABCD-123456-ABCDE (the dashes may be left out). */
    static boolean isValidId(String did) {
        return did.matches("[A-Za-z]{2,8}-?\\d{6}-?[A-Za-z]{5}");
    }

    /** The camera with this id (made on first use, as a camera out of the box). */
    public static synchronized StandInCamera get(String did) {
        String key = did.toUpperCase(Locale.US);
        StandInCamera c = CAMERAS.get(key);
        if (c == null) {
            c = new StandInCamera(key);
            CAMERAS.put(key, c);
        }
        return c;
    }

    /** Forgets every camera and its state (between tests). */
    public static void resetAll() {
        List<StandInCamera> all;
        synchronized (StandInCamera.class) {
            all = new ArrayList<StandInCamera>(CAMERAS.values());
            CAMERAS.clear();
        }
        for (StandInCamera c : all) c.dropSessions();
    }

    public static final class Recording {
        public final String name;
        public final int type;
        public final int seconds;

        Recording(String name, int type, int seconds) {
            this.name = name;
            this.type = type;
            this.seconds = seconds;
        }

        int size() {
            return seconds * FPS * 120;
        }
    }

    private static final int FPS = 5;

    private final String did;
    private volatile boolean online = true;
    /** Reset to join a network: off line until a SmartConnection broadcast hands it Wi-Fi settings. */
    private boolean awaitingWifi;
    private final String[][] users = {{"", ""}, {"guest", "guest"}, {"admin", "admin"}};
    private final Map<String, String> params = new LinkedHashMap<String, String>();
    private final Map<String, String> camParams = new LinkedHashMap<String, String>();
    private final Map<String, String> misc = new LinkedHashMap<String, String>();
    private final Map<String, String> record = new LinkedHashMap<String, String>();
    private final List<Recording> recordings = new ArrayList<Recording>();
    private final Map<String, byte[]> pictures = new LinkedHashMap<String, byte[]>();
    private final List<String[]> accessPoints = new ArrayList<String[]>();
    private final List<PPCS_APIs.Session> sessions = new ArrayList<PPCS_APIs.Session>();
    private final Map<PPCS_APIs.Session, ByteArrayOutputStream> pending = new HashMap<PPCS_APIs.Session, ByteArrayOutputStream>();
    private final Map<PPCS_APIs.Session, Streams> streams = new HashMap<PPCS_APIs.Session, Streams>();
    private float temperature = 24.5f, humidity = 45f, pm25 = 35f, smoke = 0f, gas = 0f;
    private int buzzer = 1;
    private float sdTotalMb = 7580f;
    private long talkBytes;
    private volatile String lastRequest;

    private StandInCamera(String did) {
        this.did = did;
        String[][] p = {{"alias", "\"" + did + "\""}, {"ip", "\"0.0.0.0\""}, {"mask", "\"255.255.255.0\""}, {"gateway", "\"0.0.0.0\""},
                {"dns1", "\"0.0.0.0\""}, {"dns2", "\"0.0.0.0\""}, {"port", "80"}, {"dhcpen", "1"}, {"tz", "-28800"},
                {"ntp_enable", "1"}, {"ntp_svr", "\"time.nist.gov\""}, {"wifi_enable", "0"}, {"wifi_ssid", "\"\""},
                {"wifi_encrypt", "0"}, {"wifi_authtype", "0"}, {"wifi_wpa_psk", "\"\""}, {"wifi_mode", "0"},
                {"wifi_connectStatus", "0"}, {"alarm_motion_armed", "0"}, {"alarm_motion_sensitivity", "5"},
                {"alarm_audio", "0"}, {"mail_svr", "\"\""}, {"mail_user", "\"\""}, {"mail_pwd", "\"\""},
                {"mail_sender", "\"\""}, {"mail_receiver1", "\"\""}, {"mail_port", "25"}, {"mailssl", "0"},
                {"ftp_svr", "\"\""}, {"ftp_port", "21"}, {"ftp_user", "\"\""}, {"ftp_pwd", "\"\""},
                {"ftp_mode", "0"}, {"ftp_dir", "\"/\""}, {"ftp_upload_interval", "0"}};
        for (String[] kv : p) params.put(kv[0], kv[1]);
        String[][] cp = {{"resolution", "3"}, {"vbright", "50"}, {"vcontrast", "50"}, {"vhue", "50"},
                {"vsaturation", "50"}, {"OSDEnable", "1"}, {"mode", "0"}, {"flip", "0"}, {"enc_framerate", "" + FPS},
                {"sub_enc_framerate", "" + FPS}, {"sub_sub_enc_framerate", "" + FPS}, {"enc_bitrate", "1024"},
                {"sub_enc_bitrate", "512"}, {"sub_sub_enc_bitrate", "256"}, {"ircut", "0"}};
        for (String[] kv : cp) camParams.put(kv[0], kv[1]);
        misc.put("led_mode", "1");
        misc.put("ptz_center_onstart", "0");
        misc.put("ptz_run_times", "1");
        record.put("record_sd_status", "1");
        record.put("record_size", "128");
        record.put("record_time_enable", "0");
        record.put("record_timer", "30");
        record.put("record_cover_enable", "1");
        String[] days = {"sun", "mon", "tue", "wed", "thu", "fri", "sat"};
        for (String d : days) for (int i = 0; i < 3; i++) record.put("record_schedule_" + d + "_" + i, "0");
        accessPoints.add(new String[]{"home-wifi", "0c:00:00:00:00:01", "3", "-45", "-45", "0", "6"});
        accessPoints.add(new String[]{"office", "0c:00:00:00:00:02", "3", "-67", "-67", "0", "11"});
        // SD card: a few recordings made in the last two days
        long now = System.currentTimeMillis();
        addRecording(now - 26 * 3600 * 1000L, 1, 6);
        addRecording(now - 2 * 3600 * 1000L, 0, 10);
        addRecording(now - 3600 * 1000L, 1, 6);
    }

    // ------------------------------------------------------------------ hooks

    public String getId() {
        return did;
    }

    public boolean isOnline() {
        return online;
    }

    /** Off line: new connects get -6 and open sessions are closed from the camera side (-12). */
    public void setOnline(boolean online) {
        this.online = online;
        if (!online) dropSessions();
    }

    /** Reset button held: the camera leaves its network and waits for SmartConnection settings. */
    public void awaitWifi() {
        setOnline(false);
        synchronized (this) {
            awaitingWifi = true;
        }
    }

    /** A SmartConnection broadcast: each camera waiting for settings stores them, joins and comes on line. */
    public static void smartConnection(String ssid, String password, int authMode) {
        List<StandInCamera> all;
        synchronized (StandInCamera.class) {
            all = new ArrayList<StandInCamera>(CAMERAS.values());
        }
        for (StandInCamera c : all) {
            synchronized (c) {
                if (!c.awaitingWifi) continue;
                c.awaitingWifi = false;
                c.params.put("wifi_enable", "1");
                c.params.put("wifi_ssid", number(ssid));
                c.params.put("wifi_wpa_psk", number(password));
                c.params.put("wifi_authtype", "" + authMode);
            }
            c.setOnline(true);
        }
    }

    public synchronized void setUser(int slot, String name, String pwd) {
        users[slot - 1][0] = name;
        users[slot - 1][1] = pwd;
    }

    public synchronized void setSensors(float temperature, float humidity, float pm25, float smoke, float gas) {
        this.temperature = temperature;
        this.humidity = humidity;
        this.pm25 = pm25;
        this.smoke = smoke;
        this.gas = gas;
    }

    /** Stores an alarm snapshot (a PNG) on the SD card under path and returns its bytes. */
    public synchronized byte[] takeSnapshot(String path) {
        byte[] png = SimMedia.png(64, 36, 0x3366cc);
        pictures.put(path, png);
        return png;
    }

    /** Adds a recording started at startMs (type 0 timer, 1 alarm) lasting seconds; returns its name. */
    public synchronized String addRecording(long startMs, int type, int seconds) {
        String name = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(startMs) + "_"
                + (type == 1 ? "010" : "000") + ".h264";
        recordings.add(0, new Recording(name, type, seconds));
        return name;
    }

    public synchronized List<Recording> getRecordings() {
        return new ArrayList<Recording>(recordings);
    }

    public synchronized long talkBytes() {
        return talkBytes;
    }

    public synchronized int sessionCount() {
        return sessions.size();
    }

    public String lastRequest() {
        return lastRequest;
    }

    public synchronized String getParam(String name) {
        String v = params.get(name);
        if (v == null) v = camParams.get(name);
        if (v == null) v = misc.get(name);
        if (v == null) v = record.get(name);
        return v;
    }

    // ------------------------------------------------------------------ sessions

    synchronized void attach(PPCS_APIs.Session s) {
        sessions.add(s);
        pending.put(s, new ByteArrayOutputStream());
    }

    synchronized void detach(PPCS_APIs.Session s) {
        sessions.remove(s);
        pending.remove(s);
        Streams st = streams.remove(s);
        if (st != null) st.stopAll();
    }

    private void dropSessions() {
        List<PPCS_APIs.Session> all;
        synchronized (this) {
            all = new ArrayList<PPCS_APIs.Session>(sessions);
        }
        for (PPCS_APIs.Session s : all) s.closeRemote();
    }

    void onWrite(PPCS_APIs.Session s, int channel, byte[] buf, int size) {
        if (channel == 3) {
            synchronized (this) {
                talkBytes += size;
            }
            return;
        }
        if (channel != 0) return;
        List<String> requests = new ArrayList<String>();
        synchronized (this) {
            ByteArrayOutputStream acc = pending.get(s);
            if (acc == null) return;
            acc.write(buf, 0, size);
            byte[] all = acc.toByteArray();
            int pos = 0;
            while (all.length - pos >= 8) {
                int len = (all[pos + 4] & 0xff) | (all[pos + 5] & 0xff) << 8;
                if (all.length - pos < 8 + len) break;
                try {
                    requests.add(new String(all, pos + 8, len, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
                pos += 8 + len;
            }
            acc.reset();
            acc.write(all, pos, all.length - pos);
        }
        for (String r : requests) onRequest(s, r);
    }

    // ------------------------------------------------------------------ CGI

    private void onRequest(PPCS_APIs.Session s, String text) {
        lastRequest = text;
        String line = text.trim();
        if (line.startsWith("GET ")) line = line.substring(4).trim();
        if (line.startsWith("/")) line = line.substring(1);
        int q = line.indexOf('?');
        String name = (q < 0 ? line : line.substring(0, q)).replace(".cgi", "");
        Map<String, String> a = new LinkedHashMap<String, String>();
        if (q >= 0) {
            for (String kv : line.substring(q + 1).split("&")) {
                if (kv.isEmpty()) continue;
                int e = kv.indexOf('=');
                a.put(e < 0 ? kv : kv.substring(0, e), e < 0 ? "" : decode(kv.substring(e + 1)));
            }
        }
        Integer code = REPLY_CODES.get(name);
        if (!loggedIn(a)) {
            if (code != null) reply(s, code, "result=-1;");
            return;
        }
        switch (name) {
            case "check_user":
                reply(s, code, "result=0;current_users=\"" + a.get("loginuse") + "\";");
                break;
            case "get_status":
                reply(s, code, status());
                break;
            case "get_params":
                reply(s, code, "result=0;" + join(params) + usersText());
                break;
            case "get_camera_params":
                reply(s, code, "result=0;" + joinLocked(camParams));
                break;
            case "get_misc":
                reply(s, code, "result=0;" + joinLocked(misc));
                break;
            case "get_record":
                reply(s, code, recordText());
                break;
            case "get_record_file":
                reply(s, code, recordFiles(intArg(a, "PageIndex", 0), intArg(a, "PageSize", 10)));
                break;
            case "wifi_scan":
                reply(s, code, scanText());
                break;
            case "get_humiture":
                synchronized (this) {
                    // pm25 goes out as the air-quality level 1-4 the apps show (优/良/轻度/重度), banded from µg/m³
                    int level = pm25 <= 35 ? 1 : pm25 <= 75 ? 2 : pm25 <= 115 ? 3 : 4;
                    reply(s, code, "result=0;pm25=" + level + ";temperature=" + temperature + ";humidity=" + humidity + ";");
                }
                break;
            case "get_smokedtr":
                synchronized (this) {
                    reply(s, code, "result=0;smoke=" + smoke + ";gas=" + gas + ";reserved=0;");
                }
                break;
            case "set_buzzer":
                synchronized (this) {
                    buzzer = intArg(a, "buzzer_status", buzzer);
                }
                reply(s, code, "result=0;");
                break;
            case "set_formatsd":
                synchronized (this) {
                    recordings.clear();
                    pictures.clear();
                }
                reply(s, code, "result=0;");
                break;
            case "set_users":
                synchronized (this) {
                    for (int i = 1; i <= 3; i++) {
                        if (a.containsKey("user" + i)) users[i - 1][0] = a.get("user" + i);
                        if (a.containsKey("pwd" + i)) users[i - 1][1] = a.get("pwd" + i);
                    }
                }
                reply(s, code, "result=0;");
                break;
            case "set_wifi":
                store(a, new String[][]{{"enable", "wifi_enable"}, {"ssid", "wifi_ssid"}, {"encrypt", "wifi_encrypt"},
                        {"authtype", "wifi_authtype"}, {"wpa_psk", "wifi_wpa_psk"}, {"mode", "wifi_mode"},
                        {"defkey", "wifi_defkey"}, {"key1", "wifi_key1"}, {"keyformat", "wifi_keyformat"}});
                reply(s, code, "result=0;");
                break;
            case "set_alarm":
                store(a, new String[][]{{"motion_armed", "alarm_motion_armed"},
                        {"motion_sensitivity", "alarm_motion_sensitivity"}, {"alarm_audio", "alarm_audio"}});
                reply(s, code, "result=0;");
                break;
            case "set_mail":
                store(a, new String[][]{{"svr", "mail_svr"}, {"user", "mail_user"}, {"pwd", "mail_pwd"},
                        {"sender", "mail_sender"}, {"receiver1", "mail_receiver1"}, {"port", "mail_port"}, {"ssl", "mailssl"}});
                reply(s, code, "result=0;");
                break;
            case "set_ftp":
                store(a, new String[][]{{"svr", "ftp_svr"}, {"port", "ftp_port"}, {"user", "ftp_user"}, {"pwd", "ftp_pwd"},
                        {"mode", "ftp_mode"}, {"dir", "ftp_dir"}, {"interval", "ftp_upload_interval"}});
                reply(s, code, "result=0;");
                break;
            case "set_datetime":
                store(a, new String[][]{{"tz", "tz"}, {"ntp_enable", "ntp_enable"}, {"ntp_svr", "ntp_svr"}});
                reply(s, code, "result=0;");
                break;
            case "set_network":
                store(a, new String[][]{{"ipaddr", "ip"}, {"mask", "mask"}, {"gateway", "gateway"}, {"dns1", "dns1"},
                        {"dns2", "dns2"}, {"port", "port"}, {"rtsport", "rtsport"}, {"dhcp", "dhcpen"}});
                reply(s, code, "result=0;");
                break;
            case "set_misc":
                synchronized (this) {
                    for (String k : new String[]{"led_mode", "ptz_center_onstart", "ptz_run_times"}) {
                        if (a.containsKey(k)) misc.put(k, number(a.get(k)));
                    }
                }
                reply(s, code, "result=0;");
                break;
            case "set_recordsch":
                synchronized (this) {
                    if (a.containsKey("time_schedule_enable")) record.put("record_time_enable", number(a.get("time_schedule_enable")));
                    if (a.containsKey("record_cover")) record.put("record_cover_enable", number(a.get("record_cover")));
                    if (a.containsKey("record_timer")) record.put("record_timer", number(a.get("record_timer")));
                    if (a.containsKey("record_size")) record.put("record_size", number(a.get("record_size")));
                }
                reply(s, code, "result=0;");
                break;
            case "camera_control":
                int param = intArg(a, "param", -1);
                synchronized (this) {
                    if (param == 0) camParams.put("resolution", number(a.get("value")));
                    if (param == 5) camParams.put("flip", number(a.get("value")));
                }
                break;
            case "livestream":
                livestream(s, a);
                break;
            case "audiostream":
                streamsOf(s).setAudio(intArg(a, "streamid", 16) != 16);
                break;
            case "snap_upload_ftp":
                // a snapshot of the stream asked for, kept on the card under the time it was taken
                String shot = "/mnt/sd/snapshot/" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(System.currentTimeMillis()) + ".png";
                takeSnapshot(shot);
                reply(s, code, "result=0;snapstreamval=" + intArg(a, "snapstreamval", 0) + ";picturepath=\"" + shot + "\";");
                break;
            case "start_get_picture":
                picture(s, code, a.get("picturepath"));
                break;
            case "reboot":
                dropSessions();
                break;
            default:
                break;
        }
    }

    private static final Map<String, Integer> REPLY_CODES = new HashMap<String, Integer>();

    static {
        Object[][] c = {{"check_user", 0x60A0}, {"get_status", 0x6001}, {"get_params", 0x6002},
                {"get_camera_params", 0x6003}, {"get_misc", 0x6005}, {"get_record", 0x6006},
                {"get_record_file", 0x6007}, {"set_alarm", 0x600C}, {"set_users", 0x600E}, {"set_mail", 0x6010},
                {"set_wifi", 0x6011}, {"set_datetime", 0x6013}, {"set_misc", 0x6017}, {"set_network", 0x6021},
                {"set_formatsd", 0x6028}, {"set_recordsch", 0x6029}, {"wifi_scan", 0x602A}, {"set_ftp", 0x602C},
                {"get_humiture", 0x6075}, {"get_smokedtr", 0x6076}, {"set_buzzer", 0x6077},
                {"start_get_picture", 0x6083}, {"snap_upload_ftp", 0x6084}};
        for (Object[] kv : c) REPLY_CODES.put((String) kv[0], (Integer) kv[1]);
    }

    private synchronized boolean loggedIn(Map<String, String> a) {
        String u = a.containsKey("loginuse") ? a.get("loginuse") : a.get("user");
        String p = a.containsKey("loginpas") ? a.get("loginpas") : a.get("pwd");
        if (u == null || p == null || u.isEmpty()) return false;
        for (String[] slot : users) {
            if (u.equals(slot[0]) && p.equals(slot[1])) return true;
        }
        return false;
    }

    private void reply(PPCS_APIs.Session s, int code, String body) {
        byte[] b;
        try {
            b = body.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        byte[] head = new byte[8];
        SimMedia.putShortLE(head, 0, 0x0A01);
        SimMedia.putShortLE(head, 2, code);
        SimMedia.putShortLE(head, 4, b.length);
        SimMedia.putShortLE(head, 6, 0x0100);
        s.deliver(0, head, b);
    }

    private synchronized String status() {
        int hash = did.hashCode();
        String mac = String.format(Locale.US, "0C:%02X:%02X:%02X:%02X:%02X", hash >> 24 & 0xff, hash >> 16 & 0xff,
                hash >> 8 & 0xff, hash & 0xff, sessions.size() & 0xff);
        int sdUsed = 0;
        for (Recording r : recordings) sdUsed += r.size();
        return "result=0;alias=" + params.get("alias") + ";deviceid=\"" + did + "\";sys_ver=\"standin-1.0\";now="
                + System.currentTimeMillis() / 1000 + ";alarm_status=0;outlevel_status=0;upnp_status=0;dnsenable=1;"
                + "osdenable=" + camParams.get("OSDEnable") + ";devtype=\"standin\";online_num=" + sessions.size()
                + ";mac=\"" + mac + "\";wifimac=\"" + mac + "\";dns_status=0;sdstatus=1;devicetype=0;sdtotal="
                + (int) sdTotalMb + ";sdlevel=" + (int) (100L * sdUsed / (sdTotalMb * 1024 * 1024)) + ";buzzer_status=" + buzzer + ";";
    }

    private synchronized String usersText() {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            b.append("user").append(i + 1).append("_name=\"").append(users[i][0]).append("\";");
            b.append("user").append(i + 1).append("_pwd=\"").append(users[i][1]).append("\";");
        }
        return b.toString();
    }

    private synchronized String recordText() {
        long used = 0;
        for (Recording r : recordings) used += r.size();
        for (byte[] p : pictures.values()) used += p.length;
        float free = sdTotalMb - used / (1024f * 1024f);
        return "result=0;sdtotal=" + sdTotalMb + ";sdfree=" + free + ";" + join(record);
    }

    private synchronized String recordFiles(int page, int size) {
        if (size <= 0) size = 10;
        StringBuilder b = new StringBuilder();
        b.append("result=0;RecordCount=").append(recordings.size()).append(";PageIndex=").append(page)
                .append(";PageSize=").append(size).append(';');
        int from = Math.max(0, page) * size;
        for (int i = from, n = 0; i < recordings.size() && n < size; i++, n++) {
            Recording r = recordings.get(i);
            b.append("record_name0[").append(n).append("]=\"").append(r.name).append("\";");
            b.append("record_size0[").append(n).append("]=").append(r.size()).append(';');
            b.append("record_type0[").append(n).append("]=").append(r.type).append(';');
            b.append("record_timelen0[").append(n).append("]=").append(r.seconds).append(';');
        }
        return b.toString();
    }

    private synchronized String scanText() {
        String[] names = {"ap_ssid", "ap_mac", "ap_security", "ap_dbm0", "ap_dbm1", "ap_mode", "ap_channel"};
        StringBuilder b = new StringBuilder("var ap_number=" + accessPoints.size() + ";");
        for (String n : names) b.append("var ").append(n).append("=new Array();");
        for (int i = 0; i < accessPoints.size(); i++) {
            String[] ap = accessPoints.get(i);
            for (int j = 0; j < names.length; j++) {
                b.append(names[j]).append('[').append(i).append("]=\"").append(ap[j]).append("\";");
            }
        }
        return b.toString();
    }

    private synchronized String join(Map<String, String> m) {
        return joinLocked(m);
    }

    private static String joinLocked(Map<String, String> m) {
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, String> e : m.entrySet()) b.append(e.getKey()).append('=').append(e.getValue()).append(';');
        return b.toString();
    }

    private synchronized void store(Map<String, String> a, String[][] map) {
        for (String[] kv : map) {
            if (a.containsKey(kv[0])) params.put(kv[1], number(a.get(kv[0])));
        }
    }

    /** Numbers stay bare, anything else is quoted, as the camera's reply text has them. */
    private static String number(String v) {
        if (v == null) return "\"\"";
        return v.matches("-?\\d+(\\.\\d+)?") ? v : "\"" + v.replace("\"", "") + "\"";
    }

    private static int intArg(Map<String, String> a, String k, int def) {
        try {
            return Integer.parseInt(a.get(k));
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static String decode(String v) {
        try {
            return URLDecoder.decode(v, "UTF-8");
        } catch (Exception e) {
            return v;
        }
    }

    // ------------------------------------------------------------------ media

    private void livestream(PPCS_APIs.Session s, Map<String, String> a) {
        int streamid = intArg(a, "streamid", -1);
        Streams st = streamsOf(s);
        if (streamid == 10) {
            if (a.containsKey("res")) {
                synchronized (this) {
                    camParams.put("resolution", number(a.get("res")));
                }
            }
            st.setLive(true);
        } else if (streamid == 16) {
            st.setLive(false);
        } else if (streamid == 4) {
            Recording rec = null;
            synchronized (this) {
                for (Recording r : recordings) if (r.name.equals(a.get("filename"))) rec = r;
            }
            st.setPlayback(rec);
        } else if (streamid == 17) {
            st.setPlayback(null);
        }
    }

    private synchronized int[] liveSize() {
        return "0".equals(camParams.get("resolution")) ? new int[]{1280, 720} : new int[]{640, 360};
    }

    private void picture(PPCS_APIs.Session s, int code, String path) {
        byte[] data;
        synchronized (this) {
            data = path == null ? null : pictures.get(path);
        }
        // pictureState 0: the picture is on the card and follows on channel 7; 1: there is no such picture
        reply(s, code, "result=0;pictureState=" + (data == null ? 1 : 0) + ";picturepath=\"" + path + "\";");
        if (data == null) return;
        for (int off = 0; off < data.length; off += 8192) {
            int n = Math.min(8192, data.length - off);
            byte[] head = new byte[24];
            head[0] = 1;
            SimMedia.putIntLE(head, 4, n);
            SimMedia.putLongLE(head, 16, data.length);
            byte[] body = new byte[n];
            System.arraycopy(data, off, body, 0, n);
            s.deliver(7, head, body);
        }
    }

    private synchronized Streams streamsOf(PPCS_APIs.Session s) {
        Streams st = streams.get(s);
        if (st == null) {
            st = new Streams(s);
            streams.put(s, st);
        }
        return st;
    }

    private static byte[] avHead(int type, int len, int frameNo, long timestamp) {
        byte[] h = new byte[32];
        SimMedia.putIntLE(h, 0, 0x0A815A55);
        h[4] = (byte) type;
        h[5] = 1;
        long now = System.currentTimeMillis();
        SimMedia.putShortLE(h, 6, (int) (now % 1000));
        SimMedia.putIntLE(h, 8, (int) (now / 1000));
        SimMedia.putIntLE(h, 12, frameNo);
        SimMedia.putIntLE(h, 16, len);
        SimMedia.putLongLE(h, 24, timestamp);
        return h;
    }

    private static final int TYPE_VIDEO = 0x00;
    private static final int TYPE_AUDIO = 0x06;

    /** The streams one session has asked for, sent by one thread at FPS frames a second. */
    private final class Streams implements Runnable {
        private final PPCS_APIs.Session s;
        private boolean live, audio;
        private Recording playback;
        private int liveFrame, playFrame;
        private long audioSample;
        private Thread thread;

        Streams(PPCS_APIs.Session s) {
            this.s = s;
        }

        synchronized void setLive(boolean on) {
            if (on && !live) liveFrame = 0;
            live = on;
            kick();
        }

        synchronized void setAudio(boolean on) {
            audio = on;
            kick();
        }

        synchronized void setPlayback(Recording r) {
            playback = r;
            playFrame = 0;
            kick();
        }

        synchronized void stopAll() {
            live = false;
            audio = false;
            playback = null;
            notifyAll();
        }

        private void kick() {
            if ((live || audio || playback != null) && thread == null) {
                thread = new Thread(this, "standin-camera-" + did);
                thread.setDaemon(true);
                thread.start();
            }
            notifyAll();
        }

        @Override
        public void run() {
            while (true) {
                synchronized (this) {
                    if (s.closedCode != 0 || !(live || audio || playback != null)) {
                        thread = null;
                        return;
                    }
                    if (live) {
                        int[] size = liveSize();
                        byte[] body = liveFrame % FPS == 0 ? SimMedia.keyFrame(size[0], size[1], liveFrame)
                                : SimMedia.pFrame(liveFrame);
                        s.deliver(1, avHead(TYPE_VIDEO, body.length, liveFrame, System.currentTimeMillis()), body);
                        liveFrame++;
                    }
                    if (audio) {
                        byte[] body = SimMedia.adpcmTone(8000 / FPS / 2, audioSample);
                        audioSample += 8000 / FPS;
                        s.deliver(2, avHead(TYPE_AUDIO, body.length, 0, System.currentTimeMillis()), body);
                    }
                    if (playback != null) {
                        long ts = playFrame * 1000L / FPS;
                        byte[] body = playFrame % FPS == 0 ? SimMedia.keyFrame(1280, 720, playFrame)
                                : SimMedia.pFrame(playFrame);
                        s.deliver(4, avHead(TYPE_VIDEO, body.length, playFrame, ts), body);
                        byte[] sound = SimMedia.adpcmTone(8000 / FPS / 2, playFrame * 8000L / FPS);
                        s.deliver(4, avHead(TYPE_AUDIO, sound.length, playFrame, ts), sound);
                        if (++playFrame >= playback.seconds * FPS) playback = null;
                    }
                    try {
                        wait(1000 / FPS);
                    } catch (InterruptedException e) {
                        thread = null;
                        return;
                    }
                }
            }
        }
    }
}
