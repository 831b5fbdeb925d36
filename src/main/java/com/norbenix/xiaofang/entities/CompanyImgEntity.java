package com.norbenix.xiaofang.entities;

import java.util.List;

/**
 * 企业图片 (fileAll/lookSrc.action)
 */
public class CompanyImgEntity {

    private String msg;
    private int scode;
    private boolean success;
    private List<RowsEntity> rows;

    public String getMsg() {
        return msg;
    }

    public int getScode() {
        return scode;
    }

    public boolean isSuccess() {
        return success;
    }

    public List<RowsEntity> getRows() {
        return rows;
    }

    /**
     * Keeps only the thumbnail path per image, which stays null when absent.
     */
    public static class RowsEntity {

        private String thumbnail;

        public String getThumbnail() {
            return thumbnail;
        }
    }
}
