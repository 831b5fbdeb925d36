/*
 * Full-screen photo viewer with two modes chosen by the ISSINGLEPIC extra: one local image file
 * loaded into a zoomable PhotoView, or a ViewPager of media models opened at a given position.
 * initIntentData reads the extras into the fields that both getContentViewRid and initView depend
 * on. It must therefore run before them, so that the layout chosen and the cast of vp_photo
 * (PhotoView or ViewPager) agree.
 */
package com.mivenix.smarthome.security.app.media.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.bumptech.glide.Glide;
import com.mivenix.smarthome.security.app.base.activity.BaseNoMainActivity;
import com.mivenix.smarthome.security.app.media.mediaview.adpter.MediaAdapter;
import com.mivenix.smarthome.security.model.MediaModel;
import com.mivenix.xiaofang.R;

import java.util.ArrayList;
import java.util.Random;

import uk.co.senab.photoview.PhotoView;

public class PhotoViewActivity extends BaseNoMainActivity {

    @Override
    public String getTitleData() {
        return getString(R.string.title_photoview);
    }
    private boolean isSinglePic;
    String mSinglePicPath;

    @Override
    public void initIntentData() {
        super.initIntentData();
        Bundle extras = getIntent().getExtras();
        // A missing ISSINGLEPIC extra reads as false, so pager mode is the default.
        isSinglePic = extras.getBoolean("ISSINGLEPIC");
        if (!isSinglePic) {
            mDatas = (ArrayList<MediaModel>) extras.getSerializable("DATA");
            mPosition = extras.getInt("POSITION");
        }else {
            // In single mode DATA carries a file path string, not a list of models.
            mSinglePicPath = extras.getString("DATA");
        }


    }

    @Override
    public void initView() {

        if (isSinglePic) {
            PhotoView viewById = (PhotoView) findViewById(R.id.vp_photo);
            // The extra holds a bare filesystem path, so the file scheme is prepended before Glide
            // loads it.
            Glide.with(getContext()).load("file://" + mSinglePicPath).into(viewById);
        }else {
            ViewPager viewById = (ViewPager) findViewById(R.id.vp_photo);
            MediaAdapter adapter = new MediaAdapter(getSupportFragmentManager(), mDatas);
            viewById.setAdapter(adapter);
            viewById.setCurrentItem(mPosition);
        }


    }

    @Override
    public void initViewDataOrListener() {


    }

    @Override
    public void initViewVisable() {

    }

    @Override
    public int getContentViewRid() {
        return isSinglePic ? R.layout.activity_single_photo_view : R.layout.activity_photo_view;
    }

    private static final String MOCK_URL = "http://lorempixel.com/800/400/nightlife/";
    private int mPosition;
    private ArrayList<MediaModel> mDatas;

    /**
     * Builds 99 placeholder models titled Item 1 to Item 99. Each gets a random picture suffix
     * from 1 to 10, a random day of month from 1 to 31 padded to two digits, and a type cycling 0,
     * 1, 2. For example, i = 4 gives Item 5 with type 1.
     */
    private ArrayList<MediaModel> createMockList() {
        final ArrayList<MediaModel> data = new ArrayList<MediaModel>();
        for (int i = 0; i < 99; i++) {
            int randomInt = new Random().nextInt(10) % 10;

            MediaModel mediaModel = new MediaModel("Item " + (i + 1), MOCK_URL + (randomInt + 1));
            int ty = new Random().nextInt(31) % 31 + 1;
            mediaModel.setDate("2016-04-" + (ty < 10 ? "0" + ty : ty));
            mediaModel.setType(i % 3);
            data.add(mediaModel);
        }

        return data;
    }
}
