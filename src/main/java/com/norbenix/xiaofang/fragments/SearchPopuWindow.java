/*
 * Full-width popup that suggests addresses as the user types. Each non-blank edit of the search
 * box sends an asynchronous input-tips query, and the results come back through onGetInputtips.
 * The tips fill the list through the adapter. The names and coordinates of tips that carry a point
 * are copied into two lists owned by the caller, which reads them when its own item-click listener
 * fires. Tapping the clear icon dismisses the popup, and showing it focuses the search box and
 * raises the keyboard.
 */
package com.norbenix.xiaofang.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.norbenix.xiaofang.adapter.TipAdapter;
import com.norbenix.xiaofang.utils.ToastUtils;
import com.mivenix.xiaofang.R;
import com.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class SearchPopuWindow extends PopupWindow implements TextWatcher,View.OnClickListener, Inputtips.InputtipsListener, PoiSearch.OnPoiSearchListener  {
    @BindView(R.id.et_search)
    EditText searchBox;
    @BindView(R.id.serch_list)
    ListView mlist;
    private View conentView;
    private Activity context;
    private int currentPage = 0;
    /**
     * Backing list of the adapter; it is refilled in place rather than replaced, so
     * notifyDataSetChanged is enough for the list view to pick up new tips.
     */
    private List<Tip> tipList = new ArrayList<>();
    private TipAdapter tipAdapter;
    //模糊搜索集合
    private List<String> addressNames;
    /**
     * Both lists come from the caller and are cleared and filled here in place, so the caller's
     * references see every update; they stay index-aligned with each other.
     */
    private List<LatLonPoint> addressPoints;

    public SearchPopuWindow(final Activity context, AdapterView.OnItemClickListener listener,
                            List<String> addressNames, List<LatLonPoint> addressPoints) {
        this.addressNames = addressNames;
        this.addressPoints = addressPoints;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        conentView = inflater.inflate(R.layout.popuwindow_search_select, null);
        // The clear icon is the only view using this class as click listener, so onClick can
        // dismiss without checking which view was clicked.
        conentView.findViewById(R.id.iv_search_clear).setOnClickListener(this);// 触发 dismiss 方法
        // Binding must run before searchBox and mlist are used below, since those fields are null
        // until then.
        ButterKnife.bind(this, conentView);
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        searchBox.requestFocus();

        LinearLayoutManager manager = new LinearLayoutManager(context);
        tipAdapter = new TipAdapter(context,tipList);
        mlist.setAdapter(tipAdapter);
        mlist.setOnItemClickListener(listener);
        searchBox.addTextChangedListener(this);

        this.setContentView(conentView);
        this.setWidth(dm.widthPixels);
        this.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Height is the full display minus the status bar, so the popup covers the screen below
        // it; when no status bar dimension is found the subtraction is zero.
        this.setHeight(dm.heightPixels - getStatusBarHeight(context));
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        // The literal is octal zero, giving a fully transparent color drawable as background.
        ColorDrawable dw = new ColorDrawable(0000000000);
        this.setBackgroundDrawable(dw);
    }

    /**
     * 获取状态栏高度
     *
     * @param context 上下文
     * @return 状态栏高度
     */
    public int getStatusBarHeight(Activity context) {
        int result = 0;
        // The status bar height is looked up by name among the platform's dimension resources; an
        // id of 0 means not found, and the method then returns 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Focus is requested again after showing so the toggled soft keyboard attaches to the
        // search box.
        searchBox.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) searchBox.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String trim = s.toString().trim();
        // Whitespace-only input trims to empty, so it neither sends a query nor clears results;
        // clearing happens only when the box is truly empty.
        if (!StringUtils2.isEmpty(trim)){
            //查询关键字
            InputtipsQuery inputtipsQuery = new InputtipsQuery(trim, null);
            Inputtips inputtips = new Inputtips(context, inputtipsQuery);
            inputtips.setInputtipsListener(this);
            inputtips.requestInputtipsAsyn();
        }else {
            if (searchBox.getText().toString().length() == 0){
                addressNames.clear();
                tipAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {

    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onGetInputtips(List<Tip> list, int rCode) {
        // Only result code 1000 refreshes the lists; any other code leaves the previous results in
        // place and shows a not-found toast.
        if (rCode == 1000) {
            addressNames.clear();
            tipList.clear();
            tipList.addAll(list);
            addressPoints.clear();
            for (int i =0;i<list.size();i++){
                LatLonPoint point = list.get(i).getPoint();
                // Tips without a point still appear in tipList but are skipped here. For example,
                // three tips where the second lacks a point give three rows but only two names and
                // two points.
                if (point!=null){
                    addressPoints.add(point);
                    addressNames.add(list.get(i).getName());
                }
            }
            tipAdapter.notifyDataSetChanged();
        } else {
            ToastUtils.showToast(context, "未找到地址");
        }
    }

}
