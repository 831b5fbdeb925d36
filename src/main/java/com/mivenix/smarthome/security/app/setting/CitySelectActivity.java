/*
 * Lists, in a three-column grid, every city whose area matches the "city" extra, read on the main
 * thread from the bundled city.db. getTitleData stores that extra in city, and init's query needs
 * it, so getTitleData must run before initView. Picking a cell returns to SettingActivity with the
 * chosen city name.
 */
package com.mivenix.smarthome.security.app.setting;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.mivenix.smarthome.security.app.base.activity.BaseNoMainActivity;
import com.mivenix.smarthome.security.app.setting.adpter.CityGridAdapter;
import com.mivenix.smarthome.security.utils.AssetsDatabaseManager;
import com.mivenix.xiaofang.R;

import java.util.ArrayList;
import java.util.List;

public class CitySelectActivity extends BaseNoMainActivity implements CityGridAdapter.OnClickListener {
    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private CityGridAdapter gridAdapter;
    private String city;

    public void init() {
        AssetsDatabaseManager.initManager(CitySelectActivity.this);
        AssetsDatabaseManager mg = AssetsDatabaseManager.getManager();
        SQLiteDatabase db = mg.getDatabase("city.db"); //获取city.db数据库对应的SQLiteDatabase对象
        // The area is bound as a query parameter; find closes the cursor before closeAllDatabase
        // runs.
        Cursor cursor = db.rawQuery("select * from city where area=?", new String[]{city});
        cities = find(cursor);
        AssetsDatabaseManager.closeAllDatabase();
        gridAdapter = new CityGridAdapter(this, cities);
        gridAdapter.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(gridAdapter);
        // A transparent divider of grid_padding height serves only as vertical spacing between
        // rows.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(getResources().getColor(android.R.color.transparent))
                .size((int) getResources().getDimension(R.dimen.grid_padding))
                .build());
    }

    List<String> cities;

    public List<String> find(Cursor cursor) {

        List<String> cityList = new ArrayList<>();
        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex("city"));
            Log.e("city", name);
            cityList.add(name);
        }
        cursor.close();
        return cityList;
    }


    @Override
    public String getTitleData() {
        city = getIntent().getStringExtra("city");
        return city;
    }

    @Override
    public void initView() {
        init();
    }

    @Override
    public void initViewDataOrListener() {

    }

    @Override
    public void initViewVisable() {

    }

    @Override
    public int getContentViewRid() {
        return R.layout.activity_city_select;
    }


    @Override
    public void OnClick(int position) {
        // With CLEAR_TOP and SINGLE_TOP, if SettingActivity is already in the task, the activities
        // above it are finished and it receives this intent through onNewIntent instead of being
        // recreated.
        startActivity(new Intent(CitySelectActivity.this, SettingActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("city", cities.get(position)));
    }
}
