/*
 * Shows a one-to-one chat with the user whose id arrives as the extra userId. It lists only text
 * messages from the SDK conversation and lets the user send text or open location sharing. The
 * title uses the contact's stored name from the local database and falls back to the id.
 * loadMessages rebuilds the whole list on every resume, after each send, and whenever
 * ActivityCollector broadcasts a new message from this partner. The receiver is registered only
 * between onResume and onPause, so the reload in onResume catches up on anything missed while the
 * page was paused.
 */
package com.norbenix.xiaofang.hx.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.norbenix.xiaofang.activity.EaseShareLocationActivity;
import com.norbenix.xiaofang.c.PersonChatDao;
import com.norbenix.xiaofang.entities.HxEntity;
import com.norbenix.xiaofang.hx.ActivityCollector;
import com.mivenix.xiaofang.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 单聊页面。extra "userId" 为对方环信id；可发送文字消息，或打开位置共享。
 */
public class ChatActivity extends Activity implements View.OnClickListener {

    /**
     * Partner id from the launching intent, used both as the conversation key and as the message
     * recipient.
     */
    private String toChatUsername;
    /**
     * Display name shown on the partner's lines and in the title.
     */
    private String toChatName;
    /**
     * Backing list of the adapter; it is cleared and refilled in place so the adapter keeps the
     * same list reference.
     */
    private final List<String> lines = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView lvMessages;
    private EditText etInput;

    private final BroadcastReceiver newMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts about other partners are ignored, so only this conversation reloads.
            if (toChatUsername.equals(intent.getStringExtra("from"))) {
                loadMessages();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        toChatUsername = getIntent().getStringExtra("userId");
        // The DAO is opened only to read the partner record and is closed straight away.
        PersonChatDao dao = new PersonChatDao(this);
        HxEntity person = dao.getPerson(toChatUsername);
        dao.closeDB();
        // An empty or missing stored name falls back to the id, so the title shows the id instead
        // of going blank.
        toChatName = person != null && !TextUtils.isEmpty(person.getHx_name()) ? person.getHx_name() : toChatUsername;
        ((TextView) findViewById(R.id.tv_chat_title)).setText(toChatName);

        lvMessages = (ListView) findViewById(R.id.lv_chat_messages);
        etInput = (EditText) findViewById(R.id.et_chat_input);
        // simple_list_item_1 shows each line as a single text row.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lines);
        lvMessages.setAdapter(adapter);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_chat_send).setOnClickListener(this);
        findViewById(R.id.iv_share_location).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause pairs the two calls, so the receiver never
        // stays registered after the page leaves the foreground.
        LocalBroadcastManager.getInstance(this).registerReceiver(newMessageReceiver,
                new IntentFilter(ActivityCollector.ACTION_NEW_MESSAGE));
        // Reloading on every resume picks up messages that arrived while the page was paused, when
        // no receiver was listening.
        loadMessages();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(newMessageReceiver);
    }

    /**
     * 读出会话中的文字消息并标为已读
     */
    private void loadMessages() {
        // Full rebuild: the list is cleared first, so repeated calls never duplicate lines.
        lines.clear();
        // When there is no conversation for this id yet, the list stays empty.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername);
        if (conversation != null) {
            for (EMMessage message : conversation.getAllMessages()) {
                // Messages that are not text are skipped.
                if (message.getType() == EMMessage.Type.TXT) {
                    // Lines read like "我：hello" for sent messages and "name：hello" for received
                    // ones.
                    String who = message.direct() == EMMessage.Direct.SEND ? "我" : toChatName;
                    lines.add(who + "：" + ((EMTextMessageBody) message.getBody()).getMessage());
                }
            }
            // Marking messages read after loading means everything in the conversation counts as
            // seen once this page shows it.
            conversation.markAllMessagesAsRead();
        }
        adapter.notifyDataSetChanged();
        // Scrolls to the last line. The scroll is skipped on an empty list, because position -1
        // would be invalid.
        if (!lines.isEmpty()) {
            lvMessages.setSelection(lines.size() - 1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_chat_send:
                // Input that is only whitespace trims to empty and is not sent.
                String text = etInput.getText().toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    EMMessage message = EMMessage.createTxtSendMessage(text, toChatUsername);
                    EMClient.getInstance().chatManager().sendMessage(message);
                    etInput.setText("");
                    // Reloads so the outgoing message appears in the list.
                    loadMessages();
                }
                break;
            case R.id.iv_share_location:
                // The location page receives the partner id under the key toChatUsername.
                startActivity(new Intent(this, EaseShareLocationActivity.class).putExtra("toChatUsername", toChatUsername));
                break;
        }
    }
}
