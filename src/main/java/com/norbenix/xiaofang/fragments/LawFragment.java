/*
 * Lists brief fire-product entries of kind 5 in pages of 10 and opens a detail screen on tap.
 * onCreateView builds the list and adapter and fetches page 1. A pull from the top clears the
 * adapter and fetches page 1 again; a pull from the bottom fetches the next page. Each successful
 * response is appended to the adapter. The lazy loadData hook fetches nothing; it only updates the
 * host activity's title and its shared selectedType.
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

import com.norbenix.xiaofang.adapter.FireCProductAdapter;
import com.norbenix.xiaofang.activity.DetailBigDataActivity;
import com.norbenix.xiaofang.activity.FireControlProductActivity;
import com.norbenix.xiaofang.api.ApiManager;
import com.norbenix.xiaofang.base.BaseLazyLoadFragment;
import com.norbenix.xiaofang.entities.FireCProductEntity;
import com.norbenix.xiaofang.utils.BaseNetworkCallback;
import com.mivenix.xiaofang.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.stats.analytics.AnalyticsAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class LawFragment extends BaseLazyLoadFragment implements SwipyRefreshLayout.OnRefreshListener {
    @BindView(R.id.rv_law)
    RecyclerView rv_law;
    @BindView(R.id.swipe_law)
    SwipyRefreshLayout swipeLaw;
    View view;
    LinearLayoutManager linearLayoutManager;
    FireCProductAdapter adapter;
    /**
     * Backing list handed to FireCProductAdapter; rows are added and cleared through the adapter.
     */
    List<FireCProductEntity.RowsEntity> productList;
    /**
     * One-based page sent to findFireProductsBrief, reset by a top pull and raised by a bottom
     * pull, e.g. two bottom pulls from a fresh view request page 3.
     */
    private int page = 1;
    private int rows = 10;
    private Context context;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_law, container, false);
        ButterKnife.bind(this, view);
        // productList and context must be set before setupRecyclerView, which passes both to the
        // adapter. setupRecyclerView must run before loadProducts, whose response writes into that
        // adapter.
        productList = new ArrayList<>();
        page = 1;
        context = getActivity();
        setupRecyclerView();
        setupSwipeRefresh();
        loadProducts();
        return view;
    }

    private void loadProducts() {
        // A successful response is appended to the adapter, and one whose success flag is false
        // adds nothing; both stop the spinner, as does a failure.
        ApiManager.getFServiceC(context).findFireProductsBrief(page, rows, 5, "3", 3).enqueue(new BaseNetworkCallback() {
            @Override
            protected void onSuccess(Object o) {
                handleResult((FireCProductEntity) o);
            }

            protected void handleResult(FireCProductEntity t) {
                swipeLaw.setRefreshing(false);
                if (t.isSuccess()) {
                    adapter.addAll(t.getRows());
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFailure(Call call, Throwable t) {
                super.onFailure(call, t);
                swipeLaw.setRefreshing(false);
            }
        });
    }

    private void setupSwipeRefresh() {
        swipeLaw.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        swipeLaw.setOnRefreshListener(this);
    }

    private void setupRecyclerView() {
        linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_law.setLayoutManager(linearLayoutManager);
        FireCProductAdapter.FireCProductClickListener clickListener = new FireCProductAdapter.FireCProductClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens DetailBigDataActivity with fireC_type 5 and the FLZS marker extra.
                startActivity(new Intent(getActivity(), DetailBigDataActivity.class).putExtra("fireC_id", position).putExtra("fireC_type", 5).putExtra("FLZS", "flzs"));
            }
        };
        rv_law.setAdapter(adapter = new FireCProductAdapter(productList, context, clickListener));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Top pull: clear and restart at page 1. Bottom pull: advance the page and append. Any
        // other direction does nothing and leaves the spinner as it is.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            page = 1;
            adapter.clear();
            adapter.notifyDataSetChanged();
            loadProducts();
        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            page++;
            loadProducts();
        }
    }

    @Override
    protected void loadData() {
        if (getActivity() instanceof FireControlProductActivity) getActivity().setTitle(4);
        FireControlProductActivity.selectedType = 5;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics for the host activity start here and end in onPause.
        AnalyticsAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsAgent.onPause(getActivity());
    }
}
