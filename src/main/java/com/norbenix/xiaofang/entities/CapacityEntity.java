package com.norbenix.xiaofang.entities;

import java.util.List;

/**
 * 四个能力列表 (abilityInfo/find.action)，也用作拍照结果
 */
public class CapacityEntity {

    private String msg;
    private int scode;
    private boolean success;
    private int total;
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

    public int getTotal() {
        return total;
    }

    public List<RowsEntity> getRows() {
        return rows;
    }

    /**
     * Each row has an id, a title, body content and two image paths, src and thumbnail. Either
     * path stays null when the reply omits it, so display code must check before loading.
     */
    public static class RowsEntity {

        private int id;
        private String title;
        private String content;
        private String src;
        private String thumbnail;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getSrc() {
            return src;
        }

        public String getThumbnail() {
            return thumbnail;
        }
    }
}
