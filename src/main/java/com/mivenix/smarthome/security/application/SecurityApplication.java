/*
 * Sets up the process-wide application object: on start it initialises push messaging, crash
 * reporting and the ActiveAndroid database, then publishes itself as a static instance. Other code
 * reaches it through getInstance for lazily read, persisted data: login details, an id-to-name
 * device map and single device names. It is also used to create P2P device connections. It
 * registers the push alias and retries that on failure. The map and login getters keep their first
 * non-null result in fields and do not reload it from storage afterwards.
 */
package com.mivenix.smarthome.security.application;

import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.sylato.AppContext;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;
import com.alibaba.fastjson.JSON;
import com.mivenix.smarthome.security.model.DeviceBean;
import com.mivenix.smarthome.security.model.DeviceBeans;
import com.mivenix.smarthome.security.model.DeviceModel;
import com.mivenix.smarthome.security.model.JpushAlarmModel;
import com.mivenix.smarthome.security.model.LoginBean;
import com.mivenix.smarthome.security.model.MediaModel;
import com.mivenix.smarthome.security.p2pconnect.connect.modle.P2PCMD;
import com.mivenix.smarthome.security.p2pconnect.devices.Devices;
import com.mivenix.smarthome.security.p2pconnect.interf.IDevices;
import com.mivenix.smarthome.security.tools.LocationService;
import com.mivenix.smarthome.security.tools.NM;
import com.mivenix.smarthome.security.tools.StorePrferences;
import com.mivenix.xiaofang.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.acra.ACRA;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

/**
 * 一定要在application中做如下操作：
 *  ACRA.init(this);//在程序启动的时候一定要执行该函数，否则整个应用是不会收集崩溃信息的
 */
@ReportsCrashes(
		reportSenderFactoryClasses = MySenderFactory.class,//apply a custom ReportSenderFactory to the annotated class
		formUri = "",//自定义表提交地址
		resToastText = R.string.crash_toast_text,//TOAST 模式必须给出提示文字，否则 ACRA 不启动
		mode = ReportingInteractionMode.TOAST,//这个注解表示错误提示框的提示用户发送什么消息类型
		alsoReportToAndroidFramework = true,//上报后交给系统默认处理结束应用（ACRA 自己结束时会 System.exit 整个宿主进程）
		logcatArguments = { "-t", "100", "-v","long", "ActivityManager:I", "XiaoFangException:D", "*:S" }
)
public class SecurityApplication extends AppContext {
	// Set at the end of onCreate; static helpers that call getInstance before then get null.
	private static SecurityApplication instance;
	private LoginBean loginBean;

	/**
	 * 根据id获得当前id的名称
	 */
	public static String getDeviceName(String deviceid) {
		NM.e("", "saveToJson11:" + deviceid);
		// Reads the cached device list on every call. It returns the stored name for the first
		// matching id, or the id itself when that name is empty, when no device matches, or when
		// nothing is cached.
		DeviceBeans data = StorePrferences.getFromJson(getInstance(), "CACHE_KEY_DEVICE", "CACHE_KEY_DEVICELIST", DeviceBeans.class);
		if (data != null) {
			for (DeviceBean deviceBean : data) {
				NM.e("", "saveToJson12:" + deviceBean.getId() + ";" + deviceBean.getId().equals(deviceid));
				if (deviceBean.getId().equals(deviceid)) {
					String name = deviceBean.getName();
					if (name != null && !name.isEmpty()) {
						return name;
					}
					return deviceid;
				}
			}
		}
		NM.e("", "saveToJson3:" + data);
		return deviceid;
	}

	public static SecurityApplication getInstance() {
		return instance;
	}

	public static void setInstance(SecurityApplication instance) {
		SecurityApplication.instance = instance;
	}

