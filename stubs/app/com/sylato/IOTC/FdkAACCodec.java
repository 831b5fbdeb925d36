// Stand-in for the UBIA SDK's native FDK-AAC decoder (com.sylato.IOTC.FdkAACCodec; not served): there is no
// AAC decoder here, so decodeFrame reports an error (-1) and leaves the output untouched.
package com.sylato.IOTC;

public class FdkAACCodec {
    public static int initDecoder() {
        return 0;
    }

    public static int decodeFrame(byte[] pcmOut, int pcmSize, byte[] aacIn, int aacSize) {
        return -1;
    }

    public static int exitDecoder() {
        return 0;
    }
}
