/*
 * Recording contract: set a listener, feed frames, and stop recording.
 */
package com.milelia;

public interface Recorder {
    void setRecordListener(RecordListener listener);

    void stopRecord();

    void onFrame(boolean isVideo, byte[] data, int dataLen, long timeNanos);

}
