// Stand-in for the iFlytek MSC SDK's SynthesizerListener (not served), under its obfuscated names:
// a(c_2) = onCompleted (null = no error), a(int,int,int,Bundle) = onEvent, b = onBufferProgress,
// Di/Dj/Dk = onSpeakBegin/Paused/Resumed, p = onSpeakProgress.
package com.iflytek.a;

import android.os.Bundle;

public interface i {
    void a(c_2 error);

    void a(int eventType, int arg1, int arg2, Bundle obj);

    void b(int percent, int beginPos, int endPos, String info);

    void Di();

    void Dj();

    void Dk();

    void p(int percent, int beginPos, int endPos);
}
