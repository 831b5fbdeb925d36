/*
 * Extends ArrayAdapter so that only the rows of an open spinner list are recolored, while the
 * closed spinner keeps the superclass look. Each row's text color is chosen from the item's
 * toString() and a resource color.
 */
package com.norbenix.xiaofang.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mivenix.xiaofang.R;

import java.util.List;

/**
 * 服务器下拉框：下拉列表里 "请选择…" 占位项用提示色显示。
 */
public class SpinnerArrayAdapter<T> extends ArrayAdapter<T> {

    public SpinnerArrayAdapter(Context context, int resource, List<T> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = super.getDropDownView(position, convertView, parent);
        // The color is set on every call, in both directions, because a recycled convertView keeps
        // whatever color its last row had.
        if (view instanceof TextView) {
            T item = getItem(position);
            // The placeholder test is a prefix match on toString(). For example, an item reading
            // "请选择服务器" gets the hint color. A null item skips the test and gets black instead of
            // throwing.
            boolean placeholder = item != null && item.toString().startsWith("请选择");
            ((TextView) view).setTextColor(ContextCompat.getColor(getContext(),
                    placeholder ? R.color.edittext_hint : R.color.black));
        }
        return view;
    }
}
