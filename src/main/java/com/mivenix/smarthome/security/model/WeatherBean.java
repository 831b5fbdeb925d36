/*
 * Plain holder for outdoor weather readings kept as strings, so values are shown as given with no
 * numeric parsing; each is null until set.
 */
package com.mivenix.smarthome.security.model;

/**
 * 室外天气：温度 tmp、湿度 hm、PM2.5（均为文字）。
 */
public class WeatherBean {
    private String tmp;
    private String hm;
    private String pm25;

    public String getTmp() {
        return tmp;
    }

    public void setTmp(String tmp) {
        this.tmp = tmp;
    }

    public String getHm() {
        return hm;
    }

    public void setHm(String hm) {
        this.hm = hm;
    }

    public String getPm25() {
        return pm25;
    }

    public void setPm25(String pm25) {
        this.pm25 = pm25;
    }
}
