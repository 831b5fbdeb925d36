/*
 * Serializable holder for a list of RowsEntity records with the status fields msg, sdbnull, scode
 * and success and a total count. Every accessor reads or writes its field directly. Because
 * RowsEntity is Serializable too, a whole instance with its rows can go through Java
 * serialization, provided the List implementation stored in rows also can.
 */
package com.norbenix.xiaofang.entities;

import java.io.Serializable;
import java.util.List;

public class NearbyBuildEntity implements Serializable {

    private String msg;
    private boolean sdbnull;
    /**
     * total is an int stored as given and not derived from rows, so the two can disagree; when
     * unset it reads 0.
     */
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
     * getRows returns the stored list itself, so changes made through it alter this instance.
     */
    public List<RowsEntity> getRows() {
        return rows;
    }

    public void setRows(List<RowsEntity> rows) {
        this.rows = rows;
    }

    public static class RowsEntity implements Serializable {

        /**
         * GPSY and GPSX are strings, so numeric use needs parsing, and an unset coordinate is null
         * rather than 0.
         */
        private String GPSY;
        /**
         * bulid_addr and bulid_name keep that spelling in getBulid_addr and getBulid_name, so
         * searches for "build" miss them.
         */
        private String bulid_addr;

        public String getBulid_addr() {
            return bulid_addr;
        }

        public void setBulid_addr(String bulid_addr) {
            this.bulid_addr = bulid_addr;
        }

        public String getBulid_name() {
            return bulid_name;
        }

        public void setBulid_name(String bulid_name) {
            this.bulid_name = bulid_name;
        }

        private String bulid_name;
        private String create_time;
        private String link_phone;
        private int id;
        private String link_name;
        /**
         * enterprise_id and max_num are primitive ints and read 0 when never set, so a missing
         * value looks like 0.
         */
        private int enterprise_id;
        private int max_num;
        private String GPSX;

        public String getGPSY() {
            return GPSY;
        }

        public void setGPSY(String GPSY) {
            this.GPSY = GPSY;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getLink_phone() {
            return link_phone;
        }

        public void setLink_phone(String link_phone) {
            this.link_phone = link_phone;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getLink_name() {
            return link_name;
        }

        public void setLink_name(String link_name) {
            this.link_name = link_name;
        }

        public int getEnterprise_id() {
            return enterprise_id;
        }

        public void setEnterprise_id(int enterprise_id) {
            this.enterprise_id = enterprise_id;
        }

        public int getMax_num() {
            return max_num;
        }

        public void setMax_num(int max_num) {
            this.max_num = max_num;
        }

        public String getGPSX() {
            return GPSX;
        }

        public void setGPSX(String GPSX) {
            this.GPSX = GPSX;
        }
    }
}
