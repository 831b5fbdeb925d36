/*
 * Holds one snapshot of device settings as a flat record of strings, grouped by name prefix into
 * alarm and weekly schedule, network addressing, FTP, mail, clock and NTP, three user accounts and
 * Wi-Fi. Every field is a String with a getter and setter that store and return the value exactly
 * as given. There is no parsing, range check, trimming or default, so a field that was never set
 * reads null. Instances share no state and need no call order, and the class relies on default
 * Java serialization.
 */
package com.mivenix.smarthome.security.model;

import java.io.Serializable;

/**
 * Because no serialVersionUID is declared, Java derives one from the shape of the class. Adding,
 * removing or retyping a field changes it, and previously serialized instances can then no longer
 * be read by the new class. Every field is non-static and non-transient, so all of them, the pwd
 * and key fields included, are written whenever an instance is serialized.
 */
public class AllParam implements Serializable {

    /**
     * Fields are package-private, so other classes in this package can read or write them
     * directly, bypassing the setters; any logic later added to a setter would not run for such
     * access. Values that look numeric or like on/off flags, such as levels, sensitivity or the
     * enable fields, are kept as text. Callers must parse them and handle null or non-numeric
     * content themselves.
     */
    String alarm_input_armed;
    String alarm_ioin_level;
    String alarm_iolinkage;
    String alarm_ioout_level;
    String alarm_mail;
    String alarm_motion_armed;
    String alarm_motion_sensitivity;
    String alarm_presetsit;
    String alarm_record;
    String alarm_schedule_enable;
    /**
     * The schedule fields form a grid of seven three-letter day prefixes, each with slots 0 to 2,
     * giving 21 fields. The prefixes are declared in alphabetical order (fri, mon, sat, sun, thu,
     * tue, wed), not calendar order. Nothing here indexes them, so code that walks them day by day
     * must map each name explicitly.
     */
    String alarm_schedule_fri_0;
    String alarm_schedule_fri_1;
    String alarm_schedule_fri_2;
    String alarm_schedule_mon_0;
    String alarm_schedule_mon_1;
    String alarm_schedule_mon_2;
    String alarm_schedule_sat_0;
    String alarm_schedule_sat_1;
    String alarm_schedule_sat_2;
    String alarm_schedule_sun_0;
    String alarm_schedule_sun_1;
    String alarm_schedule_sun_2;
    String alarm_schedule_thu_0;
    String alarm_schedule_thu_1;
    String alarm_schedule_thu_2;
    String alarm_schedule_tue_0;
    String alarm_schedule_tue_1;
    String alarm_schedule_tue_2;
    String alarm_schedule_wed_0;
    String alarm_schedule_wed_1;
    String alarm_schedule_wed_2;
    String alarm_snapshot;
    /**
     * alarm_upload_interval and ftp_upload_interval further down are separate fields; setting one
     * leaves the other unchanged.
     */
    String alarm_upload_interval;
    String dhcpen;
    String dns1;
    String dns2;
    /**
     * The FTP fields keep ftp_port and ftp_upload_interval as strings like everything else, so
     * null and an empty string are both possible and distinct. Converting ftp_port with
     * Integer.parseInt throws NumberFormatException on either empty or non-numeric text.
     */
    String ftp_dir;
    String ftp_mode;
    String ftp_port;
    String ftp_pwd;
    String ftp_svr;
    String ftp_upload_interval;
    String ftp_user;
    /**
     * gateway, ip and mask, together with dhcpen and the two DNS fields above, are independent
     * strings. Nothing here checks that an address is well formed or that these values agree with
     * one another.
     */
    String gateway;
    String ip;
    /**
     * mail_port is text like ftp_port, and mailssl is a separate string flag; setting one has no
     * effect on the other.
     */
    String mail_inet_ip;
    String mail_port;
    String mail_pwd;
    /**
     * The four receiver slots, numbered 1 to 4, are separate fields rather than a collection.
     * Supporting another recipient means adding a field and an accessor pair here, and code that
     * gathers recipients must check each slot for null on its own.
     */
    String mail_receiver1;
    String mail_receiver2;
    String mail_receiver3;
    String mail_receiver4;
    String mail_sender;
    String mail_svr;
    String mail_user;
    String mailssl;
    String mask;
    /**
     * now, ntp_enable, ntp_svr and tz are held as unparsed strings; no date, time or time zone
     * conversion happens in this class.
     */
    String now;
    String ntp_enable;
    String ntp_svr;
    /**
     * port is distinct from ftp_port and mail_port and, like them, is stored as text.
     */
    String port;
    /**
     * result is a String here, while CmdResult and CameraParpamsModel keep result as an int.
     * Comparing it to a number needs parsing first, and when unset it is null, not -1 or 0.
     */
    String result;
    String tz;
    String upnp_enable;
    /**
     * There are three numbered user slots, each split into a name field and a pwd field. A name
     * and its password are set by separate setters, so nothing keeps the two halves of a slot
     * consistent.
     */
    String user1_name;
    String user1_pwd;
    String user2_name;
    String user2_pwd;
    String user3_name;
    String user3_pwd;
    String wifi_authtype;
    /**
     * wifi_connectStatus mixes camel case into otherwise underscore names, and its accessors
     * follow it as getWifi_connectStatus and setWifi_connectStatus. When renaming, keep the field
     * and both accessor names matched.
     */
    String wifi_connectStatus;
    String wifi_defkey;
    String wifi_enable;
    String wifi_encrypt;
    /**
     * Four key slots, numbered 1 to 4, each have a matching _bits field set separately. Nothing
     * here ties wifi_defkey, wifi_keyformat or wifi_encrypt to any particular slot or checks their
     * combination.
     */
    String wifi_key1;
    String wifi_key1_bits;
    String wifi_key2;
    String wifi_key2_bits;
    String wifi_key3;
    String wifi_key3_bits;
    String wifi_key4;
    String wifi_key4_bits;
    String wifi_keyformat;
    String wifi_mode;
    String wifi_ssid;// wifi SSID
    String wifi_wpa_psk;// wifi password

