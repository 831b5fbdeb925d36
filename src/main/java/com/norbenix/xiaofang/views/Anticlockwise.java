/*
 * Counts down whole seconds using Chronometer's once-per-second tick. setCountdown loads the start
 * value and renders it. While the chronometer runs, each tick decrements remainingSeconds and
 * re-renders it through timeFormat, and the tick that finds zero stops the widget and calls the
 * TimeCompleteListener. Nothing here starts the count, so the inherited start() must be called
 * after setCountdown.
 */
package com.norbenix.xiaofang.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Chronometer;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint({ "ViewConstructor", "SimpleDateFormat" })
public class Anticlockwise extends Chronometer {
	
	Chronometer.OnChronometerTickListener tickListener = new OnChronometerTickListener() {
		@Override
		public void onChronometerTick(Chronometer chronometer) {
			// At zero the widget stops and notifies the listener once; a negative start value
			// skips the notify and is just clamped to 0 and shown.
			if (remainingSeconds <= 0) {
				if(remainingSeconds == 0){
					Anticlockwise.this.stop();
					if (Anticlockwise.this.completeListener != null) {
						Anticlockwise.this.completeListener.onTimeComplete();
					}
				}
				remainingSeconds = 0;
				updateText();
			} else {
				remainingSeconds --;
				updateText();
			}
		}
	};

	public static interface TimeCompleteListener {
		public void onTimeComplete();
	}

	private SimpleDateFormat timeFormat;
	private long remainingSeconds ;
	private long initialSeconds;
	private TimeCompleteListener completeListener;
	
	public Anticlockwise(Context context) {
		super(context);
		this.timeFormat = new SimpleDateFormat("mm:ss");
		this.setOnChronometerTickListener(tickListener);
	}

	public Anticlockwise(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.timeFormat = new SimpleDateFormat("mm:ss");
		this.setOnChronometerTickListener(tickListener);
	}
	
	public void setTimeFormat(String formatText) {
		this.timeFormat = new SimpleDateFormat(formatText);
	}

	public void setOnTimeCompleteListener(TimeCompleteListener completeListener) {
		this.completeListener = completeListener;
	}
	
	public void setCountdown(long countDownSeconds) {
		this.initialSeconds = this.remainingSeconds = countDownSeconds;
		updateText();
	}
	
	private void updateText() {
		// Seconds become epoch milliseconds, so in a time zone with a whole-hour offset, 90
		// renders as "01:30" under the default "mm:ss" pattern.
		final String timeText = timeFormat.format(new Date(remainingSeconds * 1000));
		this.setText(timeText);
	}

}