	public static void setAlias(String userName) {
		final String alias = userName;
		// The Handler binds to the calling thread's Looper, so setAlias must run on a thread that
		// has one; retries are posted back to that thread.
		final Handler mHandler = new Handler();
		JPushInterface.setAlias(instance, userName, new TagAliasCallback() {

			@Override
			public void gotResult(int code, String msg, Set<String> set) {
				//jpush注册回调
				switch (code) {
					// Code 0 ends the cycle. Every other code, 6002 included, schedules another
					// attempt 30 seconds later, with no limit on attempts.
					case 0:
						break;
					case 6002:
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								setAlias(alias);
							}
						}, 30000);
						break;
					default:
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								setAlias(alias);
							}
						}, 30000);
				}

			}
		});
	}

	public static void showDeveloping() {
		Toast.makeText(getInstance(), R.string.developing, Toast.LENGTH_SHORT).show();
	}

	private LocationService locationService;

	public LocationService getLocationService() {
		// Created on first use with the application context and reused afterwards, unless replaced
		// through the setter.
		if (locationService == null) {
			locationService = new LocationService(getApplicationContext());
		}
		return locationService;
	}

	public void setLocationService(LocationService locationService) {
		this.locationService = locationService;
	}

	private Map<String, String> maps;

	public Map<String, String> getMaps() {
		// Built once from the JSON under the default preferences key data, so later changes to
		// that preference are not seen. A device with an empty name maps to its own id, and a
		// repeated id keeps the last entry's value.
		if (maps == null) {
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
			String s = preferences.getString("data", "");
			if (!TextUtils.isEmpty(s)) {
				DeviceModel m = JSON.parseObject(s, DeviceModel.class);
				List<DeviceBean> data = m.getData();
				maps = new HashMap<String, String>();
				for (int i = 0; i < data.size(); i++) {
					if (!TextUtils.isEmpty(data.get(i).getName())) {
						maps.put(data.get(i).getId(), data.get(i).getName());
					} else {
						maps.put(data.get(i).getId(), data.get(i).getId());
					}
				}
			}
		}
		// Still null when nothing has been saved, so callers must handle null; the next call reads
		// the preference again.
		return maps;
	}


	//是否更新好   set get
	private boolean isupdata = false;

	public boolean isupdata() {
		return isupdata;
	}

	public void setIsupdata(boolean isupdata) {
		this.isupdata = isupdata;
	}

	/**
	 * 获取登录信息
	 */
	public LoginBean getLoginBean() {
		// A missing or empty stored string returns null without caching, so each call reads
		// storage again until a login is stored or set.
		if (loginBean == null) {
			String string = StorePrferences.getFromText(this, "CACHE_KEY_ACCOUNT", "CACHE_KEY_ACCOUNT_LOGIN");
			if (TextUtils.isEmpty(string)) {
				return null;
			} else {
				loginBean = JSON.parseObject(string, LoginBean.class);
			}
		}
		return loginBean;
	}

	public void setLoginBean(LoginBean loginBean) {
		this.loginBean = loginBean;
	}

	/**
	 * 创建连接对象
	 */
	public IDevices createDevices(P2PCMD p2PCMD, String id) {
		return new Devices(p2PCMD, id);
	}

	public IDevices createDevices(String id) {
		// Each call makes a fresh P2PCMD rather than taking one from the caller.
		P2PCMD p2PCMD = new P2PCMD();
		return new Devices(p2PCMD, id);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		JPushInterface.init(this);
		JPushInterface.setDebugMode(true);

		// Initialised before the database, so a crash during ActiveAndroid setup is already caught
		// by the reporter.
		ACRA.init(this);

		//configure
		Configuration.Builder configurationBuilder = new Configuration.Builder(this);
		// Only these two model classes are registered with ActiveAndroid.
		configurationBuilder.addModelClasses(MediaModel.class,
				JpushAlarmModel.class);
		ActiveAndroid.initialize(configurationBuilder.create());
		instance = this;

	}

	/**
	 * This method is for use in emulated process environments. It will
	 * never be called on a production Android device, where processes
	 * are removed by simply killing them; no user code (including this
	 * callback) is executed when doing so
	 */
	@Override
	public void onTerminate() {
		super.onTerminate();
		ActiveAndroid.dispose();
	}
}
