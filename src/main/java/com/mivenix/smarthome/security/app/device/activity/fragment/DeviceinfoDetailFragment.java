/*
 * Fragment for a device detail screen that lists indoor and outdoor temperature, humidity and
 * PM2.5 rows, or shows an image instead for device type 2, and hosts photo, video and push-to-talk
 * buttons. Outdoor values come from a weather request keyed by a city cached per device id; when
 * no city is cached, onStart runs the shared location service, turns the network fix's district or
 * city into a name with an assets city database, caches it and then fetches the weather. Button
 * taps and touches are forwarded to an OnVideoOpt listener set by the host, while startRecode and
 * stopRecode switch the video button's label through a Handler. The host activity must be
 * DevicesInfoActivity, and the arguments must carry the device id and DeviceBean.
 */
package com.mivenix.smarthome.security.app.device.activity.fragment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.mivenix.smarthome.security.app.device.activity.DevicesInfoActivity;
import com.mivenix.smarthome.security.app.device.activity.adpter.DeviceInfoDetailAdpter;
import com.mivenix.smarthome.security.application.SecurityApplication;
import com.mivenix.smarthome.security.model.DeviceBean;
import com.mivenix.smarthome.security.model.DeviceInfo;
import com.mivenix.smarthome.security.model.MediaModel;
import com.mivenix.smarthome.security.model.WeatherModel;
import com.mivenix.smarthome.security.tools.Api;
import com.mivenix.smarthome.security.tools.LocationService;
import com.mivenix.smarthome.security.tools.NM;
import com.mivenix.smarthome.security.tools.StorePrferences;
import com.mivenix.smarthome.security.utils.AssetsDatabaseManager;
import com.mivenix.smarthome.security.utils.NetworkRequest;
import com.mivenix.smarthome.security.utils.VolleyUtil;
import com.mivenix.xiaofang.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

/**
 * Acts as its own click, touch and adapter item listener, so list items and the three buttons
 * share one handling path.
 */
public class DeviceinfoDetailFragment extends Fragment implements View.OnClickListener, View.OnTouchListener, DeviceInfoDetailAdpter.OnItemClick {
    private DeviceInfoDetailAdpter adpter;
    /**
     * Rows in a fixed order of temperature, humidity, then PM2.5; getWeather writes outdoor values
     * by index 0, 1 and 2.
     */
    private List<DeviceInfo> infos;
    private RecyclerView recyclerView;
    private TextureView textureView;
    private View view1;
    private DeviceBean mDeviceBean;
    private String mDeviceId;
    private TextView mtvVideo, mtvPhoto, mtvVoice;
    /**
     * Optional host listener; every use is null-checked.
     */
    private OnVideoOpt mOnVideoOpt;
    private MediaPlayer shootMP;
    /**
     * Message codes handled by RecodHandler.
     */
    private static final int STOPRECODE = 1;
    private static final int STARTRECODE = 2;
    private RecodHandler recodHandler;
    private int color;
    private ColorStateList colorStateList;
    private Drawable stateDrawable, stopDrawable;
    private BDLocationListener mListener;
    private LocationService locationService;

    public DeviceInfoDetailAdpter getAdpter() {
        return adpter;

    }

    public void setAdpter(DeviceInfoDetailAdpter adpter) {
        this.adpter = adpter;
    }

    public List<DeviceInfo> getInfos() {
        return infos;
    }

