/*
 * Shows a paged list of capacity records from EnterpriseApi2.findCapacities in a RecyclerView,
 * with pull-to-refresh at both ends. pageNum and pageSize drive each request. Pulling from the top
 * resets to page 1 and clears the adapter, and pulling from the bottom advances pageNum and
 * appends the next page. When a request fails, pageNum is stepped back so the next bottom pull
 * asks for the same page again. Tapping a row opens DetailFourCapacityActivity.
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

import com.analytics.stat.AnalyticsAgent;
import com.norbenix.xiaofang.activity.DetailFourCapacityActivity;
import com.norbenix.xiaofang.adapter.CapacityAdapter3;
import com.norbenix.xiaofang.api.EnterpriseApi2;
import com.norbenix.xiaofang.api.ApiManager;
import com.norbenix.xiaofang.entities.CapacityEntity;
import com.norbenix.xiaofang.utils.BaseNetworkCallback;
import com.mivenix.xiaofang.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class FindFireFragment extends Fragment implements
        SwipyRefreshLayout.OnRefreshListener {
    @BindView(R.id.lv_find_firec)
    RecyclerView lvHiddenFirec;
    @BindView(R.id.swipe_find_refresh)
    SwipyRefreshLayout swipeFindRefresh;
    CapacityAdapter3 adapter;
    List<CapacityEntity.RowsEntity> rows;
    View v;
    Context mContext;
    /**
     * Current page, starting at 1, and each request asks for pageSize rows.
     */
    Integer pageNum = 1;
    Integer pageSize = 10;
    private LinearLayoutManager linearLayoutManager;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_find_fire_acitivity, container,
                false);
        ButterKnife.bind(this, v);
        mContext = getActivity();
        // Each new view starts from an empty row list and page 1 before the first page is
        // requested.
        rows = new ArrayList<>();
        pageNum = 1;
        setupRecyclerView();
        setupRefresh();
        loadData();
        return v;
    }

    private void setupRecyclerView(){
        linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lvHiddenFirec.setLayoutManager(linearLayoutManager);
        // The adapter is built over rows, and later pages reach it through addItems.
        adapter = new CapacityAdapter3(mContext,rows, new CapacityAdapter3.CapacityClickListener() {
            @Override
            public void onItemClick(View v, int itemPosition) {
                // data_id carries the record's id: CapacityAdapter3 hands on the row's tag, not its position.
                startActivity(new Intent(getActivity(),
                        DetailFourCapacityActivity.class).putExtra("data_id", itemPosition).putExtra("data_type", 2));
            }
        });
        lvHiddenFirec.setAdapter(adapter);
    }

    public void setupRefresh() {
        swipeFindRefresh.setColorSchemeResources(
                android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        swipeFindRefresh.setOnRefreshListener(this);
    }

    /**
     * Requests the page given by pageNum with pageSize rows; the refresh spinner is stopped on
     * both the success and the error path.
     */
    public void loadData() {
        EnterpriseApi2 fireCapacity = ApiManager.getFService(getActivity());
        Call<CapacityEntity> call= fireCapacity.findCapacities(2, pageNum, pageSize, "3", 3);
        call.enqueue(new BaseNetworkCallback() {
            @Override
            protected void onSuccess(Object data) {
                handleResult((CapacityEntity) data);
            }

            protected void handleResult(CapacityEntity result) {
                swipeFindRefresh.setRefreshing(false);
                // Rows are appended rather than replaced, so a top refresh must clear the adapter
                // first. A failed response past page 1 rolls pageNum back, for example from 3 to
                // 2, so the next bottom pull retries page 3; pageNum never drops below 1.
                if (result.isSuccess()) {
                            Log.i("bbbb", "onSuccess");
                            adapter.addItems(result.getRows());
                } else if (pageNum > 1) {
                    pageNum--;
                }
            }

            @Override
            public void onError(Throwable error) {
                // Network errors apply the same rollback and also show a toast.
                super.onError(error);
                swipeFindRefresh.setRefreshing(false);
                if (pageNum > 1) {
                    pageNum--;
                }
                Toast.makeText(mContext,"服务器异常",Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // A top pull clears and redraws the list before reloading page 1; a bottom pull increments
        // pageNum first, so loadData asks for the following page.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            pageNum=1;
            adapter.clearItems();
            adapter.notifyDataSetChanged();
            loadData();
        }
        else if (direction == SwipyRefreshLayoutDirection.BOTTOM) { // 加载更多
            pageNum++;
            loadData();
        }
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
