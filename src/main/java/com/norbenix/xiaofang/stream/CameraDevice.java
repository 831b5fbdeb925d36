/*
 * Wraps one P2P camera connection. The constructor builds the connection from a CacheRegistry
 * provider and starts a HandlerThread, and the public methods post numbered messages that
 * ConnectionHandler runs one at a time on that thread. Opening connects and starts the channel-0
 * command reader, the start and close methods send CGI requests through CommandSender, and close
 * stops the frame readers and closes the connection. The static init and deInit manage a
 * class-wide SDK instance that is separate from each device's own API object. addCmdListener has
 * no effect until open has created cmdReceiver.
 */
package com.norbenix.xiaofang.stream;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.mivenix.p2p.session.CacheRegistry;
import com.mivenix.p2p.session.api.Connection;
import com.mivenix.p2p.session.api.ConnectionStatus;
import com.mivenix.p2p.session.api.PpcsApi;

public class CameraDevice {
    private ConnectionStatus connectionState;
    private Connection connection;
    private final String mDeviceId;

    private CmdReceiver2 cmdReceiver;
    private FrameReceiver videoReceiver;
    private FrameReceiver audioReceiver;

    private HandlerThread handlerThread;
    private Handler mHandler;
    private CommandSender commandSender;
    private CgiCommands cgiCommands;

    private static PpcsApi sdk;

    private CacheRegistry.Provider sdkFactory = CacheRegistry.get("shangyun");

    public CameraDevice(String id) {
        // Each device gets its own API object bound to its own connection, distinct from the
        // static sdk field.
        PpcsApi api = sdkFactory.newApi();
        connection = sdkFactory.newConnection();
        connection.setApi(api);
        connectionState = connection.getStatusHolder();

        handlerThread = new HandlerThread("connection");
        handlerThread.start();
        // Binding the handler to the background looper keeps connection work off the caller's
        // thread and runs it in posting order.
        mHandler = new ConnectionHandler(handlerThread.getLooper());

        mDeviceId = id;

        // These four values fill the loginuse, loginpas, user and pwd parameters of every request.
        cgiCommands = new CgiCommands("admin", "admin", "admin", "admin");
        commandSender = new CommandSender(connection);
    }

    public static void init() {
        // The SDK object is created lazily and reused, but PPCS_Initialize runs on every init
        // call.
        if (sdk == null)
            sdk = CacheRegistry.get("shangyun").newApi();

        sdk.PPCS_Initialize("EBGAEIBIKHJJGFJKEHGEFGEKHNMOHANJGFENBOCNBDJLLELPCJADCLOOHELIJHKEBHMNLNCPODMMAODMJGNPIABCMA"
                .getBytes());
    }

    public static void deInit() {
        Log.i("camearDevice", "====deinit");
        if (sdk != null) sdk.PPCS_DeInitialize();
    }

    public void addCmdListener(CmdListener listener) {
        // A listener added before open is dropped, because cmdReceiver is still null.
        if (cmdReceiver != null) cmdReceiver.addListener(listener);
    }

    public void checkUser() {
        mHandler.sendEmptyMessage(7);
    }

    public int getStatus() {
        return connectionState.getStatus();
    }

    public void addConnectionListener(ConnectionStatus.StateListener listener) {
        connectionState.addListener(listener);
    }

    public void removeConnectionListener(ConnectionStatus.StateListener listener) {
        connectionState.removeListener(listener);
    }

    public void sendCmd(String command) {
        // The command string travels in msg.obj and is sent unchanged by case 8.
        mHandler.obtainMessage(8, command).sendToTarget();
    }

    public void startVideo(FrameListener listener) {
        // The channel-1 reader is created once; later calls keep the first listener and only
        // resend the start requests.
        if (videoReceiver == null) {
            videoReceiver = new FrameReceiver(connection, (byte) 1, listener);
            videoReceiver.start();
        }
        mHandler.sendEmptyMessage(2);
    }

    public void startAudio(FrameListener listener) {
        if (audioReceiver == null) {
            // Channel 2 carries audio frames, with the same reuse rule as video.
            audioReceiver = new FrameReceiver(connection, (byte) 2, listener);
            audioReceiver.start();
        }
        mHandler.sendEmptyMessage(3);
    }

    public void closeVideo() {
        // This only asks the camera to stop; the video reader keeps running until close.
        mHandler.sendEmptyMessage(4);
    }

    public void closeAudio() {
        mHandler.sendEmptyMessage(5);
    }

    public void open() {
        // Each call creates a new channel-0 reader, but it is started only when the handler finds
        // the connection in state 2.
        cmdReceiver = new CmdReceiver2(connection, (byte) 0);
        mHandler.sendEmptyMessage(1);
    }

    public void close() {
        mHandler.sendEmptyMessage(6);
    }

    private class ConnectionHandler extends Handler {

        public ConnectionHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Codes: 1 open, 2 start video, 3 start audio, 4 close video, 5 close audio, 6 close,
            // 7 check user, 8 arbitrary command.
            switch (msg.what) {
                case 1: // open
                    // status 1: idle, 2: connected
                    if (connectionState.getStatus() == 1) {
                        // The status is read again after connect, so the command reader starts in
                        // this same message only if the connection already reports state 2.
                        connection.connect(mDeviceId, null, 0);
                    }
                    if (connectionState.getStatus() == 2)
                        cmdReceiver.start();
                    break;
                case 7: // check user
                    commandSender.sendCmd(cgiCommands.getCheckUser());
                    break;
                case 2: // start video
                    commandSender.sendCmd(cgiCommands.getLiveStream());
                    commandSender.sendCmd(cgiCommands.getCameraParpams());
                    break;
                case 4: // close video
                    commandSender.sendCmd(cgiCommands.closeLiveStream());
                    break;
                case 3: // start audio
                    commandSender.sendCmd(cgiCommands.getAudioStream());
                    break;
                case 5: // close audio
                    commandSender.sendCmd(cgiCommands.closeAudio());
                    break;
                case 8: // other command
                    String cmd = (String) msg.obj;
                    commandSender.sendCmd(cmd);
                    break;
                case 6: // close
                    // Cleanup runs only in states 2 or 3. The readers are nulled so that a later
                    // startVideo or startAudio creates fresh ones.
                    if (connectionState.getStatus() == 3 ||
                            connectionState.getStatus() == 2) {
                        if (videoReceiver != null) {
                            videoReceiver.stop();
                            videoReceiver = null;
                        }
                        if (audioReceiver != null) {
                            audioReceiver.stop();
                            audioReceiver = null;
                        }
                        connection.close();
                    }
                    break;
            }
        }
    }

    public interface FrameListener {
        void onOpen();

        void onClose();

        void onFrame(int type, byte[] data, int len, int frame, long timestamp);
    }
}
