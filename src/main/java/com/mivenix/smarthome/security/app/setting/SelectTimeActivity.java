/*
 * Lets the user edit the start time, end time and weekdays of one device alarm, then posts them as
 * JSON to the alarm-config API. initIntentData seeds the three display values in mValues from
 * resources and intent extras and picks the alarm type and title, so it must run before initView,
 * which binds those values into a list adapter. Row clicks open a time picker or a day-choice
 * dialog, whose callbacks write into mValues and into startTime, endTime and values, then push the
 * shared array back to the adapter. The submit menu item builds the body with toJson and sends it
 * through the Volley queue, finishing with RESULT_OK on success.
 */
package com.mivenix.smarthome.security.app.setting;

import android.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivenix.smarthome.security.app.base.activity.BaseNoMainActivity;
import com.mivenix.smarthome.security.app.dialog.SelectTimeFragment;
import com.mivenix.smarthome.security.app.setting.adpter.SelectTimeAdpter;
import com.mivenix.smarthome.security.application.SecurityApplication;
import com.mivenix.smarthome.security.model.BaseAccountBean;
import com.mivenix.smarthome.security.tools.Api;
import com.mivenix.smarthome.security.utils.DateUtil;
import com.mivenix.smarthome.security.utils.MaterialDialogUtil;
import com.mivenix.smarthome.security.utils.NetworkRequest;
import com.mivenix.smarthome.security.utils.VolleyUtil;
import com.mivenix.xiaofang.R;

