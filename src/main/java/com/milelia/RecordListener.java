/*
 * Reports recording start, stop with file path, and numeric errors.
 */
package com.milelia;

/**
 * 录制状态回调接口,包括开始、停止和错误
 */

public interface RecordListener {
    void startRecode();
    void stopRecode(String path);
    void errorRecode(int errorCode);
}
