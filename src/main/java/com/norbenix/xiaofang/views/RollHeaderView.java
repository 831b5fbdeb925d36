/*
 * Shows an auto-advancing image carousel with a row of indicator dots. setImgUrlData rebuilds the
 * dots and installs a pager adapter with an effectively unbounded page count, and every page
 * position is mapped back to an image by taking it modulo the list size. AutoScrollTask advances
 * one page every 3000 ms through a Handler while more than one image is loaded; touching an image
 * pauses it, and lifting or cancelling resumes it. Each page change moves the lit dot and sends a
 * local broadcast with the image index, and a short tap reports that index to the registered
 * OnHeaderClickListener.
 */
package com.norbenix.xiaofang.views;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.mivenix.xiaofang.R;
import com.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class RollHeaderView extends FrameLayout implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private LinearLayout dotLayout;
    private List<String> imgUrls;
    private Context mContext;
    private List<ImageView> dotViews = null;
    private HeaderPagerAdapter pagerAdapter = null;
    private Handler mHandler = null;
    private AutoScrollTask autoScrollTask = null;
    private OnHeaderClickListener headerClickListener;
    /**
     * Index of the lit dot, kept so onPageSelected can switch it back off.
     */
    private int currentDot = 0;

    public RollHeaderView(Context context) {
        this(context, null);
    }

    public RollHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RollHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);

        mContext = context;

        initView();

        initData();

        bindPageListener();
    }

    private void initView() {
        View.inflate(mContext, R.layout.view_roll_header, this);
        viewPager = (ViewPager) findViewById(R.id.vp);
        dotLayout = (LinearLayout) findViewById(R.id.ll_dot);
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        // The pager is a quarter of the screen width high, e.g. 270 px on a 1080 px wide screen.
        layoutParams.height = (int) (ScreenUtils.getScreenWidth(mContext) * 0.25);
        viewPager.setLayoutParams(layoutParams);
    }

    private void initData() {
        dotViews = new ArrayList<ImageView>();
        autoScrollTask = new AutoScrollTask();

        mHandler = new Handler();
        pagerAdapter = new HeaderPagerAdapter();
    }

    private void bindPageListener() {
        viewPager.addOnPageChangeListener(this);
    }

    public void setImgUrlData(List<String> imgUrls) {
        this.imgUrls = imgUrls;

        // 设置点
        if (imgUrls != null && !imgUrls.isEmpty()) {
            this.dotViews.clear();
            this.dotLayout.removeAllViews();
            // The dots are rebuilt with the first one lit, so the tracked dot returns to 0.
            currentDot = 0;

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            for (int i = 0; i < imgUrls.size(); i++) {
                View dotView = new ImageView(mContext);
                if (i == 0) {
                    dotView.setBackgroundResource(R.mipmap.yuan_on);
                } else {
                    dotView.setBackgroundResource(R.mipmap.yuan);
                }
                // One LayoutParams object is shared by all dots, each getting the same 5 dp right
                // margin.
                layoutParams.setMargins(0, 0, ScreenUtils.dip2px(mContext, 5.0F), 0);
                dotView.setLayoutParams(layoutParams);

                this.dotLayout.addView(dotView);

                this.dotViews.add((ImageView) dotView);
            }
        }

        this.pagerAdapter = new HeaderPagerAdapter();
        viewPager.setAdapter(this.pagerAdapter);
        // Starts far from position 0 so the user can also swipe backwards. The first image shown
        // is 10000 % size: with 4 or 5 URLs that is index 0, with 3 it is index 1.
        viewPager.setCurrentItem(imgUrls.size() + 10000);
        // A single image stays still; stopping also cancels a run left over from an earlier,
        // longer list.
        if (imgUrls.size() > 1) {
            startAutoScroll();
        } else {
            stopAutoScroll();
        }
    }

    /**
     * Only detaches the adapter; auto-scroll keeps posting until stopAutoScroll runs or the view
     * is detached.
     */
    public  void  clear(){
        viewPager.setAdapter(null);
    }


    private class HeaderPagerAdapter extends PagerAdapter {
        private List<ImageView> recycledViews;

        public HeaderPagerAdapter() {
            recycledViews = new ArrayList<ImageView>();
        }

        @Override
        public int getCount() {
            // Integer.MAX_VALUE pages give endless scrolling; instantiateItem and onPageSelected
            // reduce each position modulo the list size.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }


        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            ImageView imageView;
            // Reuses an ImageView released by destroyItem before creating a new one.
            if (recycledViews.size() > 0) {
                imageView = recycledViews.remove(0);
            } else {
                imageView = new ImageView(mContext);
            }

            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            imageView.setOnTouchListener(new OnTouchListener() {
                private int downX = 0;
                private long downTime = 0;

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            autoScrollTask.stop();
                            // v.getX() is the page's position inside the pager, not the finger's,
                            // so it stays equal between down and up only when the page was not
                            // dragged; with the 500 ms limit this tells a tap from a swipe.
                            this.downX = (int) v.getX();
                            this.downTime = System.currentTimeMillis();
                            break;

                        case MotionEvent.ACTION_UP:
                            autoScrollTask.start();

                            int upX = (int) v.getX();
                            long upTime = System.currentTimeMillis();
                            if (downX == upX && (upTime - downTime) < 500) {
                                // A listener must be registered through
                                // setOnHeaderViewClickListener before the first tap reaches this.
                                headerClickListener.onHeaderClick(position % imgUrls.size());
                            }

                            break;

                        // Arrives when the ViewPager takes over the gesture for a swipe, so
                        // auto-scroll resumes then too.
                        case MotionEvent.ACTION_CANCEL:
                            autoScrollTask.start();
                            break;
                        default:
                            break;
                    }
                    // Consuming ACTION_DOWN is what makes the later ACTION_UP reach this listener.
                    return true;
                }
            });

            Glide.with(mContext).load(imgUrls.get(position % imgUrls.size())).placeholder(R.mipmap.banner).into(imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            if (object != null && object instanceof ImageView) {
                ImageView imageView = (ImageView) object;
                container.removeView(imageView);
                recycledViews.add(imageView);
            }
        }
    }

    private class AutoScrollTask implements Runnable {
        boolean isRunning = false;

        public void start() {

            // isRunning keeps start from scheduling twice. It becomes true even with one image or
            // none, though nothing is posted then, so a later start does nothing until stop resets
            // it.
            if (isRunning == false) {
                isRunning = true;

                mHandler.removeCallbacks(this);

                if (imgUrls != null && imgUrls.size() > 1) {
                    mHandler.postDelayed(this, 3000);
                }
            }

        }

        public void stop() {
            if (isRunning) {
                mHandler.removeCallbacks(this);
                isRunning = false;
            }

        }

        @Override
        public void run() {
            if (isRunning) {
                // Advances one page and posts itself again, giving one step every 3000 ms until
                // stop clears isRunning and the pending post.
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);

                mHandler.removeCallbacks(this);
                mHandler.postDelayed(this, 3000);
            }
        }
    }

    public void setOnHeaderViewClickListener(OnHeaderClickListener listener) {
        headerClickListener = listener;
    }

    public interface OnHeaderClickListener {
        public void onHeaderClick(int position);
    }

    public void startAutoScroll() {
        autoScrollTask.start();
    }

    public void stopAutoScroll() {
        autoScrollTask.stop();
    }

    /****
     * ViewPager.OnPageChangeListener接口实现方法
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Switches off the previously lit dot before lighting the new one; e.g. position 10005
        // with 3 dots lights dot 2.
        dotViews.get(currentDot).setBackgroundResource(R.mipmap.yuan);
        dotViews.get((position % dotViews.size())).setBackgroundResource(R.mipmap.yuan_on);
        currentDot = position % dotViews.size();

        // 广播当前页码
        Intent intent = new Intent();
        intent.setAction("xfez.home.scroll_page");
        intent.putExtra("xfez.home.page",position % dotViews.size());

        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getContext());
        if (manager != null) {
            manager.sendBroadcast(intent);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the pending post so the handler stops advancing a pager that is no longer
        // attached.
        stopAutoScroll();
    }
}
