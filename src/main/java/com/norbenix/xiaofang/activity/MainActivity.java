/*
 * Hosts four tab fragments in one container and switches between them by showing one and hiding
 * the rest, never replacing them, so each fragment keeps its state. onCreate builds the tab views,
 * then creates or recovers the fragments by tag and hides them all, then shows the saved tab or
 * the first one. The selected index lives in currentTab, which showTab uses to skip repeat taps
 * and to pass visibility hints, and which is saved across recreation. While the activity exists, a
 * broadcast receiver reloads the second fragment. A static helper plays a system tone a given
 * number of times.
 */
package com.norbenix.xiaofang.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.norbenix.xiaofang.MyApplication;
import com.norbenix.xiaofang.base.BaseActivity;
import com.norbenix.xiaofang.fragments.HomesTabFragment;
import com.norbenix.xiaofang.fragments.InformateTabFragment;
import com.norbenix.xiaofang.fragments.MessageTabFragment;
import com.norbenix.xiaofang.fragments.MineTabFragment;
import com.norbenix.xiaofang.service.LocationService;
import com.norbenix.xiaofang.utils.UserSession;
import com.mivenix.xiaofang.R;

/**
 * 主页面：首页、消息、联系人、我的 四个标签页，消息标签显示未读数。
 */
public class MainActivity extends BaseActivity implements HomesTabFragment.ScrollHost, View.OnClickListener {

    /**
     * Fragment tags, one per tab in tab order; they let initData2 find fragments the system
     * restored after recreation instead of adding duplicates.
     */
    private static final String[] TAGS = {"tab_home", "tab_inform", "tab_chat", "tab_mine"};
    private static final int COLOR_SELECTED = Color.parseColor("#3db259");
    private static final int COLOR_NORMAL = Color.parseColor("#666666");

    /**
     * Indexed like TAGS and tabs; filled by initData2, which must run before showTab or the
     * receiver touch it.
     */
    private final Fragment[] fragments = new Fragment[4];
    private TextView[] tabs;
    private TextView tvUnreadCount;
    /**
     * Stays -1 until the first showTab, so that first call always proceeds and sends no visibility
     * hints.
     */
    private int currentTab = -1;
    /** MessageReceiver 收到新推送时发出，消息页重新加载，未读数随之更新 */
    private final BroadcastReceiver pushShownReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ((InformateTabFragment) fragments[1]).loadData();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
        initData2();
        // After recreation the index saved by onSaveInstanceState is used; currentTab is -1 again
        // here, so showTab runs even for the same tab.
        showTab(savedInstanceState == null ? 0 : savedInstanceState.getInt("tab", 0));
        // Registered only after initData2 has filled fragments, because the receiver casts
        // fragments[1]; onDestroy unregisters it.
        registerReceiver(pushShownReceiver, new IntentFilter("com.qq.xgdemo.activity.UPDATE_LISTVIEW"));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(pushShownReceiver);
        super.onDestroy();
    }

    @Override
    protected void initView() {
        tabs = new TextView[]{(TextView) findViewById(R.id.tv_tab_home), (TextView) findViewById(R.id.tv_tab_inform),
                (TextView) findViewById(R.id.tv_tab_chat), (TextView) findViewById(R.id.tv_tab_mine)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        tvUnreadCount = (TextView) findViewById(R.id.tv_unread_count);
        // The badge starts hidden; any count of zero or less hides it.
        setUnreadCount(0);
    }

    @Override
    protected void initData2() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < TAGS.length; i++) {
            // 重建时复用已恢复的页面
            fragments[i] = fm.findFragmentByTag(TAGS[i]);
            if (fragments[i] == null) {
                fragments[i] = createTab(i);
                ft.add(R.id.fl_main_content, fragments[i], TAGS[i]);
            }
            // Every fragment, new or restored, is hidden so that showTab alone decides the visible
            // one; a restored fragment keeps whatever visibility it had.
            ft.hide(fragments[i]);
        }
        // commitNow applies the adds at once, so the fragments are attached before showTab opens
        // its own transaction in onCreate.
        ft.commitNow();
        // 自动登录（闪屏直接进入主页）时也要开启定位
        if (UserSession.getInstance().loggedIn) {
            startService(new Intent(this, LocationService.class));
        }
    }

    /**
     * Indexes 0 to 2 get their own fragments; any other index falls to the default branch.
     */
    private Fragment createTab(int index) {
        switch (index) {
            case 0:
                return new HomesTabFragment();
            case 1:
                return new InformateTabFragment();
            case 2:
                return new MessageTabFragment();
            default:
                return new MineTabFragment();
        }
    }

    @Override
    public void onClick(View v) {
        // Compares by reference against the four tab views; a click from any other view changes
        // nothing.
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                showTab(i);
            }
        }
    }

    /**
     * 显示第 index 个标签页，其余隐藏；可见性通过 setUserVisibleHint 通知懒加载页面
     */
    private void showTab(int index) {
        if (index == currentTab) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                ft.show(fragments[i]);
            } else {
                ft.hide(fragments[i]);
            }
            tabs[i].setTextColor(i == index ? COLOR_SELECTED : COLOR_NORMAL);
        }
        ft.commitNow();
        // Hints go out only when switching away from a shown tab; on the first show after creation
        // currentTab is -1 and no fragment gets one.
        if (currentTab >= 0) {
            fragments[currentTab].setUserVisibleHint(false);
            fragments[index].setUserVisibleHint(true);
        }
        currentTab = index;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("tab", currentTab);
    }

    /**
     * 消息标签上的未读数，0 时隐藏
     */
    public void setUnreadCount(int count) {
        if (count > 0) {
            // Counts above 99 show as 99+, so 100 and 5000 both read 99+, while 7 reads 7.
            tvUnreadCount.setText(count > 99 ? "99+" : String.valueOf(count));
            tvUnreadCount.setVisibility(View.VISIBLE);
        } else {
            tvUnreadCount.setVisibility(View.GONE);
        }
    }

    /**
     * 退出登录时清除未读数
     */
    public void clearFindNum() {
        setUnreadCount(0);
    }

    /**
     * 播放系统通知提示音。sound 为 1 时用默认通知音，否则用默认闹钟音；
     * loop 为额外重复次数，-1 表示一直循环（与 SoundPool 的 loop 含义相同）。
     * 返回正在播放的 MediaPlayer（失败为 null）；一直循环的由调用方 stop 并 release。
     */
    public static MediaPlayer playNotificationSound(int sound, final int loop) {
        // Returns null when there is no application context to load the tone with.
        if (MyApplication.context == null) {
            return null;
        }
        try {
            // Any sound other than 1, such as 0 or 2, picks the alarm tone.
            int type = sound == 1 ? RingtoneManager.TYPE_NOTIFICATION : RingtoneManager.TYPE_ALARM;
            final MediaPlayer player = MediaPlayer.create(MyApplication.context, RingtoneManager.getDefaultUri(type));
            if (player == null) {
                return null;
            }
            // With loop -1 the player repeats by itself, so the listener below is not what repeats
            // it.
            player.setLooping(loop == -1);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                // Counts the repeats still owed; with loop 2 the tone plays three times:
                // completions see 2, then 1, and the third completion releases the player.
                int remaining = loop;

                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (remaining > 0) {
                        remaining--;
                        mp.start();
                    } else {
                        // Once the repeats are used up, or after the first play when loop is 0,
                        // the player releases itself, so the returned reference is then no longer
                        // usable.
                        mp.release();
                    }
                }
            });
            player.start();
            return player;
        } catch (Exception e) {
            Log.e("MainActivity", "play notification sound failed", e);
            return null;
        }
    }
}
