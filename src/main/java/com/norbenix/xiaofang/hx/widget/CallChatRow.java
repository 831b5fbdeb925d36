/*
 * Chat-list row for call-record messages. onInflatView picks a voice or video call layout from the
 * message's boolean attributes and direction, and onSetUpView shows the message's text. Tapping
 * the bubble starts an outgoing call of the same kind to toChatUsername, or shows a short toast
 * when EMClient is not connected.
 */
package com.norbenix.xiaofang.hx.widget;

import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norbenix.xiaofang.hx.activity.VideoCallActivity;
import com.norbenix.xiaofang.hx.activity.VoiceCallActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.mivenix.xiaofang.R;

public class CallChatRow extends EaseChatRow{
	
	private TextView contentText;
	private ImageView callIconView;
    /**
     * Peer that a bubble click calls; set only by the constructor.
     */
    String toChatUsername;
	public CallChatRow(Context context, EMMessage message, int position, BaseAdapter adapter, String toChatUsername) {
		super(context, message, position, adapter);
        this.toChatUsername = toChatUsername;
	}

	@Override
	protected void onInflatView() {
		// "is_voice_call" is tested before "is_video_call", so a message carrying both flags gets
		// the voice layout, and a message carrying neither inflates no layout.
		if(message.getBooleanAttribute("is_voice_call", false))
			inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.ease_row_received_voice_call
					: R.layout.ease_row_sent_voice_call, this);
        else if(message.getBooleanAttribute("is_video_call", false))
            inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.ease_row_received_video_call
                    : R.layout.ease_row_sent_video_call, this);
	}

	@Override
	protected void onFindViewById() {
		contentText = (TextView) findViewById(R.id.tv_chatcontent);
		callIconView = (ImageView) findViewById(R.id.iv_call_icon);
	}

	@Override
	protected void onUpdateView() {
	}

	@Override
	protected void onSetUpView() {
		// The cast requires the call record to be stored as a text message; its text is what the
		// row shows.
		EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
		contentText.setText(txtBody.getMessage());
	}
	
	@Override
    protected void onBubbleClick() {
	    // Tests the flags in the same order as onInflatView, so the call started matches the
	    // layout shown.
	    if(message.getBooleanAttribute("is_voice_call", false)) {
	        startVoiceCall();
	    }else if(message.getBooleanAttribute("is_video_call", false)) {
	        startVideoCall();
	    }
	}
	
    protected void startVoiceCall() {
        // "isComingCall" false marks the call as outgoing; startVideoCall does the same with
        // VideoCallActivity.
        if (!EMClient.getInstance().isConnected())
            Toast.makeText(getContext(), R.string.not_connect_to_server, Toast.LENGTH_SHORT).show();
        else
            getContext().startActivity(new Intent(getContext(), VoiceCallActivity.class).putExtra("username", toChatUsername)
                        .putExtra("isComingCall", false));
    }

    protected void startVideoCall() {
        if (!EMClient.getInstance().isConnected())
            Toast.makeText(getContext(), R.string.not_connect_to_server, Toast.LENGTH_SHORT).show();
        else
            getContext().startActivity(new Intent(getContext(), VideoCallActivity.class).putExtra("username", toChatUsername)
                    .putExtra("isComingCall", false));
    }

}
