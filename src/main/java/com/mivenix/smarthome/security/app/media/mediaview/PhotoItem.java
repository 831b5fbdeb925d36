/*
 * A FrameLayout cell that shows one MediaModel in a zoomable photo view with a play button and a
 * progress bar. setData sets zoom by type, stores the model, then calls setVisiability.
 * setVisiability shows the play button for types 1 and 2 and loads local files through Glide.
 * Pressing play hands the model's path to the registered OnPlayVideoListener, so setData must run
 * before any click.
 */
package com.mivenix.smarthome.security.app.media.mediaview;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.mivenix.smarthome.security.model.MediaModel;
import com.mivenix.smarthome.security.tools.StorePrferences;
import com.mivenix.xiaofang.R;

public class PhotoItem extends FrameLayout {

    private ProgressBar mLoading;
    private uk.co.senab.photoview.PhotoView mImageView;
    private ImageButton mVideoStart;
    MediaModel mData;
    Context mContext;
    LayoutInflater mLayoutInflater;
    private OnPlayVideoListener mOnPlayVideoListener;

    public void setmPlayVideoListener(OnPlayVideoListener mOnPlayVideoListener) {
        this.mOnPlayVideoListener = mOnPlayVideoListener;
    }

    /**
     * Reads mData when the click happens. The button gets this listener only for types 1 and 2,
     * and nothing happens if no listener is registered.
     */
    View.OnClickListener mPlayVideoListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mOnPlayVideoListener != null) {
                mOnPlayVideoListener.onPlay(mData.getPath());
            }
        }
    };

    public interface OnPlayVideoListener {
        void onPlay(String url);
    }


    public PhotoItem(Context context) {
        super(context);
        mLayoutInflater = LayoutInflater.from(context);
        initView();
    }


    public void setData(MediaModel data) {
        // Type 1 items cannot be zoomed; every other type can.
        if (data.getType() == 1) {
            Enable(false);
        } else {
            Enable(true);
        }
        mData = data;
        setVisiability();

    }

    public void Enable(boolean flag) {
        mImageView.setZoomable(flag);
    }

    private void initView() {
        // Inflating with a null parent drops the root LayoutParams from the layout XML, so addView
        // applies FrameLayout's defaults instead.
        View view = mLayoutInflater.inflate(R.layout.rv_item_photoview, null);
        addView(view);
        assert view != null;
        mImageView = (uk.co.senab.photoview.PhotoView) view.findViewById(R.id.miv_image);
        mVideoStart = (ImageButton) view.findViewById(R.id.ibtn_play);
        mLoading = (ProgressBar) view.findViewById(R.id.pb_loading);

    }

    public void setVisiability() {
        if (mData != null) {
            switch (mData.getType()) {
                case 1:
                case 2:
                    mVideoStart.setVisibility(VISIBLE);
                    mVideoStart.setOnClickListener(mPlayVideoListener);
                    break;
                default:
                    mVideoStart.setVisibility(GONE);
                    break;
            }
            Log.e("datas", StorePrferences.toJson(mData) + "location:" + mData.isLocation() + "datas:" + mData.getPath());
            if (mData.isLocation()) {
                Glide.with(getContext())
                        .load("file://" + mData.getPath())
                        .into(mImageView);
            }
        }


    }


}
