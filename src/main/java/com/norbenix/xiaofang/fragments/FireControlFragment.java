/*
 * Shows one company's fire-control dashboard: a paged grid of supervision rows in a ViewPager,
 * sprinkler and hydrant pressure status, and the latest run, fault and fire-call lines. The
 * company id comes from the host activity's intent. When it is absent, loadCompanyId resolves it
 * from td_id and then starts all three loads. Rows from successive server pages pile up in
 * fireRows, and each new GridPagerAdapter is built over the whole list. Selecting a pager page far
 * enough along requests the next server page, and a result of 7 from the detail screen clears
 * everything and reloads from page 1.
 */
package com.norbenix.xiaofang.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbenix.xiaofang.adapter.GridPagerAdapter;
import com.norbenix.xiaofang.activity.AutoMaticFriePActivity;
import com.norbenix.xiaofang.activity.DebugInfoActivity;
import com.norbenix.xiaofang.activity.DetailFireContrlActivity;
import com.norbenix.xiaofang.api.ApiManager;
import com.norbenix.xiaofang.entities.FindCompanyId;
import com.norbenix.xiaofang.entities.FindFireEntity;
import com.norbenix.xiaofang.entities.FireCSupervistionEntity;
import com.norbenix.xiaofang.entities.WaterPressure;
import com.norbenix.xiaofang.utils.BaseNetworkCallback;
import com.norbenix.xiaofang.utils.UserSession;
import com.norbenix.xiaofang.views.ListViewForScrollView;
import com.mivenix.xiaofang.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own grid-item listener, so taps on supervision rows arrive in onItemClick below.
 */
public class FireControlFragment extends Fragment implements GridPagerAdapter.OnPageItemClickListener {
    @BindView(R.id.rl_automation)
    RelativeLayout rlAutomation;
    @BindView(R.id.lv_automation)
    ListViewForScrollView lvAutomation;
    @BindView(R.id.rl_examine_alarm)
    RelativeLayout rlExamineAlarm;
    @BindView(R.id.vp_vp)
    ViewPager vp_vp;
    @BindView(R.id.tv_pressure_1)
    TextView tvPressure1;
    @BindView(R.id.tv_pressure_2)
    TextView tvPressure2;
    @BindView(R.id.tv_run_status)
    TextView tvRunStatus;
    @BindView(R.id.tv_fault_info)
    TextView tvFaultInfo;
    @BindView(R.id.tv_call_info)
    TextView tvCallInfo;
    @BindView(R.id.tv_blue_1)
    TextView tvBlue1;
    @BindView(R.id.tv_blue_2)
    TextView tvBlue2;


    /**
     * -1 means not yet known. It is replaced either by the intent extra or by the enterprise id
     * that loadCompanyId returns, and every request reads it when the request is made.
     */
    int companyId;

    private View rootView;

