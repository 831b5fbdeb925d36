/*
 * Hosts a three-tab registration screen: user, enterprise and firefighter forms are held as
 * fragments stacked in one FrameLayout, and only the selected one is shown. The starting tab comes
 * from the "TYPEINDEX" intent extra. init builds or recovers the fragments, and each onResume
 * re-checks the matching radio button. The radio group's onCheckedChanged is the only place
 * selectedIndex changes. The register button hands submission to whichever fragment that index
 * names.
 */
package com.norbenix.xiaofang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.analytics.agent.AnalyticsAgent;
import com.norbenix.xiaofang.base.BaseSlidingActivity;
import com.norbenix.xiaofang.fragments.EnterpriseRegisterFragment;
import com.norbenix.xiaofang.fragments.LoginUserFragment;
import com.norbenix.xiaofang.fragments.XFYRegisterFragment;
import com.norbenix.xiaofang.views.TitleView;
import com.mivenix.xiaofang.R;

public class RegisterActivity extends BaseSlidingActivity implements ViewGroup.OnHierarchyChangeListener, RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.rb_user)
    RadioButton rbUser;
    @BindView(R.id.rb_company)
    RadioButton rbCompany;
    @BindView(R.id.rb_fireman)
    RadioButton rbFireman;
    @BindView(R.id.fl_main)
    FrameLayout flMain;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.rg_radioGroup)
    RadioGroup rgRadioGroup;
    /**
     * All three fragments get this same TextView through setTextView, so each form writes into one
     * shared counter view.
     */
    @BindView(R.id.tv_count)
    TextView tv_count;

    /**
     * 注册类型名字
     */

    private String[] typeNames = {"用户", "企业", "消防员"};
    /**
     * fragment集合
     */
    private Fragment[] fragments = new Fragment[3];

    /**
     * Assigned in init, which runs before any title click can fire, so the login listener below
     * never sees it unset.
     */
    private Context context;
    /**
     * 当前选中page位置
     */
    private int selectedIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        // Values 0, 1 and 2 pick the user, enterprise and firefighter tab; an absent extra falls
        // back to 0.
        typeIndex = getIntent().getIntExtra("TYPEINDEX", 0);

        titleView.findViewById(R.id.title_iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        titleView.findViewById(R.id.title_tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        titleView.findViewById(R.id.title_tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the login screen without finishing this one, so Back returns here.
                startActivity(new Intent(context, LoginActivity.class));
            }
        });
        init();
    }


    private void init() {
        context = this;
        rgRadioGroup.setOnCheckedChangeListener(this);
        rgRadioGroup.setOnHierarchyChangeListener(this);

        // Recovery is judged by tab0 alone. When it exists, tab1 and tab2 are also taken from the
        // fragment manager by tag instead of being created again, which avoids duplicate fragments
        // after the activity is recreated.
        LoginUserFragment loginUserFragment1 = (LoginUserFragment) getSupportFragmentManager().findFragmentByTag("tab0");
        boolean restored = loginUserFragment1 != null;
        if (!restored) {
            loginUserFragment1 = new LoginUserFragment();
        }
        // Runs for recovered and new fragments alike, because a recreated activity has a new
        // tv_count that the old reference would no longer point at.
        loginUserFragment1.setTextView(tv_count);
        fragments[0] = loginUserFragment1;

        EnterpriseRegisterFragment enterPriseFragment = restored ? (EnterpriseRegisterFragment) getSupportFragmentManager().findFragmentByTag("tab1") : new EnterpriseRegisterFragment();
        enterPriseFragment.setTextView(tv_count);
        fragments[1] = enterPriseFragment;

        XFYRegisterFragment xfyFragment = restored ? (XFYRegisterFragment) getSupportFragmentManager().findFragmentByTag("tab2") : new XFYRegisterFragment();
        xfyFragment.setTextView(tv_count);
        fragments[2] = xfyFragment;
        // All three fragments are added in one transaction, in index order, unless they were
        // restored, so selectTab only needs to toggle visibility.
        if (!restored) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_main, fragments[0], "tab0").add(R.id.fl_main, fragments[1], "tab1").add(R.id.fl_main, fragments[2], "tab2").commit();
        }
        // Turns the tab index into the radio id that onResume checks. For example, typeIndex 2
        // stores rb_fireman.
        switch (typeIndex) {
            case 0:
                checkedButtonId = R.id.rb_user;
                break;
            case 1:
                checkedButtonId = R.id.rb_company;
                break;
            case 2:
                checkedButtonId = R.id.rb_fireman;
                break;
        }
        // Shows the starting tab and its label right away, but it does not set selectedIndex; that
        // happens only when the radio group reports a change.
        selectTab(typeIndex);
    }

    @Override
    protected void initView() {

    }

    /**
     * 选中tab
     */
    private void selectTab(int index) {
        // Each case commits one transaction that shows one fragment and hides the other two. It
        // also gives only that tab's button the pressed background, so exactly one form and one
        // highlighted tab are visible.
        switch (index) {
            case 0:
                getSupportFragmentManager().beginTransaction().show(fragments[0]).hide(fragments[1]).hide(fragments[2]).commit();
                rbUser.setBackgroundResource(R.mipmap.tab_press);
                rbCompany.setBackgroundResource(R.mipmap.tab_no_press);
                rbFireman.setBackgroundResource(R.mipmap.tab_no_press);
                break;
            case 1:
                getSupportFragmentManager().beginTransaction().hide(fragments[0]).show(fragments[1]).hide(fragments[2]).commit();
                rbCompany.setBackgroundResource(R.mipmap.tab_press);
                rbUser.setBackgroundResource(R.mipmap.tab_no_press);
                rbFireman.setBackgroundResource(R.mipmap.tab_no_press);
                break;
            case 2:
                getSupportFragmentManager().beginTransaction().hide(fragments[0]).hide(fragments[1]).show(fragments[2]).commit();
                rbFireman.setBackgroundResource(R.mipmap.tab_press);
                rbCompany.setBackgroundResource(R.mipmap.tab_no_press);
                rbUser.setBackgroundResource(R.mipmap.tab_no_press);
                break;
        }
        // typeNames uses the same 0–2 order as the tabs, so the label always matches the shown
        // form.
        tvType.setText(typeNames[index]);
    }

    private int reservedCounterA = 0;
    private int reservedCounterB = 0;
    private int reservedCounterC = 0;

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Maps the checked radio id to its tab, tells that fragment it became active, and records
        // the index that btn_register dispatches on. Ids outside the three buttons change nothing.
        switch (i) {
            case R.id.rb_user:
                selectTab(0);
                ((LoginUserFragment) fragments[0]).selectServer();
                selectedIndex = 0;
                break;
            case R.id.rb_company:
                selectTab(1);
                ((EnterpriseRegisterFragment) fragments[1]).applyServer();
                selectedIndex = 1;
                break;
            case R.id.rb_fireman:
                selectTab(2);
                ((XFYRegisterFragment) fragments[2]).applyServer();
                selectedIndex = 2;
                break;
        }
    }


    /**
     * Read from the intent in onCreate and used once in init to choose the starting tab.
     */
    int typeIndex = 0;
    /**
     * Defaults to the user button and is reapplied on every resume, so the selection shown after
     * resuming is the one chosen at launch.
     */
    int checkedButtonId = R.id.rb_user;

    @OnClick(R.id.btn_register)
    public void btn_register(View view) {

        // Dispatches to the form recorded by onCheckedChanged. Index 0 and 1 call submitRegister,
        // while the firefighter form exposes doRegister instead.
        if (selectedIndex == 0) {
            ((LoginUserFragment) fragments[0]).submitRegister();
        } else if (selectedIndex == 1) {
            ((EnterpriseRegisterFragment) fragments[1]).submitRegister();
        } else if (selectedIndex == 2) {
            ((XFYRegisterFragment) fragments[2]).doRegister();
        }
    }

    @Override
    protected void initData() {

    }


    @Override
    public void onResume() {
        super.onResume();
        AnalyticsAgent.onResume(this);
        // Checking through the group fires onCheckedChanged when the checked id changes. With
        // TYPEINDEX 1, this checks rb_company, which shows tab 1 and sets selectedIndex to 1
        // before the user can press register.
        rgRadioGroup.check(checkedButtonId);
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsAgent.onPause(this);
    }

    @Override
    public void onChildViewAdded(View view, View view1) {
        if (view1.equals(fragments[0])) {
        }
    }

    @Override
    public void onChildViewRemoved(View view, View view1) {

    }
}
