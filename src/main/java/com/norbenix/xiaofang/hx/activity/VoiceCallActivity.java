/*
 * Shows a simple call screen that names the other party and states whether the call is incoming or
 * outgoing; the hang-up button just closes the page. Subclasses change only the title, through
 * getCallTitle.
 */
package com.norbenix.xiaofang.hx.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mivenix.xiaofang.R;

/**
 * 语音通话页面。extras: "username" 对方环信id，"isComingCall" 是否来电。
 */
public class VoiceCallActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call);
        // A missing extra means an outgoing call.
        boolean isComingCall = getIntent().getBooleanExtra("isComingCall", false);
        ((TextView) findViewById(R.id.tv_call_name)).setText(getIntent().getStringExtra("username"));
        ((TextView) findViewById(R.id.tv_call_state)).setText(getCallTitle() + (isComingCall ? "来电" : "：正在呼叫…"));
        findViewById(R.id.btn_hangup_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Called from onCreate, so an override must not depend on state that is set later.
     */
    protected String getCallTitle() {
        return "语音通话";
    }
}
