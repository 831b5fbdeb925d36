/*
 * Shows a paged product list in a RecyclerView with pull-to-refresh at both ends. onCreateView
 * builds the list and adapter, wires the refresh listener and fetches page 1. Pulling down from
 * the top clears the adapter and restarts at page 1, while pulling up from the bottom advances
 * page and appends the next result. page is shared: onRefresh moves it, and loadData2 sends it and
 * rolls it back on failure. loadData only updates the host activity's title and its static
 * selectedType.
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

import com.analytics.sdk.AnalyticsAgent;
import com.norbenix.xiaofang.activity.DetailBigDataActivity;
import com.norbenix.xiaofang.activity.FireControlProductActivity;
import com.norbenix.xiaofang.adapter.ProductAdapter;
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

/**
 * 大数据
 */
public class BigDataFragment extends BaseLazyLoadFragment implements SwipyRefreshLayout.OnRefreshListener {

    View view;
    @BindView(R.id.rv_data)
    RecyclerView rv_data;
    @BindView(R.id.swipe_data)
    SwipyRefreshLayout swipeData;

    ProductAdapter adapter;
    LinearLayoutManager linearLayoutManager;
    /**
     * Created anew in onCreateView before setupRecyclerView hands it to the adapter, so each new
     * view starts from an empty list.
     */
    List<FireCProductEntity.RowsEntity> fireProducts;

    private int page = 1;
    private int rows = 10;
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_big_data, container, false);
        ButterKnife.bind(this, view);

        fireProducts = new ArrayList<>();
        // Reset here as well as in the initialiser because the fragment instance can outlive its
        // view, and a recreated view must start from page 1 again.
        page = 1;

        // Must be set before setupRecyclerView, which passes it to the layout manager and the
        // adapter.
        context = getActivity();
        setupRecyclerView();
        setupSwipeRefresh();

        // Runs after setupRecyclerView because the callback writes into adapter.
        loadData2();

        return view;

    }

    private void loadData2(){
        ApiManager.getFServiceC(context)
                .findFireProductsBrief(page, rows, 3, "3", 3).enqueue(new BaseNetworkCallback() {
            @Override
            protected void onSuccess(Object result) {
                handleResult((FireCProductEntity) result);
            }

            protected void handleResult(FireCProductEntity result) {
                // The spinner is stopped whether or not the response reports success.
                swipeData.setRefreshing(false);
                if (result.isSuccess()) {
                    adapter.addProducts(result.getRows());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                super.onFailure(call, t);
                swipeData.setRefreshing(false);
                // Undoes the increment made by a bottom pull so the same page is requested next
                // time. For example, if page 3 fails, page drops to 2 and the next pull asks for 3
                // again; page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    private void setupSwipeRefresh() {
        // Configure the refreshing colors
        swipeData.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);

        swipeData.setOnRefreshListener(this);
    }

    private void setupRecyclerView() {
        linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_data.setLayoutManager(linearLayoutManager);

        adapter = new ProductAdapter(context, fireProducts, new ProductAdapter.OnProductClickListener() {
            @Override
            public void onProductClick(View root, int productId) {
                startActivity(new Intent(getActivity(), DetailBigDataActivity.class)
                        .putExtra("fireC_id", productId)
                        .putExtra("fireC_type", 3)
                        .putExtra("XFDSJ", "xfdsj"));
            }
        });

        rv_data.setAdapter(adapter);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection refreshDirection) {
        if (refreshDirection == SwipyRefreshLayoutDirection.TOP) {
            page = 1;
            // Clearing before the request keeps the fresh page 1 rows from landing after the old
            // ones, since handleResult only adds.
            adapter.removeAll();
            adapter.notifyDataSetChanged();
            loadData2();
        } else if (refreshDirection == SwipyRefreshLayoutDirection.BOTTOM) {
            page++;
            loadData2();
        }
    }

    @Override
    protected void loadData() {
        if (getActivity() instanceof FireControlProductActivity) {
            getActivity().setTitle(2);
        }

        // Static field on the activity, so it is shared by every fragment that writes it and holds
        // whichever value was set last.
        FireControlProductActivity.selectedType = 3;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the call in onPause so each resume reported to the analytics agent has a
        // matching pause.
        AnalyticsAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsAgent.onPause(getActivity());
    }
}
