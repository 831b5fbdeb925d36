/*
 * Lists fire-control product briefs of kind 1 in a vertical RecyclerView with a two-way
 * SwipyRefreshLayout. Pulling from the top reloads page 1, and pulling from the bottom appends the
 * next page of 10. Every onResume also restarts from page 1, so returning from the detail screen
 * reloads the list. Results are added to paperList, the list the adapter was built on. loadData,
 * the base class's lazy-load hook, sets the host title and sets FireControlProductActivity's
 * static selectedType to 1.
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

import com.norbenix.xiaofang.adapter.FireCProductAdapter2;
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

public class FireControlPaperFragment extends BaseLazyLoadFragment implements SwipyRefreshLayout.OnRefreshListener {
    @BindView(R.id.rv_paper)
    RecyclerView rvPaper;
    @BindView(R.id.swipe_paper)
    SwipyRefreshLayout swipePaper;

    Context context;
    List<FireCProductEntity.RowsEntity> paperList;
    FireCProductAdapter2 paperAdapter;
    android.support.v7.widget.LinearLayoutManager linearLayoutManager;
    View rootView;

    /**
     * 1-based page index sent with the next request.
     */
    private int page = 1;
    /**
     * Page size sent with each request.
     */
    private int rows = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_firec_paper, container, false);
        ButterKnife.bind(this, rootView);

        paperList = new ArrayList<>();
        context = getActivity();
        // The adapter is created here, before onResume, which clears and reloads through it.
        initRecycler();
        initRefresh();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume restarts from page 1, clearing the adapter before the fresh request.
        page = 1;
        paperAdapter.clearData();
        loadPapers();
        com.l.a.b_2.onResume(getActivity());
    }

    /**
     * Notifies first, so a cleared adapter shows empty while the request runs. The third argument
     * is 1 here and 2 in FireControlProductFragment.
     */
    private void loadPapers() {
        paperAdapter.notifyDataSetChanged();
        ApiManager.getFServiceC(context).findFireProductsBrief(page, rows, 1, "3", 3).enqueue(new BaseNetworkCallback() {
            @Override
            protected void onSuccess(Object response) {
                applyPapers((FireCProductEntity) response);
            }

            protected void applyPapers(FireCProductEntity response) {
                // When the refresh view is gone, the whole response is dropped, rows included.
                if (swipePaper != null) {
                    swipePaper.setRefreshing(false);
                    if (response.isSuccess()) {
                        // Rows are appended, so a caller that wants a fresh list must clear the
                        // adapter first, as onResume and a top pull do.
                        paperList.addAll(response.getRows());
                        paperAdapter.notifyDataSetChanged();
                    }
                }
            }

            // Stops the spinner on a transport failure too, so the pull gesture works again.
            @Override
            public void onFailure(Call call, Throwable t) {
                super.onFailure(call, t);

                if (swipePaper != null) {
                    swipePaper.setRefreshing(false);
                }
            }
        });
    }

    private void initRefresh() {
        swipePaper.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        swipePaper.setOnRefreshListener(this);
    }

    private void initRecycler() {
        linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvPaper.setLayoutManager(linearLayoutManager);
        rvPaper.setAdapter(paperAdapter = new FireCProductAdapter2(paperList, context, new FireCProductAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int id) {
                // Tapping an item opens DetailBigDataActivity for that id with fireC_type 1 and
                // the XFLW extra.
                startActivity(new Intent(getActivity(), DetailBigDataActivity.class).putExtra("fireC_id", id).putExtra("fireC_type", 1).putExtra("XFLW", "xflw"));
            }
        }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // After page 1 (rows 1-10), a bottom pull sets page to 2 and appends rows 11-20. A top
        // pull sets page back to 1 and clears before loading. Any other direction does nothing.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            page = 1;
            paperAdapter.clearData();
            paperAdapter.notifyDataSetChanged();
            loadPapers();
        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            page++;
            loadPapers();

        }
    }

    @Override
    protected void loadData() {
        // Sets the host's title only when the host is a FireControlProductActivity, but sets
        // selectedType to 1 in every case.
        if(getActivity() instanceof FireControlProductActivity){
            getActivity().setTitle(0);
        }
        FireControlProductActivity.selectedType=1;
    }

    @Override
    public void onPause() {
        super.onPause();
        com.l.a.b_2.onPause(getActivity());
    }
}
