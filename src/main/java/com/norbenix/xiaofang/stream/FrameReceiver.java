package com.norbenix.xiaofang.stream;

import com.mivenix.p2p.session.api.Connection;
import com.mivenix.p2p.session.api.base.ReadWorker;

/**
 * Reads an audio or video channel as alternating 32-byte AvHead headers and frame payloads through
 * ReadWorker, and passes each payload to the FrameListener with the type and timestamp from its
 * header. The listener's onOpen and onClose follow the worker's start and stop.
 */
public class FrameReceiver extends ReadWorker {

    private static final int MAX_FRAME_SIZE = 40 * 1024;

    private CameraDevice.FrameListener callback;

    private int mIndex = 0;
    private int mType;
    private int mSize;
    private long frameTimestamp;

    public FrameReceiver(Connection connection, byte type, CameraDevice.FrameListener callback) {
        super(connection, type);
        this.callback = callback;
    }

    @Override
    protected int readHeaderLength() {
        if (mIndex == 0) {
            // At index 0 the next read is a header; at index 1, mSize still holds the frame length
            // set by the previous header.
            mSize = AvHead.getSize();
        }
        return mSize;
    }

    @Override
    protected void onData(byte[] result, int offset, int length) {
        if (mIndex == 0) {
            AvHead header = new AvHead();
            header.setValue(result);
            int frameLen = header.getLen();
            // A frame longer than 40 KiB or with a negative length is skipped by returning before
            // the toggle, so the next read is again a header.
            if (frameLen < 0 || frameLen > MAX_FRAME_SIZE) {
                return;
            }
            mSize = frameLen;
            mType = header.getType();
            frameTimestamp = header.getTimestamp();
        }
        if (mIndex == 1) {
            if (callback != null)
                callback.onFrame(mType, result, offset, length, frameTimestamp);
        }
        // Toggling after each record keeps header and payload reads strictly alternating.
        mIndex = mIndex == 0 ? 1 : 0;
    }

    @Override
    public void onStart() {
        if (callback != null)
            callback.onOpen();
    }

    @Override
    public void onStop() {
        if (callback != null)
            callback.onClose();
    }
}
