/*
 * Feeds a view pager one photo fragment per media item, holding the caller's list itself rather
 * than a copy.
 */
package com.mivenix.smarthome.security.app.media.mediaview.adpter.adpter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.mivenix.smarthome.security.app.media.activity.PhotoItemFragment;
import com.mivenix.smarthome.security.model.MediaModel;

import java.util.ArrayList;

public class MediaAdapter extends FragmentPagerAdapter {

    ArrayList<MediaModel> mDatas;

    public MediaAdapter(FragmentManager fm,ArrayList<MediaModel> mDatas) {
        super(fm);
        this.mDatas = mDatas;
    }

    @Override
    public Fragment getItem(int i) {
        // Position i maps straight to list index i, so positions the pager asks for must stay
        // below getCount.
        return PhotoItemFragment.newInstance(mDatas.get(i));
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }
}
