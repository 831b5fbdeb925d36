// Stand-in for the vendor ADPCM library (libaudiodecoder.so, not served) behind the app's own
// com.syrevio.util.AdpcmCodec, whose methods are native: a Robolectric shadow that does the IMA-ADPCM work
// in Java (com.standin.device.SimMedia), 4 bits a sample, low nibble first, 8 kHz mono 16-bit PCM. Each
// buffer is coded as one block from a zero predictor, as the stand-in cameras code their audio packets.
// Registered for every run (tests and the start) by `shadows=` in src/test/resources/robolectric.properties.
package com.syrevio.util;

import com.standin.device.SimMedia;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AdpcmCodec.class)
public class ShadowAdpcmCodec {

    @Implementation
    protected static void init() {
    }

    /** pcm: len bytes of 16-bit PCM in; adpcm: len / 4 bytes out. */
    @Implementation
    protected static int encode(byte[] pcm, int len, byte[] adpcm) {
        if (pcm == null || adpcm == null || len < 0 || len > pcm.length || adpcm.length < len / 4) return -1;
        SimMedia.adpcmEncode(pcm, 0, len / 2, adpcm);
        return AdpcmCodec.SUCCESSFUL;
    }

    /** adpcm: len bytes in; pcm: 4 * len bytes of 16-bit little-endian PCM out. */
    @Implementation
    protected static int decode(byte[] adpcm, int len, byte[] pcm) {
        if (adpcm == null || pcm == null || len < 0 || len > adpcm.length || pcm.length < 4 * len) return -1;
        short[] samples = SimMedia.adpcmDecode(adpcm, len);
        for (int i = 0; i < samples.length; i++) {
            pcm[2 * i] = (byte) samples[i];
            pcm[2 * i + 1] = (byte) (samples[i] >> 8);
        }
        return AdpcmCodec.SUCCESSFUL;
    }

    @Implementation
    protected static void deInit() {
    }
}