    /**
     * Each getter returns the stored reference itself, or null if it was never set. Since String
     * is immutable, callers cannot change the stored value through the returned object.
     */
    public String getAlarm_input_armed() {
        return alarm_input_armed;
    }

    /**
     * Each setter overwrites unconditionally: passing null clears the field, and an empty string
     * is stored as is, distinct from null.
     */
    public void setAlarm_input_armed(String alarm_input_armed) {
        this.alarm_input_armed = alarm_input_armed;
    }

    public String getAlarm_ioin_level() {
        return alarm_ioin_level;
    }

    public void setAlarm_ioin_level(String alarm_ioin_level) {
        this.alarm_ioin_level = alarm_ioin_level;
    }

    public String getAlarm_iolinkage() {
        return alarm_iolinkage;
    }

    public void setAlarm_iolinkage(String alarm_iolinkage) {
        this.alarm_iolinkage = alarm_iolinkage;
    }

    public String getAlarm_ioout_level() {
        return alarm_ioout_level;
    }

    public void setAlarm_ioout_level(String alarm_ioout_level) {
        this.alarm_ioout_level = alarm_ioout_level;
    }

    public String getAlarm_mail() {
        return alarm_mail;
    }

    public void setAlarm_mail(String alarm_mail) {
        this.alarm_mail = alarm_mail;
    }

    public String getAlarm_motion_armed() {
        return alarm_motion_armed;
    }

    public void setAlarm_motion_armed(String alarm_motion_armed) {
        this.alarm_motion_armed = alarm_motion_armed;
    }

    public String getAlarm_motion_sensitivity() {
        return alarm_motion_sensitivity;
    }

    public void setAlarm_motion_sensitivity(String alarm_motion_sensitivity) {
        this.alarm_motion_sensitivity = alarm_motion_sensitivity;
    }

