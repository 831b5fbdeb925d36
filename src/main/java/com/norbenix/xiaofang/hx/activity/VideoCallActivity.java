/*
 * Reuses the voice call page unchanged and only replaces the title shown in the call-state line.
 */
package com.norbenix.xiaofang.hx.activity;

/**
 * 视频通话页面，与语音通话页面相同的extras。
 */
public class VideoCallActivity extends VoiceCallActivity {

    @Override
    protected String getCallTitle() {
        return "视频通话";
    }
}
