package com.norbenix.xiaofang.entities;

/**
 * 上传图片结果 (common/upload.action)：url 为 "大图;缩略图"
 */
public class MyInfoUpdateImgEntity {

    private String msg;
    private int scode;
    private boolean success;
    /**
     * Split url at ';'. For "a.jpg;a_s.jpg", the first part is the full image and the second is
     * the thumbnail.
     */
    private String url;
    private String filename;

    public String getMsg() {
        return msg;
    }

    public int getScode() {
        return scode;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getUrl() {
        return url;
    }

    public String getFilename() {
        return filename;
    }
}
