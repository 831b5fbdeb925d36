/*
 * Shows and changes one device's alarm setting of type 1, for the device id passed in the DEVICEID
 * extra. When the screen becomes visible, getUpdateTime fetches the configuration from the server.
 * It sets the main switch, the time range and the day list, and caches them in preferences under
 * key. A change to the main switch calls updateTime, which caches the new state on success or
 * flips the switch back on failure. The time row opens SelectTimeActivity with request code 1, and
 * its result triggers a fresh fetch.
 */
package com.mivenix.smarthome.security.app.setting;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.kyleduo.switchbutton.SwitchButton;
import com.mivenix.smarthome.security.app.base.activity.BaseNoMainActivity;
import com.mivenix.smarthome.security.application.SecurityApplication;
import com.mivenix.smarthome.security.model.AlarmSubBean;
import com.mivenix.smarthome.security.model.BaseAccountBean;
import com.mivenix.smarthome.security.model.LoginBean;
import com.mivenix.smarthome.security.tools.Api;
import com.mivenix.smarthome.security.tools.StorePrferences;
import com.mivenix.smarthome.security.utils.DateUtil;
import com.mivenix.smarthome.security.utils.NetworkRequest;
import com.mivenix.smarthome.security.utils.VolleyUtil;
import com.mivenix.xiaofang.R;

import java.util.List;

