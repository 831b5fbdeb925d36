package com.mivenix.smarthome.security.app.alarm;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.mivenix.smarthome.security.app.DeviceMainActivity;
import com.mivenix.smarthome.security.app.alarm.alarm.adpter.AlarmAdpter;
import com.mivenix.smarthome.security.app.base.fragment.BaseDevicesFragment;
import com.mivenix.smarthome.security.application.SecurityApplication;
import com.mivenix.smarthome.security.component.ListViewViewPager;
import com.mivenix.smarthome.security.component.SelectPopoView;
import com.mivenix.smarthome.security.component.interf.OnCheckChangeListener;
import com.mivenix.smarthome.security.component.shapeimage.BadgeView;
import com.mivenix.smarthome.security.model.DeviceBean;
import com.mivenix.smarthome.security.model.DeviceBeans;
import com.mivenix.smarthome.security.model.JpushAlarmModel;
import com.mivenix.smarthome.security.model.PictureExist;
import com.mivenix.smarthome.security.tools.NM;
import com.mivenix.smarthome.security.tools.StorePrferences;
import com.mivenix.xiaofang.R;

import java.util.ArrayList;
import java.util.List;

public class AlarmFragment extends BaseDevicesFragment implements ViewPager.OnPageChangeListener, View.OnClickListener, AlarmAdpter.OnDownloadClickListener, SelectPopoView.OnPopupWindowClick, OnCheckChangeListener {
    public static final int CANCEL = 3;
    /**
     * 全选
     */
    public static final int SELECTALL = 1;
    /**
     * 取消全选
     */
    public static final int CANCELSELECTALL = 2;
    /**
     * 选择
     */
    public static final int SELECT = 0;
    private static String[] mTabTitle;
    ArrayList<Fragment> mDatas = new ArrayList<>();
    ArrayList<Fragment> mDatas1 = new ArrayList<>();
    int mPosition = 0;
    int postion = 0;
    boolean isATT;
    private ListViewViewPager mListViewViewPager;
    private TabLayout mTabLayout;
    private ListViewViewPager mListViewViewPager1;
    private TabLayout mTabLayout1;
    private SelectPopoView mSelectPopoView;
    private Toolbar mToolbar;
    private TextView mTV_Left;
    /**
     * 每个标签页对应的事件类型
     */
    private int[] types = {1, 7, 6, 9};
    private List<BadgeView> mBadgeViews;
    private List<BadgeView> mBadgeViews1;
    private RelativeLayout mRLContent;
    private RelativeLayout mRLContent1;
    BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("DOWNLOADPICTUREACTION")) {
                int result = intent.getIntExtra("RESULT", 0);
                int type = intent.getIntExtra("TYPE", 0);
                JpushAlarmModel jpushAlarmModel = (JpushAlarmModel) intent.getSerializableExtra("JPUSHALARMMODEL");
                //刷新状态
                if (mPosition == 0 || mPosition == 1) {
                    SubAlarmFragment alarmFragment = (SubAlarmFragment) mDatas.get(mPosition);
                    if (alarmFragment != null) {
                        alarmFragment.setOnCheckChangeListener(AlarmFragment.this);
                        alarmFragment.onRefresh();
                    }
                    onRead(mPosition);
                }
            }
        }
    };


    public ListViewViewPager getmListViewViewPager() {
        return mListViewViewPager;
    }

    public void setmListViewViewPager(ListViewViewPager mListViewViewPager) {
        this.mListViewViewPager = mListViewViewPager;
    }


    public SelectPopoView getmSelectPopoView() {
        return mSelectPopoView;
    }


    /**
     * 当popwindow消失或显示的时候，调用此方法
     *
     * @param isSHow
     */
    @Override
    public void onShowDismissPopup(boolean isSHow) {
        Log.e("sss", "" + isSHow);
        if (isSHow) {
            //showtitle
            setSelectCheckData(SELECT);
        } else {
            //dismiss撤销全选状态
            setSelectCheckData(CANCEL);
        }

    }

    /**
     * 点击popwindows删除部分
     */
    @Override
    public void onDeleteClick() {
        int currentItem;
        if (!isATT) {
            currentItem = mListViewViewPager.getCurrentItem();
            if (((SubAlarmFragment) mDatas.get(currentItem)).deleteSelect()) {
                showToastShort(R.string.hint_deletesussce);
            }
        } else {
            currentItem = mListViewViewPager1.getCurrentItem();
            if (((SubAlarmFragment) mDatas1.get(currentItem)).deleteSelect()) {
                showToastShort(R.string.hint_deletesussce);
            }
        }
        onRead(currentItem);
        mSelectPopoView.dimiss();

    }

    @Override
    public void onClick(View v) {
        mPosition = mListViewViewPager.getCurrentItem();
        mSelectPopoView.dimiss();
    }


    public void setSelectCheckData(int select) {
        if (select == SELECT) {
            mTV_Left.setVisibility(View.VISIBLE);
            mTV_Left.setOnClickListener(this);
            SubAlarmFragment alarmFragment;
            if (isATT) {
                alarmFragment = (SubAlarmFragment) mDatas1.get(0);
            } else {
                alarmFragment = (SubAlarmFragment) mDatas.get(mPosition);
            }
            alarmFragment.setCheckStatus(true);

            alarmFragment.setCheckDataAll(false);
            menu.findItem(R.id.select_all).setTitle(R.string.selectall);

        } else if (select == SELECTALL) {
            menu.findItem(R.id.select_all).setTitle(R.string.unselect);
            setCheckALL(true);
        } else if (select == CANCELSELECTALL) {
            setCheckALL(false);
            menu.findItem(R.id.select_all).setTitle(R.string.selectall);
        } else {
            mTV_Left.setVisibility(View.GONE);
            menu.findItem(R.id.select_all).setTitle(R.string.select);
            SubAlarmFragment alarmFragment;
            if (isATT) {
                alarmFragment = (SubAlarmFragment) mDatas1.get(0);
            } else {
                alarmFragment = (SubAlarmFragment) mDatas.get(mPosition);
            }
            alarmFragment.setCheckStatus(false);
            alarmFragment.setCheckDataAll(false);
        }
    }

    public void setCheckALL(boolean isCheckAll) {
        SubAlarmFragment alarmFragment;
        if (isATT) {
            alarmFragment = (SubAlarmFragment) mDatas1.get(0);
        } else {
            alarmFragment = (SubAlarmFragment) mDatas.get(mPosition);
        }
        alarmFragment.setCheckStatus(true);
        alarmFragment.setCheckDataAll(isCheckAll);
    }

    @Override
    public void onCheckChange(int allcount, int checkcount) {
        if (mSelectPopoView.isShow()) {
            if (allcount == checkcount) {
                menu.findItem(R.id.select_all).setTitle(R.string.unselect);
            } else {
                menu.findItem(R.id.select_all).setTitle(R.string.selectall);
            }
        } else {
            if (menu != null) {
                MenuItem item = menu.findItem(R.id.select_all);
                if (item != null) {
                    item.setTitle(R.string.select);
                }
            }

        }
        mSelectPopoView.onCheckChange(allcount, checkcount);
    }

    public boolean isAllTypeTwo() {
        DeviceBeans beanlist = StorePrferences.getFromJson(getContext(), "CACHE_KEY_DEVICE", "CACHE_KEY_DEVICELIST", DeviceBeans.class);
        if (beanlist != null && beanlist.size() != 0) {
            for (DeviceBean bean : beanlist) {
                if (bean.getType() == 1) {
                    return false;
                }
            }
            return true;

        } else {
            return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isATT = isAllTypeTwo();
        mRLContent.setVisibility(isATT ? View.GONE : View.VISIBLE);
        mRLContent1.setVisibility(isATT ? View.VISIBLE : View.GONE);
        if (mTV_Left != null) {
            mTV_Left.setOnClickListener(this);
        }
        if (!isATT) {
            if (mDatas != null) {
                SubAlarmFragment alarmFragment = (SubAlarmFragment) mDatas.get(mPosition);
                if (alarmFragment != null) {
                    alarmFragment.setOnCheckChangeListener(AlarmFragment.this);
                    alarmFragment.onRefresh();
                }

            }
            onRead(mPosition);
        } else {
            if (mDatas1 != null) {
                SubAlarmFragment alarmFragment = (SubAlarmFragment) mDatas1.get(0);
                if (alarmFragment != null) {
                    alarmFragment.setOnCheckChangeListener(AlarmFragment.this);
                    alarmFragment.onRefresh();
                }

            }
            onRead(0);
        }

    }

    public void onNoData(int number) {

    }

    /**
     * @param position 1.判断哪个编辑下有数据。
     *                 2.外层红点状态(判断下每个界面中是否有已读状态)
     */
    @Override
    public void onRead(int position) {

        int count = 0;
        switch (position) {
            case 0:
                count = new Select().from(JpushAlarmModel.class).
                        where("accountId=?", SecurityApplication.getInstance().getLoginBean().getId()).
                        where("event=?", 1).
                        where("isread=?", 0).count();
                break;
            case 1:
                count = new Select().from(JpushAlarmModel.class).where("isread=?", 0).
                        and("accountId=?", SecurityApplication.getInstance().getLoginBean().getId()).
                        and("(event=? or event =?) ", 7, 8).
                        count();
                break;
            case 2:
                count = new Select().from(JpushAlarmModel.class).
                        where("accountId=?", SecurityApplication.getInstance().getLoginBean().getId()).
                        where("event=?", 6).
                        where("isread=?", 0).count();
                break;
            case 3:
                count = new Select().from(JpushAlarmModel.class).
                        where("accountId=?", SecurityApplication.getInstance().getLoginBean().getId()).
                        and("(event=? or event =?) ", 9, 10).
                        and("isread=?", 0).count();
                break;
            default:
                break;
        }
        if (!isATT) {
            if (count == 0) {
                mBadgeViews.get(position).hide();
            } else {
                mBadgeViews.get(position).show();
            }
        } else {
            if (count == 0) {
                mBadgeViews1.get(position).hide();
            } else {
                mBadgeViews1.get(position).show();
            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.select_all:
                if (item.getTitle().equals(getString(R.string.select))) {
//  如果当前的fragment中没有数据，不弹popwindow
                    if (!isEmptyData()) {
                        mPosition = mListViewViewPager.getCurrentItem();
                        mTV_Left.setVisibility(View.VISIBLE);
                        mTV_Left.setOnClickListener(this);
                        View parent = getActivity().findViewById(android.R.id.tabhost);
                        mSelectPopoView.showSelectPopoView(parent, parent.getHeight());
                        ((SubAlarmFragment) mDatas.get(mPosition)).setOnCheckChangeListener(this);
                    }

                } else if (item.getTitle().equals(getString(R.string.selectall))) {
                    setSelectCheckData(SELECTALL);
                } else if (item.getTitle().equals(getString(R.string.unselect))) {
                    setSelectCheckData(CANCELSELECTALL);
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initView(View parent) {
        mTabTitle = getActivity().getResources().getStringArray(R.array.alarm_nav);
        mSelectPopoView = new SelectPopoView(getContext());
        mSelectPopoView.setmOnPopupWindowClick(this);
        mToolbar = ((DeviceMainActivity) getActivity()).mToolbar;
        mTV_Left = (TextView) mToolbar.findViewById(R.id.tv_left);
        mTV_Left.setOnClickListener(this);

        mRLContent = (RelativeLayout) parent.findViewById(R.id.rl_content);
        mListViewViewPager = (ListViewViewPager) parent.findViewById(R.id.c_lp_photo);
        mTabLayout = (TabLayout) parent.findViewById(R.id.tl_tab_photo);
        mRLContent1 = (RelativeLayout) parent.findViewById(R.id.rl_content1);
        mListViewViewPager1 = (ListViewViewPager) parent.findViewById(R.id.c_lp_photo1);
        mTabLayout1 = (TabLayout) parent.findViewById(R.id.tl_tab_photo1);
        initNotAllTwoTypeView();
        initAllTwoTypeView();

    }

    public void initAllTwoTypeView() {
        mListViewViewPager1.setOffscreenPageLimit(1);
        mListViewViewPager1.addOnPageChangeListener(this);

        SubAlarmFragment alarmFragment = SubAlarmFragment.getInstance(types[0]);
        alarmFragment.setOnDownloadClickListener(this);

        mDatas1.add(alarmFragment);
        mListViewViewPager1.setAdapter(new AlarmFragment.MyFragmentPagerAdapter(getChildFragmentManager(), mDatas1, false));
        mTabLayout1.setupWithViewPager(mListViewViewPager1);
        mBadgeViews1 = new ArrayList<>();
        for (int i = 0, length = 1; i < length; i++) {
            View parent = LayoutInflater.from(getActivity()).inflate(R.layout.icontab, null);
            TextView view = (TextView) parent.findViewById(R.id.tab_text);
            view.setText(mTabTitle[i]);
            BadgeView badgeView = new BadgeView(getActivity(), view);
            badgeView.setHeight((int) getActivity().getResources().getDimension(R.dimen.badge));
            badgeView.setWidth((int) getActivity().getResources().getDimension(R.dimen.badge));
            badgeView.setBadgePosition(2);
            badgeView.setBadgeMargin(0, 18);
            mBadgeViews1.add(badgeView);
            onRead(i);
            TabLayout.Tab tab = mTabLayout1.getTabAt(i);
            tab.setCustomView(parent);
        }
        mListViewViewPager1.setCurrentItem(postion);
        //设置回调
        ((SubAlarmFragment) mDatas1.get(mPosition)).setOnCheckChangeListener(this);

    }

    public void initNotAllTwoTypeView() {
        mListViewViewPager.setOffscreenPageLimit(1);
        mListViewViewPager.addOnPageChangeListener(this);
        int typelength = mTabTitle.length;
        for (int i = 0; i < typelength; i++) {
            SubAlarmFragment alarmFragment = SubAlarmFragment.getInstance(types[i]);
            if (i == 0 || i == 1) {
                alarmFragment.setOnDownloadClickListener(this);
            }

            mDatas.add(alarmFragment);
        }
        mListViewViewPager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), mDatas, false));
        mTabLayout.setupWithViewPager(mListViewViewPager);
        mBadgeViews = new ArrayList<>();
        for (int i = 0; i < typelength; i++) {
            View parent = LayoutInflater.from(getActivity()).inflate(R.layout.icontab, null);
            TextView view = (TextView) parent.findViewById(R.id.tab_text);
            view.setText(mTabTitle[i].toLowerCase());
            BadgeView badgeView = new BadgeView(getActivity(), view);
            badgeView.setHeight((int) getActivity().getResources().getDimension(R.dimen.badge));
            badgeView.setWidth((int) getActivity().getResources().getDimension(R.dimen.badge));
            badgeView.setBadgePosition(2);
            badgeView.setBadgeMargin(0, 10);
            mBadgeViews.add(badgeView);
            onRead(i);
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            tab.setCustomView(parent);
        }
        mListViewViewPager.setCurrentItem(postion);
        //设置回调
        ((SubAlarmFragment) mDatas.get(mPosition)).setOnCheckChangeListener(this);

    }

    public void setPostion(int postion) {
        this.postion = postion;
    }

    @Override
    protected int getFragmentResViewId() {
        return R.layout.fragment_alarm;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }


    @Override
    public void onPageSelected(int position) {
        try {
            dismiss();
            setSelectCheckData(CANCEL);
            mPosition = position;
            SubAlarmFragment alarmFragment = (SubAlarmFragment) mDatas.get(mPosition);
            if (alarmFragment != null) {
                alarmFragment.setOnCheckChangeListener(AlarmFragment.this);
                alarmFragment.onRefresh();
            }

            onRead(mPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onChangeToNoNetwork() {
        super.onChangeToNoNetwork();
    }

    @Override
    public void deviceCmdResultSend(String deviceId, short cmdName, String cmdParame) {
        NM.e(this, "deviceCmdResultSend" + cmdParame + ";cmd:" + (int) cmdName);
        switch (cmdName) {
            case 24707:
                PictureExist pictureExist = StorePrferences.getFromJson(cmdParame, PictureExist.class);
                if (pictureExist != null && pictureExist.getPictureState() == 1) {
                    //删除插入的数据
                    boolean isSucess = mService.closeDownloadPicture(deviceId, pictureExist.getPicturepath());
                    if (!isSucess) {
                        new Update(JpushAlarmModel.class)
                                .set("status = ?", 3)
                                .where("param=?", pictureExist.getPicturepath())
                                .execute();
                        if (mPosition == 0) {
                            SubAlarmFragment alarmFragment = (SubAlarmFragment) mDatas.get(mPosition);
                            if (alarmFragment != null) {
                                alarmFragment.setOnCheckChangeListener(AlarmFragment.this);
                                alarmFragment.onRefresh();
                            }
                            onRead(mPosition);
                        }

                    }
                }
                break;
        }
    }

    @Override
    public void onBindServiceEnd(Service service) {

    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

    }

    /**
     * logo请求图片
     *
     * @param jpushAlarmModel
     */
    @Override
    public int onItemDownloadClick(JpushAlarmModel jpushAlarmModel) {
        return mService.downloadPicture(jpushAlarmModel);

    }

    @Override
    public int getMenuRid() {
        return R.menu.menu_selectall;
    }

    public boolean dismiss() {
        if (mSelectPopoView != null && mSelectPopoView.isShow()) {
            mSelectPopoView.dimiss();
            return true;
        }
        return false;
    }

    @Override
    public void onPushAlarm(JpushAlarmModel jpushAlarmModel) {
        int type = jpushAlarmModel.getEvent();
        int position = getPositionByType(type);
        if (position != -1) {
            ((SubAlarmFragment) mDatas.get(position)).onRefresh();
            onRead(position);
        }
    }

    public static int getPositionByType(int type) {
        int position = -1;
        switch (type) {
            case 1:
                position = 0;
                break;
            case 7:
            case 8:
                position = 1;
                break;
            case 6:
                position = 2;
                break;
            case 9:
            case 10:
                position = 3;
                break;
            default:
                break;
        }
        return position;
    }

    @Override
    public void onDestroy() {
        getContext().unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter picturefilter = new IntentFilter();
        picturefilter.addAction("DOWNLOADPICTUREACTION");
        getContext().registerReceiver(mBroadcastReceiver, picturefilter);
    }


    /**
     * 判断当前的fragment中是否有数据
     *
     * @return
     */
    boolean isEmptyData() {
        boolean isEmptyData;
        if (!isATT) {
            int currentItem = mListViewViewPager.getCurrentItem();
            isEmptyData = ((SubAlarmFragment) mDatas.get(currentItem)).isEmptyData();

        } else {
            int currentItem = mListViewViewPager1.getCurrentItem();
            isEmptyData = ((SubAlarmFragment) mDatas1.get(currentItem)).isEmptyData();

        }
        return isEmptyData;

    }

    class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> list;
        boolean isAllTwo;

        public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> list, boolean isAllTwo) {
            super(fm);
            this.list = list;
            this.isAllTwo = isAllTwo;
        }

        @Override
        public int getCount() {
            if (isAllTwo) {
                return 1;
            }
            return list.size();
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }
    }
}