import org.json.JSONException;
import org.json.JSONObject;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public class SelectTimeActivity extends BaseNoMainActivity implements SelectTimeAdpter.ItemClick
{
	private RecyclerView	mRecyclerView;
	private SelectTimeAdpter mSelectTimeAdpter;
	private String[]		mNames;
	/**
	 * Display values shared with the adapter: index 0 is the start time, 1 the end time, 2 the
	 * weekday label.
	 */
	private String[]		mValues;
	private int				mPosition;
	private FragmentManager mFragmentManager;
	private SelectTimeFragment mSelectTimeFragment;
	/**
	 * Loaded in initView and prefixed to an end time that falls on the next day; getHM and toJson
	 * strip it again.
	 */
	private String mReplace;
	private String deviceId;
	private String startTime;
	private String endTime;
	private int	  alarmType = 1;
	private int enabled = 1;
	/**
	 * Comma-separated weekday indices from 0 to 6, sent as-is in the request.
	 */
	private String values;
	private MaterialDialog dialog;
	private String mTitle;

	@Override
	public void initIntentData()
	{
		mNames = getResources().getStringArray(R.array.title_select_time);
		mValues = getResources().getStringArray(R.array.defalut_select_time);
		mPosition = getIntent().getExtras().getInt("POSITION");
		deviceId = getIntent().getStringExtra("DEVICEID");
		values = getIntent().getStringExtra("DATE");
		String times = getIntent().getStringExtra("TIME");
		if(!TextUtils.isEmpty(times))
		{
			// TIME must have the form start-end, for example 08:00-18:00, which gives 08:00 and
			// 18:00.
			String[] split = times.split("-");
			mValues[0] = split[0];
			mValues[1] = split[1];
		}

		if (!TextUtils.isEmpty(values))
		{
			// DATE is converted to a readable label by DateUtil; when it is absent, all seven days
			// are used and the resource default label stays.
			mValues[2] = DateUtil.getTitle(values, this);
		}else
			values = "0,1,2,3,4,5,6";

		this.startTime = mValues[0];
		this.endTime = mValues[1];
		Log.e("sss",deviceId+"   "+mPosition);
		// Only positions 1 and 5 are handled; any other position keeps alarmType 1 and leaves
		// mTitle null.
		switch (mPosition)
		{
			case 1://充电提醒
			{
				alarmType = 1;
				mTitle = getString(R.string.title_chg_prompt);
			}
				break;
			case 5://空气净化提醒
			{
				alarmType = 6;
				mTitle = getString(R.string.title_pm_prompt);
			}
				break;
		}
		super.initIntentData();
	}

	@Override
	public int getContentViewRid()
	{
		return R.layout.activity_select_time;
	}

	@Override
	public String getTitleData()
	{
		return mTitle;
	}

	@Override
	public void initView()
	{
		mRecyclerView = (RecyclerView) findViewById(R.id.rv_date);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		// The adapter gets the same mNames and mValues arrays and also serves as the drawable,
		// margin, visibility and size provider for the dividers, hence the casts.
		mSelectTimeAdpter = new SelectTimeAdpter(this,mNames,mValues);
		mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
						.drawableProvider((FlexibleDividerDecoration.DrawableProvider) mSelectTimeAdpter)
						.marginProvider((HorizontalDividerItemDecoration.MarginProvider) mSelectTimeAdpter)
						.visibilityProvider((FlexibleDividerDecoration.VisibilityProvider) mSelectTimeAdpter)
						.sizeProvider((FlexibleDividerDecoration.SizeProvider) mSelectTimeAdpter)
						.build());

		mRecyclerView.setAdapter(mSelectTimeAdpter);
		mSelectTimeAdpter.setOnItemClick(this);
		mRecyclerView.invalidateItemDecorations();
		// Since mReplace is set only here, getHM and the picker callbacks depend on initView
		// having run.
		mReplace = getString(R.string.ht_eday);
	}

	@Override
	public void initViewVisable()
	{

	}
	@Override
	public void initViewDataOrListener()
	{
		mFragmentManager = getFragmentManager();
	}

	/**
	 * 获取开始或者结束时间的时分数据
	 * @param position 位置
	 * @return 返回时分数据
	 */
	public int[] getHM(int position)
	{
		// The next-day prefix is removed from the hour before parsing, so the prefix followed by
		// 2:30 gives {2, 30}.
		String[] split = mValues[position].split(":");
		return new int[]{Integer.parseInt(split[0].replace(mReplace,"")),Integer.parseInt(split[1])};
	}

	@Override
	public void onItemClick(final int position)
	{
		switch (position)
		{
			case 0:
			case 1:
			{
				int[] HM = getHM(position);//开始或者结束时间的时分数据
				int h = HM[0];
				int m = HM[1];
				// Start time captured when the picker opens; the end-time callback compares
				// against this snapshot.
				final int[] hm = getHM(0);//获取开始时间
				mSelectTimeFragment = position == 0 ? SelectTimeFragment.newInstance(h, m,position)
						: SelectTimeFragment.newInstance(h, m, hm[0], hm[1],position);
				mSelectTimeFragment.setOnSelectTiemListen(new SelectTimeFragment.OnSelectTiemListen()
				{
					@Override
					public void onTimeSelect(String hour, String minuts,int type)
					{
						// When the start changes, the end hour gets 24 added if prefixed. If the
						// end is then not later than the start, or more than 23 hours later, the
						// end is reset to one hour after the start with the new minutes. Example:
						// start 22:15 and end 06:00 gives 6-22 = -16, so the end becomes 23:15. A
						// start of 23:40 gives hour 24, so the end becomes the prefix plus 0:40.
						if(position == 0) {

							int temp = Integer.parseInt(hour);//开始的小时
							startTime = hour + ":" + minuts;
							mValues[position] = startTime;
							int[] hms = getHM(1);
							int hm1 = hms[0];
							if(endTime.indexOf(mReplace) > -1)
								hm1+=24;
							//结束时间不晚于开始时间或相差超过23小时时，设置结束时间为开始时间的下一小时
							if((hm1 - temp) > 23 || (hm1-temp) <= 0)
							{
								temp+=1;
								endTime = (temp >= 24 ? mReplace+(temp-24) : temp+"")+":"+ minuts;
								mValues[1] = endTime;
							}
							// Both rows are refreshed because editing the start can also rewrite
							// the end.
							mSelectTimeAdpter.setmValues(mValues);
							mSelectTimeAdpter.notifyItemChanged(1);
							mSelectTimeAdpter.notifyItemChanged(position);
						}else
						{
							// An end hour later than the start hour stays on the same day. An
							// equal or earlier hour is prefixed as next day: start 22 and end 6
							// gives the prefix plus 6, and equal hours such as 8 and 8 also get
							// the prefix.
							if(hm[0] < Integer.parseInt(hour))
							{
								endTime = hour + ":" + minuts;
								mValues[position] = endTime;
							}else
							{
								endTime = mReplace + hour + ":" + minuts;
								mValues[position] = endTime;
							}
							mSelectTimeAdpter.setmValues(mValues);
							mSelectTimeAdpter.notifyItemChanged(position);
						}
					}
				});

				mSelectTimeFragment.show(mFragmentManager, "1");
			}
			break;
			case 2://日期
				showSingleChoice();
				break;
		}
	}

	public void updateTime()
	{
		// With no weekdays set, only a toast is shown and nothing is sent.
		if(TextUtils.isEmpty(values))
		{
			showToastShort(R.string.input_date_date);
		}
		else
		{
			final String json = toJson();
			Log.e("sss", json);
			// The progress dialog is built once and reused for later submissions.
			if (dialog == null)
			{
				dialog = new MaterialDialog.Builder(this)
						.title(R.string.error_loading)
						.content(R.string.error_waiting).progress(true, 0)
						.progressIndeterminateStyle(true)
						.build();
			}
			dialog.show();
			// Pending requests tagged with this activity are cancelled first, so repeated submits
			// leave only the newest request; the tag is set below before enqueueing.
			VolleyUtil.getQueue(this).cancelAll(this);
			// 1 = POST
			NetworkRequest stringNetworkRequest = new NetworkRequest(1, Api.CONFIGALARM, json, new Response.Listener<String>() {
				@Override
				public void onResponse(String s)
				{
					BaseAccountBean baseAccountBean = JSON.parseObject(s, BaseAccountBean.class);
					Log.e("ssss",s);
					dialog.dismiss();
					// Result 1000 is treated as success and closes the screen; any other result
					// keeps the screen open so the user can retry.
					if (baseAccountBean.getResult() == 1000)
					{
						showToastShort(R.string.set_succed);
						setResult(RESULT_OK);
						finish();
					} else
					{
						showToastShort(R.string.set_fail);
					}

				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError volleyError)
				{
					Toast.makeText(SelectTimeActivity.this, R.string.toast_network_anomaly, Toast.LENGTH_SHORT).show();
					dialog.dismiss();
				}
			});
			stringNetworkRequest.setTag(this);
			VolleyUtil.getQueue(this).add(stringNetworkRequest);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.menu_select, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId()) {
			case R.id.submit:
				if (comparetime(startTime, endTime))
					updateTime();
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * The nested content carries the times and days, with accountId taken from the logged-in user.
	 */
	public String toJson() {


		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("accountId", SecurityApplication.getInstance().getLoginBean().getId());
			jsonObject.put("deviceId",deviceId);
			jsonObject.put("alarmType",alarmType);
			jsonObject.put("enabled",enabled);
			JSONObject jsonObject3 = new JSONObject();
			jsonObject3.put("startTime", startTime);
			// The next-day prefix is stripped before sending: the prefix followed by 6:00 is sent
			// as 6:00.
			jsonObject3.put("endTime", endTime.replace(mReplace, ""));
			jsonObject3.put("values",values);
			jsonObject.put("content", jsonObject3);

		} catch (JSONException e) {
			// On a JSONException, whatever fields were already put are still returned.
			e.printStackTrace();
		}

		return jsonObject.toString();
	}
	public void showSingleChoice()
	{
		MaterialDialogUtil.getMaterialDialog(this)
				.title(R.string.choice)
				.items(R.array.choseDate)
				.itemsCallback(new MaterialDialog.ListCallback() {
					@Override
					public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
						// Choices 0 to 2 map to fixed day lists. Choice 3 opens the multi-select
						// dialog and leaves the label to that dialog.
						switch (i) {
							case 0:
								values = "0,1,2,3,4,5,6";
								break;
							case 1:
								values = "0,1,2,3,4";
								break;
							case 2:
								values = "5,6";
								break;
							case 3:
								showMultiChoice();
								break;

						}
						if (i != 3)
						{
							// The row shows the text of the chosen option.
							mValues[2] = (String) charSequence;
							mSelectTimeAdpter.setmValues(mValues);
							mSelectTimeAdpter.notifyItemChanged(2);
						}
					}
				}).show();
	}

	public void showMultiChoice() {
		MaterialDialogUtil.getMaterialDialog(this).title(R.string.choice)
				.items(R.array.date)
				.itemsCallbackMultiChoice(null, new MaterialDialog.ListCallbackMultiChoice() {
					@Override
					public boolean onSelection(MaterialDialog materialDialog, Integer[] integers, CharSequence[] charSequence) {
						// An empty selection only shows a toast; with autoDismiss off, the dialog
						// stays open.
						if (integers.length <= 0)
						{
							showToastShort(R.string.choose_one);
						} else {
							StringBuffer sb = new StringBuffer();
							// Indices are joined with commas and the trailing comma is cut, so [0,
							// 2, 4] becomes "0,2,4".
							for (int i = 0; i < integers.length; i++) {
								sb.append(integers[i] + ",");
							}
							values = sb.substring(0, sb.length() - 1);
							mValues[2] = DateUtil.getTitle(values,SelectTimeActivity.this);
							mSelectTimeAdpter.setmValues(mValues);
							mSelectTimeAdpter.notifyItemChanged(2);
							materialDialog.dismiss();
							Log.e("sss",values);
						}
						return true;
					}
				}).positiveText(R.string.submit).negativeText(R.string.back)
				.autoDismiss(false).onAny(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(MaterialDialog materialDialog, com.afollestad.materialdialogs.DialogAction b_2) {
						if (b_2.equals(com.afollestad.materialdialogs.DialogAction.NEGATIVE)) {
							materialDialog.dismiss();
							showSingleChoice();
						}

					}
				}).show();
	}

	/**
	 *比较时间
	 * @param statrTime 开始时间
	 * @param endTime 结束时间
	 * @return 目前总是允许提交
	 */
	private boolean comparetime(String statrTime,String endTime) {
		return true;

	}
}
