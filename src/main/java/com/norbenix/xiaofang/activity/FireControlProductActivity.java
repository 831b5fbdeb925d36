/*
 * Hosts five article fragments in a tabbed ViewPager. onCreate binds the views, reads the "page"
 * extra, and sets the centre title and the static selectedType from flag extras. It then builds
 * the fragments and tabs. The search icon opens SouSuoWenZhangActivity with selectedType, and
 * setTitle(int) shows the tab title at a given index in the centre title.
 */
package com.norbenix.xiaofang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.analytics.agent.AnalyticsAgent;
import com.norbenix.xiaofang.adapter.TabFragmentAdapter2;
import com.norbenix.xiaofang.base.BaseActivity;
import com.norbenix.xiaofang.fragments.BigDataFragment;
import com.norbenix.xiaofang.fragments.FireControlPaperFragment;
import com.norbenix.xiaofang.fragments.FireControlProductFragment;
import com.norbenix.xiaofang.fragments.FireControlknowledgeFragment;
import com.norbenix.xiaofang.fragments.LawFragment;
import com.norbenix.xiaofang.views.TitleView;
import com.mivenix.xiaofang.R;

import java.util.ArrayList;
import java.util.List;

public class FireControlProductActivity extends BaseActivity {

    private List<Fragment> fragments;
    FireControlPaperFragment paperFragment;
    FireControlknowledgeFragment knowledgeFragment;
    FireControlProductFragment productFragment;
    BigDataFragment bigDataFragment;
    LawFragment lawFragment;
    @BindView(R.id.title_view)
    public TitleView titleView;
    private TextView titleCenterView;
    /**
     * Index i names the tab for the fragment added i-th in initView: 0 paper, 1 product, 2 big
     * data, 3 knowledge, 4 law.
     */
    private String[] tabTitles = new String[]{"消防论文", "消防产品", "消防新闻", "通知通告", "法律知识"};
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.vp_viewpager)
    ViewPager vpViewpager;

    private int page = 0;

    TabFragmentAdapter2 pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firec_product);
        ButterKnife.bind(this);
        titleCenterView = (TextView) titleView.findViewById(R.id.title_tv_center);
        // Defaults to 0. It must lie in 0..4, because initView selects that tab and getTabAt
        // returns null outside that range.
        page = getIntent().getIntExtra("page", 0);
        initData2();
        initView();


    }

    /**
     * Static, so it is shared by every instance. If none of the three flags matches, it keeps
     * whatever an earlier launch set (initially 0), and the search screen receives that value.
     */
    public static int selectedType;

    @Override
    protected void initData2() {
        TextView titleCenterView = (TextView) titleView.findViewById(R.id.title_tv_center);
        // Each flag is checked under its own key, in the order LW, CPFB, XFSJ, and the first match
        // wins. With none of them, the title is left unchanged.
        if ("lw".equals(getIntent().getStringExtra("LW"))) {
            titleCenterView.setText("消防论文");
            selectedType = 1;
        } else if ("cpfb".equals(getIntent().getStringExtra("CPFB"))) {
            titleCenterView.setText("消防产品");
            selectedType = 2;
        } else if ("xfsj".equals(getIntent().getStringExtra("XFSJ"))) {
            titleCenterView.setText("消防新闻");
            selectedType = 3;
        }
    }

    @OnClick({R.id.title_tv_left, R.id.title_iv_left, R.id.title_iv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_tv_left: {
                this.finish();
                break;
            }
            case R.id.title_iv_left: {
                this.finish();
                break;
            }
            case R.id.title_iv_right: {
                Intent intent = new Intent(this, SouSuoWenZhangActivity.class);
                intent.putExtra("selectItype", selectedType);
                startActivity(intent);
                break;
            }
        }
    }

    @Override
    protected void initView() {
        fragments = new ArrayList<>();
        paperFragment = new FireControlPaperFragment();
        productFragment = new FireControlProductFragment();
        bigDataFragment = new BigDataFragment();
        knowledgeFragment = new FireControlknowledgeFragment();
        lawFragment = new LawFragment();
        // With a limit of 1, the pager keeps one page on each side of the current one alive.
        vpViewpager.setOffscreenPageLimit(1);
        fragments.add(paperFragment);
        fragments.add(productFragment);
        fragments.add(bigDataFragment);
        fragments.add(knowledgeFragment);
        fragments.add(lawFragment);

        // These tabs are replaced when setupWithViewPager below repopulates the TabLayout from the
        // pager adapter.
        for (int i = 0; i < tabTitles.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles[i]));
        }
        pagerAdapter = new TabFragmentAdapter2(getSupportFragmentManager(), this, page, fragments,
                tabTitles);
        vpViewpager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(vpViewpager);
        // Tab 0 is selected by default after setup, so only a nonzero page needs an explicit
        // select.
        if (page > 0) {
            tabLayout.getTabAt(page).select();
        }
    }

    @Override
    public void setTitle(int currentItem) {
        // currentItem must be in 0..4, or the array access throws ArrayIndexOutOfBoundsException.
        titleCenterView.setText(tabTitles[currentItem]);
        Log.i("setTitle_TAG", tabTitles[currentItem] + "<>" + currentItem);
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
