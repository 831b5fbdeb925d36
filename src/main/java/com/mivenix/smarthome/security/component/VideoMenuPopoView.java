/*
 * Builds and manages a popup control bar laid over a video view, plus a smaller child popup for
 * picking stream quality or picture flip. showPopupWindow inflates a horizontal or vertical
 * layout, binds its buttons to this object's click and touch handlers, shows the bar over the
 * anchor view, and then refreshes icons and labels from the stored audio, orientation, quality and
 * recording state. Button presses update that state and report to a single VideoMenuClickListener,
 * which is also told when either popup appears or disappears. A Handler timer hides the main bar
 * 3000 ms after it is shown or after the last touch, and is paused while a child popup is open or
 * a button is held down.
 */
package com.mivenix.smarthome.security.component;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivenix.xiaofang.R;

public class VideoMenuPopoView implements View.OnClickListener, View.OnTouchListener {

	private final Context mContext;
	/**
	 * Main control bar; each initLayout call replaces it with a new PopupWindow and freshly
	 * inflated layout.
	 */
	private PopupWindow mPopupWindow;
	/**
	 * Quality or flip picker; a new one is built on every showChildPopupWindow call.
	 */
	private PopupWindow mChildPopupWindow;
	private LayoutInflater mLayoutInflater;
	/**
	 * Height of the main popup in pixels; the 400 default applies only until showPopupWindow
	 * replaces it with the anchor's height.
	 */
	private int mParentHeight = 400;
	/**
	 * Anchor passed to showPopupWindow; showChildPopupWindow positions the picker against it, so
	 * the main bar must be shown first.
	 */
	private View mView;

	/**
	 * Values for setOrientation; anything other than HORIZONTAL selects the vertical layout.
	 */
	public static final int HORIZONTAL = 1;
	public static final int VERTICAL = 0;

	/**
	 * Selectors for which child popup to build and size.
	 */
	public static final int ROTATE = 1;
	public static final int FLUENCY = 0;

	/**
	 * Flip codes sent through onChangeRotate.
	 */
	public static final int DEFINITION_RAW = 0;
	public static final int DEFINITION_V = 1;
	public static final int DEFINITION_H = 2;
	public static final int DEFINITION_VH = 3;

	/**
	 * Quality codes sent through onChangeFluency; their numbers coincide with DEFINITION_RAW and
	 * DEFINITION_VH, so only the callback they travel through tells them apart.
	 */
	public static final int DEFINITION_GENERAL = 0;
	public static final int DEFINITION_HIGH = 3;

	/**
	 * Quality shown on the fluency button the next time the bar is shown; set by
	 * changeDefinition(int) and by picking an item in the quality popup.
	 */
	public int mDefalutDefinition = DEFINITION_HIGH;

	private ImageButton mIMBTN_Full, mIMBTN_Audio, mIMBTN_TakePhoto,
			mIMBTN_Talking, mIMBTN_TakeVideo, mIMBTN_GoBack;
	private Button mBTN_Fluency, mBTN_Rotate;

	private TextView mTV_High, mTV_Fluency, mTV_Vh, mTV_Hflip, mTV_Vflip,
			mTV_Raw;

	private LinearLayout mLL_TakePhoto, mLL_TakeVideo;

	/**
	 * Chooses the layout at inflate time and the full-screen icon; only setOrientation changes it.
	 */
	private boolean isHorizontal = true;
	private boolean isAudioStart = true;
	private boolean isVideoRecord = false;
	/**
	 * Together with isCanTalk, decides which capture buttons are enabled; see changeEnable.
	 */
	boolean isTakeEnable = true;

	VideoMenuClickListener mVideoMenuClickListener;

	/**
	 * Runs whenever the main bar closes: stops the pending auto-hide countdown, then reports the
	 * bar hidden.
	 */
	PopupWindow.OnDismissListener mPopupWindowDismiss = new PopupWindow.OnDismissListener() {

		@Override
		public void onDismiss() {
			mHandler.removeCallbacks(mRunnable);
			if (mVideoMenuClickListener != null) {
				mVideoMenuClickListener.onMenuChangeVisibility(false);
			}

		}
	};

