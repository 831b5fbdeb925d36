/*
 * Pages through a list of media models, building a new PhotoItemFragment for each position from
 * the shared list; the page count follows the list's current size.
 */
package com.mivenix.smarthome.security.app.media.mediaview.adpter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.mivenix.smarthome.security.app.media.activity.PhotoItemFragment;
import com.mivenix.smarthome.security.model.MediaModel;

import java.util.ArrayList;

public class MediaAdapter extends FragmentPagerAdapter {

    ArrayList<MediaModel> mDatas;

    public MediaAdapter(FragmentManager fm, ArrayList<MediaModel> mDatas) {
        super(fm);
        this.mDatas = mDatas;
    }

    @Override
    public Fragment getItem(int position) {
        return  PhotoItemFragment.newInstance(mDatas.get(position));
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }
}
