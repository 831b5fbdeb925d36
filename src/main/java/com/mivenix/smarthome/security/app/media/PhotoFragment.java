/*
 * A media screen with one pager tab per entry of the photo_nav array. Tab 2 is a
 * RemoteDeviceListView, tab 0 a photo PhotoView, and every other tab a video PhotoView; the code
 * indexes tab 2 directly, so it needs at least three tabs. The select_all menu item's title acts
 * as a state: "select" opens the SelectPopoView and enters check mode, "select all" checks
 * everything and "unselect" clears it. tv_left in the toolbar and page changes leave check mode.
 * mPosition tracks the page that selection state applies to. Preference changes and service
 * binding are passed on to the tab-2 view.
 */
package com.mivenix.smarthome.security.app.media;

import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivenix.smarthome.security.app.DeviceMainActivity;
import com.mivenix.smarthome.security.app.base.fragment.BaseDevicesFragment;
import com.mivenix.smarthome.security.app.media.mediaview.PhotoView;
import com.mivenix.smarthome.security.app.media.mediaview.RemoteDeviceListView;
import com.mivenix.smarthome.security.component.ListViewViewPager;
import com.mivenix.smarthome.security.component.SelectPopoView;
import com.mivenix.smarthome.security.component.SwipeRecyclerView;
import com.mivenix.smarthome.security.component.interf.OnCheckChangeListener;
import com.mivenix.smarthome.security.service.DevicesService;
import com.mivenix.smarthome.security.tools.NM;
import com.mivenix.xiaofang.R;

import java.util.ArrayList;
import java.util.List;

public class PhotoFragment extends BaseDevicesFragment implements ViewPager.OnPageChangeListener, View.OnClickListener, SelectPopoView.OnPopupWindowClick, OnCheckChangeListener {

    /**
     * Page views in tab order, filled by initView, so an index here is also a tab index.
     */
    List<View> mDatas = new ArrayList<>();
    private ListViewViewPager mListViewViewPager;
    private TabLayout mTabLayout;
    private String[] mTabTitle = null;
    private TextView mTV_Left;
    private Toolbar mToolbar;
    private SelectPopoView mSelectPopoView;
    public DevicesService mService;
    /**
     * Index of the page whose check mode is being managed. It starts at 0 and is kept in step with
     * the pager by onPageSelected, onClick and the select path.
     */
    private int mPosition;
    /**
     * Values accepted by setSelectCheckData.
     */
    public static final int SELECT = 1;
    public static final int SELECTALL = 2;
    public static final int CANCELSELECTALL = 3;
    public static final int CANCEL = 4;

    public PhotoFragment() {
        // Required empty public constructor
    }

    public static PhotoFragment newInstance() {
        return new PhotoFragment();
    }

    @Override
    public void deviceCmdResultSend(String deviceId, short setResultCmdPowerOn, String deviceCurPower) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public int getMenuRid() {
        return R.menu.menu_selectall;
    }

