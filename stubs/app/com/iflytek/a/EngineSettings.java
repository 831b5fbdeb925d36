// Stand-in for an iFlytek MSC SDK internal (not served; used by the decompiled com.iflytek.engine files): the global
// engine mode (AUTO: chosen per request).
package com.iflytek.a;

import com.iflytek.engine.EngineConfig;

public class EngineSettings {
    private static final EngineSettings INSTANCE = new EngineSettings();

    public static EngineSettings getInstance() {
        return INSTANCE;
    }

    public EngineConfig.EngineMode getEngineMode() {
        return EngineConfig.EngineMode.AUTO;
    }
}
