/*
 * Holds one response carrying a list of records, each with content text, user fields and a
 * td_table/td_id pair, plus the envelope fields msg, sdbnull, maxid, total, scode and success. The
 * outer object only stores and returns these values, and each RowsEntity is a flat record filled
 * through its setters. Unset references are null, ints are 0 and booleans are false.
 */
package com.norbenix.xiaofang.entities;

import java.util.List;

public class CommentEntity {
    private String msg;
    private boolean sdbnull;
    /**
     * maxid and total are independent ints; no code here derives either from rows or checks one
     * against the other.
     */
    private int maxid;
    private int total;
    private int scode;
    private boolean success;
    private List<RowsEntity> rows;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSdbnull() {
        return sdbnull;
    }

    public void setSdbnull(boolean sdbnull) {
        this.sdbnull = sdbnull;
    }

    public int getMaxid() {
        return maxid;
    }

    public void setMaxid(int maxid) {
        this.maxid = maxid;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getScode() {
        return scode;
    }

    public void setScode(int scode) {
        this.scode = scode;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Returns the stored list, not a copy, and null if setRows was never called.
     */
    public List<RowsEntity> getRows() {
        return rows;
    }

    public void setRows(List<RowsEntity> rows) {
        this.rows = rows;
    }

    public static class RowsEntity {

        private String create_time;
        private String istatus;
        private String pic_img;
        private String content;
        private String realname;
        /**
         * td_tableNum pairs with the td_table String, as istatusNum pairs with istatus; each is
         * set on its own and nothing ties the two together.
         */
        private int td_tableNum;
        private int istatusNum;
        private int user_id;
        private int id;
        private String td_table;
        private int td_id;
        /**
         * The only long field in this file, so it can hold values above 2,147,483,647, the largest
         * int, which the int fields such as id and user_id cannot. It is set separately from the
         * create_time String, and nothing keeps the two consistent.
         */
        private long create_timeDate;
        private String username;

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getIstatus() {
            return istatus;
        }

        public void setIstatus(String istatus) {
            this.istatus = istatus;
        }

        public String getPic_img() {
            return pic_img;
        }

        public void setPic_img(String pic_img) {
            this.pic_img = pic_img;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public int getTd_tableNum() {
            return td_tableNum;
        }

        public void setTd_tableNum(int td_tableNum) {
            this.td_tableNum = td_tableNum;
        }

        public int getIstatusNum() {
            return istatusNum;
        }

        public void setIstatusNum(int istatusNum) {
            this.istatusNum = istatusNum;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTd_table() {
            return td_table;
        }

        public void setTd_table(String td_table) {
            this.td_table = td_table;
        }

        public int getTd_id() {
            return td_id;
        }

        public void setTd_id(int td_id) {
            this.td_id = td_id;
        }

        public long getCreate_timeDate() {
            return create_timeDate;
        }

        public void setCreate_timeDate(long create_timeDate) {
            this.create_timeDate = create_timeDate;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
