// Stand-in for a UBIA/TUTK-type camera (the device cannot be had), reached through the IOTCAPIs/AVAPIs
// stand-ins by UID. It answers the IO controls the app sends from its own state (a set stores, a get
// returns), replying with type + 1 (playback control replies with 795), and while live view or playback
// is on it queues H.264 frames (16-byte FRAMEINFO: codec 0x4E, flags bit 0 = I-frame, onlineNum with 0x80
// set for playback, int UTC seconds at 8, int ms timestamp at 12) and IMA-ADPCM audio (codec 0x8B).
// Test hooks: get(uid), setOnline, setOnLan, setPassword, setSensors, getSpeakerVolume, talkBytes,
// lastIOCtrlType, sessionCount.
package com.sylato.IOTC;

import com.standin.device.SimMedia;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class StandInIotcDevice {
    private static final Map<String, StandInIotcDevice> DEVICES = new HashMap<String, StandInIotcDevice>();
    private static final int FPS = 5;

    public static synchronized StandInIotcDevice get(String uid) {
        String key = uid.toUpperCase(Locale.US);
        StandInIotcDevice d = DEVICES.get(key);
        if (d == null) {
            d = new StandInIotcDevice(key);
            DEVICES.put(key, d);
        }
        return d;
    }

    static synchronized List<StandInIotcDevice> all() {
        return new ArrayList<StandInIotcDevice>(DEVICES.values());
    }

    public static void resetAll() {
        for (StandInIotcDevice d : all()) d.setOnline(false);
        synchronized (StandInIotcDevice.class) {
            DEVICES.clear();
        }
    }

    private final String uid;
    private volatile boolean online = true;
    private volatile boolean onLan;
    private String account = "admin";
    /** Factory view account: admin / 888888. */
    private String password = "888888";
    private String name;
    private int speakerVolume = 200, micVolume = 180;
    private int th1 = 60, th2 = 120, th3 = 600;
    private int snapOn, snapStart = 8, snapEnd = 20;
    private int smoke = 5, gas = 60, pm = 3000, model = 3;
    private String wifiSsid = "", wifiPassword = "";
    private final Map<Integer, byte[]> settings = new HashMap<Integer, byte[]>();
    private long talkBytes;
    /** Which days of a requested range hold recordings (bit i = day i); the card records all the time. */
    private long recordingDays = -1L;
    private volatile int lastIOCtrlType;
    private final List<Session> sessions = new ArrayList<Session>();
    private Thread pump;

    private StandInIotcDevice(String uid) {
        this.uid = uid;
        this.name = uid;
    }

    // ------------------------------------------------------------------ hooks

    public String getUid() {
        return uid;
    }

    public boolean isOnline() {
        return online;
    }

    /** Off line: connects get -90, open sessions end with "closed by remote". */
    public void setOnline(boolean online) {
        this.online = online;
        if (!online) {
            List<Session> copy;
            synchronized (this) {
                copy = new ArrayList<Session>(sessions);
            }
            for (Session s : copy) {
                synchronized (IOTCAPIs.class) {
                    IOTCAPIs.SESSIONS.remove(s.sid);
                }
                s.close(AVAPIs.AV_ER_SESSION_CLOSE_BY_REMOTE);
            }
        }
    }

    public boolean isOnLan() {
        return onLan;
    }

    public void setOnLan(boolean onLan) {
        this.onLan = onLan;
    }

    public synchronized void setPassword(String account, String password) {
        this.account = account;
        this.password = password;
    }

    public synchronized String getPassword() {
        return password;
    }

    public synchronized String getName() {
        return name;
    }

    public synchronized String getWifiSsid() {
        return wifiSsid;
    }

    /** smoke and gas levels (0-255), PM value (x1000), device model (1-4). */
    public synchronized void setSensors(int smoke, int gas, int pm, int model) {
        this.smoke = smoke;
        this.gas = gas;
        this.pm = pm;
        this.model = model;
    }

    public synchronized int getSpeakerVolume() {
        return speakerVolume;
    }

    public synchronized long talkBytes() {
        return talkBytes;
    }

    public int lastIOCtrlType() {
        return lastIOCtrlType;
    }

    public synchronized int sessionCount() {
        return sessions.size();
    }

    // ------------------------------------------------------------------ sessions

    synchronized void attach(Session s) {
        sessions.add(s);
    }

    synchronized void detach(Session s) {
        sessions.remove(s);
    }

    synchronized boolean checkLogin(String a, String p) {
        return account.equals(a) && password.equals(p);
    }

    synchronized void onTalk(int bytes) {
        talkBytes += bytes;
    }

    // ------------------------------------------------------------------ IO controls

    void onIOCtrl(Channel c, int type, byte[] d) {
        lastIOCtrlType = type;
        ByteBuffer in = ByteBuffer.wrap(d).order(ByteOrder.LITTLE_ENDIAN);
        synchronized (this) {
            switch (type) {
                case 511: // live view (command 0) or playback (command 16 start, 0 pause, 1 stop)
                    int command = d.length > 4 ? d[4] & 0xff : 0;
                    if (command == 0) {
                        c.startLive(d.length > 5 ? d[5] : 0);
                    } else if (command == 16) {
                        int time = d.length >= 12 ? in.getInt(8) : (int) (System.currentTimeMillis() / 1000);
                        c.startPlayback(time);
                        c.putIOCtrl(795, AVIOCTRLDEFs.ints(16, 0));
                    } else {
                        c.stopPlayback();
                        c.putIOCtrl(795, AVIOCTRLDEFs.ints(command, 0));
                    }
                    break;
                case 512: // start the stream of a channel
                    c.startLive((byte) 0);
                    break;
                case 816: // device information
                    c.putIOCtrl(817, AVIOCTRLDEFs.le(48).put(AVIOCTRLDEFs.fixed("standin", 16))
                            .put(AVIOCTRLDEFs.fixed("standin", 16)).putInt(1).putInt(1).putInt(7580).putInt(7000).array());
                    break;
                case 818: // password: old, new
                    String old = cString(d, 0, 32), neu = cString(d, 32, 32);
                    boolean ok = old.equals(password) && !neu.isEmpty();
                    if (ok) password = neu;
                    c.putIOCtrl(819, AVIOCTRLDEFs.ints(ok ? 0 : 1));
                    break;
                case 820:
                    name = cString(d, 0, 64);
                    c.putIOCtrl(821, AVIOCTRLDEFs.ints(0));
                    break;
                case 832: // Wi-Fi list: int count, then 36-byte entries (32 ssid, mode, enctype, signal, status)
                    ByteBuffer w = AVIOCTRLDEFs.le(4 + 2 * 36).putInt(2);
                    String[] aps = {"home-wifi", "office"};
                    for (int i = 0; i < aps.length; i++) {
                        w.put(AVIOCTRLDEFs.fixed(aps[i], 32)).put((byte) 1).put((byte) 4)
                                .put((byte) (90 - 20 * i)).put((byte) (aps[i].equals(wifiSsid) ? 1 : 0));
                    }
                    c.putIOCtrl(833, w.array());
                    break;
                case 834:
                    wifiSsid = cString(d, 0, 32);
                    wifiPassword = cString(d, 32, 32);
                    c.putIOCtrl(835, AVIOCTRLDEFs.ints(0));
                    break;
                case 902:
                    speakerVolume = d[4] & 0xff;
                    c.putIOCtrl(903, AVIOCTRLDEFs.ints(0));
                    break;
                case 904:
                    c.putIOCtrl(905, AVIOCTRLDEFs.ints(in.getInt(0), speakerVolume));
                    break;
                case 906:
                    micVolume = d[4] & 0xff;
                    c.putIOCtrl(907, AVIOCTRLDEFs.ints(0));
                    break;
                case 908:
                    c.putIOCtrl(909, AVIOCTRLDEFs.ints(in.getInt(0), micVolume));
                    break;
                case 960: // device status: smoke level @75, gas level @76, PM (x1000) @80, model @84
                    byte[] st = new byte[88];
                    st[75] = (byte) smoke;
                    st[76] = (byte) gas;
                    ByteBuffer.wrap(st).order(ByteOrder.LITTLE_ENDIAN).putInt(80, pm);
                    st[84] = (byte) model;
                    c.putIOCtrl(961, st);
                    break;
                case 8468: // alarm thresholds: byte th1, byte th2, int th3 @4, int @8 timed photo on/off
                    c.putIOCtrl(8469, AVIOCTRLDEFs.le(12).put((byte) th1).put((byte) th2).putShort((short) 0)
                            .putInt(th3).putInt(snapOn).array());
                    break;
                case 8470:
                    th1 = d[0] & 0xff;
                    th2 = d[1] & 0xff;
                    th3 = in.getInt(4);
                    c.putIOCtrl(8471, new byte[]{0});
                    break;
                case 8476:
                    snapOn = in.getInt(0);
                    snapStart = in.getInt(4);
                    snapEnd = in.getInt(8);
                    c.putIOCtrl(8477, new byte[]{0});
                    break;
                case 4097: // PTZ: moves, no reply
                    break;
                case 12290: // Zigbee gateway information: label, info, QR code content (64 bytes each)
                    c.putIOCtrl(12291, AVIOCTRLDEFs.le(192).put(AVIOCTRLDEFs.fixed("Zigbee", 64))
                            .put(AVIOCTRLDEFs.fixed("Zigbee gateway of " + uid, 64)).put(AVIOCTRLDEFs.fixed(uid, 64)).array());
                    break;
                case 258: // days with recordings between start and end: int start, int end, long bitmap
                    int start = in.getInt(0), end = in.getInt(4);
                    int days = Math.max(0, Math.min(63, (end - start) / (24 * 3600) + 1));
                    c.putIOCtrl(259, AVIOCTRLDEFs.le(16).putInt(start).putInt(end)
                            .putLong(recordingDays & ((1L << days) - 1)).array());
                    break;
                default: // other settings are kept as sent and acknowledged with result 0
                    settings.put(type, d);
                    c.putIOCtrl(type + 1, AVIOCTRLDEFs.ints(0));
                    break;
            }
        }
        ensurePump();
    }

    private static String cString(byte[] d, int off, int len) {
        int end = off;
        while (end < Math.min(d.length, off + len) && d[end] != 0) end++;
        return new String(d, off, Math.max(0, end - off));
    }

    // ------------------------------------------------------------------ media

    private synchronized void ensurePump() {
        if (pump != null) return;
        pump = new Thread(new Runnable() {
            @Override
            public void run() {
                pumpLoop();
            }
        }, "standin-iotc-" + uid);
        pump.setDaemon(true);
        pump.start();
    }

    private void pumpLoop() {
        while (true) {
            List<Channel> active = new ArrayList<Channel>();
            synchronized (this) {
                for (Session s : sessions) active.addAll(s.activeChannels());
                if (active.isEmpty()) {
                    pump = null;
                    return;
                }
            }
            for (Channel c : active) c.tick();
            try {
                Thread.sleep(1000 / FPS);
            } catch (InterruptedException e) {
                synchronized (this) {
                    pump = null;
                }
                return;
            }
        }
    }

    public static final class Session {
        final int sid;
        final StandInIotcDevice device;
        volatile int closedCode;
        private final List<Channel> channels = new ArrayList<Channel>();

        Session(int sid, StandInIotcDevice device) {
            this.sid = sid;
            this.device = device;
        }

        synchronized void add(Channel c) {
            channels.add(c);
        }

        synchronized void remove(Channel c) {
            channels.remove(c);
        }

        synchronized int freeChannel() {
            int ch = 0;
            boolean used = true;
            while (used) {
                used = false;
                for (Channel c : channels) if (c.ch == ch) used = true;
                if (used) ch++;
            }
            return ch;
        }

        synchronized List<Channel> activeChannels() {
            List<Channel> r = new ArrayList<Channel>();
            for (Channel c : channels) if (c.isStreaming()) r.add(c);
            return r;
        }

        void close(int code) {
            List<Channel> copy;
            synchronized (this) {
                if (closedCode != 0) return;
                closedCode = code;
                copy = new ArrayList<Channel>(channels);
            }
            for (Channel c : copy) c.close(code);
            device.detach(this);
        }
    }

    public static final class Channel {
        private static final int MAX_FRAMES = 60;
        final int avIndex;
        final Session session;
        final int ch;
        volatile int closedCode;
        private final LinkedList<Object[]> ioctrl = new LinkedList<Object[]>();
        private final LinkedList<byte[][]> video = new LinkedList<byte[][]>();
        private final LinkedList<byte[][]> audio = new LinkedList<byte[][]>();
        private boolean live;
        private int quality;
        private int playbackTime = -1;
        private int frameNo, playFrame;
        private long audioSample;
        private final long startMs = System.currentTimeMillis();

        Channel(int avIndex, Session session, int ch) {
            this.avIndex = avIndex;
            this.session = session;
            this.ch = ch;
        }

        synchronized void putIOCtrl(int type, byte[] data) {
            ioctrl.add(new Object[]{type, data});
            notifyAll();
        }

        synchronized void startLive(byte quality) {
            live = true;
            this.quality = quality;
            playbackTime = -1;
            frameNo = 0;
        }

        synchronized void startPlayback(int utcSeconds) {
            playbackTime = utcSeconds;
            playFrame = 0;
        }

        synchronized void stopPlayback() {
            playbackTime = -1;
        }

        synchronized boolean isStreaming() {
            return closedCode == 0 && (live || playbackTime >= 0);
        }

        /** One frame time: queue a video frame and its audio. */
        void tick() {
            synchronized (this) {
                if (closedCode != 0) return;
                long ts = System.currentTimeMillis() - startMs;
                if (playbackTime >= 0) {
                    boolean key = playFrame % FPS == 0;
                    byte[] body = key ? SimMedia.keyFrame(1280, 720, playFrame) : SimMedia.pFrame(playFrame);
                    queue(video, info(AVFrame.MEDIA_CODEC_VIDEO_H264, key, 0x81, playbackTime + playFrame / FPS, ts), body);
                    if (++playFrame >= 10 * FPS) {
                        playbackTime = -1;
                        putIOCtrl(795, AVIOCTRLDEFs.ints(7, 0));
                    }
                } else if (live) {
                    boolean key = frameNo % FPS == 0;
                    int[] size = quality == 1 ? new int[]{640, 360} : new int[]{1280, 720};
                    byte[] body = key ? SimMedia.keyFrame(size[0], size[1], frameNo) : SimMedia.pFrame(frameNo);
                    queue(video, info(AVFrame.MEDIA_CODEC_VIDEO_H264, key, 1,
                            (int) (System.currentTimeMillis() / 1000), ts), body);
                    frameNo++;
                }
                byte[] sound = SimMedia.adpcmTone(8000 / FPS / 2, audioSample);
                audioSample += 8000 / FPS;
                queue(audio, info(AVFrame.MEDIA_CODEC_AUDIO_ADPCM, false, 1, (int) (System.currentTimeMillis() / 1000), ts), sound);
                notifyAll();
            }
        }

        private static byte[] info(int codec, boolean key, int onlineNum, int utc, long ts) {
            return AVIOCTRLDEFs.le(16).putShort((short) codec).put((byte) (key ? 1 : 0)).put((byte) 0)
                    .put((byte) onlineNum).put(new byte[3]).putInt(utc).putInt((int) ts).array();
        }

        private static void queue(LinkedList<byte[][]> q, byte[] info, byte[] body) {
            if (q.size() >= MAX_FRAMES) q.removeFirst();
            q.add(new byte[][]{info, body});
        }

        synchronized int takeIOCtrl(int[] type, byte[] buf, int size, int timeoutMs) {
            long deadline = System.currentTimeMillis() + Math.max(0, timeoutMs);
            while (ioctrl.isEmpty() && closedCode == 0) {
                long left = deadline - System.currentTimeMillis();
                if (left <= 0) return AVAPIs.AV_ER_TIMEOUT;
                try {
                    wait(left);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return AVAPIs.AV_ER_TIMEOUT;
                }
            }
            if (ioctrl.isEmpty()) return closedCode;
            Object[] m = ioctrl.removeFirst();
            byte[] data = (byte[]) m[1];
            type[0] = (Integer) m[0];
            int n = Math.min(size, data.length);
            System.arraycopy(data, 0, buf, 0, n);
            return n;
        }

        synchronized int takeFrame(boolean isVideo, byte[] buf, int bufSize, int[] outBufSize, int[] outFrameSize,
                                   byte[] frameInfo, int frameInfoSize, int[] outFrameInfoSize, int[] frameIndex) {
            LinkedList<byte[][]> q = isVideo ? video : audio;
            if (q.isEmpty()) return closedCode != 0 ? closedCode : AVAPIs.AV_ER_DATA_NOREADY;
            byte[][] f = q.removeFirst();
            int n = Math.min(bufSize, f[1].length);
            System.arraycopy(f[1], 0, buf, 0, n);
            System.arraycopy(f[0], 0, frameInfo, 0, Math.min(frameInfoSize, f[0].length));
            if (outBufSize != null) outBufSize[0] = n;
            if (outFrameSize != null) outFrameSize[0] = f[1].length;
            if (outFrameInfoSize != null) outFrameInfoSize[0] = f[0].length;
            if (frameIndex != null) frameIndex[0]++;
            return n;
        }

        synchronized void cleanBuf() {
            video.clear();
            audio.clear();
        }

        synchronized int audioCount() {
            return audio.size();
        }

        synchronized void wake() {
            notifyAll();
        }

        void close(int code) {
            synchronized (this) {
                if (closedCode != 0) return;
                closedCode = code;
                live = false;
                playbackTime = -1;
                notifyAll();
            }
            session.remove(this);
        }
    }
}
