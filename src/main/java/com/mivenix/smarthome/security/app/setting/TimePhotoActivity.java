/*
 * Edits a timed-photo schedule of start time, end time and interval, shown as three rows of a
 * RecyclerView and sent to the camera for this UID when the submit menu item is chosen. The rows
 * start from string-array defaults, and saved preferences replace them. They are changed through a
 * time-picker fragment or list dialogs, and each change writes into mValues, the array the adapter
 * shares. The camera's reply comes back through a registered IOTC listener. On a zero status the
 * values are saved and the screen closes; otherwise a toast appears and the user can edit and
 * submit again.
 */
package com.mivenix.smarthome.security.app.setting;

import android.app.FragmentManager;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.norbenix.xiaofang.utils.PreferenceHelper;
import com.norbenix.xiaofang.utils.ToastUtils;
import com.mivenix.smarthome.security.app.base.activity.BaseNoMainActivity;
import com.mivenix.smarthome.security.app.dialog.SelectTimeFragment;
import com.mivenix.smarthome.security.app.setting.adpter.SelectTimeAdpter;
import com.mivenix.smarthome.security.model.TimedPhotoInfo;
import com.mivenix.smarthome.security.utils.DateUtil;
import com.mivenix.smarthome.security.utils.MaterialDialogUtil;
import com.mivenix.xiaofang.R;
import com.sylato.IOTC.Camera;
import com.sylato.IOTC.IRegisterIOTCListener;
import com.sylato.IOTC.Packet;
import cn.sylato.device.Camera2;
import cn.sylato.camera.CameraManager;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public class TimePhotoActivity extends BaseNoMainActivity implements SelectTimeAdpter.ItemClick {
	private   RecyclerView mRecyclerView;
	private String[] mNames;
	/**
	 * Index 0 is the start time, 1 the end time, which may carry the mReplace prefix for a time on
	 * the next day, and 2 the interval text such as "10min".
	 */
	private String[] mValues;
	private String mTitle;
	private SelectTimeAdpter mSelectTimeAdpter;
	private SelectTimeFragment mSelectTimeFragment;
	private FragmentManager   mFragmentManager;
	private String startTime;
	private String endTime;
	private int mPosition;
	private String values;
	/**
	 * Prefix text marking an end time that falls on the next day; getHM strips it and onTimeSelect
	 * tests for it.
	 */
	private String mReplace;
	private int alarmType = 1;
	private int enabled   = 1;
	/** The uid. */
	private String UID;
	private String deviceId;
	private MaterialDialog dialog;
	private DeviceResultListener resultListener;
	private Camera2              mCamera;
	@Override
	public void initIntentData() {
		initPhotoData();
		initTitle();
		initViewDataFromSp();
		super.initIntentData();
	}
	private void initPhotoData() {
		mNames = getResources().getStringArray(R.array.title_select_time_photo);
		mValues = getResources().getStringArray(R.array.defalut_select_time_photo);
		UID = getIntent().getStringExtra("uid");
	}
	private void initTitle() {
		mTitle = getString(R.string.title_setting_picture_time);
	}
	private void initViewDataFromSp() {
		String start_time = PreferenceHelper.getInstance(this).getString("Timed_Photos_start_time");
		String end_time = PreferenceHelper.getInstance(this).getString("Timed_Photos_end_time");
		String time_interval = PreferenceHelper.getInstance(this).getString("Timed_Photos_time_interval");

		// All three saved values are used only when a start time was saved; setViewDataToSp writes
		// the three together, so the start key stands for the whole set.
		mValues[0] = TextUtils.isEmpty(start_time)?mValues[0]:start_time;
		mValues[1] = TextUtils.isEmpty(start_time)?mValues[1]:end_time;
		mValues[2] = TextUtils.isEmpty(start_time)?mValues[2]:time_interval;
	}
	private void setViewDataToSp() {
		PreferenceHelper.getInstance(this).putString("Timed_Photos_start_time", mValues[0]);
		PreferenceHelper.getInstance(this).putString( "Timed_Photos_end_time" , mValues[1]);
		PreferenceHelper.getInstance(this).putString( "Timed_Photos_time_interval", mValues[2]);
	}

	/**
	 * Send ioctrl data.
	 */
	private synchronized void sendIOCtrl() {
		// Preferences are not written here but only when the camera confirms in receiveIOCtrlData.
		int startInt = DateUtil.getIntegerTimeWithString(mValues[0]);
		int endInt = DateUtil.getIntegerTimeWithString(mValues[1]);
		// The interval row text loses its "min" suffix and the number is multiplied by 60, so
		// "10min" becomes 600.
		int intervalInt = (Integer.valueOf(mValues[2].replace("min",""))) * 60;
		TimedPhotoInfo.createTimedPhotoInfo(startInt,endInt,intervalInt);
		CameraManager.getInstance().setTimedPhoto(UID, startInt,endInt,intervalInt);
	}
	@Override
	public String getTitleData() {
		return mTitle;
	}
	@Override
	public void initView() {
		mRecyclerView = (RecyclerView) findViewById(R.id.rv_date);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		mSelectTimeAdpter = new SelectTimeAdpter(this, mNames, mValues);
		// The adapter is cast to every provider interface the divider builder needs, so it must
		// implement all of them or these casts throw.
		mRecyclerView.addItemDecoration(
				new HorizontalDividerItemDecoration.Builder(this).drawableProvider((FlexibleDividerDecoration.DrawableProvider) mSelectTimeAdpter).marginProvider((HorizontalDividerItemDecoration.MarginProvider) mSelectTimeAdpter)
						.visibilityProvider((FlexibleDividerDecoration.VisibilityProvider) mSelectTimeAdpter).sizeProvider((FlexibleDividerDecoration.SizeProvider) mSelectTimeAdpter)
						.build());
		mRecyclerView.setAdapter(mSelectTimeAdpter);
		mSelectTimeAdpter.setOnItemClick(this);
		mRecyclerView.invalidateItemDecorations();
		// Read by getHM, so it has to be set before any row is clicked.
		mReplace = getString(R.string.ht_eday);
	}
	@Override
	public void initViewDataOrListener() {
		// 获得实例
		mFragmentManager = getFragmentManager();
		resultListener = new DeviceResultListener();
		 // UID from initPhotoData picks the camera whose replies this screen listens to.
		 mCamera = CameraManager.getInstance().findCamera(UID);
		mCamera.registerIOTCListener(resultListener);
	}
	class DeviceResultListener implements IRegisterIOTCListener {
		@Override
		public void receiveChannelInfo(Camera camera, int avChannel, int resultCode) {
		}
		@Override
		public void receiveSessionInfo(final Camera camera, int nResultCode) {
		}
		@Override
		public void receiveIOCtrlData(Camera camera, int avIOCtrlMsgType_channel, int avIOCtrlMsgType, byte[] data) {
			final byte[] result;
			switch (avIOCtrlMsgType) {
			/* 定时拍照设置结果 */
				case 8477:
					if (data == null) {return;}
					// Only the first byte of the reply is read as the status; zero means the
					// device accepted the schedule.
					result = new byte[1];
					System.arraycopy(data, 0, result, 0, 1);
					int set_arlam_running_resp = Packet.byteArrayToInt_Little(result);
					if (set_arlam_running_resp == 0) {
						setViewDataToSp();
						Log.e("定时拍照返回成功","定时拍照返回成功");
						finish();
					} else {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								ToastUtils.showToast(TimePhotoActivity.this, getString(R.string.send_cmd_failed));
							}
						});
					}
					break;
				default:
					break;
			}
		}

		@Override
		public void receiveFrameData(Camera camera, int avChannel, Bitmap bmp) {
		}
		@Override
		public void receiveFrameInfo(Camera camera, int avChannel, long bitRate, int frameRate, int onlineNm,
									 int frameCount, int incompleteFrameCount) {
		}
		@Override
		public void receiveCameraCtl(Camera camera, int protocl, int type, byte[] rev) {
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering stops replies from reaching this listener after the activity is gone.
		mCamera.unregisterIOTCListener(resultListener);
	}

	@Override
	public void initViewVisable() {

	}
	@Override
	public int getContentViewRid() {
		return R.layout.activity_select_time;
	}
	/**
	 * Splits a row value on ":" after removing the next-day prefix, so "8:30" gives {8, 30}, and
	 * the prefix followed by "2:15" gives {2, 15}.
	 */
	public int[] getHM(int position) {
		String[] start = mValues[position].split(":");
		int shour = Integer.parseInt(start[0].replace(mReplace, ""));
		int smin = Integer.parseInt(start[1]);
		return new int[] { shour, smin };
	}
	@Override
	public void onItemClick(final int position) {
		switch (position) {
			case 0:
			case 1:
				// The picker opens at the row's current time, and for the end row it also receives
				// the start time held in s1.
				int[] getHM = getHM(position);
				int hour = getHM[0];
				int min = getHM[1];
				final int[] s1 = getHM(0);
				mSelectTimeFragment = position == 0 ? SelectTimeFragment.newInstance(hour, min, position) : SelectTimeFragment.newInstance(hour,
						min, s1[0], s1[1], position);
				mSelectTimeFragment.setOnSelectTiemListen(new SelectTimeFragment.OnSelectTiemListen() {
					@Override
					public void onTimeSelect(String hour, String min, int position1) {
						if (position == 0) {
							// The new start hour is compared with the end hour. A prefixed end
							// adds 24, so a prefixed "6:00" counts as 30.
							int temp = Integer.parseInt(hour);
							startTime = hour + ":" + min;
							mValues[position] = startTime;
							int s[] = getHM(1);
							endTime = mValues[1];
							int j = 0;
							if (endTime.indexOf(mReplace) > -1) {
								j = ((s[0]) + 24);
							} else {
								j = (s[0]);
							}
							// When the end is not 1 to 23 hours after the new start, it is reset
							// to the start hour with the new minute. Example: a start of 22:00
							// against an unprefixed end of 6:00 gives 6 - 22 = -16, so the end
							// becomes "22:00". A prefixed 6:00 gives 30 - 22 = 8, so it is kept.
							if (j - temp > 23 || j - temp <= 0) {
								endTime = temp >= 24 ? (mReplace + (temp - 24)) : temp + "";
								endTime = endTime + ":" + min;
								mValues[1] = endTime;
							}
							mSelectTimeAdpter.setmValues(mValues);
							// Both rows are refreshed because this branch may have rewritten the
							// end value too.
							mSelectTimeAdpter.notifyItemChanged(1);
							mSelectTimeAdpter.notifyItemChanged(position);
						} else {
							// In either case the picked hour and minute are stored as the end
							// value, and only that row is refreshed.
							if (s1[0] < Integer.parseInt(hour)) {
								endTime = hour + ":" + min;
								mValues[position] = endTime;
							} else {
								endTime = hour + ":" + min;
								mValues[position] = endTime;
							}
							mSelectTimeAdpter.setmValues(mValues);
							mSelectTimeAdpter.notifyItemChanged(position);
						}
					}
				});
				// The picker's callback above updates mValues; closing it without picking leaves
				// the rows unchanged.
				mSelectTimeFragment.show(mFragmentManager, "1");
				break;

			case 2:
				showSingleChoice();
				break;

			default:
				break;
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_select, menu);
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.submit:

				// The activity stays open after sending, and it closes only when a zero status
				// comes back.
				sendIOCtrl();
				break;

			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	public void showSingleChoice() {
		MaterialDialogUtil.getMaterialDialog(this)
				.title(R.string.select_time_interval)
				.items(R.array.time_interval)
				.itemsCallback(new MaterialDialog.ListCallback() {
					@Override
					public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
						// values is set here, but the row text itself comes from the chosen item's
						// text below.
						switch (which) {
							case 0:
								values = "5min";
								break;
							case 1:
								values = "10min";
								break;
							case 2:
								values = "30min";
								break;

							default:
								break;
						}
						// sendIOCtrl later strips "min" from this text and parses the rest as an
						// integer, so each item copied here must have that form. Index 3 leaves
						// the row unchanged.
						if(which != 3){
							mValues[2] = (String)text;
							mSelectTimeAdpter.setmValues(mValues);
							mSelectTimeAdpter.notifyItemChanged(2);
						}
					}
				})
				.show();

	}
	public void showMultiChoice() {
		MaterialDialogUtil.getMaterialDialog(this).title(R.string.choice).items(R.array.date)
				.itemsCallbackMultiChoice(null, new MaterialDialog.ListCallbackMultiChoice() {
					@Override
					public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
						// An empty selection shows a toast and returns true; with autoDismiss off
						// the dialog stays open.
						if (which.length <= 0) {
							showToastShort(R.string.choose_one);
						} else {
							StringBuffer buffer = new StringBuffer();
							for (int i = 0; i < which.length; i++) {
								buffer.append(which[i] + ",");
							}
							// The selected indices are joined with commas and the trailing one is
							// dropped, so [0, 2, 4] becomes "0,2,4" before DateUtil.getTitle turns
							// it into the row text.
							values = buffer.substring(0, (buffer.length() - 1));
							mValues[2] = DateUtil.getTitle(values, TimePhotoActivity.this);
							mSelectTimeAdpter.setmValues(mValues);
							mSelectTimeAdpter.notifyItemChanged(2);
							dialog.dismiss();
							Log.e("sss", values);
						}
						return true;
					}
				})
				.positiveText(R.string.submit)
				.negativeText(R.string.back)
				.autoDismiss(false)
				.onAny(new MaterialDialog.SingleButtonCallback() {

					@Override
					public void onClick(MaterialDialog dialog, DialogAction which) {
						// Only the negative button has an action here: it closes this dialog and
						// reopens the interval list.
						if (which.equals(DialogAction.NEGATIVE)) {
							dialog.dismiss();
							showSingleChoice();
						}
					}
				}).show();
	}
}
