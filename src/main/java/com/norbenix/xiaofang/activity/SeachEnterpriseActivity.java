/*
 * Lets the user search enterprises page by page and return one to the calling screen. Results come
 * from findEnterprise and land in an EnterpriseAdapter. Page 1 replaces the list, and later pages
 * are appended to it. A tap on the search field's right-hand icon restarts at page 1 with the
 * typed text. A swipe fetches the next page, and a failed fetch steps pageNumber back. Picking an
 * item, or a long key press with an item selected, finishes with the chosen name.
 */
package com.norbenix.xiaofang.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.analytics.agent.AnalyticsAgent;
import com.norbenix.xiaofang.adapter.EnterpriseAdapter;
import com.norbenix.xiaofang.api.ApiManager;
import com.norbenix.xiaofang.base.BaseSlidingActivity;
import com.norbenix.xiaofang.entities.CompanyEntity;
import com.norbenix.xiaofang.utils.BaseNetworkCallback;
import com.mivenix.xiaofang.R;
import com.utils.ToastUtils;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class SeachEnterpriseActivity extends BaseSlidingActivity implements AdapterView.OnItemClickListener, SwipyRefreshLayout.OnRefreshListener {

    @BindView(R.id.et_seach_enterprise)
    EditText etSeachEnterprise;
    @BindView(R.id.lv_enterprise)
    ListView lvEnterprise;
    @BindView(R.id.swipyrefresh)
    SwipyRefreshLayout swipyRefreshLayout;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    Context context;
    /**
     * pageNumber is one-based and tracks the last page requested. pageSize stays 10.
     */
    Integer pageNumber = 1;
    Integer pageSize = 10;

    private List<CompanyEntity.RowsEntity> mDatas = new ArrayList<>();

    EnterpriseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seach_enterprise);
        ButterKnife.bind(this);
        context = this;
        // Only enqueues the request. Retrofit delivers the callback later on the main thread,
        // after onCreate has created the adapter that the callback uses.
        loadEnterprises();
        etSeachEnterprise.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // getCompoundDrawables returns left, top, right, bottom, so index 2 is the
                // right-hand icon.
                final int DRAWABLE_RIGHT = 2;
                Drawable drawable = etSeachEnterprise.getCompoundDrawables()[DRAWABLE_RIGHT];

                if (drawable != null) {
                    //当点击事件抬起时
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        // Counts as an icon tap only past the icon's left edge. With width 600,
                        // right padding 20 and a 40-wide icon, x must exceed 540.
                        if (motionEvent.getX() > (etSeachEnterprise.getWidth() - etSeachEnterprise.getPaddingRight() - drawable.getIntrinsicWidth())) {
                            pageNumber = 1;
                            loadEnterprises();
                        }
                    }
                }
                // Returning false lets the EditText still handle the touch for focus and cursor
                // placement.
                return false;
            }
        });

        swipyRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        swipyRefreshLayout.setOnRefreshListener(this);
        adapter = new EnterpriseAdapter(SeachEnterpriseActivity.this, mDatas);
        lvEnterprise.setAdapter(adapter);

    }

    private void loadEnterprises() {
        // The raw field text is sent as the search term along with the current page and size.
        ApiManager.getMainApiWithDialog(context).findEnterprise(pageNumber, pageSize, etSeachEnterprise.getText().toString(), "3", 3).enqueue(new BaseNetworkCallback() {
            @Override
            protected void onSuccess(Object data) {
                handleEntity((CompanyEntity) data);
            }

            @Override
            public void onError(Throwable t) {
                swipyRefreshLayout.setRefreshing(false);
                // Undoes the increment from onRefresh so the next swipe asks for the same page
                // again. Page 1 is never decremented.
                if (pageNumber > 1) {
                    pageNumber--;
                }
            }

            protected void handleEntity(CompanyEntity entity) {
                swipyRefreshLayout.setRefreshing(false);
                // An empty page keeps the current rows unless the server reports a total of zero,
                // in which case the list is emptied. The "no matching company" toast appears in
                // both cases.
                if (entity.getRows().size() == 0) {

                    if (entity.getTotal() == 0) {
                        mDatas.clear();
                        adapter.notifyDataSetChanged();
                    }

                    ToastUtils.show(context, "没有符合搜索的公司");
                } else {
                    // A new search replaces the adapter's list. Any later page is appended, so
                    // scrolling keeps earlier results.
                    if (pageNumber == 1) {
                        mDatas.clear();
                        mDatas = entity.getRows();
                        adapter.setList(mDatas);
                    } else {
                        adapter.addList(entity.getRows());
                    }
                }
            }

            // Stops the spinner on failure. onError also stops it.
            @Override
            public void onFailure(Call call, Throwable t) {
                super.onFailure(call, t);
                swipyRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }


    //长按按键时返回所选公司名称
    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        // Finishes with result code 1 and only the name when the adapter has a selection;
        // otherwise it just prompts the user to pick a company.
        if (adapter.getSelectedName() != null) {
            Toast.makeText(this, adapter.getSelectedName(), Toast.LENGTH_SHORT).show();
            setResult(1, new Intent().putExtra("entercationName", adapter.getSelectedName()));
            finish();
        } else {
            Toast.makeText(this, "请选择一个公司", Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Returns RESULT_OK with both the name and id the adapter reports as selected, rather than
        // reading the clicked position.
        setResult(RESULT_OK, new Intent().putExtra("entercationName", adapter.getSelectedName()).putExtra("enterprise_id", adapter.getSelectedId()));
        finish();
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

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Every swipe, in either direction, requests the following page.
        pageNumber++;
        swipyRefreshLayout.setRefreshing(true);
        loadEnterprises();
    }
}
