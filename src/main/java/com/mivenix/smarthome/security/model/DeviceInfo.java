/*
 * Plain display item with an image int, a name, the indoor value vaule, the outdoor value
 * vaule_outside and an int type. vaule starts as an empty string, so it can be shown before any
 * reading arrives.
 */
package com.mivenix.smarthome.security.model;

/**
 * 设备详情页的一项读数：图标、名称、室内值 vaule、室外值 vaule_outside；type 为 FeelData 的类型码
 * （6 PM2.5，9 温度，10 湿度）。
 */
public class DeviceInfo {
    private int img;
    private String name;
    private String vaule = "";
    /**
     * Has no initializer, unlike vaule, so check it for null before display.
     */
    private String vaule_outside;
    private int type;

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVaule() {
        return vaule;
    }

    public void setVaule(String vaule) {
        this.vaule = vaule;
    }

    public String getVaule_outside() {
        return vaule_outside;
    }

    public void setVaule_outside(String vaule_outside) {
        this.vaule_outside = vaule_outside;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