    public String getAlarm_presetsit() {
        return alarm_presetsit;
    }

    public void setAlarm_presetsit(String alarm_presetsit) {
        this.alarm_presetsit = alarm_presetsit;
    }

    public String getAlarm_record() {
        return alarm_record;
    }

    public void setAlarm_record(String alarm_record) {
        this.alarm_record = alarm_record;
    }

    /**
     * alarm_schedule_enable is separate from the 21 slot fields. Setting it does not touch them,
     * and the slot setters do not change it.
     */
    public String getAlarm_schedule_enable() {
        return alarm_schedule_enable;
    }

    public void setAlarm_schedule_enable(String alarm_schedule_enable) {
        this.alarm_schedule_enable = alarm_schedule_enable;
    }

    public String getAlarm_schedule_fri_0() {
        return alarm_schedule_fri_0;
    }

    public void setAlarm_schedule_fri_0(String alarm_schedule_fri_0) {
        this.alarm_schedule_fri_0 = alarm_schedule_fri_0;
    }

    public String getAlarm_schedule_fri_1() {
        return alarm_schedule_fri_1;
    }

    public void setAlarm_schedule_fri_1(String alarm_schedule_fri_1) {
        this.alarm_schedule_fri_1 = alarm_schedule_fri_1;
    }

    public String getAlarm_schedule_fri_2() {
        return alarm_schedule_fri_2;
    }

    public void setAlarm_schedule_fri_2(String alarm_schedule_fri_2) {
        this.alarm_schedule_fri_2 = alarm_schedule_fri_2;
    }

    public String getAlarm_schedule_mon_0() {
        return alarm_schedule_mon_0;
    }

    public void setAlarm_schedule_mon_0(String alarm_schedule_mon_0) {
        this.alarm_schedule_mon_0 = alarm_schedule_mon_0;
    }

    public String getAlarm_schedule_mon_1() {
        return alarm_schedule_mon_1;
    }

    public void setAlarm_schedule_mon_1(String alarm_schedule_mon_1) {
        this.alarm_schedule_mon_1 = alarm_schedule_mon_1;
    }

    public String getAlarm_schedule_mon_2() {
        return alarm_schedule_mon_2;
    }

    public void setAlarm_schedule_mon_2(String alarm_schedule_mon_2) {
        this.alarm_schedule_mon_2 = alarm_schedule_mon_2;
    }

    public String getAlarm_schedule_sat_0() {
        return alarm_schedule_sat_0;
    }

    public void setAlarm_schedule_sat_0(String alarm_schedule_sat_0) {
        this.alarm_schedule_sat_0 = alarm_schedule_sat_0;
    }

    public String getAlarm_schedule_sat_1() {
        return alarm_schedule_sat_1;
    }

    public void setAlarm_schedule_sat_1(String alarm_schedule_sat_1) {
        this.alarm_schedule_sat_1 = alarm_schedule_sat_1;
    }

    public String getAlarm_schedule_sat_2() {
        return alarm_schedule_sat_2;
    }

    public void setAlarm_schedule_sat_2(String alarm_schedule_sat_2) {
        this.alarm_schedule_sat_2 = alarm_schedule_sat_2;
    }

    public String getAlarm_schedule_sun_0() {
        return alarm_schedule_sun_0;
    }

    public void setAlarm_schedule_sun_0(String alarm_schedule_sun_0) {
        this.alarm_schedule_sun_0 = alarm_schedule_sun_0;
    }

    public String getAlarm_schedule_sun_1() {
        return alarm_schedule_sun_1;
    }

    public void setAlarm_schedule_sun_1(String alarm_schedule_sun_1) {
        this.alarm_schedule_sun_1 = alarm_schedule_sun_1;
    }

    public String getAlarm_schedule_sun_2() {
        return alarm_schedule_sun_2;
    }

    public void setAlarm_schedule_sun_2(String alarm_schedule_sun_2) {
        this.alarm_schedule_sun_2 = alarm_schedule_sun_2;
    }

