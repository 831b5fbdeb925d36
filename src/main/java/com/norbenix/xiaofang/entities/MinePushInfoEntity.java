/*
 * Mutable holder for a list of RowsEntity records with status fields msg, sdbnull, scode and
 * success and the counters maxid, unViewNum and total. Every accessor reads or writes its field
 * directly, with no counting logic here, so total and unViewNum are only what was stored and need
 * not match rows.size().
 */
package com.norbenix.xiaofang.entities;

import java.util.List;

public class MinePushInfoEntity {

    private String msg;
    private boolean sdbnull;
    /**
     * maxid, unViewNum and total are primitive ints and read 0 when never set.
     */
    private int maxid;
    private int unViewNum;
    private int total;
    private int scode;
    private boolean success;
    /**
     * rows stays null until setRows is called, so callers must handle null as well as an empty
     * list.
     */
    private List<RowsEntity> rows;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * The boolean getters here use the get prefix rather than is, so callers write getSdbnull()
     * and getSuccess(), unlike the other result classes.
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

    public int getUnViewNum() {
        return unViewNum;
    }

    public void setUnViewNum(int unViewNum) {
        this.unViewNum = unViewNum;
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

    /**
     * The list is stored by reference, so later changes made through the caller's list show up
     * here too.
     */
    public void setRows(List<RowsEntity> rows) {
        this.rows = rows;
    }

    /**
     * One record holding coordinates, an alarm image address, a circuit number, title, content,
     * the ids td_id, ruser_id, puser_id and id, and the td_table and td_tableNum pair, whose
     * halves are set independently.
     */
    public static class RowsEntity {

        /**
         * GPSY and GPSX are doubles here, not strings as in the other entities, so a record with
         * no coordinates reads 0.0 and cannot be told from a real zero.
         */
        private double GPSY;
        private double GPSX;
        private String alarm_img_url;

        public String getAlarm_img_url() {
            return alarm_img_url;
        }

        public void setAlarm_img_url(String alarm_img_url) {
            this.alarm_img_url = alarm_img_url;
        }

        public String getCircuit_number() {
            return circuit_number;
        }

        public void setCircuit_number(String circuit_number) {
            this.circuit_number = circuit_number;
        }

        /**
         * circuit_number and the fields below are declared after the first accessors but behave
         * like the ones above: the text fields start null and the int fields start at 0.
         */
        private String circuit_number;
        private String create_time;
        private String title;
        private String content;
        private String td_table;
        private int td_id;
        private int ruser_id;
        private int istatusNum;
        private int id;
        private String username;
        private int puser_id;
        private String realname;
        private int td_tableNum;
        private String pic_img;

        public double getGPSY() {
            return GPSY;
        }

        public void setGPSY(double GPSY) {
            this.GPSY = GPSY;
        }

        public double getGPSX() {
            return GPSX;
        }

        public void setGPSX(double GPSX) {
            this.GPSX = GPSX;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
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

        public int getRuser_id() {
            return ruser_id;
        }

        public void setRuser_id(int ruser_id) {
            this.ruser_id = ruser_id;
        }

        public int getIstatusNum() {
            return istatusNum;
        }

        public void setIstatusNum(int istatusNum) {
            this.istatusNum = istatusNum;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public int getPuser_id() {
            return puser_id;
        }

        public void setPuser_id(int puser_id) {
            this.puser_id = puser_id;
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

        public String getPic_img() {
            return pic_img;
        }

        public void setPic_img(String pic_img) {
            this.pic_img = pic_img;
        }
    }
}
