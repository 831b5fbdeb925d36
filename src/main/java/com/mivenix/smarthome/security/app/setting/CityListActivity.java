/*
 * Shows an alphabetically indexed list of cities read from the bundled city.db, plus the phone's
 * current city from the location service. init queries the database on a worker thread, orders the
 * rows by the side-bar letters and records where each letter's block starts. It then signals
 * handler, which builds the RecyclerView with sticky letter headers and wires the letter bar on
 * the main thread. Touching a letter scrolls to its recorded start, and tapping a city opens
 * CitySelectActivity for that entry.
 */
package com.mivenix.smarthome.security.app.setting;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.mivenix.smarthome.security.app.base.activity.BaseNoMainActivity;
import com.mivenix.smarthome.security.app.setting.adpter.CityListAdapter;
import com.mivenix.smarthome.security.application.SecurityApplication;
import com.mivenix.smarthome.security.component.MyLetterView;
import com.mivenix.smarthome.security.model.City;
import com.mivenix.smarthome.security.tools.LocationService;
import com.mivenix.smarthome.security.utils.AssetsDatabaseManager;
import com.mivenix.xiaofang.R;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityListActivity extends BaseNoMainActivity {
    private LocationService locationService;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    MyLetterView right_letter;

    private TextView mtvCity;

    /**
     * Runs on every start; the listener writes into mtvCity, which init assigns.
     */
    @Override
    protected void onStart() {
        super.onStart();
        //定位初始化
        locationService = SecurityApplication.getInstance().getLocationService();
        //注册监听
        locationService.registerListener(mListener);
        //设置请求类型
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
    }

    private BDLocationListener mListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Only network-based fixes show city and district; a null result, a server error or
            // any other location type shows fail_location.
            if (bdLocation != null && bdLocation.getLocType() != BDLocation.TypeServerError) {
                if (bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) {
                    //城市加区的信息
                    mtvCity.setText(bdLocation.getCity() + " " + bdLocation.getDistrict());
                } else {
                    mtvCity.setText(R.string.fail_location);
                }
            } else {
                //定位失败
                mtvCity.setText(R.string.fail_location);
            }

        }
    };


    @Override
    protected void onDestroy() {
        // Removes the listener registered in onStart and stops the service obtained from
        // SecurityApplication before the base teardown.
        locationService.unregisterListener(mListener); //注销掉监听
        locationService.stop();
        super.onDestroy();
    }

    @Override
    public String getTitleData() {
        return getString(R.string.city_chose);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initViewDataOrListener() {

    }

    @Override
    public void initViewVisable() {
        // The whole list is built from here; initView and initViewDataOrListener do nothing in
        // this class.
        init();
    }


    @Override
    public int getContentViewRid() {
        return R.layout.activity_city_list;
    }

    /**
     * Filled by the worker thread in init and null until then; the handler and the adapter read it
     * afterwards.
     */
    List<City> cities;
    /**
     * Uppercase letter mapped to the index in cities of the first city with that letter.
     */
    HashMap<String, Integer> letters = new HashMap<>();

    /**
     * Created on the main thread, so handleMessage runs there; the only message is the one init
     * sends after cities and letters are filled.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // right_letter and layoutManager stay null until this runs, so letter scrolling
            // depends on it.
            recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
            layoutManager = new LinearLayoutManager(CityListActivity.this, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            // The adapter gets the list in the same order used to build letters, so the stored
            // indexes match adapter positions.
            CityListWithHeadersAdapter adapter = new CityListWithHeadersAdapter();
            adapter.addAll(cities);
            recyclerView.setAdapter(adapter);
            StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(adapter);
            recyclerView.addItemDecoration(headersDecor);
            // Adds a 1-pixel divider inset by grid_padding on the left and grid_padding2 on the
            // right.
            recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(CityListActivity.this)
                    .colorResId(R.color.line2_color)
                    .margin((int) getResources().getDimension(R.dimen.grid_padding), (int) getResources().getDimension(R.dimen.grid_padding2))
                    .size(1)
                    .build());
            TextView dialog_t = (TextView) findViewById(R.id.dialog);
            right_letter = (MyLetterView) findViewById(R.id.right_letter);
            right_letter.setTextView(dialog_t);
            right_letter.setOnTouchingLetterChangedListener(new LetterListViewListener());
        }
    };

    public void init() {
        // Database reading runs off the main thread; all view setup waits for the handler message.
        new Thread() {
            @Override
            public void run() {
                super.run();
                AssetsDatabaseManager.initManager(CityListActivity.this);
                AssetsDatabaseManager mg = AssetsDatabaseManager.getManager();
                SQLiteDatabase db = mg.getDatabase("city.db"); //获取city.db数据库对应的SQLiteDatabase对象
                // Keeps only rows whose city name also appears in the area column, returning the
                // city name and its spelling.
                Cursor cursor = db.rawQuery("select city,spell from city where city in (select DISTINCT(area) FROM city)", null);
                cities = find(cursor);
                cursor.close();
                // The cursor and databases are released before indexing, because all results are
                // already held in cities.
                AssetsDatabaseManager.closeAllDatabase();//释放所有数据库对象
                // i tracks each city's position, and only the first city per letter is stored: for
                // A, A, B the map holds A to 0 and B to 2.
                int i = 0;
                for (City city : cities) {
                    String firstLitter = city.getFirstLitter().toUpperCase().trim();
                    if (!letters.containsKey(firstLitter)) {
                        letters.put(firstLitter, i);
                    }
                    i++;
                }
                // Sent only after both cities and letters are complete.
                handler.sendEmptyMessage(0);
            }
        }.start();
        // Runs on the calling thread right after the worker thread starts, without waiting for it.
        mtvCity = (TextView) findViewById(R.id.city_location);
    }


    /**
     * Groups rows by the uppercased first character of spell, then joins the groups in the order
     * of quickSideBarLetters. Cities whose letter is not in that array are dropped, and an empty
     * cursor returns an empty list. Within a group the cursor order is kept, and each City gets
     * the name and its letter.
     */
    public List<City> find(Cursor cursor) {

        String[] sideBarLetters = getResources().getStringArray(R.array.quickSideBarLetters);
        Map<String, List<City>> cityMap = new HashMap<>(); //把城市按首字母分类
        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex("city"));
            String spell = cursor.getString(cursor.getColumnIndex("spell"));
            if (cityMap.get(spell.substring(0, 1).toUpperCase()) == null) {
                List<City> cityList = new ArrayList<>();
                cityMap.put(spell.substring(0, 1).toUpperCase(), cityList);
            }
            cityMap.get(spell.substring(0, 1).toUpperCase()).add(new City(name, spell.substring(0, 1).toUpperCase()));
        }

        List<City> list = new ArrayList<>();
        for (int i = 0; i < sideBarLetters.length; i++) {
            if (cityMap.get(sideBarLetters[i]) != null) {
                list.addAll(cityMap.get(sideBarLetters[i]));
            }
        }

        return list;
    }

    private class LetterListViewListener implements MyLetterView.OnTouchingLetterChangedListener {
        @Override
        public void onTouchingLetterChanged(String letter) {
            Log.e("sss", letter.substring(0, 1).trim() + "");
            // Only the first character, trimmed, is looked up, and letters without cities do
            // nothing; an offset of 0 puts the group's first city at the top.
            if (letters.containsKey(letter.substring(0, 1).trim())) {
                Log.e("sss", letter.charAt(0) + " " + letters.get(letter.substring(0, 1).trim()));
                layoutManager.scrollToPositionWithOffset(letters.get(letter.substring(0, 1).trim()), 0);
            }
        }
    }

    /**
     * Combines the body rows from CityListAdapter with the header callbacks used by
     * StickyRecyclerHeadersDecoration.
     */
    @SuppressWarnings("SuspiciousMethodCalls")
    private class CityListWithHeadersAdapter extends CityListAdapter<RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item, parent, false);
            return new BodyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            BodyViewHolder body = ((BodyViewHolder) holder);
            // Stored on each bind so a click uses the item this recycled holder currently shows.
            body.position = position;
            body.textView.setText(getItem(position).getArea());
        }


        // 将返回一个唯一的 headerId，这样会把一样的 headerId 绘制在一起
        @Override
        public long getHeaderId(int position) {
            // Rows with the same first letter return the same id and share one header; 'B' gives
            // 66 for every B city.
            String substring = getItem(position).getFirstLitter();
            return substring.charAt(0);
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_city_header, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The header shows the uppercase first letter, and any exception while binding is
            // ignored.
            try {
                ((TextView) holder.itemView).setText(String.valueOf(getItem(position).getFirstLitter()).toUpperCase());
            } catch (Exception e) {
            }

        }

        public class BodyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView textView;
            int position;

            public BodyViewHolder(View itemView) {
                super(itemView);
                textView = (TextView) itemView;
                textView.setOnClickListener(this);
            }

            /**
             * Passes getArea() of the bound item as the "city" extra, which CitySelectActivity
             * uses both as its title and as its area filter.
             */
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CityListActivity.this, CitySelectActivity.class)
                        .putExtra("city", getItem(position).getArea()));
            }
        }
    }

    /**
     * 搜索
     */
    public void search(View v) {
        // Shows the search view over the window of right_letter at x 0, with y equal to the status
        // bar height.
        SearchFragment s = new SearchFragment(this);
        s.showAtLocation((View) findViewById(R.id.right_letter), Gravity.NO_GRAVITY, 0, getStatusBarHeight());
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status_bar_height dimension; getIdentifier returns 0 when it is
        // absent, so the result stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

}