    public String getAlarm_schedule_thu_0() {
        return alarm_schedule_thu_0;
    }

    public void setAlarm_schedule_thu_0(String alarm_schedule_thu_0) {
        this.alarm_schedule_thu_0 = alarm_schedule_thu_0;
    }

    public String getAlarm_schedule_thu_1() {
        return alarm_schedule_thu_1;
    }

    public void setAlarm_schedule_thu_1(String alarm_schedule_thu_1) {
        this.alarm_schedule_thu_1 = alarm_schedule_thu_1;
    }

    public String getAlarm_schedule_thu_2() {
        return alarm_schedule_thu_2;
    }

    public void setAlarm_schedule_thu_2(String alarm_schedule_thu_2) {
        this.alarm_schedule_thu_2 = alarm_schedule_thu_2;
    }

    public String getAlarm_schedule_tue_0() {
        return alarm_schedule_tue_0;
    }

    public void setAlarm_schedule_tue_0(String alarm_schedule_tue_0) {
        this.alarm_schedule_tue_0 = alarm_schedule_tue_0;
    }

    public String getAlarm_schedule_tue_1() {
        return alarm_schedule_tue_1;
    }

    public void setAlarm_schedule_tue_1(String alarm_schedule_tue_1) {
        this.alarm_schedule_tue_1 = alarm_schedule_tue_1;
    }

    public String getAlarm_schedule_tue_2() {
        return alarm_schedule_tue_2;
    }

    public void setAlarm_schedule_tue_2(String alarm_schedule_tue_2) {
        this.alarm_schedule_tue_2 = alarm_schedule_tue_2;
    }

    public String getAlarm_schedule_wed_0() {
        return alarm_schedule_wed_0;
    }

    public void setAlarm_schedule_wed_0(String alarm_schedule_wed_0) {
        this.alarm_schedule_wed_0 = alarm_schedule_wed_0;
    }

    public String getAlarm_schedule_wed_1() {
        return alarm_schedule_wed_1;
    }

    public void setAlarm_schedule_wed_1(String alarm_schedule_wed_1) {
        this.alarm_schedule_wed_1 = alarm_schedule_wed_1;
    }

    public String getAlarm_schedule_wed_2() {
        return alarm_schedule_wed_2;
    }

    public void setAlarm_schedule_wed_2(String alarm_schedule_wed_2) {
        this.alarm_schedule_wed_2 = alarm_schedule_wed_2;
    }

    public String getAlarm_snapshot() {
        return alarm_snapshot;
    }

    public void setAlarm_snapshot(String alarm_snapshot) {
        this.alarm_snapshot = alarm_snapshot;
    }

    public String getAlarm_upload_interval() {
        return alarm_upload_interval;
    }

    public void setAlarm_upload_interval(String alarm_upload_interval) {
        this.alarm_upload_interval = alarm_upload_interval;
    }

    public String getDhcpen() {
        return dhcpen;
    }

    public void setDhcpen(String dhcpen) {
        this.dhcpen = dhcpen;
    }

    public String getDns1() {
        return dns1;
    }

    public void setDns1(String dns1) {
        this.dns1 = dns1;
    }

    public String getDns2() {
        return dns2;
    }

    public void setDns2(String dns2) {
        this.dns2 = dns2;
    }

    public String getFtp_dir() {
        return ftp_dir;
    }

    public void setFtp_dir(String ftp_dir) {
        this.ftp_dir = ftp_dir;
    }

    public String getFtp_mode() {
        return ftp_mode;
    }

    public void setFtp_mode(String ftp_mode) {
        this.ftp_mode = ftp_mode;
    }

    public String getFtp_port() {
        return ftp_port;
    }

    public void setFtp_port(String ftp_port) {
        this.ftp_port = ftp_port;
    }

    public String getFtp_pwd() {
        return ftp_pwd;
    }

