package com.norbenix.xiaofang.utils;

/**
 * 扫码界面的相机设置。
 */
public class CameraConfig {

    /** 闪光灯是否打开 */
    public static boolean flashOn = false;
}
