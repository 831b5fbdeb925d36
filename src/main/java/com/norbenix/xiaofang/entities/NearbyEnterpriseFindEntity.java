/*
 * Mutable holder for a list of RowsEntity records with status fields msg, scode, success, sdbnull
 * and total; each accessor reads or writes its field directly. Unlike NearbyBuildEntity, it
 * declares no Serializable interface, and nothing here derives total from rows.
 */
package com.norbenix.xiaofang.entities;

import java.util.List;

public class NearbyEnterpriseFindEntity {

    private String msg;
    private int scode;
    private boolean success;
    private boolean sdbnull;
    /**
     * total reads 0 when never set and may differ from rows.size(), since each is stored
     * separately.
     */
    private int total;
    /**
     * rows is null until setRows is called, and the setter keeps the given reference, so the
     * caller's later edits to that list show here.
     */
    private List<RowsEntity> rows;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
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

    public List<RowsEntity> getRows() {
        return rows;
    }

    public void setRows(List<RowsEntity> rows) {
        this.rows = rows;
    }

    /**
     * One record of text fields such as address, xz_area, equipment, legaler, plan and org_code,
     * plus int markers; every getter returns its field unchanged.
     */
    public static class RowsEntity {

        private String address;
        private String create_time;
        /**
         * istatus is an int here, while LoginEntity.UserinfoEntity keeps istatus as a String
         * beside istatusNum, so values cannot be copied between them without conversion.
         */
        private int istatus;
        private String xz_area;
        private String equipment;
        /**
         * usename keeps that spelling in getUsename and setUsename, which differs from the
         * username accessors in the other entities.
         */
        private String usename;
        private String unit_post;
        /**
         * GPSY and GPSX are strings, so callers parse them before numeric use and get null, not 0,
         * when unset.
         */
        private String GPSY;
        private String GPSX;
        /**
         * update_time is a String here but a long in LoginEntity.UserinfoEntity, so one cannot be
         * assigned to the other directly.
         */
        private String update_time;
        /**
         * build_id, danger_level and id are primitive ints and read 0 when never set.
         */
        private int build_id;
        private String legaler;
        private int danger_level;
        /**
         * is_xn is a primitive int here, unlike the Integer in LoginEntity.EnterpriseEntity, so an
         * absent value reads 0 instead of null.
         */
        private int is_xn;
        private String reserve;
        private String name;
        private int id;
        private String adcity;
        private String plan;
        private String org_code;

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
    }
}
