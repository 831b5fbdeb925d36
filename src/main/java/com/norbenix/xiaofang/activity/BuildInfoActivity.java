/*
 * Shows one building's details by placing a BuildInfoFragment in fl_main, passing the "build_id"
 * extra as its argument when one is given. Both the text and the icon on the title bar's left side
 * close the screen.
 */
package com.norbenix.xiaofang.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.analytics.agent.AnalyticsAgent;
import com.norbenix.xiaofang.base.BaseSlidingActivity;
import com.norbenix.xiaofang.fragments.BuildInfoFragment;
import com.norbenix.xiaofang.views.TitleView;
import com.mivenix.xiaofang.R;

public class BuildInfoActivity extends BaseSlidingActivity {


    private Context context;
    /**
     * A new instance comes with every activity object; after recreation the restored fragment is
     * kept and this one is never added.
     */
    private BuildInfoFragment infoFragment = new BuildInfoFragment();
    @BindView(R.id.title_view)
    TitleView titleView;
  @BindView(R.id.fl_main)
  FrameLayout flMain;

  @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_build_info);
        init();
    }
    private void init(){
        // Binding has to run first, because titleView is used further down in this method.
        ButterKnife.bind(this);
        context = this;
      // -1 means the extra was absent; in that case the fragment gets no arguments.
      int build_id = getIntent().getIntExtra("build_id",-1);
      // A recreated screen keeps the restored fragment instead of adding a second one.
      if (getSupportFragmentManager().findFragmentById(R.id.fl_main) == null) {
      getSupportFragmentManager().beginTransaction().add(R.id.fl_main, infoFragment).commit();
     // commit() only schedules the transaction, so the arguments are set before the fragment is
     // attached.
     if(build_id!=-1){
       Bundle bundle = new Bundle();
       bundle.putInt("build_id",build_id);
       infoFragment.setArguments(bundle);
     }

      getSupportFragmentManager().beginTransaction().show(infoFragment).commit();
      }
      // The text and the icon on the left of the title bar both close the screen.
      titleView.findViewById(R.id.title_tv_left).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          finish();
        }
      });
      titleView.findViewById(R.id.title_iv_left).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          finish();
        }
      });
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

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
