/*
 * Holds gas and smoke readings with a reserved value as floats and an int result code. Fields
 * never set read as 0.0f or 0, Java's defaults.
 */
package com.mivenix.smarthome.security.model;

public class SmokeModel {
    float gas;
    float reserved;
    int result;
    float smoke;

    public float getGas() {
        return gas;
    }

    public void setGas(float gas) {
        this.gas = gas;
    }

    public float getReserved() {
        return reserved;
    }

    public void setReserved(float reserved) {
        this.reserved = reserved;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public float getSmoke() {
        return smoke;
    }

    public void setSmoke(float smoke) {
        this.smoke = smoke;
    }
}
