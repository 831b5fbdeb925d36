/*
 * Presents four fragments as swipeable pages under a tab strip labelled from the titles array.
 * onCreate binds the views and calls initView. initView builds the fragment list, adds one tab per
 * title and hands both lists to TabFragmentAdapter2. It then links the tab layout to the view
 * pager. The fragment list and the titles array are matched by position, so their order and length
 * must agree. Both title-bar back controls finish the activity.
 */
package com.norbenix.xiaofang.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbenix.xiaofang.adapter.TabFragmentAdapter2;
import com.norbenix.xiaofang.base.BaseActivity;
import com.norbenix.xiaofang.fragments.FindFireFragment;
import com.norbenix.xiaofang.fragments.HiddenAUploadFragment;
import com.norbenix.xiaofang.fragments.HiddenDangerFragment;
import com.norbenix.xiaofang.fragments.PreventFireFragment;
import com.l.a.b_2;
import com.mivenix.xiaofang.R;

import java.util.ArrayList;
import java.util.List;

public class FourCapacityActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.vp_viewpager)
    ViewPager vpViewpager;

    /**
     * Page order: the fragment at index i belongs with titles[i].
     */
    private List<Fragment> fragments;
    PreventFireFragment preventFireFragment ;
    FindFireFragment findFireFragment ;
    HiddenDangerFragment hiddenDangerFragment ;
    HiddenAUploadFragment hiddenUploadFragment ;

    /**
     * Four labels for four fragments; adding a page means adding to both this array and the
     * fragment list.
     */
    private String [] titles={"检查和消除隐患能力","引导人员疏散逃生能力","扑救初期火灾能力","宣传教育培训能力"};

    TabFragmentAdapter2 pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_four_capacity);
        ButterKnife.bind(this);
        // Only initView is called here. initData2 stays unused on this screen.
        this.initView();
    }

    @Override
    protected void initData2() {

    }

    @OnClick({R.id.title_tv_left, R.id.title_iv_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_tv_left:
                this.finish();
                break;
            case R.id.title_iv_left:
                this.finish();
                break;
        }
    }

    @Override
    protected void initView() {

        fragments  = new ArrayList<Fragment>();

        preventFireFragment = new PreventFireFragment();
        findFireFragment = new FindFireFragment();
        hiddenDangerFragment = new HiddenDangerFragment();
        hiddenUploadFragment = new HiddenAUploadFragment();

        fragments.add(preventFireFragment);
        fragments.add(findFireFragment);
        fragments.add(hiddenDangerFragment);
        fragments.add(hiddenUploadFragment);

        // setupWithViewPager below clears these tabs and recreates them from the adapter's page
        // titles.
        for (int i=0;i<titles.length;i++){
            tabLayout.addTab(tabLayout.newTab().setText(titles[i]));
        }

        // The support fragment manager is needed because the fragments are support-library
        // fragments.
        pagerAdapter = new TabFragmentAdapter2(getSupportFragmentManager(),this,0,fragments,titles);

        vpViewpager.setAdapter(pagerAdapter);
        // This call must come after setAdapter, so the tabs are built from the adapter's pages and
        // the selected tab follows swiping.
        tabLayout.setupWithViewPager(vpViewpager);

    }

    @Override
    public void onResume() {
        super.onResume();
        b_2.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        b_2.onPause(this);
    }
}
