/*
 * Serializable holder of an int id and one image address string, imga; each getter and setter
 * touches only its own field.
 */
package com.norbenix.xiaofang.entities;

import java.io.Serializable;

/**
 * 图片地址
 */

public class ImgListEntity implements Serializable{

    private int id;
    private String imga;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImga() {
        return imga;
    }

    public void setImga(String imga) {
        this.imga = imga;
    }
}
