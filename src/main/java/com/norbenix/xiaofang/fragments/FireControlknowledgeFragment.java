/*
 * Shows a paged, pull-to-refresh list of brief fire-product entries of type 4 in a vertical
 * RecyclerView, and opens a detail screen when an entry is tapped. onCreateView binds the views,
 * builds the adapter over dataList, wires the refresh listener and requests page 1 through
 * loadData3, whose callback appends the returned rows to the adapter. A top pull resets the shared
 * page counter to 1 and empties the adapter, and a bottom pull advances it. The lazy-load hook
 * loadData fetches nothing; it only sets the host title and stores 4 in
 * FireControlProductActivity.selectedType.
 */
package com.norbenix.xiaofang.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norbenix.xiaofang.adapter.FireLawAdapter;
import com.norbenix.xiaofang.activity.DetailBigDataActivity;
import com.norbenix.xiaofang.activity.FireControlProductActivity;
import com.norbenix.xiaofang.api.ApiManager;
import com.norbenix.xiaofang.base.BaseLazyLoadFragment;
import com.norbenix.xiaofang.entities.FireCProductEntity;
import com.norbenix.xiaofang.utils.BaseNetworkCallback;
import com.mivenix.xiaofang.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class FireControlknowledgeFragment extends BaseLazyLoadFragment implements SwipyRefreshLayout.OnRefreshListener{

    View view;
    private Context context;

    /**
     * Page index sent with each request, starting at 1; with rows = 10, two bottom pulls after a
     * fresh load request page 3.
     */
    private int page =1;
    private int rows=10;// 每页条数
    LinearLayoutManager linearLayoutManager;
    /**
     * Backing list given to the adapter, so it must be created before initRecyclerView runs.
     */
    List<FireCProductEntity.RowsEntity> dataList;
    FireLawAdapter adapter;

    @BindView(R.id.swipe_common) SwipyRefreshLayout swipeCommon;
    @BindView(R.id.rv_common) RecyclerView rvCommon;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_firec_knowledge, container, false);
        // Binding must come before initRecyclerView and initRefresh, because both use swipeCommon
        // and rvCommon.
        ButterKnife.bind(this, view);
        dataList = new ArrayList<>();
        // The field outlives a destroyed view, so a recreated view restarts from the first page.
        page = 1;
        context = getActivity();
        initRecyclerView();//初始化布局
        initRefresh();//初始化刷新控件
        // Runs after initRecyclerView because the response callback writes into adapter.
        loadData3();//加载网络数据
        return view;
    }

    /**
     * 加载数据
     */
    private void loadData3() {
        // Only page and rows change between requests; these filter values stay fixed, and currType
        // 4 matches the fireC_type extra and selectedType set elsewhere in this class.
        final Integer xfcs = 3;
        final String from = "3";
        Integer currType = 4;
        // The request is asynchronous; BaseNetworkCallback passes the parsed body to onSuccess,
        // which casts it to FireCProductEntity.
        ApiManager.getFServiceC(context).findFireProductsBrief(page,rows,currType,from,xfcs).enqueue(new BaseNetworkCallback() {

            @Override
            protected void onSuccess(Object o) {
                FireCProductEntity entity = (FireCProductEntity)o;
                handleEntity(entity);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                super.onFailure(call, t);
                // Skips the spinner reset if the binding's unbind has already set the field to
                // null.
                if (swipeCommon != null) {
                    swipeCommon.setRefreshing(false);
                }
            }

            // Stops the spinner whether or not the server reports success; only a successful reply
            // appends rows, so bottom pulls add to the list and do not replace it.
            protected void handleEntity(FireCProductEntity entity) {
                if (swipeCommon != null) {
                    swipeCommon.setRefreshing(false);
                }
                if (entity.isSuccess()){
                    adapter.addItems(entity.getRows());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initRefresh() {
        swipeCommon.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // One listener serves both pull directions; onRefresh tells them apart.
        swipeCommon.setOnRefreshListener(this);
    }


    private void initRecyclerView() {
        linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvCommon.setLayoutManager(linearLayoutManager);
        // A tap opens the detail screen with the entry id, type 4 and a fixed XFCS string extra.
        adapter = new FireLawAdapter(dataList, context, new FireLawAdapter.LawClickListener() {
            @Override
            public void onItemClick(View view1, int idFireC) {
                startActivity(new Intent(getActivity(), DetailBigDataActivity.class)
                        .putExtra("fireC_id",idFireC)
                        .putExtra("fireC_type", 4)
                        .putExtra("XFCS","xfcs")
                );
            }
        });
        rvCommon.setAdapter(adapter);
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void loadData() {
        if (getActivity() instanceof FireControlProductActivity){
            getActivity().setTitle(3);
        }
        // 记录当前页的类型
        FireControlProductActivity.selectedType = 4;
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // A top pull empties the adapter before it asks for page 1, so the reply is not appended
        // to old rows; a bottom pull asks for the next page and appends it.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            page=1;
            adapter.clearItems();
            adapter.notifyDataSetChanged();
            loadData3();
        }else if (direction == SwipyRefreshLayoutDirection.BOTTOM){
            page++;
            loadData3();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics session tracking: onResume here is paired with onPause below.
        com.stats.agent.AnalyticsAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        com.stats.agent.AnalyticsAgent.onPause(getActivity());
    }
}
