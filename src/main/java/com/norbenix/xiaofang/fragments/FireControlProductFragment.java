/*
 * Uses the same paging scheme as FireControlPaperFragment, but for briefs of kind 2. A
 * RecyclerView is fed by findFireProductsBrief in pages of 10; a top pull or any onResume restarts
 * at page 1, and a bottom pull appends the next page. Rows land in productList, the list the
 * FireProductAdapter was built on. loadData sets the host title with 1 and selectedType to 2, and
 * the network callback stops the refresh spinner on success, failure and error alike.
 */
package com.norbenix.xiaofang.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norbenix.xiaofang.adapter.FireProductAdapter;
import com.norbenix.xiaofang.activity.DetailBigDataActivity;
import com.norbenix.xiaofang.activity.FireControlProductActivity;
import com.norbenix.xiaofang.api.ApiManager;
import com.norbenix.xiaofang.base.BaseLazyLoadFragment;
import com.norbenix.xiaofang.entities.FireCProductEntity;
import com.norbenix.xiaofang.utils.BaseNetworkCallback;
import com.mivenix.xiaofang.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class FireControlProductFragment extends BaseLazyLoadFragment implements SwipyRefreshLayout.OnRefreshListener {
    @BindView(R.id.rv_product)
    RecyclerView rvProduct;
    @BindView(R.id.swipe_product)
    SwipyRefreshLayout swipeProduct;
    Context context;
    List<FireCProductEntity.RowsEntity> productList;
    FireProductAdapter productAdapter;
    android.support.v7.widget.LinearLayoutManager linearLayoutManager;
    View rootView;
    /**
     * 1-based page index. rows is the page size sent with it.
     */
    private int page = 1;
    private int rows = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_firec_product, container, false);
        ButterKnife.bind(this, rootView);
        // Created before initRecyclerView, which hands this list to the adapter.
        productList = new ArrayList<>();
        context = getActivity();
        initRecyclerView();
        initSwipeRefresh();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume clears the adapter and reloads page 1, so returning from the detail screen
        // starts the list over.
        page = 1;
        productAdapter.clearItems();
        loadProducts();
        com.l.a.b_2.onResume(getActivity());

    }

    private void loadProducts() {
        // Notified before the request, so a cleared adapter shows empty at once.
        productAdapter.notifyDataSetChanged();
        // The third argument is 2 here, against 1 in FireControlPaperFragment.
        ApiManager.getFServiceC(context).findFireProductsBrief(page, rows, 2, "3", 3).enqueue(new BaseNetworkCallback() {
            @Override
            protected void onSuccess(Object response) {
                applyProducts((FireCProductEntity) response);
            }

            protected void applyProducts(FireCProductEntity response) {
                // The spinner stops on any parsed response, but rows are appended only when
                // isSuccess is true.
                swipeProduct.setRefreshing(false);
                if (response.isSuccess()) {
                    productList.addAll(response.getRows());
                    productAdapter.notifyDataSetChanged();
                }
            }

            // onFailure and onError both stop the spinner as well, so a pull never stays stuck in
            // the refreshing state.
            @Override
            public void onFailure(Call call, Throwable t) {
                super.onFailure(call, t);
                swipeProduct.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                swipeProduct.setRefreshing(false);
            }
        });
    }

    private void initSwipeRefresh() {
        swipeProduct.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        swipeProduct.setOnRefreshListener(this);

    }

    private void initRecyclerView() {
        linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvProduct.setLayoutManager(linearLayoutManager);
        rvProduct.setAdapter(productAdapter = new FireProductAdapter(productList, context, new FireProductAdapter.ProductClickListener() {
            @Override
            public void onItemClick(View view, int id) {
                // Opens DetailBigDataActivity for the tapped id with fireC_type 2 and the XFCP
                // extra.
                startActivity(new Intent(getActivity(), DetailBigDataActivity.class).putExtra("fireC_id", id).putExtra
                        ("fireC_type", 2).putExtra("XFCP", "xfcp"));
            }
        }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // A top pull resets to page 1 and clears the adapter. A bottom pull increments page, for
        // example from 3 to 4, and appends that page's rows.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            page = 1;
            productAdapter.clearItems();
            productAdapter.notifyDataSetChanged();
            loadProducts();
        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            page++;
            loadProducts();

        }
    }

    @Override
    protected void loadData() {
        // Any exception from setting the title is logged and dropped. selectedType is assigned
        // after setTitle, so it stays unchanged when that call throws.
        try {
            if (getActivity() instanceof FireControlProductActivity) getActivity().setTitle(1);
            FireControlProductActivity.selectedType=2;
        } catch (Exception e) {
            Log.e("FireControlProduct", "failed to set title");
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        com.l.a.b_2.onPause(getActivity());
    }
}
