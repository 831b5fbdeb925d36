/*
 * Plays a short beep and an optional vibration after a successful scan, controlled by two flags
 * that updatePrefs reads from the default shared preferences. The beep defaults to on and
 * vibration to off. Any ringer mode other than normal forces the beep off, so the flags reflect
 * the ringer mode only as of the last updatePrefs call.
 */
package com.norbenix.xiaofang.utils.qrcode.android.decode;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;
import android.preference.PreferenceManager;

/**
 * 识别成功时的提示音和震动。静音/震动模式下不响；设置项 preferences_play_beep / preferences_vibrate。
 */
public final class BeepManager {

    private static final String KEY_PLAY_BEEP = "preferences_play_beep";
    private static final String KEY_VIBRATE = "preferences_vibrate";
    private static final long VIBRATE_MS = 200L;

    private final Activity activity;
    private boolean playBeep;
    private boolean vibrate;

    public BeepManager(Activity activity) {
        this.activity = activity;
        updatePrefs();
    }

    public synchronized void updatePrefs() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        vibrate = prefs.getBoolean(KEY_VIBRATE, false);
        playBeep = prefs.getBoolean(KEY_PLAY_BEEP, true);
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        if (audio != null && audio.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
    }

    public synchronized void playBeepSoundAndVibrate() {
        if (playBeep) {
            // Each call creates a ToneGenerator on the music stream at volume 80 and plays
            // TONE_PROP_BEEP for 150 ms.
            ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
            tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        }
        if (vibrate) {
            // Vibration depends only on the preference; the ringer mode does not affect it.
            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(VIBRATE_MS);
            }
        }
    }
}