	/**
	 * When the picker closes, restarts the 3000 ms countdown that was paused when it opened, so
	 * the main bar hides itself again.
	 */
	PopupWindow.OnDismissListener mFluencyPopupWindowDismiss = new PopupWindow.OnDismissListener() {

		@Override
		public void onDismiss() {
			mHandler.postDelayed(mRunnable, 3000);
			if (mVideoMenuClickListener != null) {
				mVideoMenuClickListener.onFluencyMenuChangeVisibility(false);
			}

		}
	};

	public boolean isAudioStart() {
		return isAudioStart;
	}

	public void setAudioStart(boolean isAudioStart) {
		this.isAudioStart = isAudioStart;
	}

	public boolean isVideoRecord() {
		return isVideoRecord;
	}

	public void setVideoRecord(boolean isVideoRecord) {
		this.isVideoRecord = isVideoRecord;
	}

	public boolean isTakeEnable() {
		return isTakeEnable;
	}

	public void setTakeEnable(boolean isTakeEnable) {
		this.isTakeEnable = isTakeEnable;
	}

	public void setVideoMenuClickListener(
			VideoMenuClickListener videoMenuClickListener) {
		this.mVideoMenuClickListener = videoMenuClickListener;
	}

	/**
	 * Only affects initLayout when it is called directly; showPopupWindow overwrites this height
	 * with the anchor's.
	 */
	public void setmHorizontalHeight(int height) {
		this.mParentHeight = height;
	}

	public VideoMenuPopoView(Context context) {
		super();
		this.mContext = context;
	}

	/**
	 * False before the first show, since mPopupWindow is still null.
	 */
	public boolean isShowing() {
		return mPopupWindow != null ? mPopupWindow.isShowing() : false;
	}

	public void setOrientation(int orientation) {
		isHorizontal = orientation == HORIZONTAL;
	}

