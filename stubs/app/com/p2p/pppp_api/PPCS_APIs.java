// Stand-in for the CS2 PPCS P2P SDK (com.p2p.pppp_api.PPCS_APIs over libPPCS_API.so; not served, native):
// plain Java with the static signatures the app calls. Each PPCS_Connect to a device id opens a session
// (handles 1, 2, ...) on that id's StandInCamera, with one byte queue per channel (0-7). Commands written
// on channel 0 go to the camera, which queues its replies and streams; PPCS_Read takes from the queue with
// the timeout given. Return codes are the SDK's: 0 ok, -1 not initialized, -2 already initialized,
// -3 time out, -4 invalid id, -5 invalid parameter, -6 device not online, -11 invalid session handle,
// -12 session closed by the remote side, -14 session closed by this side.
package com.p2p.pppp_api;

import java.util.HashMap;
import java.util.Map;

public class PPCS_APIs {
    public static final int ERROR_PPCS_SUCCESSFUL = 0;
    public static final int ERROR_PPCS_NOT_INITIALIZED = -1;
    public static final int ERROR_PPCS_ALREADY_INITIALIZED = -2;
    public static final int ERROR_PPCS_TIME_OUT = -3;
    public static final int ERROR_PPCS_INVALID_ID = -4;
    public static final int ERROR_PPCS_INVALID_PARAMETER = -5;
    public static final int ERROR_PPCS_DEVICE_NOT_ONLINE = -6;
    public static final int ERROR_PPCS_INVALID_SESSION_HANDLE = -11;
    public static final int ERROR_PPCS_SESSION_CLOSED_REMOTE = -12;
    public static final int ERROR_PPCS_SESSION_CLOSED_CALLED = -14;

    private static final int CHANNELS = 8;
    private static boolean initialized;
    private static int nextHandle = 1;
    private static final Map<Integer, Session> SESSIONS = new HashMap<Integer, Session>();

    public static synchronized int PPCS_Initialize(byte[] initString) {
        if (initString == null || initString.length == 0) return ERROR_PPCS_INVALID_PARAMETER;
        if (initialized) return ERROR_PPCS_ALREADY_INITIALIZED;
        initialized = true;
        return ERROR_PPCS_SUCCESSFUL;
    }

    public static int PPCS_DeInitialize() {
        Session[] all;
        synchronized (PPCS_APIs.class) {
            if (!initialized) return ERROR_PPCS_NOT_INITIALIZED;
            initialized = false;
            all = SESSIONS.values().toArray(new Session[0]);
            SESSIONS.clear();
        }
        for (Session s : all) s.close(ERROR_PPCS_SESSION_CLOSED_CALLED);
        return ERROR_PPCS_SUCCESSFUL;
    }

    /**
     * In this stub bEnableLanSearch and udpPort are ignored, and the session opens at once on a
     * local camera object. In the SDK, these arguments choose LAN search and the UDP port used
     * while the device is reached over the network.
     */
    public static int PPCS_Connect(String did, byte bEnableLanSearch, int udpPort) {
        StandInCamera camera;
        Session session;
        synchronized (PPCS_APIs.class) {
            if (!initialized) return ERROR_PPCS_NOT_INITIALIZED;
            if (did == null || !StandInCamera.isValidId(did)) return ERROR_PPCS_INVALID_ID;
            camera = StandInCamera.get(did);
            if (!camera.isOnline()) return ERROR_PPCS_DEVICE_NOT_ONLINE;
            session = new Session(nextHandle++, camera);
            SESSIONS.put(session.handle, session);
        }
        camera.attach(session);
        return session.handle;
    }

    /**
     * The server string is ignored in this stub, so this behaves exactly like PPCS_Connect. In the
     * SDK, that string gives the server data the connection goes through.
     */
    public static int PPCS_ConnectByServer(String did, byte bEnableLanSearch, int udpPort, String server) {
        return PPCS_Connect(did, bEnableLanSearch, udpPort);
    }

    /** Stops connects in progress; connects here finish at once, so there is nothing to break. */
    public static int PPCS_Connect_Break() {
        return ERROR_PPCS_SUCCESSFUL;
    }

    public static int PPCS_Close(int handle) {
        return close(handle);
    }

    /**
     * This is the same as PPCS_Close in this stub. In the SDK, a force close drops the session
     * without waiting for unsent data, while PPCS_Close lets that data go out first.
     */
    public static int PPCS_ForceClose(int handle) {
        return close(handle);
    }

    private static int close(int handle) {
        Session s;
        synchronized (PPCS_APIs.class) {
            s = SESSIONS.remove(handle);
        }
        if (s == null) return ERROR_PPCS_INVALID_SESSION_HANDLE;
        s.close(ERROR_PPCS_SESSION_CLOSED_CALLED);
        return ERROR_PPCS_SUCCESSFUL;
    }

    private static synchronized Session session(int handle) {
        return SESSIONS.get(handle);
    }

