/*
 * Shows a paged, pull-to-refresh list of hidden-danger capacity records of category 3, and opens
 * DetailFourCapacityActivity with data_type 3 on tap. onCreateView binds the views, builds
 * CapacityAdapter2 over rows and loads page 1. loadData requests the current page and appends
 * successful rows; a top pull resets page to 1 and clears the list, and a bottom pull increments
 * page. On an error or an unsuccessful reply the page is stepped back, so the next bottom pull
 * asks for the same page again.
 */
package com.norbenix.xiaofang.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norbenix.xiaofang.adapter.CapacityAdapter2;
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

public class HiddenDangerFragment extends Fragment implements SwipyRefreshLayout.OnRefreshListener{
    View v;
    Context mContext;

    /**
     * Current page, boxed; kept at 1 or above by the step-back checks.
     */
    Integer page = 1;
    Integer pageSize=10;
    List<CapacityEntity.RowsEntity> rows;
    CapacityAdapter2 adapter;


    @BindView(R.id.lv_hidden_firec) RecyclerView lvHiddenFirec;
    @BindView(R.id.swipe_refresh) SwipyRefreshLayout swipeRefreshLayout;
    private LinearLayoutManager linearLayoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_hidden_danger, container, false);
        ButterKnife.bind(this, v);
        mContext = getActivity();
        // Adapter's backing list; it must exist before initRecyclerView passes it in.
        rows = new ArrayList<>();
        page = 1;
        initRecyclerView();
        initRefresh();
        loadData();
        return v;
    }

    private void initRecyclerView() {
        linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lvHiddenFirec.setLayoutManager(linearLayoutManager);
        adapter = new CapacityAdapter2(mContext,rows, new CapacityAdapter2.OnCapacityClickListener() {
            @Override
            public void onCapacityClick(View view, int idHiddenA) {
                // Logs the tapped id before the detail screen is opened.
                Log.i("aaaa", "id:"+idHiddenA);
                startActivity(new Intent(getActivity(), DetailFourCapacityActivity.class).
                        putExtra("data_id",idHiddenA).
                        putExtra("data_type",3));
            }
        });
        lvHiddenFirec.setAdapter(adapter);
    }

    public void initRefresh(){
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * 加载当前页的隐患数据
     */
    public void loadData(){
        // Category 3 selects hidden-danger records; page varies and the remaining filters are
        // fixed.
        Call<CapacityEntity> call = ApiManager.getFService(getActivity())
                .findCapacities(3,page,pageSize,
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
            public void onError(Throwable t) {
                // Stops the spinner, steps page back (page 2 becomes 1, page 1 stays) and shows a
                // server-error toast.
                super.onError(t);
                swipeRefreshLayout.setRefreshing(false);
                if (page > 1) page--;
                Toast.makeText(mContext,"服务器异常",Toast.LENGTH_SHORT).show();
            }

            protected void handleEntity(CapacityEntity entity) {
                // Unlike the upload list, there is no null check here, so the views are assumed to
                // still be bound.
                swipeRefreshLayout.setRefreshing(false);
                if (entity.isSuccess()){
                    adapter.addRows(entity.getRows());
                }else {
                    // Treated as the end of the data: page is rolled back so a further bottom pull
                    // asks for the same page again.
                    if (page > 1) page--;
                    Toast.makeText(mContext,"没有更多的数据",Toast.LENGTH_SHORT).show();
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
            // Clears and redraws before page 1 is requested, so the empty list shows while
            // loading.
            adapter.clear();
            adapter.notifyDataSetChanged();
            loadData();
        }else if (direction == SwipyRefreshLayoutDirection.BOTTOM){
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
