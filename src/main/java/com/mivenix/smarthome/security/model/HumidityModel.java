/*
 * Plain holder of the float temperature, humidity and pm25 readings plus an int result; it does
 * not extend BaseAccountBean and is not Serializable.
 */
package com.mivenix.smarthome.security.model;

/**
 * get_humiture.cgi 的应答（0x6075）：温度、湿度与 PM2.5 读数。
 */
public class HumidityModel {
    /**
     * The fields are package-private, so classes in the model package can set them without the
     * setters.
     */
    float temperature;
    float humidity;
    float pm25;
    /**
     * Its own result code, separate from BaseAccountBean.
     */
    int result;

    public float getTemperature() {
        return temperature;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public float getHumidity() {
        return humidity;
    }

    public void setHumidity(float humidity) {
        this.humidity = humidity;
    }

    public float getPm25() {
        return pm25;
    }

    public void setPm25(float pm25) {
        this.pm25 = pm25;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
