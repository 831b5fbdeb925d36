// Stand-in for the UBIA/TUTK IOTC SDK (not served): one received audio or video frame with its 16-byte
// FRAMEINFO (short codec_id, byte flags (bit 0 = I-frame), byte cam_index, byte onlineNum, 3 reserved,
// int reserved, int timestamp in ms).
package com.sylato.IOTC;

public class AVFrame {
    public static final short MEDIA_CODEC_VIDEO_H264 = 0x4E;
    public static final short MEDIA_CODEC_AUDIO_AAC = 0x88;
    public static final short MEDIA_CODEC_AUDIO_ADPCM = 0x8B;
    public static final short MEDIA_CODEC_AUDIO_PCM = 0x8C;
    public static final int FRAMEINFO_SIZE = 16;

    public byte[] frmData;
    private final int frmNo;
    private final short codecId;
    private final byte flags;
    private final byte onlineNum;
    private final long timestamp;
    private final int frmSize;

    public AVFrame(int frmNo, byte[] frameInfo, byte[] data, int size) {
        this.frmNo = frmNo;
        this.codecId = Packet.byteArrayToShort_Little(frameInfo, 0);
        this.flags = frameInfo[2];
        this.onlineNum = frameInfo[4];
        this.timestamp = Packet.byteArrayToInt_Little(frameInfo, 12) & 0xffffffffL;
        this.frmSize = size;
        this.frmData = new byte[size];
        System.arraycopy(data, 0, frmData, 0, size);
    }

    public boolean isIFrame() {
        return (flags & 1) == 1;
    }

    public long getTimeStamp() {
        return timestamp;
    }

    public int getFrmSize() {
        return frmSize;
    }

    public int getFrmNo() {
        return frmNo;
    }

    public short getCodecId() {
        return codecId;
    }

    public byte getOnlineNum() {
        return onlineNum;
    }
}
