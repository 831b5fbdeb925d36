/*
 * Searches one of five content categories by keyword and pages the results into a RecyclerView.
 * onCreate reads the category from the intent, and init binds the single adapter for it; a click
 * in that adapter opens DetailBigDataActivity with the item id, the category number and a category
 * tag. The search button and a top pull both reset to page 1, clear the list and request again. A
 * bottom pull requests the next page, and handleResult appends the returned rows to the current
 * adapter. selectType picks the branch in every method, so the adapter field each branch uses must
 * match the one init created.
 */
package com.norbenix.xiaofang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.analytics.agent.AnalyticsAgent;
import com.norbenix.xiaofang.adapter.FireCProductAdapter;
import com.norbenix.xiaofang.adapter.FireCProductAdapter2;
import com.norbenix.xiaofang.adapter.FireLawAdapter;
import com.norbenix.xiaofang.adapter.FireProductAdapter;
import com.norbenix.xiaofang.adapter.ProductAdapter;
import com.norbenix.xiaofang.api.ApiManager;
import com.norbenix.xiaofang.base.BaseSlidingActivity;
import com.norbenix.xiaofang.entities.FireCProductEntity;
import com.norbenix.xiaofang.utils.BaseNetworkCallback;
import com.mivenix.xiaofang.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class SouSuoWenZhangActivity extends BaseSlidingActivity implements SwipyRefreshLayout.OnRefreshListener {
    Context context;
    /**
     * The list handed to whichever adapter init builds; the search button clears it before a new
     * query.
     */
    List<FireCProductEntity.RowsEntity> rows;
    @BindView(R.id.iv_sousuo_back)
    ImageView mBack;
    @BindView(R.id.et_sousuo_condition)
    EditText mSearchContent;
    @BindView(R.id.iv_sousuo_search)
    ImageView mSearch;
    @BindView(R.id.sousuo_swipyrefresh)
    SwipyRefreshLayout mSwipyRefreshLayout;
    @BindView(R.id.rv_recyclerView)
    RecyclerView mRecyclerView;
    /**
     * The category comes from the intent extra selectItype and is -1 when absent. Values 1 to 4
     * each pick their own adapter, and any other value falls to FireCProductAdapter.
     */
    private int selectType;
    /**
     * The page number sent with each request. It starts at 1 and rises with each bottom pull.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Only the adapter matching selectType is created; the other four stay null.
     */
    FireCProductAdapter2 articleAdapter;
    FireProductAdapter productAdapter;
    ProductAdapter bigDataAdapter;
    FireLawAdapter caseAdapter;
    FireCProductAdapter lawAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sou_suo_wen_zhang);
        ButterKnife.bind(this);
        selectType = getIntent().getIntExtra("selectItype", -1);
        rows = new ArrayList<>();
        context = this;
        // init needs rows, context and selectType already set, since it passes them to the adapter
        // it creates.
        init();
    }

    /**
     * Left empty because setup runs in init, which onCreate calls.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    private void init() {
        mSwipyRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // This activity handles both top and bottom pulls in onRefresh.
        mSwipyRefreshLayout.setOnRefreshListener(this);
        // Each category number is also sent to the detail screen as fireC_type, with its own tag
        // extra: 1 xflw, 2 xfcp, 3 xfdsj, 4 xfcs, and any other value 5 flzs.
        if (selectType == 1) {
            articleAdapter=new FireCProductAdapter2(rows, context, new FireCProductAdapter2.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int id) {
                    startActivity(new Intent(SouSuoWenZhangActivity.this, DetailBigDataActivity.class)
                            .putExtra("fireC_id", id)
                            .putExtra("fireC_type", 1)
                            .putExtra("XFLW", "xflw"));
                }
            });
            mRecyclerView.setAdapter(articleAdapter);
        } else if (selectType == 2) {
            productAdapter = new FireProductAdapter(rows, context, new FireProductAdapter.ProductClickListener() {
                @Override
                public void onItemClick(View v, int id) {
                    startActivity(new Intent(SouSuoWenZhangActivity.this, DetailBigDataActivity.class)
                            .putExtra("fireC_id", id)
                            .putExtra("fireC_type", 2)
                            .putExtra("XFCP", "xfcp"));
                }
            });
            mRecyclerView.setAdapter(productAdapter);
        } else if (selectType == 3) {
            bigDataAdapter = new ProductAdapter(context, rows, new ProductAdapter.OnProductClickListener() {
                @Override
                public void onProductClick(View v, int id) {
                    startActivity(new Intent(SouSuoWenZhangActivity.this, DetailBigDataActivity.class)
                            .putExtra("fireC_id", id)
                            .putExtra("fireC_type", 3)
                            .putExtra("XFDSJ", "xfdsj"));
                }
            });
            mRecyclerView.setAdapter(bigDataAdapter);
        } else if (selectType == 4) {
            caseAdapter = new FireLawAdapter(rows, context, new FireLawAdapter.LawClickListener() {
                @Override
                public void onItemClick(View v, int id) {
                    startActivity(new Intent(SouSuoWenZhangActivity.this, DetailBigDataActivity.class)
                            .putExtra("fireC_id", id)
                            .putExtra("fireC_type", 4)
                            .putExtra("XFCS", "xfcs"));
                }
            });
            mRecyclerView.setAdapter(caseAdapter);
             } else {
            lawAdapter = new FireCProductAdapter(rows, context, new FireCProductAdapter.FireCProductClickListener() {
                @Override
                public void onItemClick(View v, int id) {
                    startActivity(new Intent(SouSuoWenZhangActivity.this, DetailBigDataActivity.class)
                            .putExtra("fireC_id", id)
                            .putExtra("fireC_type", 5)
                            .putExtra("FLZS", "flzs"));
                }
            });
            mRecyclerView.setAdapter(lawAdapter);
        }
    }

    @OnClick({R.id.iv_sousuo_back, R.id.iv_sousuo_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_sousuo_back:
                finish();
                break;
            case R.id.iv_sousuo_search:
                // A new search restarts paging: page 1, rows emptied and the adapter redrawn empty
                // before the request goes out.
                page = 1;
                rows.clear();
                notifyAdapters();
                loadSearchResults();
                break;
        }

    }

    private void loadSearchResults() {
        // No request is made when the intent carried no category.
        if (selectType != -1) {
            ApiManager.getFServiceC(context)
                    .findFireProducts(page, pageSize, selectType, mSearchContent.getText().toString(), "3", 3)
                    .enqueue(new BaseNetworkCallback() {
                        @Override
                        protected void onSuccess(Object data) {
                            // The callback hands back an Object, which is cast to
                            // FireCProductEntity here.
                            handleResult((FireCProductEntity) data);
                        }

                        @Override
                        public void onFailure(Call call, Throwable t) {
                            super.onFailure(call, t);
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            // Stops the refresh spinner when the request errors.
                            mSwipyRefreshLayout.setRefreshing(false);
                        }

                        protected void handleResult(FireCProductEntity baseEntity) {
                            // The spinner stops whether or not the response reports success. Rows
                            // are appended only on success, each through its adapter's own add
                            // method.
                            mSwipyRefreshLayout.setRefreshing(false);
                            if (baseEntity.isSuccess()) {
                                if (selectType == 1) {
                                    articleAdapter.addData(baseEntity.getRows());
                                } else if (selectType == 2) {
                                    productAdapter.addItems(baseEntity.getRows());
                                } else if (selectType == 3) {
                                    bigDataAdapter.addProducts(baseEntity.getRows());
                                } else if (selectType == 4) {
                                    caseAdapter.addItems(baseEntity.getRows());
                                } else {
                                    lawAdapter.addAll(baseEntity.getRows());
                                }

                            }
                        }
                    });
        }


    }

    /**
     * Sends notifyDataSetChanged to the adapter init created for selectType.
     */
    private void notifyAdapters() {
        if (selectType == 1) {
            articleAdapter.notifyDataSetChanged();
        } else if (selectType == 2) {
            productAdapter.notifyDataSetChanged();
        } else if (selectType == 3) {
            bigDataAdapter.notifyDataSetChanged();
        } else if (selectType == 4) {
            caseAdapter.notifyDataSetChanged();
        } else {
            lawAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // On a top pull, return to page 1, empty the adapter through its own clear method, then
        // fetch again.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            page = 1;
            if (selectType == 1) {
                articleAdapter.clearData();
            } else if (selectType == 2) {
                productAdapter.clearItems();
            } else if (selectType == 3) {
                bigDataAdapter.removeAll();
            } else if (selectType == 4) {
                caseAdapter.clearItems();
            } else {
                lawAdapter.clear();
            }
            notifyAdapters();
            loadSearchResults();
        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            // On a bottom pull, page is raised before the request, for example from 1 to 2, and
            // the results are appended.
            page++;
            loadSearchResults();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsAgent.onPause(this);
    }

}
