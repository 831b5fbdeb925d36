/*
 * Reads audio from the P2P channel as repeating pairs: a 32-byte AVhead header, then a body whose
 * length that header gives. onResult for section 0 parses the header and stores its length in
 * msgLen, which getSectionLength returns for section 1 on the same pass. Each body goes to the
 * AudioDecode with the header's length and timestamp.
 */
package com.mivenix.smarthome.security.p2pconnect.devices.thread;

import com.syrevio.imp.AudioDecode;
import com.mivenix.smarthome.security.p2pconnect.connect.modle.AVhead;
import com.mivenix.smarthome.security.p2pconnect.devices.base.BaseTask;
import com.mivenix.smarthome.security.p2pconnect.interf.IDevices;

public class AudioTask extends BaseTask {
    private AudioDecode mAudioDecode; //语音
    private AVhead aVhead;

    public AudioTask(IDevices devices, byte channel) {
        super(devices, channel);
    }

    public void setAudioDecode(AudioDecode audioDecode) {
        this.mAudioDecode = audioDecode;
    }


    @Override
    protected int getSectionCount() {
        return 2;
    }

    @Override
    protected int getSectionLength(int section) {
        int len = 0;
        switch (section) {
            case 0:
                len = 32;
                break;
            default:
                len = msgLen;
                break;
        }
        return len;
    }

    /**
     * Body length from the latest header, 0 until the first header is read.
     */
    int msgLen;

    @Override
    public void onResult(int section, byte[] result) {
        switch (section) {
            case 0:
                if (aVhead == null)
                    aVhead = new AVhead();
                aVhead.setValue(result);
                msgLen = aVhead.getLen();
                break;
            case 1:
                // Without a decoder, bodies are read and dropped.
                if (mAudioDecode != null && aVhead != null) {
                    mAudioDecode.decodeMediaFrame(result, aVhead.getLen(), aVhead
                            .getTimestamp());
                }

                break;

        }
    }
}
