/*
 * Shows a three-page swipeable introduction. initData2 inflates the three page layouts. initView
 * hands them to a GuidePagerAdapter on the ViewPager and registers this activity as its page
 * listener. setupIndicators then takes the matching dots from the ll layout. As pages are
 * selected, onPageSelected swaps images on the three bound indicator views, and the last page
 * hides the indicator row; analytics sessions are opened and closed in onResume and onPause.
 */
package com.norbenix.xiaofang.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.analytics.agent.AnalyticsAgent;
import com.norbenix.xiaofang.adapter.GuidePagerAdapter;
import com.norbenix.xiaofang.base.BaseActivity;
import com.mivenix.xiaofang.R;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.iv_one)
    ImageView ivOne;
    @BindView(R.id.iv_two)
    ImageView ivTwo;
    @BindView(R.id.iv_three)
    ImageView ivThree;
    private List<View> views;
    private ViewPager viewPager;
    private ImageView[] indicators;
    private int currentIndex;
    private LinearLayout indicatorLayout;
    private GuidePagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide);
        // Binding must precede initData2/initView because onPageSelected uses the bound image
        // views.
        ButterKnife.bind(this);
        // initData2 must run before initView and setupIndicators, since both read the views list it
        // fills.
        initData2();
        initView();
        setupIndicators();
    }

    @Override
    protected void initData2() {
        LayoutInflater inflater = LayoutInflater.from(this);
        views = new ArrayList<>();
        // The order of these adds defines the page positions 0, 1 and 2 that onPageSelected
        // switches on.
        views.add(inflater.inflate(R.layout.what_new_one,null));
        views.add(inflater.inflate(R.layout.what_new_two,null));
        views.add(inflater.inflate(R.layout.what_new_three,null));
    }

    @Override
    protected void initView() {
        pagerAdapter = new GuidePagerAdapter(views, this);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
    }

    private void setupIndicators() {
        indicatorLayout = (LinearLayout) findViewById(R.id.ll);
        // There is one indicator per page, so ll must have at least views.size() (three) children;
        // otherwise getChildAt returns null and setEnabled throws. All start enabled, and only
        // index 0 is then disabled to mark the first page.
        indicators = new ImageView[views.size()];
        for (int i = 0; i < views.size(); i++) {
            indicators[i] = (ImageView) indicatorLayout.getChildAt(i);
            indicators[i].setEnabled(true);
        }
        currentIndex = 0;
        indicators[currentIndex].setEnabled(false);
    }

    @Override
    public void onPageScrollStateChanged(int position){

    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Exactly one of the three images gets guide_yuan and the others get tuoyuan. For example,
        // position 1 sets ivTwo to guide_yuan and ivOne and ivThree to tuoyuan.
        if(position == 0){
            ivOne.setImageResource(R.mipmap.guide_yuan);
            ivTwo.setImageResource(R.mipmap.tuoyuan);
            ivThree.setImageResource(R.mipmap.tuoyuan);
        }else if(1 == position){
            ivOne.setImageResource(R.mipmap.tuoyuan);
            ivTwo.setImageResource(R.mipmap.guide_yuan);
            ivThree.setImageResource(R.mipmap.tuoyuan);
        }else if(2 == position){
            // Position 2 leaves the images as they were and hides the whole row. No branch
            // restores its visibility, so the row stays GONE after swiping back to page 0 or 1.
            indicatorLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsAgent.onPause(this);
    }

}
