package com.norbenix.xiaofang.entities;

import java.util.List;

/**
 * 首页广告列表 (advert/find.action)
 */
public class AdvertFindEntity {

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
     * One advert. Missing fields stay null or 0. The rows list itself stays null unless the reply
     * carries one, so iterating it needs a null check.
     */
    public static class RowsEntity {

        private int id;
        private String title;
        private String src;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getSrc() {
            return src;
        }
    }
}
