/*
 * Shows a titleless dialog listing four repeat choices (everyday, workday, weekend, custom) in a
 * vertical RecyclerView backed by DateAdapter. The item-click listener is held on the fragment and
 * handed to the adapter, so it can be set before or after the view exists. The optional POSITION
 * argument indexes into the four-item list.
 */
package com.mivenix.smarthome.security.app.dialog;

import android.annotation.TargetApi;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.mivenix.smarthome.security.app.dialog.adpter.DateAdapter;
import com.mivenix.smarthome.security.model.ObjectSelect;
import com.mivenix.xiaofang.R;

import java.util.ArrayList;
import java.util.List;

public class ChooseDateFragment extends DialogFragment {

    private RecyclerView mRV_Date;
    private DateAdapter mDateAdapter;
    DateAdapter.OnItemClick mOnItemClick;

    public ChooseDateFragment() {
    }
    /**
     * Stores position under the "POSITION" key, which onCreateView reads back; it must be 0 to 3
     * to match the four options.
     */
    public static ChooseDateFragment newInstance(int position) {
        ChooseDateFragment fragment = new ChooseDateFragment();
        Bundle args = new Bundle();
        args.putInt("POSITION",position);
        fragment.setArguments(args);
        return fragment;
    }
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_choose_alram_date, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the inflated layout draw its own shape instead of
        // the default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mRV_Date = (RecyclerView) root.findViewById(R.id.rv_date);
        mRV_Date.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        ObjectSelect mOneSelect = new ObjectSelect(getContext().getString(R.string.everyday));
        ObjectSelect mTowSelect = new ObjectSelect(getContext().getString(R.string.workday));
        ObjectSelect mThreeSelect = new ObjectSelect(getContext().getString(R.string.weekend));
        ObjectSelect mFourSelect = new ObjectSelect(getContext().getString(R.string.custom));
        // Insertion order fixes each option's index: 0 everyday, 1 workday, 2 weekend, 3 custom.
        List<ObjectSelect> mObjectSelects = new ArrayList<>();
        mObjectSelects.add(mOneSelect);
        mObjectSelects.add(mTowSelect);
        mObjectSelects.add(mThreeSelect);
        mObjectSelects.add(mFourSelect);
        if(getArguments()!=null){
            // A position outside 0 to 3 makes the list access below throw
            // IndexOutOfBoundsException.
            int position = getArguments().getInt("POSITION");
            mObjectSelects.set(position,mObjectSelects.get(position));
        }
        mDateAdapter = new DateAdapter(getActivity(), mObjectSelects);
        mRV_Date.setAdapter(mDateAdapter);
        // Passes whatever listener an earlier setOnItemClick call stored; it may still be null
        // here.
        mDateAdapter.setOnItemClick(mOnItemClick);
        return root;
    }

    /**
     * Keeps the listener for a later onCreateView and, if the adapter already exists, forwards it
     * at once so a call made after display still takes effect.
     */
    public void setOnItemClick(DateAdapter.OnItemClick mOnItemClick){
        this.mOnItemClick=mOnItemClick;
        if (mDateAdapter!=null){
            mDateAdapter.setOnItemClick(mOnItemClick);
        }
    }
}
