// Stand-in for the iFlytek MSC SDK's SpeechSynthesizer (not served), under its obfuscated names: a(Context, a_2) =
// createSynthesizer, y = setParameter, a(String, i) = startSpeaking, Dg = stopSpeaking, FQ = destroy.
// No voice is made here: speaking a text runs the listener through begin, progress and completion on the main
// thread. Test hook: getSpokenTexts() (the texts spoken, in order).
package com.iflytek.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class f {
    /** iFlytek's error code for an empty text. */
    public static final int ERROR_EMPTY_TEXT = 20009;

    private static final List<String> SPOKEN = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private Runnable speaking;

    private f() {
    }

    public static f a(Context context, final a_2 initListener) {
        f synthesizer = new f();
        if (initListener != null) {
            synthesizer.handler.post(new Runnable() {
                @Override
                public void run() {
                    initListener.onInit(0);
                }
            });
        }
        return synthesizer;
    }

    public boolean y(String key, String value) {
        if ("params".equals(key)) {
            params.clear();
        } else if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return true;
    }

    public int a(final String text, final i listener) {
        Dg();
        if (text == null || text.isEmpty()) {
            return ERROR_EMPTY_TEXT;
        }
        synchronized (SPOKEN) {
            SPOKEN.add(text);
        }
        speaking = new Runnable() {
            @Override
            public void run() {
                speaking = null;
                if (listener != null) {
                    listener.Di();
                    // Progress comes once, at 100 percent, where the SDK reports it in steps as
                    // audio is made and played.
                    listener.b(100, 0, text.length(), null);
                    listener.p(100, 0, text.length());
                    listener.a((c_2) null);
                }
            }
        };
        handler.post(speaking);
        return 0;
    }

    public void Dg() {
        if (speaking != null) {
            handler.removeCallbacks(speaking);
            speaking = null;
        }
    }

    public boolean FQ() {
        Dg();
        return true;
    }

    /** Test hook: every text given to startSpeaking, in order. */
    public static List<String> getSpokenTexts() {
        synchronized (SPOKEN) {
            return new ArrayList<>(SPOKEN);
        }
    }
}