    /**
     * All rows loaded so far, in server page order. loadFireList appends to it, and
     * onActivityResult is the only place that empties it.
     */
    private List<FireCSupervistionEntity.RowsEntity> fireRows = new ArrayList<>();
    GridPagerAdapter pagerAdapter;
    private Context context;
    /**
     * Only used to look up the company when no company_id extra was passed.
     */
    private int td_id;
    /**
     * 1-based page number sent with the next list request. onPageSelected advances it and
     * onActivityResult resets it.
     */
    private int currentPage = 1;
    private int pageSize = 20;
    /**
     * Total row count reported by the server, 0 until the first successful list response. Paging
     * stops once fireRows holds this many rows.
     */
    private int total = 0;
    /**
     * Holds this fragment so the anonymous network callbacks, where "this" means the callback, can
     * hand it to new GridPagerAdapter instances.
     */
    GridPagerAdapter.OnPageItemClickListener itemListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_fire_control2, container, false);
        ButterKnife.bind(this, rootView);
        context = getActivity();
        itemListener = this;
        // getIntExtra returns -1 when the extra is missing, which sends onCreateView down the
        // lookup branch.
        companyId = getActivity().getIntent().getIntExtra("company_id", -1);
        td_id = getActivity().getIntent().getIntExtra("td_id", -1);

        lvAutomation.setEnabled(false);
        // 自动消防设施 opens the company's sensor list (itype 1), the alarm block its warning list (itype 2).
        View.OnClickListener listOpener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // companyId is read when the tap happens, so a tap before the lookup returns
                // passes -1.
                startActivity(new Intent(context, AutoMaticFriePActivity.class).putExtra("itype", v == rlAutomation ? 1 : 2).putExtra("company_id", companyId));
            }
        };
        rlAutomation.setOnClickListener(listOpener);
        rlExamineAlarm.setOnClickListener(listOpener);

        setupPageListener();


        // With a known id only the list is loaded here, and pressure and status follow from
        // onResume, which runs after this method. With -1, onResume skips them and applyCompanyId
        // starts all three instead.
        if (companyId == -1) {
            loadCompanyId();
        } else {
            loadFireList();
        }
        return rootView;
    }

    /**
     * Asks the server which enterprise the td_id belongs to. The callback stores that id in the
     * field and only then starts the three loads, because each of them reads companyId.
     */
    private void loadCompanyId() {
        ApiManager.getDService(context)
                .getCompanyById(td_id, "3", 3,
                        UserSession.getInstance().getSessionId(),
                        UserSession.getInstance().getSessionPwd()).enqueue(new BaseNetworkCallback() {
            @Override
            protected void onSuccess(Object response) {
                applyCompanyId((FindCompanyId) response);
            }

            protected void applyCompanyId(FindCompanyId companyId) {
                // The parameter shadows the field, so the outer instance has to be named
                // explicitly.
                FireControlFragment.this.companyId = companyId.getDb().getEnterprise_id();
                loadFireList();
                loadWaterPressure();
                loadFireStatus();
            }
        });
    }

    private void setupPageListener() {
        vp_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Worked example: with total 45 and one page of 20 rows loaded, the threshold is 20/4
            // = 5, so selecting position 5 or later requests page 2. At 40 rows the threshold
            // becomes 10, and once all 45 rows are held no further request is made.
            @Override
            public void onPageSelected(int position) {
                // fetch the next page while the server still has more rows
                if (fireRows.size() < total && position >= fireRows.size() / 4) {
                    currentPage++;
                    loadFireList();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Requests page currentPage of pageSize rows for companyId. A successful response updates
     * total and appends its rows, and the pager then gets a new adapter over the whole accumulated
     * list.
     */
    private void loadFireList() {
        ApiManager.getFService(context)
                .findPreventionSupervisions(companyId, "3", 3,
                        UserSession.getInstance().getSessionId(),
                        UserSession.getInstance().getSessionPwd(),
                        currentPage, pageSize
                ).enqueue(new BaseNetworkCallback() {
            @Override
            protected void onSuccess(Object response) {
                applyFireList((FireCSupervistionEntity) response);
            }

            protected void applyFireList(FireCSupervistionEntity fireCSupervistionEntity) {
                if (fireCSupervistionEntity.isSuccess()) {
                    total = fireCSupervistionEntity.getTotal();
                    if (
                            fireCSupervistionEntity != null &&
                                    fireCSupervistionEntity.getRows() != null &&
                                    fireCSupervistionEntity.getRows().size() > 0) {
                        fireRows.addAll(fireCSupervistionEntity.getRows());
                        vp_vp.setVisibility(View.VISIBLE);
                        // setAdapter moves the pager back to its first item, so the position is
                        // saved here and restored without animation for every page after the
                        // first. Page 1 stays at the start.
                        int shownItem = vp_vp.getCurrentItem();
                        pagerAdapter = new GridPagerAdapter(fireRows, context, itemListener);
                        vp_vp.setAdapter(pagerAdapter);
                        pagerAdapter.notifyDataSetChanged();
                        if (currentPage > 1) {
                            vp_vp.setCurrentItem(shownItem, false);
                        }
                    } else {
                        // A successful response that carries no rows hides the pager.
                        vp_vp.setVisibility(View.GONE);
                    }
                } else if (pagerAdapter == null) {
                    fireCSupervistionEntity.getRows();
                    vp_vp.setVisibility(View.VISIBLE);
                    pagerAdapter = new GridPagerAdapter(fireCSupervistionEntity.getRows(), context, itemListener);
                    vp_vp.setAdapter(pagerAdapter);
                }
            }
        });
    }

    /**
     * Fetches the two pressure flags and writes one line per system: 正常 (normal) when the flag is
     * true and 故障 (fault) otherwise. An unsuccessful response leaves both lines unchanged. The
     * views are null-checked because the answer arrives later, from an asynchronous call.
     */
    public void loadWaterPressure() {
        ApiManager.getFServiceB(context).getWaterPressure(companyId, "3", 3,
                UserSession.getInstance().getSessionId(),
                UserSession.getInstance().getSessionPwd()).enqueue(new BaseNetworkCallback() {
            @Override
            protected void onSuccess(Object response) {
                applyPressure((WaterPressure) response);
            }

            protected void applyPressure(WaterPressure waterPressure) {
                if (waterPressure.isSuccess()) {
                    if (waterPressure.isPlsystem()) {
                        if (tvPressure1 != null) tvPressure1.setText("喷淋系统最不利点压力   正常");
                    } else {
                        if (tvPressure1 != null) tvPressure1.setText("喷淋系统最不利点压力   故障");
                    }
                    if (waterPressure.isXfssystem()) {
                        if (tvPressure2 != null) tvPressure2.setText("消防栓系统最不利点压力    正常");
                    } else {
                        if (tvPressure2 != null) tvPressure2.setText("消防栓系统最不利点压力  故障");

                    }
                }
            }
        });
    }

    /**
     * Fetches the latest run, fault and fire-call entries. Each text view is set only when both
     * its message and its time are non-null; otherwise the line keeps its previous text.
     */
    public void loadFireStatus() {
        ApiManager.getFServiceB(context).findFires(companyId, "3", 3, UserSession.getInstance().getSessionId(),
                UserSession.getInstance().getSessionPwd()).enqueue(new BaseNetworkCallback() {
            @Override
            protected void onSuccess(Object response) {
                applyFireInfo((FindFireEntity) response);
            }

            protected void applyFireInfo(FindFireEntity findFireEntity) {
                if (findFireEntity.isSuccess()) {
                    if (findFireEntity.getRunInfo() != null &&
                            findFireEntity.getRftime() != null &&
                            findFireEntity.getRunInfo() != null &&
                            findFireEntity.getRftime() != null
                            ) {
                        if(tvRunStatus!=null){
                            // Message and time are separated by eight spaces here and by one space
                            // on the other two lines.
                            tvRunStatus.setText(findFireEntity.getRunInfo() + "        " + findFireEntity.getRftime());
                        }
                    }
                    if (findFireEntity.getBugInfo() != null && findFireEntity.getBftime() != null) {
                        if(tvFaultInfo!=null){
                            tvFaultInfo.setText(findFireEntity.getBugInfo() + " " + findFireEntity.getBftime());
                        }
                    }
                    if (findFireEntity.getFireInfo() != null && findFireEntity.getFftime() != null) {
                        if (tvCallInfo != null) {
                            tvCallInfo.setText(findFireEntity.getFireInfo() + " " + findFireEntity.getFftime());
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Opens DebugInfoActivity with type 0 for ll_hj_info and type 13 for ll_gz_info. The company
     * id travels under the key conpanId, so whoever reads it must use that exact spelling.
     */
    @OnClick({R.id.ll_hj_info, R.id.ll_gz_info})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_hj_info:
                startActivity(new Intent(getActivity(), DebugInfoActivity.class).putExtra("type", 0).putExtra("conpanId", companyId));
                break;
            case R.id.ll_gz_info:
                startActivity(new Intent(getActivity(), DebugInfoActivity.class).putExtra("type", 13).putExtra("conpanId", companyId));
                break;
        }
    }

    /**
     * Opens the detail screen with request code 7, passing the grid item's id as camera_id along
     * with its td_id and sku. onActivityResult reacts to that code.
     */
    @Override
    public void onItemClick(View view, int id, int tdId, String sku) {
        startActivityForResult(new Intent(getActivity(), DetailFireContrlActivity.class).putExtra("camera_id", id).putExtra("company_id", companyId).putExtra("td_id", tdId).putExtra("sku", sku), 7);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("onactivity", "==requestCode:"+requestCode+"===resultCode:"+resultCode);
        // Only a result of 7 for request 7 triggers a reload. Rows and total are reset first
        // because applyFireList appends: without the clear, the first page would show twice and
        // the old total would stay in the paging check.
        if(requestCode==7&&resultCode==7){
            currentPage=1;
            fireRows.clear();
            total=0;
            loadFireList();
        }
    }

    /**
     * Pressure and status refresh on every resume once the company id is known. The list itself is
     * not reloaded here.
     */
    @Override
    public void onResume() {
        super.onResume();
        com.l.a.b_2.onResume(getActivity());
        if (companyId != -1) {
            loadWaterPressure();
            loadFireStatus();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        com.l.a.b_2.onPause(getActivity());
    }
}
