/*
 * Runs a one-line ticker built from two stacked TextViews that take turns: each run of the shared
 * runnable writes list[position] into one view, blanks the other, and slides both up by offsetY
 * over 300 ms so the new text replaces the old. The runnable does not post itself again;
 * startScroll runs it once, and each setPosition with a new index schedules it after 300 ms. Each
 * view's tag holds the index it shows, which a click passes to the OnItemClickListener.
 */
package com.norbenix.xiaofang.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivenix.xiaofang.R;

import java.util.List;

public class ScrollBanner extends LinearLayout implements View.OnClickListener {
    private TextView textView1;
    private TextView textView2;
    private Context mContext;
    private boolean isFlipped;
    /**
     * Slide distance in pixels; the hidden view sits this far below or above its resting place.
     */
    private int offsetY = 100;
    private int position = 0;
    private Handler handler;
    private Runnable runnable;
    private List<String> list;
    private OnItemClickListener itemClickListener;
    private int textTwoFromY, textTwoToY, textOneFromY, textOneToY;

    public ScrollBanner(Context context) {
        this(context, null);
        mContext = context;
    }

    public ScrollBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;
    }

    public ScrollBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.view_scroll_banner, this);

        textView1 = (TextView) view.findViewById(R.id.tv_banner1);
        textView2 = (TextView) view.findViewById(R.id.tv_banner2);

        textView1.setOnClickListener(this);
        textView2.setOnClickListener(this);

        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                // setList must have been called before the first run; an index at or past the list
                // size leaves both views unchanged.
                if (position < list.size()) {
                    isFlipped = !isFlipped;
                    if (isFlipped) {
                        textView1.setText(list.get(position));
                        textView2.setText(" ");
                        textView1.setTag(position);
                    } else {
                        textView2.setText(list.get(position));
                        textView2.setTag(position);
                        textView1.setText(" ");
                    }

                    // Starting from isFlipped false, the first run flips it to true: textView1
                    // slides from 100 to 0 into view and textView2 from 0 to -100 out of view. The
                    // next run swaps the roles, with textView2 coming in from 100.
                    textTwoFromY = isFlipped ? 0 : offsetY;
                    textTwoToY = isFlipped ? -offsetY : 0;
                    ObjectAnimator textTwoAnim = ObjectAnimator.ofFloat(textView2, "translationY", textTwoFromY, textTwoToY).setDuration(300);
                    textTwoAnim.start();

                    textOneFromY = isFlipped ? offsetY : 0;
                    textOneToY = isFlipped ? 0 : -offsetY;
                    ObjectAnimator textOneAnim = ObjectAnimator.ofFloat(textView1, "translationY", textOneFromY, textOneToY).setDuration(300);
                    textOneAnim.start();
                }
            }
        };
    }

    public void setPosition(int position) {
        if (position != this.position) {
            this.position = position;

            // Cancels any pending run first, so calls arriving within 300 ms of each other show
            // only the last index.
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 300);
        }
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public void startScroll() {
        handler.post(runnable);
    }

    public void stopScroll() {
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onClick(View view) {
        // The view that just slid away holds a single space, so this check keeps it from reporting
        // a click.
        if (view instanceof TextView && TextUtils.isEmpty(((TextView) view).getText().toString().trim())) {
            // 空白文本不响应点击
        } else {
            if (view == textView1) {
                int position = (int) view.getTag();
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            } else if (view == textView2) {
                int position = (int) view.getTag();
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
