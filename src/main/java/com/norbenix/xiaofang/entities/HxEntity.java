/*
 * Serializable holder for one hx_id with its display name and picture address. The three-argument
 * constructor leaves id at 0, the no-argument one leaves every field unset, and toString prints
 * all four fields.
 */
package com.norbenix.xiaofang.entities;

import java.io.Serializable;

/**
 * 环信id和头像的实体类
 */

public class HxEntity implements Serializable{
    private int id;//表id
    private String hx_id;//环信id
    private String hx_name;//消息列表，头部显示的名称
    private String hx_picUrl;//头像地址

    public HxEntity(String hx_id, String hx_name,
                    String hx_picUrl
    ) {
        this.hx_id = hx_id;
        this.hx_name = hx_name;
        this.hx_picUrl = hx_picUrl;
    }

    public HxEntity() {
        super();
    }

    @Override
    public String toString() {
        return "HxEntity{" +
                "id=" + id +
                ", hx_id='" + hx_id + '\'' +
                ", hx_name='" + hx_name + '\'' +
                ", hx_picUrl='" + hx_picUrl + '\'' +
                '}';
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHx_id() {
        return hx_id;
    }

    public void setHx_id(String hx_id) {
        this.hx_id = hx_id;
    }

    public String getHx_name() {
        return hx_name;
    }

    public void setHx_name(String hx_name) {
        this.hx_name = hx_name;
    }

    public String getHx_picUrl() {
        // String concatenation turns a null hx_picUrl into the text "null", so this getter never
        // returns null, while a set value such as "a.png" comes back unchanged.
        return "" + hx_picUrl;
    }

    public void setHx_picUrl(String hx_picUrl) {
        this.hx_picUrl = hx_picUrl;
    }
}
