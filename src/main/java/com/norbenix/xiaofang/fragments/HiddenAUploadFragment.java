/*
 * Shows a paged, pull-to-refresh list of capacity records of category 4 in a vertical
 * RecyclerView, and opens DetailFourCapacityActivity with data_type 4 when a row is tapped.
 * onCreateView binds the views, builds the adapter over rows and loads page 1. Each loadData call
 * enqueues a request for the current page, and its callback appends the rows. A top pull resets
 * page to 1 and clears the adapter, and a bottom pull increments page. onError steps page back so
 * that a failed page is requested again.
 */
package com.norbenix.xiaofang.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norbenix.xiaofang.adapter.CapacityAdapter4;
import com.norbenix.xiaofang.activity.DetailFourCapacityActivity;
import com.norbenix.xiaofang.api.ApiManager;
import com.norbenix.xiaofang.entities.CapacityEntity;
import com.norbenix.xiaofang.utils.BaseNetworkCallback;
import com.mivenix.xiaofang.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class HiddenAUploadFragment extends Fragment implements SwipyRefreshLayout.OnRefreshListener{
    View v;
    Context mContext;

    /**
     * Boxed Integer; page++ and --page unbox and rebox it, and it is assigned 1 before first use.
     */
    Integer page = 1;
    Integer pageSize=10;

    List<CapacityEntity.RowsEntity> rows;
    CapacityAdapter4 adapter;

    private LinearLayoutManager linearLayoutManager;
    @BindView(R.id.lv_hupload_firec) RecyclerView lvHuploadFirec;
    @BindView(R.id.swipe_hupload_refresh) SwipyRefreshLayout swipeHuploadRefresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_hiddena_upload, container, false);
        ButterKnife.bind(this, v);
        mContext = getActivity();
        // Backing list handed to CapacityAdapter4; created before initRecyclerView so the adapter
        // never gets null.
        rows = new ArrayList<>();
        page = 1;
        initRecyclerView();
        initRefresh();
        // Runs after initRecyclerView because handleEntity appends through adapter.
        loadData();
        return v;
    }

    private void initRecyclerView() {
        linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lvHuploadFirec.setLayoutManager(linearLayoutManager);
        adapter = new CapacityAdapter4(mContext,rows, new CapacityAdapter4.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int idHiddenA) {
                startActivity(new Intent(getActivity(), DetailFourCapacityActivity.class).
                        putExtra("data_id",idHiddenA).
                        putExtra("data_type",4));
            }
        });
        lvHuploadFirec.setAdapter(adapter);
    }

    public void initRefresh(){
        swipeHuploadRefresh.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        swipeHuploadRefresh.setOnRefreshListener(this);
    }

    /**
     * 加载当前页的数据
     */
    public void loadData(){
        // Only page changes between calls; category 4 selects this list's records, and the other
        // filter values are fixed.
        Call<CapacityEntity> call = ApiManager.getFService(getActivity())
                .findCapacities(4,page,pageSize,
                        "3",
                        3
                );
        call.enqueue(new BaseNetworkCallback() {
            @Override
            protected void onSuccess(Object response) {
                CapacityEntity entity = (CapacityEntity) response;
                handleEntity(entity);
            }
            @Override
            public void onFailure(Call call, Throwable t) {
                // The base failure handling, the spinner reset and the toast all run only while
                // the refresh layout is still bound.
                if (swipeHuploadRefresh != null) {
                    super.onFailure(call, t);
                    swipeHuploadRefresh.setRefreshing(false);
                    Toast.makeText(mContext,"访问失败",Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onError(Throwable t) {
                // Steps back the page that failed: if page 3 fails it becomes 2, so the next
                // bottom pull asks for 3 again; page never drops below 1.
                super.onError(t);
                if (page > 1)
                    --page;
            }

            protected void handleEntity(CapacityEntity entity) {
                // Rows are appended only when the view is still bound and the reply reports
                // success.
                if (swipeHuploadRefresh != null) {
                    swipeHuploadRefresh.setRefreshing(false);
                    if (entity.isSuccess()){
                        adapter.addData(entity.getRows());
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            page=1;
            // Clears the adapter before the reload so page 1 is not appended to old rows.
            adapter.clear();
            loadData();
        }else if (direction == SwipyRefreshLayoutDirection.BOTTOM){
            // Bottom pull: advance to the next page and append its rows.
            page++;
            loadData();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Analytics session tracking, paired with onPause below.
        com.stats.agent.AnalyticsAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        com.stats.agent.AnalyticsAgent.onPause(getActivity());
    }
}