public class TranslateActivity extends BaseNoMainActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public FrameLayout mTranlate;
    public FrameLayout mTimeSelect;
    public FrameLayout mVoice;
    private TextView mVoicealarm;
    private TextView mTimealarm;
    public SwitchButton mTranSwb;
    public SwitchButton mVoiceSwb;
    public SwitchButton mSB_TakePhoto;
    public FrameLayout mFL_TakePhoto;
    private TextView mDateTv;
    private TextView mTimeTv;
    private TextView mTV_TakePhoto;
    private String mDeviceId;
    /**
     * Preference name for this device's cached values: the device id plus "setting". It is built
     * in getTitleData, read in initView and written by both network callbacks.
     */
    private String key;
    /**
     * Text from R.string.ht_eday that is placed before the end time when the range crosses
     * midnight; getHM strips it again before parsing.
     */
    private String mReplace;
    /**
     * Time range text built from the server reply, such as "08:00-18:00". It stays null until a
     * fetch succeeds and is passed on as the TIME extra.
     */
    private String time;
    /**
     * Raw day list from the server, or "0,1,2,3,4,5,6" when DateUtil.getTitle gives nothing for
     * it. It is passed on as the DATE extra.
     */
    private String date;

    @Override
    public String getTitleData() {
        // initView's cache reads use the key derived here from the device id.
        mDeviceId = getIntent().getStringExtra("DEVICEID");
        key = mDeviceId + "setting";
        return getString(R.string.hint_move_monitor);
    }


    @Override
    public void initView() {

        mTranlate = (FrameLayout) findViewById(R.id.translate_item);
        mTimeSelect = (FrameLayout) findViewById(R.id.time_alarm);
        mVoice = (FrameLayout) findViewById(R.id.voice_item);
        mVoicealarm = (TextView) findViewById(R.id.alarm_translate);
        mTimealarm = (TextView) findViewById(R.id.alarm_voice);
        mTranSwb = (SwitchButton) findViewById(R.id.open_swich);
        // Setting the switch while no listener is attached sends no request; the cached value is
        // "1" when on and defaults to "0".
        mTranSwb.setChecked("1".equals(StorePrferences.getFromText(this,key,"translate_notify","0")));
        mVoiceSwb = (SwitchButton) findViewById(R.id.voice_swich);
        mTimeTv = (TextView) findViewById(R.id.time_translate);
        mDateTv = (TextView) findViewById(R.id.date_translate);
        // The preference name "transalte_time" must stay spelled exactly as in getUpdateTime's
        // save, or the cached range is never found.
        mTimeTv.setText(StorePrferences.getFromText(this,key,"transalte_time",getString(R.string.nothing)));
        mDateTv.setText(StorePrferences.getFromText(this,key,"translate_date",getString(R.string.nothing)));
        mReplace = getString(R.string.ht_eday);
        mFL_TakePhoto = (FrameLayout) findViewById(R.id.fl_take_photo_item);
        mSB_TakePhoto = (SwitchButton) findViewById(R.id.sb_tp_open_swich);
        mTV_TakePhoto = (TextView) findViewById(R.id.tv_tp_item_subtitle);
        mSB_TakePhoto.setChecked(false);
    }

    @Override
    public void initViewDataOrListener() {
        // Only the main switch matters here: onCheckedChanged ignores voice_swich, so toggling
        // that switch sends nothing to the server.
        mTranSwb.setOnCheckedChangeListener(this);
        mVoiceSwb.setOnCheckedChangeListener(this);
        mTranlate.setOnClickListener(this);
        mTimeSelect.setOnClickListener(this);
        mVoice.setOnClickListener(this);
    }

    @Override
    public void activityResultSussce(Intent data, int requestCode) {
        super.activityResultSussce(data, requestCode);
        // Request code 1 matches the SelectTimeActivity launch in onClick. The configuration is
        // then reloaded from the server rather than read from the returned Intent.
        if (requestCode == 1) {
            getUpdateTime();
        }

    }

    @Override
    public void initViewVisable() {
      getUpdateTime();
    }

    @Override
    public int getContentViewRid() {
        return R.layout.activity_translate;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.translate_item:
                // Toggling the switch fires onCheckedChanged, so tapping the row sends the same
                // request as tapping the switch.
                mTranSwb.setChecked(mTranSwb.isChecked()?false:true);
                break;
            case R.id.time_alarm:
                Intent intent = new Intent(this, SelectTimeActivity.class);
                intent.putExtra("POSITION",1);
                intent.putExtra("DEVICEID",mDeviceId);
                // date and time are still null if getUpdateTime has not yet succeeded.
                intent.putExtra("DATE",date);
                intent.putExtra("TIME",time);
                startActivityForResult(intent, 1);
                break;
            case R.id.voice_item:
                // The voice switch can only be toggled from its row while the main switch is on.
                if (mTranSwb.isChecked())
                    mVoiceSwb.setChecked(mVoiceSwb.isChecked()?false:true);
                break;
        }
    }

    public void updateTime(final int opration) {
        // Request body: the logged-in account id, this device, alarm type 1, and enabled as 1 or
        // 0.
        String jsonObject = VolleyUtil.toJson("accountId",SecurityApplication.getInstance().getLoginBean().getId(),"deviceId",mDeviceId,"alarmType",1,"enabled",opration);
        // Cancels any request still tagged with this activity, such as an unfinished getUpdateTime
        // fetch, so an older reply cannot overwrite the switch after this change.
        VolleyUtil.getQueue(this).cancelAll(this);
        NetworkRequest jsonObjectRequest= new NetworkRequest(Request.Method.POST, Api.CONFIGALARM, jsonObject, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A result of 1000 is treated as success; any other code counts as a rejection.
                if (JSON.parseObject(response,BaseAccountBean.class).getResult()==1000)
                    {
                        // Only a confirmed change is cached, so the next initView shows the state
                        // the server accepted.
                        StorePrferences.saveToText(getContext(),key,"translate_notify",String.valueOf(opration));
                      // The dependent rows follow the switch: on makes their labels black and
                      // enables the voice switch and time row, off grays and disables them.
                      if (mTranSwb.isChecked()){
                          mTimeTv.setTextColor(getResources().getColor(R.color.black_text));
                          mTimealarm.setTextColor(getResources().getColor(R.color.black_text));
                          mVoicealarm.setTextColor(getResources().getColor(R.color.black_text));
                          mVoiceSwb.setEnabled(true);
                          mTimeSelect.setEnabled(true);
                      }else {
                          mTimeTv.setTextColor(getResources().getColor(R.color.gray_text));
                          mTimealarm.setTextColor(getResources().getColor(R.color.gray_text));
                          mVoicealarm.setTextColor(getResources().getColor(R.color.gray_text));
                          mVoiceSwb.setEnabled(false);
                          mTimeSelect.setEnabled(false);
                      }
                    }else {
                    // The listener is detached while reverting, so flipping the switch back does
                    // not send the opposite request. For example, turning the switch on and
                    // getting a non-1000 reply leaves it off, with no second call.
                    mTranSwb.setOnCheckedChangeListener(null);
                        mTranSwb.setChecked(!mTranSwb.isChecked());
                        mTranSwb.setOnCheckedChangeListener(TranslateActivity.this);
                        Toast.makeText(TranslateActivity.this,R.string.set_fail,Toast.LENGTH_SHORT).show();
                    }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network error gets the same revert, and the cached value stays unchanged.
                mTranSwb.setOnCheckedChangeListener(null);
                mTranSwb.setChecked(!mTranSwb.isChecked());
                mTranSwb.setOnCheckedChangeListener(TranslateActivity.this);
                Toast.makeText(TranslateActivity.this,R.string.toast_network_anomaly,Toast.LENGTH_SHORT).show();

            }
        });



        jsonObjectRequest.setTag(this);
        VolleyUtil.getQueue(this).add(jsonObjectRequest);
    }

    private void getUpdateTime() {
        StringBuffer params = new StringBuffer();
        LoginBean loginBean = SecurityApplication.getInstance().getLoginBean();
        // With no logged-in account nothing is fetched, and the screen keeps the cached values
        // that initView loaded.
        if (loginBean==null){
            return;
        }
        int accountId =loginBean.getId();

        // Builds the query string; for example, account 12 and device "abc" give
        // "?accountId=12&deviceId=abc".
        params.append("?").append("accountId="+accountId).append("&deviceId="+mDeviceId);
        VolleyUtil.getQueue(this).cancelAll(this);
        NetworkRequest jsonObjectRequest ; jsonObjectRequest= new NetworkRequest(Request.Method.GET, Api.GETALARMCONFIGURATION + params.toString(), null, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                AlarmSubBean baseAccountBean = JSON.parseObject(response, AlarmSubBean.class);
                int resultCode = baseAccountBean.getResult();
                if (resultCode == 1000) {
                    List<AlarmSubBean.ConfigurationsBean> data = baseAccountBean.getData();
                    // Only the first entry with alarm type 1 is used; the break below stops the
                    // loop there.
                    for (AlarmSubBean.ConfigurationsBean bean : data) {
                        int alarmTYpe = bean.getAlarmType();
                        if (alarmTYpe==1){
                            int enable=bean.getEnabled();
                            // Enabled 1 turns the switch on; any other value turns it off and
                            // grays the dependent rows.
                            if (enable==1)
                                mTranSwb.setCheckedImmediately(true);
                            else {
                                mTranSwb.setCheckedImmediately(false);
                                mTimeTv.setTextColor(getResources().getColor(R.color.gray_text));
                                mTimealarm.setTextColor(getResources().getColor(R.color.gray_text));
                                mVoicealarm.setTextColor(getResources().getColor(R.color.gray_text));
                                mVoiceSwb.setEnabled(false);
                                mTimeSelect.setEnabled(false);
                            }
                            if (bean.getContent()!=null){
                                int [] start=getHM(bean.getContent().getStartTime());
                                int [] end=getHM(bean.getContent().getEndTime());
                                // When the start hour is greater than the end hour, the range
                                // crosses midnight and mReplace goes before the end time. Start
                                // "22:00" and end "06:00" give "22:00-" + mReplace + "06:00",
                                // while "08:00" to "18:00" gives "08:00-18:00". Only hours are
                                // compared, so equal hours add nothing.
                                time =bean.getContent().getStartTime()+"-"+((start[0]>end[0])?mReplace:"")+bean.getContent().getEndTime() ;
                                mTimeTv.setText(time);
                                StorePrferences.saveToText(getContext(),key,"transalte_time",time);
                                // If DateUtil.getTitle yields empty text for the server's values,
                                // all seven day indices 0 to 6 are used instead.
                                if (TextUtils.isEmpty(DateUtil.getTitle(bean.getContent().getValues(),TranslateActivity.this)))
                                    date = "0,1,2,3,4,5,6";
                                else
                                    date=bean.getContent().getValues();
                                mDateTv.setText(DateUtil.getTitle(date,TranslateActivity.this));
                                // The cache holds the displayed day text, not the raw values;
                                // those live only in date while this screen is open.
                                StorePrferences.saveToText(getContext(),key,"translate_date",mDateTv.getText().toString());
                            }
                            break;
                        }
                    }
                } else {
                    // A non-1000 result leaves the screen as it was and only shows a toast.
                    showToastShort(R.string.access_data_fail);

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(TranslateActivity.this, R.string.toast_network_anomaly, Toast.LENGTH_SHORT).show();

            }
        });

        jsonObjectRequest.setTag(this);
        VolleyUtil.getQueue(this).add(jsonObjectRequest);
    }
    // splits "hour:minute" into numbers, removing mReplace from the hour part
    public  int[] getHM(String string){
       // For example, "22:15" gives {22, 15}. A string without ":" throws
       // ArrayIndexOutOfBoundsException, and non-digit parts throw NumberFormatException.
       String [] parts=string.split(":");
        return new int[]{Integer.parseInt(parts[0].replace(mReplace, "")),Integer.parseInt(parts[1])};
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()){
            case R.id.open_swich:
                // Checked sends enabled 1 and unchecked sends 0; updateTime then confirms the
                // change or reverts the switch.
                if (isChecked){
                    updateTime(1);

                }else {
                    updateTime(0);
                }
                break;
        }

    }
}
