/*
 * Runs a background loop that reads length-prefixed messages from one channel of a Connection and
 * hands each body to a subclass. The subclass supplies each length through readHeaderLength. The
 * loop runs only while the worker is running and the connection status is 2. start launches the
 * thread once, and stop asks the loop to end after its current step.
 */
package com.mivenix.p2p.session.api.base;

import com.mivenix.p2p.session.api.Connection;

public abstract class ReadWorker implements Runnable {
    private static final String TAG = LogUtil.tagFor(ReadWorker.class);
    private Connection connection;
    private long mStartTime;
    private long bytesRead;
    private boolean mRunning;
    private byte mChannel;
    /**
     * Reused from one message to the next; it only grows and is never shrunk.
     */
    private byte[] buffer;
    private Thread mThread;

    public ReadWorker(Connection conn, byte channel) {
        if (null == conn) {
            throw new IllegalArgumentException();
        }
        connection = conn;
        mChannel=channel;
    }

    @Override
    public void run() {
        mRunning = true;
        android.util.Log.e("sssssssssss","start worker");
        LogUtil.debug(TAG, "start worker");
        onStart();//定义抽象方法，子类实现；
        //当正在运行以及，连接没断（状态2），就一直进入
        while (mRunning && connection.getStatusHolder().getStatus() == 2) {
            int length = readHeaderLength();
            // A negative length or one over 1 MiB (1048576 bytes) closes the session. That also
            // sets status 1, so the loop condition would fail anyway.
            if (length < 0 || length > 1024 * 1024) {
                LogUtil.info(TAG, "invalid message length, length : "+length);
                connection.close();//关闭session
                break;
            }
            // After the check above, only zero reaches here; it skips the body and reads the next
            // header.
            if (length <= 0) {
                continue;
            }

            // Example: after a 2048-byte message, a 512-byte message reuses the same array and
            // onData gets (buffer, 0, 512). Bytes past the length are stale, and the next read
            // overwrites the array.
            if (null == buffer || length > buffer.length) {
                buffer = new byte[length];
            }

            // A failed read ends the loop without another close, because ConnectionImpl has
            // already closed the session and set status 1.
            if (!connection.read(mChannel, buffer, length)) {
                break;
            }
            bytesRead+=length;
            onData(buffer, 0, length);
        }
        android.util.Log.e("sssssssssss22","stop worker");
        LogUtil.debug(TAG, "stop worker");
        onStop();
        mRunning = false;
    }


    /**
     * 开始worker
     */
    public void start() {

        // 状态1为离线
        if(connection==null||connection.getStatusHolder().getStatus()==1){
            android.util.Log.e("sssssssssss22","start OFF_LINE OFF_LINE");
            return;
        }
        android.util.Log.e("4444444444","start");
        // Only one thread is created while mThread is set. stop clears it, so a later start
        // creates a new thread.
        if (null == mThread) {
            mStartTime = System.currentTimeMillis();
            bytesRead = 0;
            mThread = new Thread(this);
            mThread.start();
            android.util.Log.e("555555555","start");
        }
    }

    /**
     * 停止worker
     */
    public void stop() {
        android.util.Log.e("6666666666","stop");
        // The loop checks mRunning only between messages, so a blocked readHeaderLength or read
        // finishes first.
        mRunning = false;
        mThread = null;
    }

    /**
     * 包头长度
     *
     * @return 接下来要读取的消息长度
     */
    protected abstract int readHeaderLength();

    /**
     * worker启动事件
     */
    public abstract void onStart();

    /**
     * worker停止事件
     */
    public abstract void onStop();

    /**
     * 数据
     */
    protected abstract void onData(byte[] data, int offset, int length);
}