    public void setFtp_pwd(String ftp_pwd) {
        this.ftp_pwd = ftp_pwd;
    }

    public String getFtp_svr() {
        return ftp_svr;
    }

    public void setFtp_svr(String ftp_svr) {
        this.ftp_svr = ftp_svr;
    }

    /**
     * Returns the interval as text with no unit recorded here; callers must parse it and choose
     * the unit themselves.
     */
    public String getFtp_upload_interval() {
        return ftp_upload_interval;
    }

    public void setFtp_upload_interval(String ftp_upload_interval) {
        this.ftp_upload_interval = ftp_upload_interval;
    }

    public String getFtp_user() {
        return ftp_user;
    }

    public void setFtp_user(String ftp_user) {
        this.ftp_user = ftp_user;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMail_inet_ip() {
        return mail_inet_ip;
    }

    public void setMail_inet_ip(String mail_inet_ip) {
        this.mail_inet_ip = mail_inet_ip;
    }

    public String getMail_port() {
        return mail_port;
    }

    public void setMail_port(String mail_port) {
        this.mail_port = mail_port;
    }

    public String getMail_pwd() {
        return mail_pwd;
    }

    public void setMail_pwd(String mail_pwd) {
        this.mail_pwd = mail_pwd;
    }

    public String getMail_receiver1() {
        return mail_receiver1;
    }

    public void setMail_receiver1(String mail_receiver1) {
        this.mail_receiver1 = mail_receiver1;
    }

    public String getMail_receiver2() {
        return mail_receiver2;
    }

    public void setMail_receiver2(String mail_receiver2) {
        this.mail_receiver2 = mail_receiver2;
    }

    public String getMail_receiver3() {
        return mail_receiver3;
    }

    public void setMail_receiver3(String mail_receiver3) {
        this.mail_receiver3 = mail_receiver3;
    }

    public String getMail_receiver4() {
        return mail_receiver4;
    }

    public void setMail_receiver4(String mail_receiver4) {
        this.mail_receiver4 = mail_receiver4;
    }

    public String getMail_sender() {
        return mail_sender;
    }

    public void setMail_sender(String mail_sender) {
        this.mail_sender = mail_sender;
    }

    public String getMail_svr() {
        return mail_svr;
    }

    public void setMail_svr(String mail_svr) {
        this.mail_svr = mail_svr;
    }

    public String getMail_user() {
        return mail_user;
    }

    public void setMail_user(String mail_user) {
        this.mail_user = mail_user;
    }

    public String getMailssl() {
        return mailssl;
    }

    public void setMailssl(String mailssl) {
        this.mailssl = mailssl;
    }

    public String getMask() {
        return mask;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }

    public String getNow() {
        return now;
    }

    public void setNow(String now) {
        this.now = now;
    }

    public String getNtp_enable() {
        return ntp_enable;
    }

    public void setNtp_enable(String ntp_enable) {
        this.ntp_enable = ntp_enable;
    }

    public String getNtp_svr() {
        return ntp_svr;
    }

    public void setNtp_svr(String ntp_svr) {
        this.ntp_svr = ntp_svr;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    /**
     * Returns result exactly as stored; no success or failure check happens here.
     */
    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getTz() {
        return tz;
    }

    public void setTz(String tz) {
        this.tz = tz;
    }

    public String getUpnp_enable() {
        return upnp_enable;
    }

    public void setUpnp_enable(String upnp_enable) {
        this.upnp_enable = upnp_enable;
    }

    public String getUser1_name() {
        return user1_name;
    }

    public void setUser1_name(String user1_name) {
        this.user1_name = user1_name;
    }

    public String getUser1_pwd() {
        return user1_pwd;
    }

    public void setUser1_pwd(String user1_pwd) {
        this.user1_pwd = user1_pwd;
    }

    public String getUser2_name() {
        return user2_name;
    }

    public void setUser2_name(String user2_name) {
        this.user2_name = user2_name;
    }

    public String getUser2_pwd() {
        return user2_pwd;
    }

    public void setUser2_pwd(String user2_pwd) {
        this.user2_pwd = user2_pwd;
    }

    public String getUser3_name() {
        return user3_name;
    }

    public void setUser3_name(String user3_name) {
        this.user3_name = user3_name;
    }

    public String getUser3_pwd() {
        return user3_pwd;
    }

    public void setUser3_pwd(String user3_pwd) {
        this.user3_pwd = user3_pwd;
    }

    public String getWifi_authtype() {
        return wifi_authtype;
    }

    public void setWifi_authtype(String wifi_authtype) {
        this.wifi_authtype = wifi_authtype;
    }

    public String getWifi_connectStatus() {
        return wifi_connectStatus;
    }

    public void setWifi_connectStatus(String wifi_connectStatus) {
        this.wifi_connectStatus = wifi_connectStatus;
    }

    public String getWifi_defkey() {
        return wifi_defkey;
    }

    public void setWifi_defkey(String wifi_defkey) {
        this.wifi_defkey = wifi_defkey;
    }

    public String getWifi_enable() {
        return wifi_enable;
    }

    public void setWifi_enable(String wifi_enable) {
        this.wifi_enable = wifi_enable;
    }

    public String getWifi_encrypt() {
        return wifi_encrypt;
    }

    public void setWifi_encrypt(String wifi_encrypt) {
        this.wifi_encrypt = wifi_encrypt;
    }

    public String getWifi_key1() {
        return wifi_key1;
    }

    public void setWifi_key1(String wifi_key1) {
        this.wifi_key1 = wifi_key1;
    }

    public String getWifi_key1_bits() {
        return wifi_key1_bits;
    }

    public void setWifi_key1_bits(String wifi_key1_bits) {
        this.wifi_key1_bits = wifi_key1_bits;
    }

    public String getWifi_key2() {
        return wifi_key2;
    }

    public void setWifi_key2(String wifi_key2) {
        this.wifi_key2 = wifi_key2;
    }

    public String getWifi_key2_bits() {
        return wifi_key2_bits;
    }

    public void setWifi_key2_bits(String wifi_key2_bits) {
        this.wifi_key2_bits = wifi_key2_bits;
    }

    public String getWifi_key3() {
        return wifi_key3;
    }

    public void setWifi_key3(String wifi_key3) {
        this.wifi_key3 = wifi_key3;
    }

    public String getWifi_key3_bits() {
        return wifi_key3_bits;
    }

    public void setWifi_key3_bits(String wifi_key3_bits) {
        this.wifi_key3_bits = wifi_key3_bits;
    }

    public String getWifi_key4() {
        return wifi_key4;
    }

    public void setWifi_key4(String wifi_key4) {
        this.wifi_key4 = wifi_key4;
    }

    public String getWifi_key4_bits() {
        return wifi_key4_bits;
    }

    public void setWifi_key4_bits(String wifi_key4_bits) {
        this.wifi_key4_bits = wifi_key4_bits;
    }

    public String getWifi_keyformat() {
        return wifi_keyformat;
    }

    public void setWifi_keyformat(String wifi_keyformat) {
        this.wifi_keyformat = wifi_keyformat;
    }

    public String getWifi_mode() {
        return wifi_mode;
    }

    public void setWifi_mode(String wifi_mode) {
        this.wifi_mode = wifi_mode;
    }

    public String getWifi_ssid() {
        return wifi_ssid;
    }

    public void setWifi_ssid(String wifi_ssid) {
        this.wifi_ssid = wifi_ssid;
    }

    /**
     * Returns the stored string unchanged, with no masking applied here.
     */
    public String getWifi_wpa_psk() {
        return wifi_wpa_psk;
    }

    /**
     * Stores the value verbatim, with no length or character check made here.
     */
    public void setWifi_wpa_psk(String wifi_wpa_psk) {
        this.wifi_wpa_psk = wifi_wpa_psk;
    }
}