    /**
     * A list set before the view is created replaces the default rows; it needs at least three
     * entries because getWeather indexes 0 to 2.
     */
    public void setInfos(List<DeviceInfo> infos) {
        this.infos = infos;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        color = getResources().getColor(R.color.red);
        colorStateList = getResources().getColorStateList(R.color.text_state);
        stopDrawable = getResources().getDrawable(R.drawable.stop_video_state);
        stateDrawable = getResources().getDrawable(R.drawable.video_state);
        // getArguments must be non-null and hold "mdeviceId" and "mDeviceBean"; the id also
        // suffixes the city cache key.
        mDeviceId = getArguments().getString("mdeviceId");
        mDeviceBean = (DeviceBean) getArguments().getSerializable(
                "mDeviceBean");
        return inflater.inflate(R.layout.fragment_deviceinfo_detail, container,
                false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recodHandler = new RecodHandler();
        view1 = view.findViewById(R.id.iv_image);
        recyclerView = (RecyclerView) view.findViewById(R.id.detail_recyler);
        // Type 2 devices show the image view instead of the reading list.
        if (mDeviceBean.getType() == 2) {
            recyclerView.setVisibility(View.GONE);
            view1.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            view1.setVisibility(View.GONE);
        }

        View ic_video = view.findViewById(R.id.ic_video);
        mtvPhoto = (TextView) ic_video.findViewById(R.id.take_photo);
        mtvPhoto.setOnClickListener(this);
        mtvVoice = (TextView) ic_video.findViewById(R.id.take_voice);
        mtvVideo = (TextView) ic_video.findViewById(R.id.take_video);
        mtvVideo.setOnClickListener(this);
        mtvVideo.setOnTouchListener(this);
        mtvPhoto.setOnTouchListener(this);
        mtvVoice.setOnClickListener(this);
        mtvVoice.setOnTouchListener(this);
        // The host must be DevicesInfoActivity, or this cast throws.
        textureView = ((DevicesInfoActivity) getActivity()).getmTextureView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Default rows are built only when no list was supplied through setInfos.
        if (infos == null) {
            infos = new ArrayList<>();
            setData();
        }
        adpter = new DeviceInfoDetailAdpter(getActivity(), infos, mDeviceId);
        adpter.setOnItemClick(this);
        recyclerView.setAdapter(adpter);
        // The adapter is cast to the divider library's color, visibility and size providers, so
        // DeviceInfoDetailAdpter must implement all three.
        recyclerView.addItemDecoration(((HorizontalDividerItemDecoration.Builder) new HorizontalDividerItemDecoration.Builder(getActivity()).colorProvider((FlexibleDividerDecoration.ColorProvider) adpter)
                .margin(R.dimen.line_info_marin, R.dimen.line_info_marin)
                .visibilityProvider((FlexibleDividerDecoration.VisibilityProvider) adpter).showLastDivider()
                .sizeProvider((FlexibleDividerDecoration.SizeProvider) adpter)).build());
        // With a cached city the weather is fetched now; otherwise onStart, which runs after this,
        // starts locating and fetches once a city is found.
        String city = StorePrferences.getFromText(getActivity(), "CACHE_KEY_SETTING_BASE", "CACHE_KEY_ACCOUNT_LOCATION" + mDeviceId, "");
        if (!TextUtils.isEmpty(city))
            getWeather();


    }

    /**
     * Reads the cached city again, so it also serves the location callback after that callback
     * saves a city.
     */
    public void getWeather() {
        String city = StorePrferences.getFromText(getActivity(), "CACHE_KEY_SETTING_BASE", "CACHE_KEY_ACCOUNT_LOCATION" + mDeviceId, "");
        Log.e("city", city);
        // Cancelling by this tag before adding drops any earlier pending weather request, so only
        // the latest reply updates the rows.
        VolleyUtil.getQueue(getActivity()).cancelAll(this);
        NetworkRequest networkRequest = new NetworkRequest(Request.Method.GET, Api.GETWEATHER + "?city=" + city, null, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                NM.e(this, "response" + response);
                WeatherModel weatherModel = JSON.parseObject(response, WeatherModel.class);
                // Only result code 1000 updates the rows; other codes, like network errors in the
                // empty error listener, leave the outdoor values as they were.
                if (weatherModel.getResult() == 1000) {
                    NM.e(this, "response:  " + weatherModel.getData().getHm() + " " + weatherModel.getData().getPm25() + " " + weatherModel.getData().getTmp());
                    // Rebuilds default rows if none exist yet, so the index writes below have
                    // three entries.
                    if (infos == null) {
                        infos = new ArrayList<>();
                        setData();
                    }
                    infos.get(0).setVaule_outside(weatherModel.getData().getTmp());
                    infos.get(1).setVaule_outside(weatherModel.getData().getHm());
                    infos.get(2).setVaule_outside(weatherModel.getData().getPm25());
                    // The adapter is null if a reply arrives before onViewCreated; the rows are
                    // still stored for when the adapter is made.
                    if (adpter != null) {
                        adpter.setInfos(infos);
                        adpter.notifyDataSetChanged();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        networkRequest.setTag(this);
        VolleyUtil.getQueue(getActivity()).add(networkRequest);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling requests tagged with this fragment stops Volley from delivering weather
        // replies after destruction.
        VolleyUtil.getQueue(getActivity()).cancelAll(this);
    }

    /**
     * Empty values and type codes 9, 10 and 6 match the temperature, humidity and PM2.5 codes
     * FeelData uses. The add order fixes the indexes getWeather writes to.
     */
    private void setData() {
        DeviceInfo temperature = new DeviceInfo();
        temperature.setImg(R.mipmap.temperature);
        temperature.setName(getContext().getString(R.string.temperature));
        temperature.setVaule("");
        temperature.setType(9);
        DeviceInfo humidness = new DeviceInfo();
        humidness.setImg(R.mipmap.humidness);
        humidness.setName(getContext().getString(R.string.humidity));
        humidness.setVaule("");
        humidness.setType(10);

        DeviceInfo pm = new DeviceInfo();
        pm.setImg(R.mipmap.pm25);
        pm.setName("PM2.5");
        pm.setVaule("");
        pm.setType(6);
        infos.add(temperature);
        infos.add(humidness);

        infos.add(pm);


    }

    @Override
    public void onClick(View v) {
        // Button clicks take the same path as adapter item clicks.
        onItemClick(v);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // take_voice works as push-to-talk: press starts talking and release or cancel stops it,
        // and CANCEL is included so an interrupted gesture still ends the talk. The host is told
        // of every press and release on all three buttons.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (v.getId() == R.id.take_voice) {
                    onPressedTalk(true);
                }
                if (mOnVideoOpt != null) {
                    mOnVideoOpt.onPViewDown();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (v.getId() == R.id.take_voice) {
                    onPressedTalk(false);
                }
                if (mOnVideoOpt != null) {
                    mOnVideoOpt.onPViewUp();
                }
                break;
        }
        // Returning false leaves the event unconsumed, so click listeners still fire.
        return false;
    }

    @Override
    public void onItemClick(View v) {
        // take_voice has no case here; it acts only through the touch events.
        switch (v.getId()) {
            case R.id.take_photo:
                if (mOnVideoOpt != null) {
                    mOnVideoOpt.onClickTakePhoto();
                }
                break;
            case R.id.take_video:
                // The label reflects isRecoding as last set through setRecoding or startRecode and
                // stopRecode; this click does not flip it, and the host's onRecode decides what
                // happens next.
                clickRecoded();
                if (mOnVideoOpt != null) {
                    mOnVideoOpt.onRecode();
                }
                Log.e("ssss", "start");
                break;
        }
    }

    /**
     * isTakeEnable starts false; the buttons' enabled state changes only when changeEnable is
     * called.
     */
    boolean isTakeEnable, isRecoding;
    boolean isCanTalk = true;

    public void setRecoding(boolean recoding) {
        isRecoding = recoding;
    }

    public void changeEnable(boolean enble) {
        this.isTakeEnable = enble;
        changeEnable();
    }

    /**
     * Null checks let the flags be set before the view exists; the voice button needs both
     * isTakeEnable and isCanTalk.
     */
    public void changeEnable() {
        if (mtvVideo != null) {
            mtvVideo.setEnabled(isTakeEnable);
        }
        if (mtvPhoto != null) {
            mtvPhoto.setEnabled(isTakeEnable);
        }
        if (mtvVoice != null) {
            mtvVoice.setEnabled(isTakeEnable && isCanTalk);
        }
    }

    /**
     * Changes only isCanTalk and so only the voice button.
     */
    public void setTakeVideoEnable(boolean enble) {
        isCanTalk = enble;
        if (mtvVoice != null) {
            mtvVoice.setEnabled(isTakeEnable && isCanTalk);
        }
    }

    /**
     * mtvVideo is not null-checked, so this must run after onViewCreated.
     */
    public void clickRecoded() {
        if (isRecoding) {
            mtvVideo.setText(R.string.stop);
            mtvVideo.setTextColor(color);
            setDrawTop(stopDrawable, mtvVideo);
        } else {
            mtvVideo.setText(R.string.video_newhome);
            mtvVideo.setTextColor(colorStateList);
            setDrawTop(stateDrawable, mtvVideo);
        }
    }

    private void setDrawTop(Drawable drawable, TextView mtvVideo) {
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        mtvVideo.setCompoundDrawables(null, drawable, null, null);
    }

    @Override
    public void onPressedTalk(boolean isPressed) {
        if (mOnVideoOpt != null) {
            mOnVideoOpt.onPressedTalk(isPressed);
        }
    }

    public void shootSound() {

        AudioManager audioManager = (AudioManager) getActivity()
                .getSystemService(Context.AUDIO_SERVICE);
        // The shutter sound plays only when the notification stream volume is non-zero.
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);

        if (volume != 0) {
            // The player is created lazily once and reused; create can return null, which the next
            // check guards.
            if (shootMP == null)
                shootMP = MediaPlayer.create(getActivity(), R.raw.kca);
            if (shootMP != null)
                shootMP.start();
        }
    }

    public void startRecode() {
        // Posting to the handler made on the main thread in onViewCreated lets callers on other
        // threads update the label. It must be called after onViewCreated, since recodHandler is
        // created there.
        recodHandler.sendEmptyMessage(STARTRECODE);
    }

    public void stopRecode() {
        recodHandler.sendEmptyMessage(STOPRECODE);
    }

    class RecodHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == STARTRECODE) {
                setRecoding(true);
                clickRecoded();
            } else if (msg.what == STOPRECODE) {
                setRecoding(false);
                clickRecoded();
            }
        }
    }

    /**
     * A null msg.obj means the photo failed; otherwise obj's text is the saved path, which
     * triggers the shutter sound, a toast with the path and a MediaModel record tied to the
     * logged-in user.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.e("sss", "error");
            if (msg.obj == null) {
                Toast.makeText(getActivity(), R.string.fail_takephoto,
                        Toast.LENGTH_SHORT).show();
            } else {
                String photoPath = msg.obj.toString();
                shootSound();
                Toast.makeText(getActivity(),
                        getString(R.string.save_photo_path) + photoPath,
                        Toast.LENGTH_SHORT).show();

                //保存拍照记录
                Date date = new Date();
                MediaModel model = new MediaModel();
                model.setLocation(true);
                model.setDatetime(date);
                model.setPath(photoPath);
                model.setName("smarthome");
                // Needs a logged-in user, since the nickname and id come from getLoginBean.
                model.setAuthor(SecurityApplication.getInstance().getLoginBean().getNickName());
                model.setAccountid(SecurityApplication.getInstance().getLoginBean().getId());
                model.save();
            }
        }
    };

    public void setOnOnVideoOpt(OnVideoOpt onOnVideoOpt) {
        this.mOnVideoOpt = onOnVideoOpt;
    }

    /**
     * Host callbacks for button presses and releases, push-to-talk state, photo taking and
     * recording.
     */
    public interface OnVideoOpt {
        void onPViewUp();

        void onPressedTalk(boolean isPressed);

        void onPViewDown();

        void onClickTakePhoto();

        void onRecode();

    }

    @Override
    public void onStop() {

        // mListener is set only when onStart started locating, so this unregisters and stops the
        // service only in that case.
        if (mListener != null) {
            locationService.unregisterListener(mListener); //注销掉监听
            locationService.stop(); //停止定位服务
        }
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        String city = StorePrferences.getFromText(getActivity(), "CACHE_KEY_SETTING_BASE", "CACHE_KEY_ACCOUNT_LOCATION" + mDeviceId, "");
        // Locating runs only while no city is cached for this device.
        if (TextUtils.isEmpty(city)) {
            locationService = SecurityApplication.getInstance().getLocationService();
            mListener = new BDLocationListener() {

                @Override
                public void onReceiveLocation(BDLocation location) {

                    // Only network-based fixes are used; server errors and other fix types are
                    // ignored, and the service keeps running until onStop.
                    if (location != null && location.getLocType() != BDLocation.TypeServerError) {
                        if (location != null && location.getLocType() == BDLocation.TypeNetWorkLocation) {
                            // The city database is looked up by district; a match saves the
                            // district itself as the city.
                            AssetsDatabaseManager.initManager(getActivity());
                            // 获取类连接对象
                            AssetsDatabaseManager mg = AssetsDatabaseManager
                                    .getManager();
                            // 获取数据库对象
                            SQLiteDatabase db = mg.getDatabase("city.db");
                            // 按区县查询城市表
                            String sql = "select * from city where area=?";
                            String district = location.getDistrict();
                            String[] selectArgs = {district};
                            Cursor cursor = db.rawQuery(sql, selectArgs);
                            if (cursor.getCount() > 0) {
                                StorePrferences.saveToText(getActivity(), "CACHE_KEY_SETTING_BASE", "CACHE_KEY_ACCOUNT_LOCATION" + mDeviceId, location.getDistrict());
                                getWeather();
                            } else {
                                //数据库中无该区县时,区用城市替换
                                String city = location.getDistrict();
                                Log.e("city", city);
                                // An empty district, or one containing the R.string.district text,
                                // is replaced by the city name.
                                if (TextUtils.isEmpty(city) || city.contains(getString(R.string.district))) {
                                    city = location.getCity();
                                }
                                // A name ending in the R.string.city or R.string.county text loses
                                // its last character before saving.
                                if (city.endsWith(getString(R.string.city)) || city.endsWith(getString(R.string.county))) {
                                    city = city.substring(0, city.length() - 1);
                                    Log.e("city", city);

                                }
                                StorePrferences.saveToText(getActivity(), "CACHE_KEY_SETTING_BASE", "CACHE_KEY_ACCOUNT_LOCATION" + mDeviceId, city);
                                getWeather();
                            }
                            // The cursor and databases are closed after either branch, once the
                            // city has been saved and the weather request queued.
                            cursor.close();
                            AssetsDatabaseManager.closeAllDatabase();
                        }

                    }
                }
            };
            locationService.registerListener(mListener);
            // The default client option is applied before the service starts.
            LocationClientOption option = locationService
                    .getDefaultLocationClientOption();
            locationService.setLocationOption(option);
            locationService.start();



        }
    }
}
