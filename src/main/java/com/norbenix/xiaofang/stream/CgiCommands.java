/*
 * Builds the CGI request strings sent over the command channel; each ends with the login query
 * from getUserInfo, which formats the four mLoginInfo values in order.
 */
package com.norbenix.xiaofang.stream;

public class CgiCommands {
    public Object[] mLoginInfo = {"admin", "admin", "admin", "admin"};

    public CgiCommands() {
    }

    public CgiCommands(Object... loginInfo) {
        // Any other count keeps the defaults, since getUserInfo fills exactly four placeholders.
        if (loginInfo != null && loginInfo.length == 4) {
            mLoginInfo = loginInfo;
        }
    }

    public String getUserInfo() {
        return String.format("loginuse=%s&loginpas=%s&user=%s&pwd=%s", mLoginInfo);
    }

    public String getCheckUser(Object... loginInfo) {
        if (loginInfo == null || loginInfo.length != 4) {
            loginInfo = mLoginInfo;
        }
        return "GET /check_user.cgi?" + getUserInfo();
    }

    public String getLiveStream(Object... liveInfo) {
        if (liveInfo == null || liveInfo.length != 2) {
            // Without exactly two values, streamid 10 and res 3 are used, giving "GET
            // /livestream.cgi?streamid=10&res=3&" followed by the login query.
            liveInfo = new Object[]{"10", "3"};
        }
        return String.format("GET /livestream.cgi?streamid=%s&res=%s&", liveInfo) + getUserInfo();
    }

    public String getAudioStream(Object... liveInfo) {
        return String.format("GET /audiostream.cgi?streamid=%s&", "1") + getUserInfo();
    }

    public String closeLiveStream() {
        // streamid 16 on the same path as the start request is what both close methods send.
        return "GET /livestream.cgi?streamid=16&" + getUserInfo();
    }

    public String closeAudio() {
        return "GET /audiostream.cgi?streamid=16&" + getUserInfo();
    }

    public String getCameraParpams() {
        return "GET /get_camera_params.cgi?" + getUserInfo();
    }


}