	/**
	 * Inflates the vertical layout and, in horizontal mode, replaces it with the horizontal one,
	 * then wraps it in a new full-width PopupWindow of height mParentHeight. initPopuView must run
	 * here because every change* method reads the button fields it sets.
	 */
	public void initLayout() {
		if (mLayoutInflater == null) {
			mLayoutInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		View view = mLayoutInflater.inflate(R.layout.video_v_memu, null, false);
		if (isHorizontal) {
			view = mLayoutInflater.inflate(R.layout.video_h_memu, null, false);
		}
		initPopuView(view);
		mPopupWindow = new PopupWindow();
		mPopupWindow.setContentView(view);
		mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		mPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
		mPopupWindow.setHeight(mParentHeight);
	}

	/**
	 * Sets the orientation first so the initLayout call inside picks the matching layout.
	 */
	public void showPopupWindow(View parent, int orientation) {
		setOrientation(orientation);
		showPopupWindow(parent);
	}

	/**
	 * Order matters: the height is read from the anchor before initLayout sizes the popup, and the
	 * refresh calls at the end need the buttons bound by initLayout.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public void showPopupWindow(final View parent) {
		mParentHeight = parent.getHeight();
		this.mView = parent;
		if (mLayoutInflater == null) {
			mLayoutInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		initLayout();

		// Focusable and outside-touchable, with a background drawable set, let a touch outside the
		// bar close it.
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		ColorDrawable colorDrawable = new ColorDrawable();
		colorDrawable.setColor(mContext.getResources().getColor(
				R.color.transparent));
		mPopupWindow.setBackgroundDrawable(colorDrawable);
		// Overlay the menu on top of the parent view
		mPopupWindow.showAsDropDown(parent, 0, -mParentHeight);
		// Starts the auto-hide countdown; touches and the picker pause or restart it.
		mHandler.postDelayed(mRunnable, 3000);
		mPopupWindow.setOnDismissListener(mPopupWindowDismiss);
		if (mVideoMenuClickListener != null) {
			mVideoMenuClickListener.onMenuChangeVisibility(true);
		}
		// Syncs icons and labels with state that may have changed while the bar was hidden.
		changeStartAudio();
		changeFull();
		changeDefinition();
		changeVideoRecord();
	}

	/**
	 * Returns a pixel size truncated from a dimension resource, with the local holding either
	 * size; isHeight picks the height dimension, and any which other than FLUENCY or ROTATE gives
	 * 0.
	 */
	public int getPopuWidthHeight(int which, boolean isHeight) {
		int width = 0;
		switch (which) {
		case FLUENCY:
			if (isHeight) {
				width = (int) mContext.getResources().getDimension(
						R.dimen.fmenu_h);
			} else {
				width = (int) mContext.getResources().getDimension(
						R.dimen.fmenu_w);
			}
			break;
		case ROTATE:
			if (isHeight) {
				width = (int) mContext.getResources().getDimension(
						R.dimen.rmenu_h);
			} else {
				width = (int) mContext.getResources().getDimension(
						R.dimen.rmenu_w);
			}
			break;

		default:
			break;
		}
		return width;
	}

	/**
	 * Builds a fresh picker each time and places it against mView, the anchor of the main bar, so
	 * showPopupWindow must have run first.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public void showChildPopupWindow(View parent, int which) {

		if (mLayoutInflater == null) {
			mLayoutInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		View childView = initChildPopuView(which);

		mChildPopupWindow = new PopupWindow();
		mChildPopupWindow.setContentView(childView);
		// w receives the height dimension and h the width dimension, which is why setWidth takes h
		// and setHeight takes w.
		int w = getPopuWidthHeight(which, true), h = getPopuWidthHeight(which,
				false);
		mChildPopupWindow.setWidth(h);
		mChildPopupWindow.setHeight(w);
		mChildPopupWindow.setFocusable(true);
		mChildPopupWindow.setOutsideTouchable(true);
		mChildPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
		ColorDrawable colorDrawable = new ColorDrawable();
		colorDrawable.setColor(mContext.getResources().getColor(
				R.color.transparent));
		mChildPopupWindow.setBackgroundDrawable(colorDrawable);
		// Center the child popup horizontally above the clicked button
		int x = (int) parent.getX() + (parent.getWidth() / 2) - h / 2, y = 0;

		// x example: a button at x 100 with width 80 and a picker width of 120 gives 100 + 40 - 60
		// = 80. y lifts the picker by its own height plus the menu bar height for the current
		// layout, so its bottom edge sits one bar height above the anchor's bottom edge.
		if (isHorizontal) {
			y = w
					+ (int) mContext.getResources().getDimension(
							R.dimen.device_info_hmenu_height);
		} else {
			y = w
					+ (int) mContext.getResources().getDimension(
							R.dimen.device_info_vmenu_height);
		}

		mChildPopupWindow.showAsDropDown(mView, x, -y);
		// Pauses auto-hide of the main bar while the picker is open; the picker's dismiss listener
		// restarts it.
		mHandler.removeCallbacks(mRunnable);
		mChildPopupWindow.setOnDismissListener(mFluencyPopupWindowDismiss);
		if (mVideoMenuClickListener != null) {
			mVideoMenuClickListener.onFluencyMenuChangeVisibility(true);
		}
	}

	/**
	 * Call only after the bar has been built, since initPopuView sets mIMBTN_Audio.
	 */
	public void changeStartAudio() {
		if (this.isAudioStart) {
			mIMBTN_Audio.setImageResource(R.mipmap.voice);
		} else {
			mIMBTN_Audio.setImageResource(R.mipmap.novoice);
		}
	}

	/**
	 * Stores the quality only; the button text follows on the next showPopupWindow.
	 */
	public void changeDefinition(int definition) {
		this.mDefalutDefinition = definition;
	}

	/**
	 * Any value other than DEFINITION_HIGH shows the fluency label.
	 */
	private void changeDefinition() {
		switch (mDefalutDefinition) {
		case DEFINITION_GENERAL:
			mBTN_Fluency.setText(R.string.fluency);
			break;
		case DEFINITION_HIGH:
			mBTN_Fluency.setText(R.string.high_clear);
			break;
		default:
			mBTN_Fluency.setText(R.string.fluency);
			break;
		}

	}

	public void changeFull() {
		if (isHorizontal) {
			mIMBTN_Full.setImageResource(R.mipmap.zoom_screen);
		} else {
			mIMBTN_Full.setImageResource(R.mipmap.full_screen);
		}
	}

	/**
	 * Binds the buttons common to both layouts, then the capture buttons that only the horizontal
	 * layout has.
	 */
	public void initPopuView(View view) {
		mIMBTN_Full = (ImageButton) view.findViewById(R.id.imbtn_full);
		mBTN_Fluency = (Button) view.findViewById(R.id.btn_fluency);
		mBTN_Rotate = (Button) view.findViewById(R.id.btn_rotate);
		mIMBTN_Audio = (ImageButton) view.findViewById(R.id.imbtn_audio);
		mIMBTN_GoBack = (ImageButton) view.findViewById(R.id.imb_goback);

		mIMBTN_Audio.setOnClickListener(this);
		mBTN_Fluency.setOnClickListener(this);
		mBTN_Rotate.setOnClickListener(this);
		mIMBTN_Full.setOnClickListener(this);
		mIMBTN_GoBack.setOnClickListener(this);

		// Touch listeners drive the auto-hide timer and the press callbacks; onTouch returns
		// false, so clicks still arrive.
		mIMBTN_Audio.setOnTouchListener(this);
		mBTN_Fluency.setOnTouchListener(this);
		mBTN_Rotate.setOnTouchListener(this);
		mIMBTN_Full.setOnTouchListener(this);
		mIMBTN_GoBack.setOnTouchListener(this);

		// A tap on the bar's background, outside any button, closes the bar.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mPopupWindow.isShowing()) {
					disMiss();
				}
			}
		});

		if (isHorizontal) {
			mIMBTN_TakePhoto = (ImageButton) view
					.findViewById(R.id.imb_takephoto);
			mIMBTN_TakeVideo = (ImageButton) view
					.findViewById(R.id.imb_takevideo);
			mIMBTN_Talking = (ImageButton) view.findViewById(R.id.imbtn_talking);

			mIMBTN_TakePhoto.setOnClickListener(this);
			mIMBTN_TakeVideo.setOnClickListener(this);
			// The talk button gets no click listener; it works by press and release through
			// onTouch.
			mIMBTN_Talking.setOnTouchListener(this);

			mIMBTN_TakePhoto.setOnTouchListener(this);
			mIMBTN_TakeVideo.setOnTouchListener(this);

			// Applies the current enable flags to the newly bound buttons.
			changeEnable();
		} else {
			// The vertical layout has no capture buttons, so these are cleared to let changeEnable
			// and the record handler skip them.
			mLL_TakePhoto = null;
			mLL_TakeVideo = null;
			mIMBTN_TakePhoto = null;
			mIMBTN_TakeVideo = null;
		}
	}

	/**
	 * Returns null for any which other than FLUENCY or ROTATE.
	 */
	public View initChildPopuView(int which) {
		View view = null;
		switch (which) {
		case FLUENCY:
			view = mLayoutInflater.inflate(R.layout.video_popu_fluency, null,
					false);
			mTV_High = (TextView) view.findViewById(R.id.tv_high);

			mTV_Fluency = (TextView) view.findViewById(R.id.tv_fluency);

			mTV_High.setOnClickListener(this);
			mTV_Fluency.setOnClickListener(this);
			break;
		case ROTATE:
			view = mLayoutInflater.inflate(R.layout.video_popu_rotate, null,
					false);

			mTV_Vh = (TextView) view.findViewById(R.id.tv_vh);

			mTV_Hflip = (TextView) view.findViewById(R.id.tv_hflip);

			mTV_Vflip = (TextView) view.findViewById(R.id.tv_vflip);

			mTV_Raw = (TextView) view.findViewById(R.id.tv_raw);

			mTV_Vh.setOnClickListener(this);
			mTV_Hflip.setOnClickListener(this);
			mTV_Vflip.setOnClickListener(this);
			mTV_Raw.setOnClickListener(this);
			break;

		default:
			break;
		}
		return view;
	}

	/**
	 * Cancels the pending timers, then closes whichever popups are showing; closing the main bar
	 * also runs its dismiss listener.
	 */
	public void disMiss() {
		mHandler.removeCallbacks(mRunnable);
		mHandler.removeCallbacks(mFluencyRunnable);
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}

		if (mChildPopupWindow != null && mChildPopupWindow.isShowing()) {
			mChildPopupWindow.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		// Each branch turns one button or picker item into state changes and a listener callback;
		// a null listener just skips the callback.
		switch (v.getId()) {
		case R.id.imb_goback:
			if (mVideoMenuClickListener != null) {
				mVideoMenuClickListener.onClickGoBack();
			}
			break;
		case R.id.imb_takevideo:
			if (mVideoMenuClickListener != null) {
				mVideoMenuClickListener.onClickTakeVideo(isVideoRecord);
			}
			break;
		case R.id.imb_takephoto:
			Log.e("onClick", "x:" + v.getX() + ";y:" + v.getY() + ";width:"
					+ v.getWidth() + ";height:" + v.getHeight());
			if (mVideoMenuClickListener != null) {
				Log.e("imb_takephoto", "imb_takephoto");
				mVideoMenuClickListener.onClickTakePhoto();
			}
			break;
		case R.id.imbtn_audio:
			// Flips the flag, redraws the icon, then reports the new value.
			isAudioStart = isAudioStart ? false : true;
			changeStartAudio();
			if (mVideoMenuClickListener != null) {
				mVideoMenuClickListener.onAudioChange(isAudioStart);
			}
			break;
		case R.id.btn_fluency:
			showChildPopupWindow(v, FLUENCY);
			break;
		case R.id.btn_rotate:
			showChildPopupWindow(v, ROTATE);
			break;
		case R.id.imbtn_full:
			// Reports the current orientation rather than a new one; the icon redraw after it
			// changes only if the listener has called setOrientation meanwhile.
			if (mVideoMenuClickListener != null) {
				mVideoMenuClickListener.onChangeOrientation(isHorizontal);
			}
			changeFull();

			break;
		case R.id.tv_high:
			// Updates the stored quality, closes the picker (its dismiss listener restarts
			// auto-hide), and copies the picked item's text onto the fluency button.
			mDefalutDefinition = DEFINITION_HIGH;
			mChildPopupWindow.dismiss();
			mBTN_Fluency.setText(((TextView) v).getText());
			if (mVideoMenuClickListener != null) {
				mVideoMenuClickListener
						.onChangeFluency(VideoMenuPopoView.DEFINITION_HIGH);
			}
			break;
		case R.id.tv_fluency:
			mDefalutDefinition = DEFINITION_GENERAL;
			mChildPopupWindow.dismiss();
			mBTN_Fluency.setText(((TextView) v).getText());
			if (mVideoMenuClickListener != null) {
				mVideoMenuClickListener
						.onChangeFluency(VideoMenuPopoView.DEFINITION_GENERAL);
			}
			break;
		// Flip items only close the picker and report a code; no flip state is kept here.
		case R.id.tv_raw:
			mChildPopupWindow.dismiss();
			if (mVideoMenuClickListener != null) {
				mVideoMenuClickListener
						.onChangeRotate(VideoMenuPopoView.DEFINITION_RAW);
			}
			break;
		case R.id.tv_vflip:
			mChildPopupWindow.dismiss();
			if (mVideoMenuClickListener != null) {
				mVideoMenuClickListener
						.onChangeRotate(VideoMenuPopoView.DEFINITION_V);
			}
			break;
		case R.id.tv_hflip:
			mChildPopupWindow.dismiss();
			if (mVideoMenuClickListener != null) {
				mVideoMenuClickListener
						.onChangeRotate(VideoMenuPopoView.DEFINITION_H);
			}
			break;
		case R.id.tv_vh:
			mChildPopupWindow.dismiss();
			if (mVideoMenuClickListener != null) {
				mVideoMenuClickListener
						.onChangeRotate(VideoMenuPopoView.DEFINITION_VH);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Stores the flag and schedules the record button update.
	 */
	public void changeVideoRecord(boolean isVideoRecord) {
		this.isVideoRecord = isVideoRecord;
		changeVideoRecord();
	}

	/**
	 * Posts to the handler instead of updating directly, so the button change runs on the thread
	 * that created this object even when called from another thread.
	 */
	public void changeVideoRecord() {
		handler.sendEmptyMessage(0);
	}

	public void changeEnable(boolean isTakeEnable) {
		this.isTakeEnable = isTakeEnable;
		changeEnable();
	}

	/**
	 * Photo and video follow isTakeEnable; talk is enabled only when both isTakeEnable and
	 * isCanTalk are true. The null checks cover the vertical layout.
	 */
	public void changeEnable() {
		if (mIMBTN_TakeVideo != null) {
			mIMBTN_TakeVideo.setEnabled(isTakeEnable);
		}
		if (mIMBTN_TakePhoto != null) {
			mIMBTN_TakePhoto.setEnabled(isTakeEnable);
		}
		if (mIMBTN_Talking != null) {
			mIMBTN_Talking.setEnabled(isTakeEnable ? isCanTalk : isTakeEnable);
		}
	}

	/**
	 * Second condition for the talk button, set through setTakeVideoEnable.
	 */
	boolean isCanTalk = true;

	/**
	 * Changes only the talk button and leaves photo and video untouched; for example, isTakeEnable
	 * true and isTalk false disables talk alone.
	 */
	public void setTakeVideoEnable(boolean isTalk) {
		this.isCanTalk = isTalk;
		if (mIMBTN_Talking != null) {
			mIMBTN_Talking.setEnabled(isTakeEnable ? isCanTalk : isTakeEnable);
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		Log.e("onTouch", "onTouch:" + event.getAction());
		// A press pauses auto-hide and a release or cancel restarts the 3000 ms countdown, so the
		// bar stays up while a button is held. The talk button also reports press and release, and
		// the three capture buttons report touch down and up.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mHandler.removeCallbacks(mRunnable);
			if (mVideoMenuClickListener != null) {
				if (view.getId() == R.id.imbtn_talking) {
					mVideoMenuClickListener.onPressedTalk(true);
				}
				if (view.getId() == R.id.imb_takephoto
						|| view.getId() == R.id.imbtn_talking
						|| view.getId() == R.id.imb_takevideo) {
					mVideoMenuClickListener.onViewTouch();
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mHandler.postDelayed(mRunnable, 3000);
			if (mVideoMenuClickListener != null) {
				if (view.getId() == R.id.imbtn_talking) {
					mVideoMenuClickListener.onPressedTalk(false);
				}

				if (view.getId() == R.id.imb_takephoto
						|| view.getId() == R.id.imbtn_talking
						|| view.getId() == R.id.imb_takevideo) {
					mVideoMenuClickListener.onViewUp();
				}

			}
			break;

		default:
			break;
		}
		// False leaves the event unconsumed, so the button's click listener still fires.
		return false;
	}

	/**
	 * Created without a Looper argument, so it runs callbacks on the thread that constructed this
	 * object.
	 */
	Handler mHandler = new Handler();
	// Auto-hides the main menu after a delay
	Runnable mRunnable = new Runnable() {

		@Override
		public void run() {
			if (mPopupWindow != null && mPopupWindow.isShowing()) {
				mPopupWindow.dismiss();
			}
		}
	};

	/**
	 * Closes the picker if it is showing; disMiss cancels this along with the auto-hide timer.
	 */
	Runnable mFluencyRunnable = new Runnable() {

		@Override
		public void run() {
			if (mChildPopupWindow != null && mChildPopupWindow.isShowing()) {
				mChildPopupWindow.dismiss();
			}
		}
	};

	/**
	 * Applies the recording flag to the video button's activated state, and does nothing until a
	 * horizontal bar has been built.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (mPopupWindow != null && mIMBTN_TakeVideo != null) {
				mIMBTN_TakeVideo.setActivated(isVideoRecord);
			}
		}
	};

	/**
	 * Callbacks into the screen that hosts the video; every call in this class checks the listener
	 * for null first.
	 */
	public interface VideoMenuClickListener {

		void onViewTouch();

		void onViewUp();

		void onClickGoBack();

		void onClickTakeVideo(boolean isRecord);

		void onClickTakePhoto();

		void onAudioChange(boolean start);

		void onChangeFluency(int fluencyType);

		void onChangeRotate(int rotate);

		void onChangeOrientation(boolean isHorizontal);

		void onMenuChangeVisibility(boolean isShow);

		void onFluencyMenuChangeVisibility(boolean isShow);

		void onPressedTalk(boolean isPressed);
	}

}
