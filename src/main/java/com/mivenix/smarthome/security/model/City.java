/*
 * Plain row object with area, city, prov and firstLitter strings. The two-argument constructor
 * fills only area and firstLitter, leaving city and prov null. The no-argument constructor leaves
 * every field null for the setters to fill. The class is not Serializable.
 */
package com.mivenix.smarthome.security.model;

/**
 * city.db 中的一行（area 区县，city 城市，prov 省份）；firstLitter 为拼音首字母，用于按字母分组。
 */
public class City {
    private String area;
    private String city;
    private String prov;
    private String firstLitter;

    public City() {
    }

    /**
     * Suited to entries that carry only an area and its letter.
     */
    public City(String area, String firstLitter) {
        this.area = area;
        this.firstLitter = firstLitter;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProv() {
        return prov;
    }

    public void setProv(String prov) {
        this.prov = prov;
    }

    public String getFirstLitter() {
        return firstLitter;
    }

    public void setFirstLitter(String firstLitter) {
        this.firstLitter = firstLitter;
    }
}
