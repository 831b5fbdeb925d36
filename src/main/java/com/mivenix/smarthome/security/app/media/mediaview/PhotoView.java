/*
 * A 4-column grid of media records stored in the ActiveAndroid MediaModel table for the signed-in
 * user. setPosition picks which type to load and reloads. getData queries newest first and prunes
 * records whose files are missing, deleting those rows as well. It then refills mDatas, the list
 * shared with PhotoAdpter, and changeData redraws. Check-mode and selection calls are forwarded to
 * the adapter, and a successful deleteSelect triggers a reload. The nested ItemDecoration spaces
 * grid cells evenly and gives header entries only a bottom gap.
 */
package com.mivenix.smarthome.security.app.media.mediaview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.activeandroid.query.Select;
import com.norbenix.xiaofang.utils.UserSession;
import com.mivenix.smarthome.security.app.media.mediaview.adpter.PhotoAdpter;
import com.mivenix.smarthome.security.component.SwipeRecyclerView;
import com.mivenix.smarthome.security.component.interf.OnCheckChangeListener;
import com.mivenix.smarthome.security.model.MediaModel;
import com.mivenix.smarthome.security.utils.PixelUtil;
import com.mivenix.xiaofang.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PhotoView extends SwipeRecyclerView {

    private int mPosition = 0;
    PhotoAdpter mPhotoAdpter;
    private final Select mSelect;
    ArrayList<MediaModel> mDatas = new ArrayList<>();
    private String mAccountId;
    private GridLayoutManager mGridLayoutManager;
    private Context mContext;
    private ItemDecoration itemDecoration;

    public PhotoView(Context context, int pageType, String accountId) {
        super(context);
        mContext = context;
        mSelect = new Select();
        // The query filter comes from the session user's trimmed phone number. The accountId
        // argument goes only to the adapter.
        mAccountId = UserSession.getInstance().getUserInfo().getPhone().trim();
        mPhotoAdpter = new PhotoAdpter(getContext(), pageType, accountId, mDatas);
        mGridLayoutManager = new GridLayoutManager(getContext(), 4);
        // The adapter's span lookup decides how many of the 4 columns each entry takes.
        mGridLayoutManager.setSpanSizeLookup(mPhotoAdpter.getPhotoSpanSizeLookup());
        setAdapter(mPhotoAdpter);
        setLayoutManager(mGridLayoutManager);
        mRV.setHasFixedSize(true);

        setBackgroundColor(getResources().getColor(R.color.white));
    }




    @Override
    public boolean isDealutLayoutManager() {
        return false;
    }

    public void setPosition(int p) {
        mPosition = p;
        getData();
    }

    public void getData() {
        setRefreshing(true);
        List<MediaModel> datas = new ArrayList<>();
        // Position 0 loads type 0 records and 1 loads type 1. Any other value leaves datas empty,
        // so the grid is cleared.
        switch (mPosition) {
            case 0:
                datas = mSelect
                        .from(MediaModel.class)
                        .where("type=?", 0)
                        .and("deviceId=?", mAccountId)
                        .orderBy("datetime desc")
                        .execute();
                removeDate(datas);
                break;
            case 1:
                datas = mSelect
                        .from(MediaModel.class)
                        .where("type=?", 1)
                        .and("deviceId=?", mAccountId)
                        .orderBy("datetime desc")
                        .execute();

                removeDate(datas);
                break;
        }
        mPhotoAdpter.clear();
        // mDatas is the same list object passed to the adapter's constructor.
        mDatas.addAll(datas);
        changeData();
    }

    // drops records whose file no longer exists, also from the database
    private void removeDate(List<MediaModel> datas) {
        // The iterator's own remove lets entries be dropped mid-loop without
        // ConcurrentModificationException.
        Iterator<MediaModel> iterable = datas.iterator();
        while (iterable.hasNext()) {
            MediaModel mediaModel = iterable.next();
            File file = new File(mediaModel.getPath());
            if (!file.exists()) {
                MediaModel.delete(MediaModel.class, mediaModel.getId());
                iterable.remove();
            }

        }
    }

    public void changeData() {
        // Added only once, because each added decoration adds its offsets again on every reload.
        if (itemDecoration==null){
            itemDecoration = new ItemDecoration(5,4);
            mRV.addItemDecoration(itemDecoration);
        }
        mPhotoAdpter.iNotifyDataSetChanged();
        if (isRefreshing()) {
            setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        getData();
    }

    public void setCheckData(boolean flag) {
        if (mPhotoAdpter.isCheck() != flag) {
            mPhotoAdpter.setCheck(flag);
            mPhotoAdpter.notifyDataSetChanged();
        }
        // Leaving check mode here also clears every selection, which setIscheck does not do.
        if (!flag) {
            mPhotoAdpter.clearAllSelect();
        }
    }

    public void setOnCheckChangeListener(OnCheckChangeListener onCheckChangeListener) {
        mPhotoAdpter.setmOnCheckChangeListener(onCheckChangeListener);
    }

    public void setCheckStatus(boolean flag) {
        setIscheck(flag);
    }

    public void setCheckDataAll(boolean flag) {
        mPhotoAdpter.setCheckDataAll(flag);
    }

    public void setIscheck(boolean flag) {
        if (mPhotoAdpter.isCheck() != flag) {
            mPhotoAdpter.setCheck(flag);
            mPhotoAdpter.notifyDataSetChanged();
        }
    }

    public boolean deleteSelect() {
        // A successful delete reloads from the database, which also prunes records whose files are
        // gone.
        boolean flag = mPhotoAdpter.deleteSelectData();
        if (flag) {
            onRefresh();
        }
        return flag;
    }

    public boolean isEmptyData() {
        return mPhotoAdpter.isEmptyData();
    }

    class ItemDecoration extends RecyclerView.ItemDecoration {
        private int mRadixX;
        private int mSpace;
        private int mSpanCount;
        private int mCountInFirstLine;

        /**
         * space is in dp. mRadixX is mSpace split across the columns with integer division, e.g.
         * 12 px over 4 columns gives 3.
         */
        public ItemDecoration(int space, int spanCount) {
            this.mCountInFirstLine = 1;
            mSpace = PixelUtil.dp2px(getContext(), space);
            mSpanCount = spanCount;
            mRadixX = mSpace / spanCount;
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            int viewPosition = parent.getChildAdapterPosition(view);

            // With no view data there is nothing to index, so no offsets are set.
            if (mPhotoAdpter.getmViewData().size() == 0) {
                return;
            }
            // Header entries get only a bottom gap and no side gaps.
            if (((MediaModel) mPhotoAdpter.getmViewData().get(viewPosition)).isHead) {
                outRect.set(0, 0, 0, mSpace);
            } else {
                int coulmn = 1, position = 0, run = 0;
                if (layoutParams instanceof GridLayoutManager.LayoutParams) {
                    GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) layoutParams;
                    coulmn = params.getSpanSize();
                    position = params.getSpanIndex();
                    // count the items in the first row
                    if (position == 0 && mSpanCount > 1 && viewPosition == 0) {
                        int tempPosition = viewPosition;
                        do {
                            run++;
                            if (tempPosition < state.getItemCount() - 1) {
                                tempPosition++;
                                position = (((GridLayoutManager) parent.getLayoutManager()).getSpanSizeLookup()).getSpanIndex(tempPosition, mSpanCount);
                            } else {
                                position = 0;
                            }
                        } while (position != 0);
                        if (viewPosition == 0) {
                            mCountInFirstLine = run;
                        }
                    }
                }
                // Invalid span data leaves the offsets at zero.
                if ((coulmn < 1) || (position < 0) || (coulmn > mSpanCount)) {
                    return;
                }
                // With mSpace 12 and mRadixX 3, single-span items in columns 0 to 3 get left/right
                // 12/3, 9/6, 6/9 and 3/12. Each inner gap is then 3 + 9 = 12, the same as the
                // outer edges.
                outRect.left = mSpace - mRadixX * position;
                outRect.right = mRadixX * (position + coulmn - 1) + mRadixX;
                // Only first-row items get a top gap; later rows are separated by the bottom gap
                // alone.
                if (viewPosition < mCountInFirstLine) {
                    outRect.top = mSpace;
                }
                outRect.bottom = mSpace;
            }
        }
    }

}
