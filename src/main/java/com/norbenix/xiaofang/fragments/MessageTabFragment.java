package com.norbenix.xiaofang.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.analytics.agent.AnalyticsAgent;
import com.norbenix.xiaofang.MyApplication;
import com.norbenix.xiaofang.adapter.ConversationAdapter;
import com.norbenix.xiaofang.base.BaseLazyLoadFragment;
import com.norbenix.xiaofang.c.PersonChatDao;
import com.norbenix.xiaofang.entities.HxEntity;
import com.norbenix.xiaofang.hx.activity.ChatActivity;
import com.norbenix.xiaofang.utils.DialogUtils;
import com.norbenix.xiaofang.utils.UserSession;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.mivenix.xiaofang.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the current user's chat conversations with their unread counts. conversations and
 * unreadCounts are parallel lists: index i of one belongs to index i of the other.
 */
public class MessageTabFragment extends BaseLazyLoadFragment implements AdapterView.OnItemClickListener {

    ListView listView ;
    private View view;
    private List<HxEntity> conversations = new ArrayList<>();
    private List<Integer> unreadCounts = new ArrayList<>();
    private ConversationAdapter adapter;
    String selectedHxId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_contacttab, container, false);

        listView = (ListView)view.findViewById(R.id.lv_listView);
        listView.setOnItemClickListener(this);
        return view;
    }

    /**
     * 初始化数据：从数据库读取当前用户的会话列表，并获取每个会话的未读消息数目
     */
    private void initData(){
        try {
            PersonChatDao personChatDao = new PersonChatDao(MyApplication.context);
            // Without user info nothing is loaded, and both lists keep their current contents.
            // Exceptions are logged and reported, not thrown.
            if(UserSession.getInstance().getUserInfo() != null) {
                conversations = personChatDao.getContacts(UserSession.getInstance().getUserInfo().getHx_id());
                personChatDao.closeDB();
                loadUnreadCounts();
            }
        } catch(Exception e) {
            Log.e("MESSAGE", "failed to init data ", e);
            AnalyticsAgent.reportError(MyApplication.getInstance().getApplicationContext(), e);
        }
    }

    /**
     * Appends one count per conversation in list order, so unreadCounts must be empty beforehand
     * to stay aligned; refresh clears it first. A conversation unknown to the chat client counts
     * as 0.
     */
    private void loadUnreadCounts() {
        if (conversations.size() != 0) {
            for (int i = 0; i < conversations.size(); i++) {
                // unread message count
                EMConversation conversation = EMClient.getInstance().chatManager()
                        .getConversation(conversations.get(i).getHx_id());
                if (conversation == null) {
                    unreadCounts.add(0);
                    Log.e("TAG", "conversation == null,hx_id = " + conversations.get(i).getHx_id());
                } else {
                    unreadCounts.add(conversation.getUnreadMsgCount());
                    Log.e("TAG", "conversation == " + conversation.getUnreadMsgCount() + ",hx_id = " + conversations.get(i).getHx_id());
                }
            }
        }
    }

    @Override
    protected void loadData() {
        Log.e("TAG", "可见");
        // Nothing is shown until the user is logged in. Each call builds a new adapter over the
        // same lists.
        if (UserSession.getInstance().loggedIn) {
            initData();
            adapter = new ConversationAdapter(getActivity(), conversations, unreadCounts,itemActionListener);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onUserInvisible(){
        // Empties both lists and drops the adapter while hidden; loadData or refresh rebuilds
        // them.
        super.onUserInvisible();
        if (conversations != null) {
            conversations.clear();
        }
        if (unreadCounts != null) {
            unreadCounts.clear();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            adapter = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The row tag is cast to HxEntity, so the adapter must set it on every row.
        HxEntity hxEntity = (HxEntity) view.getTag();
        TextView tv_number = (TextView) view.findViewById(R.id.tv_number);
        // Zeroed locally before the chat opens, so the badge clears without waiting for a reload.
        tv_number.setText("0");
        unreadCounts.set(position, 0);
        adapter.notifyDataSetChanged();
        startActivity(new Intent(getActivity(), ChatActivity.class).putExtra("userId", hxEntity.getHx_id()));
    }

    /**
     * Both lists are cleared before reloading so they stay aligned. With no list view yet, data is
     * loaded but not shown.
     */
    public void refresh() {
        conversations.clear();
        unreadCounts.clear();
        initData();
        if (listView != null) {
            adapter = new ConversationAdapter(getActivity(), conversations, unreadCounts, itemActionListener);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    private ConversationAdapter.RowClickListener itemActionListener = new ConversationAdapter.RowClickListener() {
        @Override
        public void onRowClick(final Integer position, View rowView) {
            final HxEntity hxEntity = conversations.get(position);
            // Kept in a field because the dialog callback reads it after this method returns.
            selectedHxId = hxEntity.getHx_id();
            switch (rowView.getId()) {
                case R.id.front:
                    TextView tv_number = (TextView) view.findViewById(R.id.tv_number);
                    tv_number.setText("0");
                    unreadCounts.set(position, 0);
                    adapter.notifyDataSetChanged();

                    startActivity(new Intent(getActivity(), ChatActivity.class).putExtra("userId", hxEntity.getHx_id()));
                    break;
                case R.id.bt_delete:
                    DialogUtils.showConfirmDialog(getActivity(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    PersonChatDao personChatDao = new PersonChatDao(MyApplication.context);
                                    // Database rows are removed only when user info is present;
                                    // the row leaves the list either way.
                                    if(UserSession.getInstance().getUserInfo() != null) {
                                        personChatDao.deleteConversation(selectedHxId);
                                        personChatDao.deletePerson(selectedHxId);
                                        personChatDao.closeDB();
                                    }
                                    conversations.remove(hxEntity);
                                    unreadCounts.remove(position.intValue());
                                    adapter.notifyDataSetChanged();

                                    dialog.dismiss();
                                    break;
                                case DialogInterface.BUTTON_NEGATIVE:
                                    // 取消
                                    dialog.dismiss();
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so counts are read again after returning from a chat.
        refresh();
        AnalyticsAgent.onResume(getActivity());
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsAgent.onPause(getActivity());
    }
}
