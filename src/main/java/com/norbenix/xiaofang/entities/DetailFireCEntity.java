package com.norbenix.xiaofang.entities;

/**
 * 文章详情 (bigData/look.action)
 */
public class DetailFireCEntity {

    private String msg;
    private int scode;
    private boolean success;
    private BigDataEntity bigData;

    public String getMsg() {
        return msg;
    }

    public int getScode() {
        return scode;
    }

    public boolean isSuccess() {
        return success;
    }

    public BigDataEntity getBigData() {
        return bigData;
    }

    /**
     * Holds the title, body, author and creation time, all as strings. create_time is kept as
     * sent, not parsed. bigData itself stays null when absent, so check it before reading these
     * getters.
     */
    public static class BigDataEntity {

        private String title;
        private String content;
        private String author;
        private String create_time;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getAuthor() {
            return author;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