    /** Returns the bytes written, or an error code. */
    public static int PPCS_Write(int handle, byte channel, byte[] buf, int size) {
        Session s = session(handle);
        if (s == null) return ERROR_PPCS_INVALID_SESSION_HANDLE;
        if (channel < 0 || channel >= CHANNELS || buf == null || size < 0 || size > buf.length) {
            return ERROR_PPCS_INVALID_PARAMETER;
        }
        if (s.closedCode != 0) return s.closedCode;
        s.camera.onWrite(s, channel, buf, size);
        return size;
    }

    /**
     * Waits up to timeoutMs for size[0] bytes. Returns 0 when all arrived, -3 on time out with size[0]
     * set to the bytes that did arrive (possibly 0), or the close code once the session is closed and
     * its queue is empty.
     */
    public static int PPCS_Read(int handle, byte channel, byte[] buf, int[] size, int timeoutMs) {
        Session s = session(handle);
        if (s == null) {
            size[0] = 0;
            return ERROR_PPCS_INVALID_SESSION_HANDLE;
        }
        if (channel < 0 || channel >= CHANNELS || buf == null || size[0] < 0 || size[0] > buf.length) {
            return ERROR_PPCS_INVALID_PARAMETER;
        }
        return s.in[channel].take(buf, size, timeoutMs);
    }

    public static int PPCS_Check_Buffer(int handle, byte channel, int[] writeSize, int[] readSize) {
        Session s = session(handle);
        if (s == null) return ERROR_PPCS_INVALID_SESSION_HANDLE;
        if (channel < 0 || channel >= CHANNELS) return ERROR_PPCS_INVALID_PARAMETER;
        // In this stub writeSize is always 0, because writes reach the camera at once. In the SDK
        // it reports the bytes still waiting to be sent on that channel.
        if (writeSize != null) writeSize[0] = 0;
        if (readSize != null) readSize[0] = s.in[channel].available();
        return s.closedCode;
    }

    /** One connection from the app to a stand-in camera. */
    public static final class Session {
        public final int handle;
        final StandInCamera camera;
        final ByteQueue[] in = new ByteQueue[CHANNELS];
        volatile int closedCode;

        Session(int handle, StandInCamera camera) {
            this.handle = handle;
            this.camera = camera;
            for (int i = 0; i < CHANNELS; i++) in[i] = new ByteQueue(this);
        }

        /** Camera side: queue bytes for the app to read on a channel. False if dropped (closed or full). */
        boolean deliver(int channel, byte[] head, byte[] body) {
            return in[channel].put(head, body);
        }

        void close(int code) {
            if (closedCode != 0) return;
            closedCode = code;
            for (ByteQueue q : in) q.wake();
            camera.detach(this);
        }

        /** Used by the camera when it goes away (offline, reboot). */
        void closeRemote() {
            synchronized (PPCS_APIs.class) {
                SESSIONS.remove(handle);
            }
            close(ERROR_PPCS_SESSION_CLOSED_REMOTE);
        }
    }

    /** A growable FIFO of bytes; whole messages are dropped when more than LIMIT bytes wait. */
    static final class ByteQueue {
        private static final int LIMIT = 4 * 1024 * 1024;
        private final Session owner;
        private byte[] data = new byte[4096];
        private int start, count;

        ByteQueue(Session owner) {
            this.owner = owner;
        }

        synchronized boolean put(byte[] head, byte[] body) {
            int n = (head == null ? 0 : head.length) + (body == null ? 0 : body.length);
            if (owner.closedCode != 0 || count + n > LIMIT) return false;
            ensure(count + n);
            if (head != null) append(head);
            if (body != null) append(body);
            notifyAll();
            return true;
        }

        private void ensure(int need) {
            if (start + need <= data.length) return;
            byte[] bigger = new byte[Math.max(need, data.length * 2)];
            System.arraycopy(data, start, bigger, 0, count);
            data = bigger;
            start = 0;
        }

        private void append(byte[] b) {
            System.arraycopy(b, 0, data, start + count, b.length);
            count += b.length;
        }

        synchronized int available() {
            return count;
        }

        synchronized void wake() {
            notifyAll();
        }

        synchronized int take(byte[] buf, int[] size, int timeoutMs) {
            int want = size[0];
            long deadline = System.currentTimeMillis() + Math.max(0, timeoutMs);
            while (count < want && owner.closedCode == 0) {
                long left = deadline - System.currentTimeMillis();
                if (left <= 0) break;
                try {
                    wait(left);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            int n = Math.min(want, count);
            System.arraycopy(data, start, buf, 0, n);
            start += n;
            count -= n;
            if (count == 0) start = 0;
            size[0] = n;
            if (n == want) return ERROR_PPCS_SUCCESSFUL;
            if (owner.closedCode != 0 && n == 0) return owner.closedCode;
            return ERROR_PPCS_TIME_OUT;
        }
    }
}
