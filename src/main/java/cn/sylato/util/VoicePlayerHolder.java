/*
 * Loads the voiceRecog native library when the class initialises and hands out one lazily created
 * VoicePlayer shared by all callers.
 */
package cn.sylato.util;

import voice.encoder.VoicePlayer;

public class VoicePlayerHolder {
    static {
        System.loadLibrary("voiceRecog");
    }

    private static VoicePlayer player = null;

    public synchronized static VoicePlayer getPlayer() {
        if (player == null) {
            synchronized (VoicePlayerHolder.class) {
                player = new VoicePlayer();
            }
        }

        return player;
    }
}
