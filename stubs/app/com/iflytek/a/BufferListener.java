// Stand-in for an iFlytek MSC SDK internal (not served; used by the decompiled com.iflytek.engine files).
package com.iflytek.a;

public interface BufferListener {
    void onBufferReceived(byte[] buffer);

    void onError(EngineException error);
}
