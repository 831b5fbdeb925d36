/*
 * Holds a reply carrying the shared status fields, two int counters maxid and total, and a list of
 * RowsEntity records, each a flat set of ids, a timestamp string and text content. All members are
 * plain fields with getters and setters, and nothing checks one value or derives it from another.
 */
package com.norbenix.xiaofang.entities;

import java.util.List;

public class PushInfoEntity {

    private String msg;
    private boolean sdbnull;
    private int maxid;
    /**
     * Stored independently of rows, so total need not equal rows.size(); no code here compares the
     * two.
     */
    private int total;
    private int scode;
    private boolean success;
    /**
     * Null, not an empty list, when nothing sets it, since the field has no initializer. getRows
     * returns the same list reference that was passed to setRows, so changes made through it alter
     * this object.
     */
    private List<RowsEntity> rows;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Uses get rather than is for a boolean, unlike PhoneIsNoEntity and PressureEntity; getSuccess
     * below follows the same pattern.
     */
    public boolean getSdbnull() {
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

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<RowsEntity> getRows() {
        return rows;
    }

    public void setRows(List<RowsEntity> rows) {
        this.rows = rows;
    }

    /**
     * Static nested record for one row. Here istatus is int, while both UserinfoEntity classes
     * declare istatus as String, so the same key carries different Java types across replies.
     */
    public static class RowsEntity {

        /**
         * puser_id : 2671
         * create_time : 2019-08-22 15:41:07
         * istatus : 0
         * id : 4
         * td_table : 1
         * td_id : 2
         * ruser_id : 2671
         * content : asdasdasdadad
         */

        private int puser_id;
        private String create_time;
        private int istatus;
        private int id;
        private int td_table;
        private int td_id;
        private int ruser_id;
        private String content;

        public int getPuser_id() {
            return puser_id;
        }

        public void setPuser_id(int puser_id) {
            this.puser_id = puser_id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public int getIstatus() {
            return istatus;
        }

        public void setIstatus(int istatus) {
            this.istatus = istatus;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getTd_table() {
            return td_table;
        }

        public void setTd_table(int td_table) {
            this.td_table = td_table;
        }

        public int getTd_id() {
            return td_id;
        }

        public void setTd_id(int td_id) {
            this.td_id = td_id;
        }

        public int getRuser_id() {
            return ruser_id;
        }

        public void setRuser_id(int ruser_id) {
            this.ruser_id = ruser_id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
