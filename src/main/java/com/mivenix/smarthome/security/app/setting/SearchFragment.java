/*
 * Full-screen popup that searches cities as the user types and hands the chosen one back to the
 * host activity. Each text change queries DBManger.getAllCities with the keyword and shows the
 * matches, or hides the list when the keyword is empty or nothing matches. Tapping a result sets
 * RESULT_OK with a "city" extra and finishes the host activity, while the clear icon only
 * dismisses the popup. Showing it through showAtLocation focuses the search box and brings up the
 * keyboard.
 */
package com.mivenix.smarthome.security.app.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.mivenix.smarthome.security.app.setting.adpter.SearchResultAdapter;
import com.mivenix.smarthome.security.model.City;
import com.mivenix.smarthome.security.utils.DBManger;
import com.mivenix.xiaofang.R;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends PopupWindow implements View.OnClickListener,SearchResultAdapter.OnClickListener {

    private View conentView;
    private RecyclerView recyclerView;
    private SearchResultAdapter adapter;
    private EditText searchBox;
    /**
     * The host activity; the picked city is returned through its setResult and finish.
     */
    private Activity context;


    public SearchFragment(Activity context) {
        super();

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        conentView = inflater.inflate(R.layout.fragment_search_select, null);
        // Screen metrics size the popup: full width, and height minus the status bar.
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        searchBox = (EditText) conentView.findViewById(R.id.et_search);
        searchBox.requestFocus();
        recyclerView = (RecyclerView) conentView.findViewById(R.id.serch_list);
        // The clear icon is the only view wired to onClick, which dismisses the popup.
        conentView.findViewById(R.id.iv_search_clear).setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        int padding = (int) context.getResources().getDimension(R.dimen.recyler_padding);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context).colorResId(R.color.line2_color).margin(padding,padding).build());
        // The adapter starts empty; afterTextChanged replaces its list.
        adapter = new SearchResultAdapter(context, new ArrayList<City>());
        adapter.setOnClickListener(this);
        recyclerView.setAdapter(adapter);
        initview();
        setContentView(conentView);

        this.setWidth(dm.widthPixels);
        // Pan rather than resize when the keyboard opens, and request that the keyboard be
        // visible.
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |  WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // For example, a 1920-pixel screen with a 72-pixel status bar gives a 1848-pixel popup.
        this.setHeight(dm.heightPixels-getStatusBarHeight(context));
        // 设置弹出窗体可获得焦点
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // 刷新状态
        this.update();

        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0);
        // Transparent, so only the inflated layout is visible, while the window still gets a
        // background drawable alongside setOutsideTouchable.
        this.setBackgroundDrawable(dw);

    }

    public void initview(){
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyword = s.toString();
                // Every keystroke runs a fresh database query; an empty box hides the list without
                // querying.
                if (TextUtils.isEmpty(keyword))
                    recyclerView.setVisibility(View.GONE);
                else {
                    List<City> mList = DBManger.getAllCities(context, keyword);
                    // Null or empty results hide the list; the adapter keeps its previous data
                    // while hidden.
                    if (mList != null && mList.size() != 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        adapter.setCitys(mList);
                        adapter.notifyDataSetChanged();
                    } else {
                        recyclerView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

        public int getStatusBarHeight(Activity activity){
            int statusBarHeight = 0;
            Resources res = activity.getResources();
            // Looks up the platform status_bar_height dimension; if no id is found the height
            // stays 0 and the popup takes the full screen height.
            int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = res.getDimensionPixelSize(resourceId);
            }
            return statusBarHeight;
        }

    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void OnClick(int position) {
        String city = adapter.getCitys().get(position).getCity();
        Toast.makeText(context, city, Toast.LENGTH_SHORT).show();
        if (context != null) {
            // Returns the chosen city to the caller of the host activity, then closes that
            // activity.
            context.setResult(Activity.RESULT_OK, new Intent().putExtra("city", adapter.getCitys().get(position).getCity()));
            context.finish();
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Focus is requested again once shown; toggleSoftInput flips keyboard visibility, so it
        // opens when hidden.
        searchBox.requestFocus();
        InputMethodManager m = (InputMethodManager) searchBox.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        //自动显示或者隐藏输入键盘
        m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
