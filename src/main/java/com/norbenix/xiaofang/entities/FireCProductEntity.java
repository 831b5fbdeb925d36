package com.norbenix.xiaofang.entities;

import java.util.List;

/**
 * 文章列表 (bigData/find.action)
 */
public class FireCProductEntity {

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
     * Holds the article id, title, content, the image paths src and thumbnail, author, unit,
     * creation time, and the counters comtotal and view_count. Missing strings stay null and
     * missing counters read 0. create_time is not parsed.
     */
    public static class RowsEntity {

        private int id;
        private String title;
        private String content;
        private String src;
        private String thumbnail;
        private String author;
        private String unit;
        private String create_time;
        /**
         * There are no setters, so comtotal and view_count cannot be changed locally. Showing a
         * changed count means reading a fresh reply.
         */
        private int comtotal;
        private int view_count;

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

        public String getAuthor() {
            return author;
        }

        public String getUnit() {
            return unit;
        }

        public String getCreate_time() {
            return create_time;
        }

        public int getComtotal() {
            return comtotal;
        }

        public int getView_count() {
            return view_count;
        }
    }
}
