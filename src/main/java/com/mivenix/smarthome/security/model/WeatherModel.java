/*
 * Adds a WeatherBean payload to what BaseAccountBean carries; data stays null until set.
 */
package com.mivenix.smarthome.security.model;

public class WeatherModel extends BaseAccountBean {
    private WeatherBean data;

    public WeatherBean getData() {
        return data;
    }

    public void setData(WeatherBean data) {
        this.data = data;
    }
}
