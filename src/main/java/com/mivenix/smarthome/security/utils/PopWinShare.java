/*
 * A PopupWindow that inflates the popwin_share layout and wires its three items (scan, input
 * receive number and new camera) to one caller-supplied click listener. Size, animation style and
 * background are fixed at construction. When the listener is null, no listener is attached and the
 * items do nothing on click.
 */
package com.mivenix.smarthome.security.utils;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivenix.xiaofang.R;

@SuppressWarnings("ResourceType")
public class PopWinShare extends PopupWindow  {

	private Activity act;
	private TextView mscan, minputReceiveNum;
	private View mainView;
	/**
	 * Kept as a plain View because only a click listener is attached to it.
	 */
	private final View newcamera;

	@SuppressWarnings("ResourceType")
	public PopWinShare(final Activity act,
			View.OnClickListener itemsOnClick, int width, int height) {

		super(act);
		this.act = act;
		
		 // Inflated with a null parent, so the root's own layout params are dropped and the width
		 // and height passed to the constructor decide the size.
		 mainView = LayoutInflater.from(act).inflate(R.layout.popwin_share, null);
		mscan = (TextView) mainView.findViewById(R.id.scan);
		minputReceiveNum = (TextView) mainView.findViewById(R.id.inputreceivenum);
		newcamera = mainView.findViewById(R.id.tv_newcamera);
		
	 if (itemsOnClick != null) {
		mscan.setOnClickListener(itemsOnClick);
		newcamera.setOnClickListener(itemsOnClick);
		minputReceiveNum.setOnClickListener(itemsOnClick);
		
	 }
		this.setContentView(mainView);
		this.setWidth(width);
		this.setHeight(height);
		this.setAnimationStyle(R.style.AnimTools);
		this.setBackgroundDrawable(new BitmapDrawable());
	}

}
