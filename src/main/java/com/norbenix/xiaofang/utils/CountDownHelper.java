/*
 * Runs a countdown on a text view. start disables the view and starts a CountDownTimer. Each tick
 * shows the label with the remaining seconds, and the finish step re-enables the view, restores
 * the label and calls the optional listener.
 */
package com.norbenix.xiaofang.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码按钮的倒计时：倒计时期间按钮不可点，显示 "label(剩余秒数s)"；结束后恢复 label 并回调 finish。
 */
public class CountDownHelper {

    public interface CountDownListener {
        void finish();
    }

    private final TextView textView;
    private final String label;
    private final CountDownTimer timer;
    private CountDownListener listener;

    /**
     * @param seconds 总秒数
     * @param step    每次刷新的间隔秒数
     */
    public CountDownHelper(final TextView textView, final String label, int seconds, int step) {
        this.textView = textView;
        this.label = label;
        // Seconds and step are widened to long milliseconds, so large values cannot overflow int.
        timer = new CountDownTimer(seconds * 1000L, step * 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up: 59001 ms left shows 60s and 1 ms shows 1s, so 0s is never displayed.
                textView.setText(label + "(" + ((millisUntilFinished + 999) / 1000) + "s)");
            }

            @Override
            public void onFinish() {
                textView.setEnabled(true);
                textView.setText(label);
                // The listener may be set after construction or not at all.
                if (listener != null) {
                    listener.finish();
                }
            }
        };
    }

    public void setCountDownListener(CountDownListener listener) {
        this.listener = listener;
    }

    public void start() {
        textView.setEnabled(false);
        timer.start();
    }
}
