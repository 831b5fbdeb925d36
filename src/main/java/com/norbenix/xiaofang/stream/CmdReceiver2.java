package com.norbenix.xiaofang.stream;

import com.tencent.mm.sdk.platformtools.Log;

import com.mivenix.p2p.session.api.Connection;
import com.mivenix.p2p.session.api.base.ReadWorker;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads channel 0 as alternating header and payload records on top of ReadWorker. readHeaderLength
 * tells the worker how many bytes to read next, onData consumes them, and stage switches between
 * the two. onStart must create the header before the first onData.
 */
public class CmdReceiver2 extends ReadWorker {

    private List<CmdListener> mListeners = new ArrayList<>();

    private CmdHead header;
    private int stage = 0;

    public CmdReceiver2(Connection connection, byte type) {
        super(connection, type);
    }

    @Override
    protected int readHeaderLength() {
        // Stage 0 asks for the 8-byte header; stage 1 asks for the payload length just parsed, so
        // a header with len 120 makes the next read 120 bytes.
        return stage == 0 ? CmdHead.HEAD_SIZE : header.getLen();
    }

    @Override
    protected void onData(byte[] result, int offset, int length) {
        Log.i("message", "===onMessageResult===:" + "content" + new String(result, offset, length));
        if (stage == 0) {
            header.setValue(result);
            // Returning before the toggle keeps stage at 0, so the next read is another header.
            if (header.getLen() < 0) {
                return;
            }
        } else {
            String content = new String(result, offset, length);
            Log.e("message", "mListeners:" + mListeners.size());
            for (CmdListener listener : mListeners) {
                listener.onCmd(header.getCmd(), content);
            }
        }
        stage = stage == 0 ? 1 : 0;
    }

    @Override
    public void onStart() {
        header = new CmdHead();
    }

    @Override
    public void onStop() {
        // Stage 1 reads header's length, so the header must not be needed again after the worker
        // stops.
        header = null;
    }

    public void addListener(CmdListener listener) {
        mListeners.add(listener);
    }
}
