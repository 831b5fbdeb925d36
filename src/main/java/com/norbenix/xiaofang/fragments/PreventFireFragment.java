/*
 * Shows a paged, pull-to-refresh list of capacity records fetched through ApiManager. Pulling from
 * the top resets to page 1, clears the adapter and reloads. Pulling from the bottom advances
 * pageNum and appends the next page of pageSize rows. Every request reads the shared pageNum, and
 * a failed request steps it back so the same page is asked for again; tapping a row opens
 * DetailFourCapacityActivity.
 */
package com.norbenix.xiaofang.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.analytics.agent.AnalyticsAgent;
import com.norbenix.xiaofang.adapter.CapacityAdapter;
import com.norbenix.xiaofang.activity.DetailFourCapacityActivity;
import com.norbenix.xiaofang.api.ApiManager;
import com.norbenix.xiaofang.entities.CapacityEntity;
import com.norbenix.xiaofang.utils.BaseNetworkCallback;
import com.mivenix.xiaofang.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class PreventFireFragment extends Fragment implements SwipyRefreshLayout.OnRefreshListener {

    @BindView(R.id.lv_prevent_firec)
    RecyclerView lvPreventFirec;
    @BindView(R.id.swipe_prevent_refresh)
    SwipyRefreshLayout swipePreventRefresh;
    Context mContext;
    CapacityAdapter adapter;

    /**
     * A fresh list is created on every onCreateView and handed to the CapacityAdapter, which is
     * then filled through addData and emptied through clearData.
     */
    List<CapacityEntity.RowsEntity> rows;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Starts at 1 and is reset to 1 by onCreateView and by a top pull.
     */
    Integer pageNum = 1;
    Integer pageSize = 10;
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_prevent_fire, container, false);
        ButterKnife.bind(this, rootView);
        mContext = getActivity();
        rows = new ArrayList<>();
        pageNum = 1;
        initRecyclerView();
        initRefresh();
        // The first page loads as soon as the view exists, without waiting for a pull.
        loadCapacityList();
        return rootView;
    }

    private void initRecyclerView() {
        linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        lvPreventFirec.setLayoutManager(linearLayoutManager);
        adapter = new CapacityAdapter(mContext, rows, new CapacityAdapter.OnCapacityClickListener() {
            @Override
            public void onItemClick(View view, int i) {

                // Sends the int reported by the adapter's listener as data_id, plus data_type 1,
                // to the detail screen.
                startActivity(new Intent(getActivity(), DetailFourCapacityActivity.class).
                        putExtra("data_id", i).
                        putExtra("data_type", 1)
                );
            }
        });
        lvPreventFirec.setAdapter(adapter);
    }

    public void initRefresh() {
        swipePreventRefresh.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // The fragment itself receives both top and bottom pulls.
        swipePreventRefresh.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        if (direction == SwipyRefreshLayoutDirection.TOP) {//刷新
            // Resetting the page and clearing the adapter before loading makes the new first page
            // replace the old rows instead of being appended to them.
            pageNum = 1;
            adapter.clearData();
            loadCapacityList();
        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {//加载
            // Incremented before loading so the request asks for the next page; after page 1 this
            // fetches page 2.
            ++pageNum;
            loadCapacityList();
        }
    }

    public void loadCapacityList() {
        // Asks for page pageNum of pageSize rows, with the other arguments fixed. The result
        // arrives asynchronously through BaseNetworkCallback.
        ApiManager.getFService(getActivity()).findCapacities(1, pageNum, pageSize, "3",3).enqueue(new BaseNetworkCallback() {
            @Override
            protected void onSuccess(Object result) {
                CapacityEntity capacityEntity = (CapacityEntity) result;
                handleCapacity(capacityEntity);
            }

            protected void handleCapacity(CapacityEntity capacityEntity) {
                // A successful response has its rows appended after the ones already shown; in
                // both branches the refresh spinner is stopped.
                if (capacityEntity.isSuccess()) {
                    adapter.addData(capacityEntity.getRows());
                    if (swipePreventRefresh != null)
                        swipePreventRefresh.setRefreshing(false);
                } else
                    swipePreventRefresh.setRefreshing(false);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // Steps back so the next bottom pull asks for the failed page again, and never
                // takes the page below 1. Example: if page 3 fails, pageNum returns to 2 and the
                // next pull requests 3 again.
                if (pageNum > 1)
                    --pageNum;
                swipePreventRefresh.setRefreshing(false);
                Toast.makeText(mContext, "服务器异常", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onResume() {
        super.onResume();
        AnalyticsAgent.onResume(getActivity());
    }


    @Override
    public void onPause() {
        super.onPause();
        AnalyticsAgent.onPause(getActivity());
    }
}