    @Override
    protected int getFragmentResViewId() {
        return R.layout.fragment_photo;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override

    public void onDetach() {
        super.onDetach();
    }

    /**
     * Forwards to the tab-2 remote list, so initView must have built the pages first.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ((RemoteDeviceListView) mDatas.get(2)).onSharedPreferenceChanged(sharedPreferences, key);
    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {
        super.onOptionsMenuClosed(menu);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public void onPageSelected(int position) {
        if (mPosition != position) {
            dismiss();
            // Runs before mPosition is updated, so check mode is cleared on the page being left,
            // not the one being entered.
            setSelectCheckData(CANCEL);
            mPosition = position;
            ((SwipeRecyclerView) mDatas.get(position)).onRefresh();
            if (menu != null)
                if (menu.findItem(R.id.select_all) != null) {
                    // The remote device tab has no selectable items, so select_all is hidden there
                    // and shown on every other tab.
                    if (position == 2)
                        menu.findItem(R.id.select_all).setVisible(false);
                    else
                        menu.findItem(R.id.select_all).setVisible(true);
                }
        }

    }

    @Override
    public void onClick(View v) {
        // Re-reads the current page before closing the popup, so any cancel that follows applies
        // to the page on screen.
        mPosition = mListViewViewPager.getCurrentItem();
        mSelectPopoView.dimiss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only select_all is consumed; any other item returns false so it can be handled
        // elsewhere.
        boolean isItemSelect = true;
        switch (item.getItemId()) {
            case R.id.select_all:
                if (item.getTitle().equals(getString(R.string.select))) {
                    // An empty page consumes the tap without entering check mode.
                    if (isEmptyData())
                        return true;
                    mPosition = mListViewViewPager.getCurrentItem();
                    mTV_Left.setVisibility(View.VISIBLE);
                    mTV_Left.setOnClickListener(this);
                    View contentView = getActivity().findViewById(android.R.id.tabhost);
                    mSelectPopoView.showSelectPopoView(contentView, contentView.getHeight());
                    // After this, onCheckChange receives this page's counts and forwards them to
                    // the popup as well.
                    if (mDatas.get(mPosition) instanceof PhotoView) {
                        ((PhotoView) mDatas.get(mPosition)).setOnCheckChangeListener(PhotoFragment.this);
                    }
                } else if (item.getTitle().equals(getString(R.string.selectall))) {
                    setSelectCheckData(SELECTALL);
                } else if (item.getTitle().equals(getString(R.string.unselect))) {
                    setSelectCheckData(CANCELSELECTALL);
                }
                break;
            default:
                isItemSelect = false;

        }
        return isItemSelect;
    }

    /**
     * Pages are prebuilt views taken from mDatas, so instantiateItem only adds a view to the
     * container and destroyItem only removes it. Each view serves as its own key. The page count
     * follows mTabTitle.
     */
    PagerAdapter mPagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return mTabTitle.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mDatas.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mDatas.get(position));
            return mDatas.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    };

    /**
     * SELECT turns check mode on with nothing checked and sets the title to "select all".
     * SELECTALL sets the title to "unselect" and checks everything. CANCELSELECTALL unchecks
     * everything and sets the title back to "select all". Only the CANCEL branch checks menu for
     * null; the other three require the options menu to exist.
     */
    public void setSelectCheckData(int type) {
        if (type == SELECT) { //选择
            mTV_Left.setVisibility(View.VISIBLE);
            mTV_Left.setOnClickListener(this);
            if (mDatas.get(mPosition) instanceof PhotoView) {
                PhotoView photoView = (PhotoView) mDatas.get(mPosition);
                photoView.setCheckStatus(true);//设置选择状态
                photoView.setCheckDataAll(false);//设置全选
            }
            menu.findItem(R.id.select_all).setTitle(R.string.selectall);
        } else if (type == SELECTALL) {
            menu.findItem(R.id.select_all).setTitle(R.string.unselect);
            setCheckALL(true);
        } else if (type == CANCELSELECTALL) {
            setCheckALL(false);
            menu.findItem(R.id.select_all).setTitle(R.string.selectall);
        } else if (type == CANCEL) { //取消
            // Hides the toolbar's cancel text and, on a photo page, leaves check mode with every
            // item unchecked.
            mTV_Left.setVisibility(View.GONE);
            if (menu != null)
                if (menu.findItem(R.id.select_all) != null) {
                    menu.findItem(R.id.select_all).setTitle(R.string.select);
                    if (mDatas.get(mPosition) instanceof PhotoView) {
                        PhotoView photoView = (PhotoView) mDatas.get(mPosition);
                        photoView.setCheckStatus(false);//设置选择状态
                        photoView.setCheckDataAll(false);//设置全选
                    }
                }
        }
    }

    /**
     * Keeps check mode on and sets every item's state. On the remote list tab nothing happens.
     */
    public void setCheckALL(boolean setCheckAll) {
        if (mDatas.get(mPosition) instanceof PhotoView) {
            PhotoView photoView = (PhotoView) mDatas.get(mPosition);
            photoView.setCheckStatus(true);//设置选择状态
            photoView.setCheckDataAll(setCheckAll);
        }
    }

    @Override
    public void onShowDismissPopup(boolean show) {
        Log.e("sss", show + "");
        if (show) {
            // The popup showing or hiding drives entering or leaving check mode.
            setSelectCheckData(SELECT);
        } else setSelectCheckData(CANCEL);
    }

    @Override
    public void onDeleteClick() {
        int index = mListViewViewPager.getCurrentItem();
        // Casts the current page directly. The popup is opened from select_all, which
        // onPageSelected hides on tab 2, and a page change closes it.
        PhotoView photoView = (PhotoView) mDatas.get(index);
        if (photoView.deleteSelect())
            showToastShort(R.string.hint_deletesussce);
        mSelectPopoView.dimiss();
    }

    @Override
    public void onCheckChange(int selectCount, int allCount) {
        if (mSelectPopoView.isShow()) {
            // The title follows the counts: 5 of 5 checked gives "unselect", 3 of 5 gives "select
            // all", and a hidden popup resets it to "select".
            if (selectCount == allCount)
                menu.findItem(R.id.select_all).setTitle(R.string.unselect);
            else menu.findItem(R.id.select_all).setTitle(R.string.selectall);
        } else menu.findItem(R.id.select_all).setTitle(R.string.select);
        mSelectPopoView.onCheckChange(selectCount, allCount);
    }

    @Override
    public void onRead(int devicesCommand) {

    }

    @Override
    protected void initView(View view) {
        // The number of entries in this array sets both the tab count and the pager size.
        mTabTitle = getActivity().getResources().getStringArray(R.array.photo_nav);
        mSelectPopoView = new SelectPopoView(getContext());
        mSelectPopoView.setmOnPopupWindowClick(this);
        // Assumes the host activity is a DeviceMainActivity, whose toolbar holds tv_left.
        mToolbar = ((DeviceMainActivity) getActivity()).mToolbar;
        mTV_Left = (TextView) mToolbar.findViewById(R.id.tv_left);
        mTV_Left.setOnClickListener(this);
        mListViewViewPager = (ListViewViewPager) view.findViewById(R.id.c_lp_photo);
        mTabLayout = (TabLayout) view.findViewById(R.id.tl_tab_photo);
        mListViewViewPager.addOnPageChangeListener(this);
        mListViewViewPager.setAdapter(mPagerAdapter);
        int lenght = mTabTitle.length;
        // The tabs are created from the adapter count here, which is why getTabAt(i) below can
        // return a tab to label.
        mTabLayout.setupWithViewPager(mListViewViewPager);
        for (int i = 0; i < lenght; i++) {
            View content;
            // Index 2 gets the remote list, index 0 the photo view, and any other index a video
            // view. Each PhotoView is told its own tab index.
            if (i != 2) {
                switch (i) {
                    case 0:
                        PhotoView photoView = new PhotoView(getContext(), R.mipmap.empty_photo,
                                getResources().getString(R.string.empty_nophoto));
                        content = photoView;
                        break;
                    default:
                        photoView = new PhotoView(getContext(), R.mipmap.empty_video,
                                getResources().getString(R.string.empty_novideo));
                        content = photoView;
                        break;
                }
                ((PhotoView) content).setPosition(i);
                ((PhotoView) content).setOnCheckChangeListener(mSelectPopoView);
            } else {
                RemoteDeviceListView srv = new RemoteDeviceListView(getContext());
                content = srv;
            }
            mDatas.add(content);
            mTabLayout.getTabAt(i).setText(mTabTitle[i]);
        }

    }

    @Override
    public void onBindServiceEnd(Service service) {
        NM.e(this, "PhotoFragment:");
        // Skips forwarding when fewer than three pages exist, for example before initView has run.
        if (mDatas.size() > 2)
            ((RemoteDeviceListView) mDatas.get(2)).onBindServiceEnd(service);

    }

    /**
     * Returns true only if an open popup was closed, so a caller can tell whether anything was
     * dismissed.
     */
    public boolean dismiss() {
        if (mSelectPopoView != null)
            if (mSelectPopoView.isShow()) {
                mSelectPopoView.dimiss();
                return true;
            }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mTV_Left != null) {
            mTV_Left.setOnClickListener(this);
        }
        if (mDatas != null && mListViewViewPager != null) {
            // Photo pages get their tab index reapplied. On tab 2 the remote list is refreshed
            // through mPosition, which onPageSelected keeps equal to the current page.
            if (mListViewViewPager.getCurrentItem() != 2) {
                PhotoView view = (PhotoView) mDatas.get(mListViewViewPager.getCurrentItem());
                view.setPosition(mListViewViewPager.getCurrentItem());
            } else {
                RemoteDeviceListView view = (RemoteDeviceListView) mDatas.get(mPosition);
                if (view != null)
                    view.onRefresh();
            }
        }
    }

    /**
     * Photo pages answer for themselves. For the remote list, emptiness means no attached child
     * views, which are the rows laid out on screen rather than the adapter's item count. It
     * returns false when that view has no RecyclerView.
     */
    boolean isEmptyData() {
        int index = mListViewViewPager.getCurrentItem();
        if (mDatas.get(index) instanceof PhotoView) {
            PhotoView photoView = (PhotoView) mDatas.get(index);
            return photoView.isEmptyData();
        } else {
            RemoteDeviceListView view = (RemoteDeviceListView) mDatas.get(index);
            RecyclerView recyclerView = view.getmRV();
            if (recyclerView != null) {
                int count = recyclerView.getChildCount();
                return count <= 0;
            }
        }
        return false;
    }
}
