/*
 * Holds a list result of business records and is built to be Java-serializable along with its
 * rows. The outer class carries the shared message, flag, total and code envelope plus the row
 * list. Rows store plain values through getters and setters with no checks. Unlike the building
 * company rows, status and type are ints here and update time is text, so records from the two
 * list classes cannot be read with the same field handling.
 */
package com.norbenix.xiaofang.entities;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding, removing
 * or retyping fields changes it, and earlier serialized instances then fail to deserialize with
 * InvalidClassException.
 */
public class BuinessListEntity implements Serializable {

    private String msg;
    private boolean sdbnull;
    /**
     * total is stored separately from rows and may differ from rows.size(); nothing here
     * reconciles them.
     */
    private int total;
    private int scode;
    private boolean success;
    /**
     * Serializing this object also writes the list, so the list implementation and every element
     * must be serializable; a non-serializable list type makes writeObject throw
     * NotSerializableException. The field is null until setRows is called.
     */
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

    public List<RowsEntity> getRows() {
        return rows;
    }

    public void setRows(List<RowsEntity> rows) {
        this.rows = rows;
    }

    /**
     * Must stay Serializable, because rows are written along with the outer object; without the
     * interface, serializing a non-empty list fails. It also declares no serialVersionUID.
     */
    public static class RowsEntity implements Serializable {

        /**
         * GPSY and GPSX are text; parsing them to numbers is left to callers, who must handle null
         * or malformed values.
         */
        private String GPSY;
        private String address;
        private String create_time;
        private String realname;
        /**
         * update_time is a String here, whereas the company rows hold it as a long.
         */
        private String update_time;
        /**
         * build_id and id are ints that default to 0 when unset.
         */
        private int build_id;
        private String legaler;
        private int danger_level;
        private int is_xn;
        private String reserve;
        private String name;
        private int id;
        private String adcity;
        /**
         * istatus is an int here, while other records keep istatus as text next to a numeric
         * istatusNum.
         */
        private int istatus;
        private String plan;
        private String org_code;
        /**
         * itype is an int here but a String in the company rows.
         */
        private int itype;
        private String xf_supervisor;
        private String GPSX;
        private String xz_area;
        private String equipment;
        private String usename;
        private String unit_post;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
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

        public String getXz_area() {
            return xz_area;
        }

        public void setXz_area(String xz_area) {
            this.xz_area = xz_area;
        }

        public String getEquipment() {
            return equipment;
        }

        public void setEquipment(String equipment) {
            this.equipment = equipment;
        }

        public String getUsename() {
            return usename;
        }

        public void setUsename(String usename) {
            this.usename = usename;
        }

        public String getUnit_post() {
            return unit_post;
        }

        public void setUnit_post(String unit_post) {
            this.unit_post = unit_post;
        }

        public String getGPSY() {
            return GPSY;
        }

        public void setGPSY(String GPSY) {
            this.GPSY = GPSY;
        }

        public String getGPSX() {
            return GPSX;
        }

        public void setGPSX(String GPSX) {
            this.GPSX = GPSX;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public int getBuild_id() {
            return build_id;
        }

        public void setBuild_id(int build_id) {
            this.build_id = build_id;
        }

        public String getLegaler() {
            return legaler;
        }

        public void setLegaler(String legaler) {
            this.legaler = legaler;
        }

        public int getDanger_level() {
            return danger_level;
        }

        public void setDanger_level(int danger_level) {
            this.danger_level = danger_level;
        }

        public int getIs_xn() {
            return is_xn;
        }

        public void setIs_xn(int is_xn) {
            this.is_xn = is_xn;
        }

        public String getReserve() {
            return reserve;
        }

        public void setReserve(String reserve) {
            this.reserve = reserve;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getAdcity() {
            return adcity;
        }

        public void setAdcity(String adcity) {
            this.adcity = adcity;
        }


        public String getPlan() {
            return plan;
        }

        public void setPlan(String plan) {
            this.plan = plan;
        }

        public String getOrg_code() {
            return org_code;
        }

        public void setOrg_code(String org_code) {
            this.org_code = org_code;
        }

        public int getItype() {
            return itype;
        }

        public void setItype(int itype) {
            this.itype = itype;
        }

        public String getXf_supervisor() {
            return xf_supervisor;
        }

        public void setXf_supervisor(String xf_supervisor) {
            this.xf_supervisor = xf_supervisor;
        }
    }
}
