/*
 * Holds the city rows for a RecyclerView adapter whose subclasses create and bind the row views.
 * addAll appends to the list and refreshes the view, while getItem and getItemCount read that same
 * list. Each item's position also serves as its id.
 */
package com.mivenix.smarthome.security.app.setting.adpter;

import android.support.v7.widget.RecyclerView;

import com.mivenix.smarthome.security.model.City;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市列表适配器的基类：保存城市数据，子类只负责建立和绑定行。
 */
public abstract class CityListAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final List<City> items = new ArrayList<>();

    /**
     * Appends rather than replaces, so calling it twice with the same list shows every city twice;
     * a null list is ignored and triggers no refresh.
     */
    public void addAll(List<City> cities) {
        if (cities != null) {
            items.addAll(cities);
            notifyDataSetChanged();
        }
    }

    public City getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever items before it change.
        return position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
