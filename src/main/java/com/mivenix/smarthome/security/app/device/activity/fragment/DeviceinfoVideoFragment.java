/*
 * Shows the photo, push-to-talk and record buttons for a device screen and passes their input to
 * an OnVideoOpt callback that the host sets. It implements RecordListener, so the recorder reports
 * start and stop here. Those reports go through a Handler so the record button is redrawn on the
 * main thread. setIsStartRecode redraws the button directly instead. onViewCreated must run before
 * any recorder callback, because it creates the handler and finds the buttons.
 */
package com.mivenix.smarthome.security.app.device.activity.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivenix.smarthome.security.app.device.activity.DevicesInfoActivity;
import com.mivenix.xiaofang.R;
import com.milelia.RecordListener;

public class DeviceinfoVideoFragment extends Fragment implements RecordListener{
	private TextureView textureView;
	private TextView mPhotoBtn, mVoiceBtn, mVideoBtn;
	private MediaPlayer shootMP;
	private OnVideoOpt mOnVideoOpt;
	/**
	 * Message codes that the handler switches on. The start code puts the button into its stop
	 * look, and the stop code restores its record look.
	 */
	final static private int STARTRECODE = 2;
	final static private int STOPRECODE = 1;
	/**
	 * This Handler is created with no Looper argument in onViewCreated, so it is bound to the main
	 * thread's Looper. handleMessage then touches views on the thread that owns them, even when a
	 * recorder callback arrives on another thread.
	 */
	class RecodHandler extends Handler {
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == STARTRECODE){
				// The same steps as the true branch of setIsStartRecode: stop text, red colour,
				// stop icon.
				mVideoBtn.setText(R.string.stop);
				mVideoBtn.setTextColor(getResources().getColor(R.color.red));
				setDrawTop(R.drawable.stop_video_state);
			}else if(msg.what == STOPRECODE){
				mVideoBtn.setText(R.string.video_newhome);
				mVideoBtn.setTextColor(getResources().getColorStateList(R.color.text_state));
				setDrawTop(R.drawable.video_state);
			}
		}
	}
	private RecodHandler recodHandler;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_deviceinfo_video,container,false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		recodHandler = new RecodHandler();
		// The host activity must be a DevicesInfoActivity, or this cast throws ClassCastException.
		textureView = ((DevicesInfoActivity) getActivity()).getmTextureView();
		mPhotoBtn = (TextView) view.findViewById(R.id.take_photo);
		mVoiceBtn = (TextView) view.findViewById(R.id.take_voice);
		mVideoBtn = (TextView) view.findViewById(R.id.take_video);
		mVideoBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps are ignored until setmOnVideoOpt has supplied a callback.
				if(mOnVideoOpt!=null){
					mOnVideoOpt.onRecode();
				}
			}
		});
		mPhotoBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mOnVideoOpt!=null){
					mOnVideoOpt.onClickTakePhoto();
				}
			}
		});
		// Push-to-talk: a press sends true and a release or cancel sends false. The view still
		// handles the touch for its pressed state, and the gesture is consumed.
		mVoiceBtn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()){
					case MotionEvent.ACTION_DOWN:
						if(mOnVideoOpt!=null){
							mOnVideoOpt.onPressedTalk(true);
						}

						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						if(mOnVideoOpt!=null){
							mOnVideoOpt.onPressedTalk(false);
						}
						break;
				}
				v.onTouchEvent(event);
				return true;
			}
		});
	}

	public OnVideoOpt getmOnVideoOpt() {
		return mOnVideoOpt;
	}

	/**
	 * Passing null stops all three buttons from forwarding input, because every handler checks for
	 * null.
	 */
	public void setmOnVideoOpt(OnVideoOpt mOnVideoOpt) {
		this.mOnVideoOpt = mOnVideoOpt;
	}

	public interface OnVideoOpt {
        void onClickTakePhoto();

        void onRecode();

        void onPressedTalk(boolean status);
    }

	/**
	 * setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to its
	 * minimum size first. Without that step the icon would have empty bounds and would not show.
	 * The icon goes in the top slot, and the other slots are cleared.
	 */
	private void setDrawTop(int id) {
		Drawable mDr = getResources().getDrawable(id);
		mDr.setBounds(0, 0, mDr.getMinimumWidth(), mDr.getMinimumHeight());
		// 设置图片在Button什么位置
		mVideoBtn.setCompoundDrawables(null, mDr, null, null);
	}

	/**
	 * 播放拍照声音
	 */
	public void shootSound(){
		// Uses the notification stream volume, so the shutter sound is skipped when that stream is
		// muted.
		AudioManager meng = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);  
        int volume = meng.getStreamVolume(AudioManager.STREAM_NOTIFICATION);  
  
        if (volume != 0) {  
            // The player is created on the first sound and reused afterwards. MediaPlayer.create
            // returns null on failure, which is why the null check follows.
            if (shootMP == null) {
				shootMP = MediaPlayer.create(getActivity(), R.raw.kca);
			}
  
            if (shootMP != null) {
				shootMP.start();  
			}
        }  
	}

	/**
	 * 设置视频录制的状态
	 * @param status
	 */
	public void setIsStartRecode(final boolean status){
		// Changes views directly, so call it on the main thread. Recorder callbacks use the
		// handler instead.
		if (status) {
			mVideoBtn.setText(R.string.stop);
			mVideoBtn.setTextColor(getResources().getColor(R.color.red));
			setDrawTop(R.drawable.stop_video_state);
		} else {
			mVideoBtn.setText(R.string.video_newhome);
			mVideoBtn.setTextColor(getResources().getColorStateList(R.color.text_state));
			setDrawTop(R.drawable.video_state);
		}
	}

	/**
	 * 录制已开始，这里同步设置控件状态
	 */
  	@Override
	public void startRecode() {
		// May be called from the recorder's thread. It needs recodHandler, so it must come after
		// onViewCreated.
		recodHandler.sendEmptyMessage(STARTRECODE);
	}
	/**
	 * 录制已结束，这里同步设置控件状态
	 *
	 * @param filePath 传过来的文件路径
	 */
	@Override
	public void stopRecode(String filePath) {
		recodHandler.sendEmptyMessage(STOPRECODE);
	}

	/**
	 * A recording error leaves the button in its current state.
	 */
	@Override
	public void errorRecode(int nErrorCode) {

	}

	/**
	 * 用户结束了录制，这里同步设置控件状态
	 */
	public void stopRecode() {
		// Posts the same stop message as the recorder callback, for when the user ends the
		// recording.
		recodHandler.sendEmptyMessage(STOPRECODE);
	}
}
