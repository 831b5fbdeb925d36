/*
 * Extends WebView with its own thin horizontal progress bar across the top of the visible page and
 * keeps the latest page title. The bar is a child placed in content coordinates, so
 * onScrollChanged moves it to the scroll offset to keep it in view, while the inner chrome client
 * shows, updates and hides it as loading progresses.
 */
package com.norbenix.xiaofang.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.mivenix.xiaofang.R;

public class ProgressWebView extends WebView {
    private ProgressBar progressBar;
    private String webTitle = "";

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        //实例化进度条
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        //设置进度条大小和位置
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 6, 0, 0));
        // 设置进度条样式
        Drawable drawable = context.getResources().getDrawable(R.drawable.progress_bar_states);
        progressBar.setProgressDrawable(drawable);

        // In the layout editor preview the bar is not added and no chrome client is set. Calling
        // setWebChromeClient again on this view would replace ProgressWebChromeClient and stop
        // progress and title updates.
        if (!isInEditMode()) {
            addView(progressBar);
            setWebChromeClient(new ProgressWebChromeClient());
        }
    }

    public String getWebTitle() {
        return webTitle;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        //进度条跟随滚动位置
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
        // WebView lays out children as an AbsoluteLayout, so setting x and y to the scroll
        // offsets, e.g. t = 400 after scrolling down 400 px, keeps the 6 px bar pinned to the top
        // of the viewport.
        lp.x = l;
        lp.y = t;
        progressBar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public class ProgressWebChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.i("WebTitle", "WebTitle>>" + title);
            webTitle = title;

        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Only exactly 100 hides the bar; any later lower value, such as from a new page load,
            // makes it visible again.
            if (newProgress == 100) {
                progressBar.setVisibility(GONE);
            } else {
                if (progressBar.getVisibility() == GONE) {
                    progressBar.setVisibility(VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
