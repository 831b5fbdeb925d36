package com.norbenix.xiaofang.stream;

/**
 * 视频原数据回调
 */
public interface FrameCallback {

    /***
     *
     * @param type message type 解码类型
     * @param data 数据
     * @param size 数据长度
     * @param time 时间戳
     */
    void getOriginDate(int type, byte[] data, int size, long time);
}
