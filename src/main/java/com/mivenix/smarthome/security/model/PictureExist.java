/*
 * Carries a picture path and two int codes through plain accessors; the fields are
 * package-private, so code outside this package must use the getters and setters.
 */
package com.mivenix.smarthome.security.model;

/**
 * 返回远程图片是否存在
 */

public class PictureExist {
    int pictureState;

    String picturepath;
    int result;

    public String getPicturepath() {
        return picturepath;
    }

    public void setPicturepath(String picturepath) {
        this.picturepath = picturepath;
    }

    public int getPictureState() {
        return pictureState;
    }

    public void setPictureState(int pictureState) {
        this.pictureState = pictureState;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
