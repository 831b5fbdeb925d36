package com.mivenix.smarthome.security.model;

/**
 * 摄像机参数
 *
 */
public class CameraParams {

    /**
     * These public fields start at the defaults below, whereas the same-named fields in
     * CameraParpamsModel start at 0.
     */
    public int result = 0;//返回值
    public int resolution = 3;//主码流分辨率
    public int vbright = 127;//亮度
    public int vcontrast = 186;//对比度
    public int vhue = 127;//色度
    public int vsaturation = 0;//饱和度
    public int OSDEnable = 0;//OSD使能
    public int mode = 0;//摄像机模式
    public int flip = 2;//翻转
    public int enc_framerate = 20;//主码流帧率
    public int sub_enc_framerate = 20;//子码流帧率
    public int sub_sub_enc_framerate = 8;//三码流帧率
    public int enc_bitrate = 1536;//主码流码率
    public int sub_enc_bitrate = 512;//子码流码率
    public int sub_sub_enc_bitrate = 128;//三码流码率
    public int ircut = 1;//红外灯开关

}
