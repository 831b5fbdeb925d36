/*
 * Builds the request lines sent over the P2P connection to a camera. Each method takes one of the
 * GET command templates and fills any %s or %d slots with String.format. It then appends the login
 * query produced by getUserInfo. Most builders pass caller-supplied values through encodeValues
 * before formatting, so those values cannot break the query. The only state is the four-item login
 * array, read on every build, so every request from one instance carries the same credentials.
 */
package com.mivenix.smarthome.security.p2pconnect.connect.modle;

import com.mivenix.smarthome.security.p2pconnect.interf.IP2PCmd;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class P2PCMD implements IP2PCmd {


	/**
	 * Each GET template ends with '?' or '&', so the login query from getUserInfo can be appended
	 * directly as the last parameters.
	 */
	private static final String BUZZER = "GET /set_buzzer.cgi?buzzer_status=0&";
	private static final String FROMATTF = "GET /set_formatsd.cgi?";
	private static final String RECORDFILE = "GET /get_record_file.cgi?PageIndex=%d&PageSize=%d&";
	public static final String GET_REBOOT = "GET /reboot.cgi?";
	/**
	 * Filled in array order from mLoginInfo: item 0 goes to loginuse, 1 to loginpas, 2 to user and
	 * 3 to pwd.
	 */
	public static final String LOGININFO = "loginuse=%s&loginpas=%s&user=%s&pwd=%s";
	private static final String LIVESTREAM = "GET /livestream.cgi?streamid=%s&res=%s&";
	private static final String PLAYREMOTESTREAM = "GET /livestream.cgi?streamid=4&filename=%s&offset=0&";
	private static final String CLOSEREMOTESTREAM = "GET /livestream.cgi?streamid=17&";
	public static final String AUDIOSTREAM = "GET /audiostream.cgi?streamid=%s&";
	public static final String CAMERA_CONTROL = "GET /camera_control.cgi?param=0&value=%d&";
	public static final String GET_CAMERA_PARAMS = "GET /get_camera_params.cgi?";
	public static final String GET_RECORD = "GET /get_record.cgi?";
	public static final String GET_PARAMS = "GET /get_params.cgi?";
	public static final String GET_STATUS = "GET /get_status.cgi?";
	public static final String WIFI_SCAN = "GET /wifi_scan.cgi?";
	public static final String SET_WIFI = "GET /set_wifi.cgi?enable=1&ssid=%s&encrypt=0&defkey=0&key1=%s&key2=&key3=&key4=&authtype=%s&keyformat=0&key1_bits=0&key2_bits=0&key3_bits=0&key4_bits=0&channel=%s&mode=%s&wpa_psk=%s&";
	private static final String CHECK_USER = "GET /check_user.cgi?";
	public static final String GET_HUMITURE = "GET /get_humiture.cgi?";
	public static final String GET_SMOKEDTR = "GET /get_smokedtr.cgi?";
	public static final String GET_MISC = "GET /get_misc.cgi?";
	public static final String SET_DATETIME = "GET /set_datetime.cgi?tz=%s&ntp_enable=%s&ntp_svr=%s&";
	public static final String SET_RECORDSCH = "GET /set_recordsch.cgi?time_schedule_enable=1&record_cover=1&record_timer=30&record_size=128&";

	/**
	 * A call with no arguments binds to this method rather than the varargs overload below,
	 * because Java tries fixed-arity matches before varargs ones.
	 */
	public  String getSetRecordsch() {
		return SET_RECORDSCH+getUserInfo();
	}

	public static final int ROTATE = 5;
	public static final String SET_MAIL = "GET /set_mail.cgi?svr=%s&user=%s&pwd=%s&sender=%s&receiver1=%s&port=%s&ssl=%s&";
	public static final String SET_FTP = "GET /set_ftp.cgi?svr=%s&port=%s&user=%s&pwd=%s&mode=%s&dir=%s&interval=%s&";
	public static final String SET_MISC = "GET /set_misc.cgi?led_mode=%s&ptz_center_onstart=%s&ptz_run_times=%s&";
	public static final String SET_ALARM = "GET /set_alarm.cgi?motion_armed=%s&motion_sensitivity=%s&alarm_audio=%s&";
	public static final String SET_NETWORK = "GET /set_network.cgi?ipaddr=%s&mask=%s&gateway=%s&dns1=%s&dns2=%s&port=%s&rtsport=%s&dhcp=%s&";
	public static final String SET_USERS = "GET /set_users.cgi?user1=%s&pwd1=%s&user2=%s&pwd2=%s&user3=%s&pwd3=%s&";

    /**
     * Login values in LOGININFO order; the constructor replaces the whole array only when given
     * exactly four items.
     */
    public Object[] mLoginInfo = new Object[]{"admin", "123456", "admin", "123456"};

    /**
     * Keeps the passed array itself rather than a copy, so later changes to it by the caller show
     * up in later requests. A null array or any length other than four leaves the defaults in
     * place.
     */
    public P2PCMD(Object... mLoginInfo) {
        if (mLoginInfo != null && mLoginInfo.length == 4)
        this.mLoginInfo = mLoginInfo;
    }

    public P2PCMD() {
    }

    /**
     * Called at the end of every builder, so each request repeats the credentials. For example, a
     * password "p&q" is sent as p%26q, so its '&' cannot start a new parameter.
     */
    public String getUserInfo() {
        return String.format(LOGININFO, encodeValues(mLoginInfo));
    }

    /**
     * Returns a new array of the same length. Each String is URL-encoded as UTF-8, and every other
     * value, such as an Integer or null, passes through unchanged, so %d slots still receive
     * numbers. A null array gives null. UTF-8 is a charset every Java runtime must support, so the
     * catch only turns the checked exception into an unchecked one.
     */
    private static Object[] encodeValues(Object... values) {
        if (values == null) {
            return null;
        }
        Object[] encoded = new Object[values.length];
        for (int i = 0; i < values.length; i++) {
            Object value = values[i];
            if (value instanceof String) {
                try {
                    encoded[i] = URLEncoder.encode((String) value, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            } else {
                encoded[i] = value;
            }
        }
        return encoded;
    }

    @Override
    public String getCheckUser(Object... extraInfo) {
        if (extraInfo != null && extraInfo.length == 4) {
            Object[] mLoginInfo = this.mLoginInfo;
        }
        return CHECK_USER + getUserInfo();
    }

    @Override
    public String getLiveStream(Object... extraInfo) {
        // Exactly two values fill the streamid and res slots in that order. Any other count falls
        // back to fixed literal values, which skip encoding.
        if (extraInfo != null && extraInfo.length == 2) {
            return String.format(LIVESTREAM, encodeValues(extraInfo)) + getUserInfo();
        } else {
            return String.format(LIVESTREAM, "10", "3") + getUserInfo();
        }
    }

    @Override
    public String getAudioStream(Object... extraInfo) {
        return String.format(AUDIOSTREAM, "1") + getUserInfo();
    }

    @Override
    public String closeLiveStream() {
        return "GET /livestream.cgi?streamid=16&" + getUserInfo();
    }

    @Override
    public String closeAudio() {

        return "GET /audiostream.cgi?streamid=16&" + getUserInfo();
    }


    public String getCameraParpams() {
        return GET_CAMERA_PARAMS + getUserInfo();
    }

    public String getGetMisc() {
        return GET_MISC + getUserInfo();
    }

    public String getGetRecord() {
        return GET_RECORD + getUserInfo();
    }

    public String getGetParams() {
        return GET_PARAMS + getUserInfo();
    }

    public String getGetStatus() {
        return GET_STATUS + getUserInfo();
    }


    public String getWifiScan() {
        return WIFI_SCAN + getUserInfo();
    }


    // the key is sent both as key1 and as wpa_psk
    public String getSetWifi(String ssid, String key, String authtype, String channel, String mode) {
        return String.format(SET_WIFI, encodeValues(ssid, key, authtype, channel, mode,key)) + getUserInfo();
    }


    public String getSetDatetime(Object... extraInfo) {
        // Three values fill tz, ntp_enable and ntp_svr in that order; any other count sends the
        // fixed literals instead.
        if (extraInfo != null && extraInfo.length == 3) {

            return String.format(SET_DATETIME, encodeValues(extraInfo)) + getUserInfo();
        } else {
            return String.format(SET_DATETIME, "-28800", "1", "time.nist.gov") + getUserInfo();
        }
    }

    public String getSetRecordsch(Object... extraInfo) {
        if (extraInfo != null && extraInfo.length == 3) {

            return String.format(SET_RECORDSCH, extraInfo) + getUserInfo();
        } else {
            return String.format(SET_RECORDSCH, "1", "30", "128") + getUserInfo();
        }
    }

    public String getSetMail(Object... extraInfo) {
        // There is no count check here. Fewer than seven values makes String.format throw
        // MissingFormatArgumentException, and extra values are ignored.
        return String.format(SET_MAIL, encodeValues(extraInfo)) + getUserInfo();

    }

    public String getSetFtp(Object... extraInfo) {
        // Seven values fill svr, port, user, pwd, mode, dir and interval in order; the same count
        // rule as getSetMail applies.
        return String.format(SET_FTP, encodeValues(extraInfo)) + getUserInfo();
    }

    public String getSetMisc(Object... extraInfo) {
        if (extraInfo != null && extraInfo.length == 3) {

            return String.format(SET_MISC, encodeValues(extraInfo)) + getUserInfo();
        }
        return String.format(SET_MISC, "1", "1", "0") + getUserInfo();
    }

    public String getSetAlarm(Object... extraInfo) {
        if (extraInfo != null && extraInfo.length == 3) {

            return String.format(SET_ALARM, encodeValues(extraInfo)) + getUserInfo();
        }
        return String.format(SET_ALARM, "0", "10", "0") + getUserInfo();
    }

    public String getSetNetwork(Object... extraInfo) {
        // Eight values map in order to ipaddr, mask, gateway, dns1, dns2, port, rtsport and dhcp;
        // otherwise the fixed literals below are sent unencoded.
        if (extraInfo != null && extraInfo.length == 8) {

            return String.format(SET_NETWORK, encodeValues(extraInfo)) + getUserInfo();
        }
        return String.format(SET_NETWORK, "192.168.0.248",
                "255.255.255.0", "192.168.0.1", "180.76.76.76", "192.168.0.1",
                "80",
                "0", "1") + getUserInfo();
    }

    public String getSetUsers(Object... extraInfo) {
        // Six values fill the three user/password pairs in order; any other count sends the fixed
        // literals below.
        if (extraInfo != null && extraInfo.length == 6) {

            return String.format(SET_USERS, encodeValues(extraInfo)) + getUserInfo();
        }
        return String.format(SET_USERS, "", "", "guest", "guest",
                "admin", "admin") + getUserInfo();
    }


    public String getGetSmokedtr() {

        return GET_SMOKEDTR + getUserInfo();
    }

    public String getGetHumiture() {
        return GET_HUMITURE + getUserInfo();
    }

    public String setReboot() {
        return GET_REBOOT + getUserInfo();
    }

    public String getRecordFile(int pageindex, int pagesize) {
        // Page numbers go into %d slots, so they need no encoding. For example, getRecordFile(2,
        // 10) yields PageIndex=2&PageSize=10& followed by the login query.
        return String.format(RECORDFILE, pageindex, pagesize) + getUserInfo();
    }

    @Override
    public String getRemoteVideo(String filename) {
        // encodeValues with one argument returns a one-item array, which String.format spreads
        // into the single %s slot.
        return String.format(PLAYREMOTESTREAM, encodeValues(filename)) + getUserInfo();
    }

    @Override
    public String closeRemoteVideo() {
        return CLOSEREMOTESTREAM + getUserInfo();
    }

    public String getFromatTF() {
        return FROMATTF + getUserInfo();
    }

    public String getCameraControl(int ctrlparam) {
        // Only the value slot varies here and param stays 0; getSettingVideo lets the caller set
        // both.
        return String.format(CAMERA_CONTROL, ctrlparam) + getUserInfo();

    }

    public String getSetBuzzer() {
        return BUZZER+getUserInfo();
    }


    /**
     * Public non-final instance field, so reassigning it on one object changes getPicture output
     * for that object only.
     */
    public String START_GET_PICTURE = "GET /start_get_picture.cgi?picturepath=%s&";

    @Override
    public String getPicture(String filename) {
        // The path is URL-encoded, so each '/' in it is sent as %2F.
        return String.format(START_GET_PICTURE, encodeValues(filename)) + getUserInfo();
    }


    public String SETTINGVIDEO = "GET /camera_control.cgi?param=%d&value=%d&";

    public String getSettingVideo(int param, int value) {
        final String s = String.format(SETTINGVIDEO, param, value);
        return s + getUserInfo();
    }
}
