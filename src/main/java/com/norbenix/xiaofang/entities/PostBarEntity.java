package com.norbenix.xiaofang.entities;

import java.util.List;

/**
 * 贴吧帖子 (bar/find.action)
 */
public class PostBarEntity {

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
     * Holds the author name, the image path pic_img, the text content and create_time, all strings
     * kept as sent. Any of them may be null, so display code must handle a post with no name or no
     * image.
     */
    public static class RowsEntity {

        private String userName;
        private String pic_img;
        private String content;
        private String create_time;

        public String getUserName() {
            return userName;
        }

        public String getPic_img() {
            return pic_img;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
