// Stand-in for an iFlytek SDK internal (not served) that the decompiled CloudEngine calls: the iFlytek cloud cannot
// be reached, so every request fails with iFlytek's network error code (20001).
package com.iflytek.engine;

import com.iflytek.a.EngineException;

import java.io.IOException;

public class Codec {
    public static final int ERROR_NO_NETWORK = 20001;

    public byte[] write(EngineParams params, String label, byte[] audio, EngineBase engine) throws EngineException {
        throw new EngineException(ERROR_NO_NETWORK);
    }

    public byte[] stop(EngineParams params, EngineBase engine) throws EngineException {
        throw new EngineException(ERROR_NO_NETWORK);
    }

    public byte[] sendText(EngineParams params, EngineBase engine, String text) throws EngineException {
        throw new EngineException(ERROR_NO_NETWORK);
    }

    public static void auth(EngineParams params, String key, String value, EngineBase engine)
            throws EngineException, IOException {
        throw new EngineException(ERROR_NO_NETWORK);
    }
}
