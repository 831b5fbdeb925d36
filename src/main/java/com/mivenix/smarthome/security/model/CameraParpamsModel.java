/*
 * Carries the same sixteen camera settings named in CameraParams, but as package-private ints
 * behind getters and setters. All of them start at 0 rather than at CameraParams' preset values,
 * such as resolution 3 or vcontrast 186. Each accessor pair stores and returns its value unchanged
 * with no range check, so any int, including negatives, is accepted. Unlike AllParam and
 * CmdResult, the class is not Serializable.
 */
package com.mivenix.smarthome.security.model;

public class CameraParpamsModel {

    /**
     * A fresh instance reads 0 for result, whereas CmdResult starts result at -1, so here zero
     * cannot distinguish an unset value from an explicitly set 0.
     */
    int result;
    int resolution;
    int vbright;
    int vcontrast;
    int vhue;
    int vsaturation;
    int OSDEnable;
    int mode;
    int flip;
    int enc_framerate;
    int sub_enc_framerate;
    int sub_sub_enc_framerate;
    int enc_bitrate;
    int sub_enc_bitrate;
    int sub_sub_enc_bitrate;
    int ircut;

    /**
     * Accessors appear in roughly alphabetical order, not declaration order, and each pair touches
     * only its own field.
     */
    public int getEnc_bitrate() {
        return enc_bitrate;
    }

    public void setEnc_bitrate(int enc_bitrate) {
        this.enc_bitrate = enc_bitrate;
    }

    public int getEnc_framerate() {
        return enc_framerate;
    }

    public void setEnc_framerate(int enc_framerate) {
        this.enc_framerate = enc_framerate;
    }

    public int getFlip() {
        return flip;
    }

    public void setFlip(int flip) {
        this.flip = flip;
    }

    public int getIrcut() {
        return ircut;
    }

    public void setIrcut(int ircut) {
        this.ircut = ircut;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * The accessor names keep the field's capitals, giving getOSDEnable and setOSDEnable.
     */
    public int getOSDEnable() {
        return OSDEnable;
    }

    public void setOSDEnable(int OSDEnable) {
        this.OSDEnable = OSDEnable;
    }

    public int getResolution() {
        return resolution;
    }

    public void setResolution(int resolution) {
        this.resolution = resolution;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getSub_enc_bitrate() {
        return sub_enc_bitrate;
    }

    public void setSub_enc_bitrate(int sub_enc_bitrate) {
        this.sub_enc_bitrate = sub_enc_bitrate;
    }

    public int getSub_enc_framerate() {
        return sub_enc_framerate;
    }

    public void setSub_enc_framerate(int sub_enc_framerate) {
        this.sub_enc_framerate = sub_enc_framerate;
    }

    public int getSub_sub_enc_bitrate() {
        return sub_sub_enc_bitrate;
    }

    public void setSub_sub_enc_bitrate(int sub_sub_enc_bitrate) {
        this.sub_sub_enc_bitrate = sub_sub_enc_bitrate;
    }

    public int getSub_sub_enc_framerate() {
        return sub_sub_enc_framerate;
    }

    public void setSub_sub_enc_framerate(int sub_sub_enc_framerate) {
        this.sub_sub_enc_framerate = sub_sub_enc_framerate;
    }

    public int getVbright() {
        return vbright;
    }

    public void setVbright(int vbright) {
        this.vbright = vbright;
    }

    public int getVcontrast() {
        return vcontrast;
    }

    public void setVcontrast(int vcontrast) {
        this.vcontrast = vcontrast;
    }

    public int getVhue() {
        return vhue;
    }

    public void setVhue(int vhue) {
        this.vhue = vhue;
    }

    public int getVsaturation() {
        return vsaturation;
    }

    /**
     * Like every setter here, this accepts any int, with no clamping to a range.
     */
    public void setVsaturation(int vsaturation) {
        this.vsaturation = vsaturation;
    }

}
