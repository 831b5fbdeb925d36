/*
 * Holds a result made of four status fields (msg, sdbnull, scode, success), two int counters and a
 * list of RowsEntity records, each a flat set of per-record values. Both classes are plain mutable
 * holders: every field is private with one getter and one setter, and no method checks, converts
 * or copies anything. A caller fills an instance through the setters and then reads it back.
 * Nothing enforces an order, so any field not yet set holds the Java default of 0, false or null.
 * The outer object reaches row objects only through the list reference stored in rows.
 */
package com.norbenix.xiaofang.entities;

import java.util.List;

public class EnterpriseFindEntity {

    /**
     * Null until setMsg is called; the class never substitutes an empty string.
     */
    private String msg;
    /**
     * Defaults to false when never set; nothing here ties its value to whether rows is null or
     * empty.
     */
    private boolean sdbnull;
    /**
     * maxid and total are independent ints, so callers must not assume either one matches rows.
     * Nothing here keeps total equal to rows.size() or maxid equal to the largest RowsEntity id.
     */
    private int maxid;
    private int total;
    /**
     * Stored as received; no code here maps scode values to success, so the two may disagree and
     * each must be read on its own.
     */
    private int scode;
    private boolean success;
    /**
     * Null until setRows is called, so callers must null-check before iterating; an empty list and
     * a null list are different states here.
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
     * Returns the very list stored by setRows, not a copy, so changes made through this reference
     * are seen by every other holder of the same list.
     */
    public List<RowsEntity> getRows() {
        return rows;
    }

    /**
     * Keeps the caller's reference as is and accepts null, so later edits to the passed list show
     * up in this object.
     */
    public void setRows(List<RowsEntity> rows) {
        this.rows = rows;
    }

    /**
     * Static nested, so rows can be created without an outer EnterpriseFindEntity instance; each
     * row holds no link back to the object whose list contains it.
     */
    public static class RowsEntity {

        private int zyzxf_num;
        private int update_admin;
        private String refuge_loc;
        /**
         * bulid_area and zd_area are doubles, unlike the int refuge_area, so fractional values
         * survive only in these two.
         */
        private double bulid_area;
        private double zd_area;
        /**
         * An int rather than a boolean, so any value that is set is kept unchanged; nothing here
         * limits it to 0 or 1.
         */
        private int has_zdxfsz;
        private int max_number;
        private String characteristic;
        /**
         * istatusNum sits alongside the String istatus, and itypeNum alongside the String itype.
         * The class never derives one from the other, so a setter call on one leaves its partner
         * untouched.
         */
        private int istatusNum;
        /**
         * update_time is a long, create_time a String and create_timeDate a long. Two forms of the
         * creation time can therefore coexist and may differ, since none is computed from another
         * here.
         */
        private long update_time;
        /**
         * danger_level and el_level are ints here. FirePlanEntity.EnterpriseEntity declares both
         * as Strings with separate ...Num ints, so values cannot be copied between the two classes
         * without conversion.
         */
        private int danger_level;
        private int refuge_floor;
        private int el_level;
        /**
         * A primitive int, so a row whose id was never set reads as 0 and cannot be told apart
         * from a real id of 0.
         */
        private int id;
        private int stairs_num;
        private String fax;
        private String itype;
        private String email;
        private int itypeNum;
        private String thumbnail;
        private String address;
        private String create_time;
        private String src;
        private String istatus;
        private String telephone;
        private String usename;
        private String sfc_loc;
        private String unit_post;
        private int salf_door;
        /**
         * GPSY and GPSX are Strings, so any numeric use needs parsing by the caller, which must
         * also handle null and non-numeric text.
         */
        private String GPSY;
        private int refuge_area;
        private String GPSX;
        private int stairs_people;
        private String legaler;
        private String name;
        private int sfcd_num;
        /**
         * A long with no link to the String create_time; an unset value reads as 0.
         */
        private long create_timeDate;
        private String org_code;
        private int create_admin;

        /**
         * Accessor names keep the underscores of the fields, so the bean-style property name
         * derived from getZyzxf_num is zyzxf_num.
         */
        public int getZyzxf_num() {
            return zyzxf_num;
        }

        public void setZyzxf_num(int zyzxf_num) {
            this.zyzxf_num = zyzxf_num;
        }

        public int getUpdate_admin() {
            return update_admin;
        }

        public void setUpdate_admin(int update_admin) {
            this.update_admin = update_admin;
        }

        public String getRefuge_loc() {
            return refuge_loc;
        }

        public void setRefuge_loc(String refuge_loc) {
            this.refuge_loc = refuge_loc;
        }

        public double getBulid_area() {
            return bulid_area;
        }

        public void setBulid_area(double bulid_area) {
            this.bulid_area = bulid_area;
        }

        public double getZd_area() {
            return zd_area;
        }

        public void setZd_area(double zd_area) {
            this.zd_area = zd_area;
        }

        public int getHas_zdxfsz() {
            return has_zdxfsz;
        }

        public void setHas_zdxfsz(int has_zdxfsz) {
            this.has_zdxfsz = has_zdxfsz;
        }

        public int getMax_number() {
            return max_number;
        }

        public void setMax_number(int max_number) {
            this.max_number = max_number;
        }

        public String getCharacteristic() {
            return characteristic;
        }

        public void setCharacteristic(String characteristic) {
            this.characteristic = characteristic;
        }

        public int getIstatusNum() {
            return istatusNum;
        }

        public void setIstatusNum(int istatusNum) {
            this.istatusNum = istatusNum;
        }

        public long getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(long update_time) {
            this.update_time = update_time;
        }

        public int getDanger_level() {
            return danger_level;
        }

        public void setDanger_level(int danger_level) {
            this.danger_level = danger_level;
        }

        public int getRefuge_floor() {
            return refuge_floor;
        }

        public void setRefuge_floor(int refuge_floor) {
            this.refuge_floor = refuge_floor;
        }

        public int getEl_level() {
            return el_level;
        }

        public void setEl_level(int el_level) {
            this.el_level = el_level;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getStairs_num() {
            return stairs_num;
        }

        public void setStairs_num(int stairs_num) {
            this.stairs_num = stairs_num;
        }

        public String getFax() {
            return fax;
        }

        public void setFax(String fax) {
            this.fax = fax;
        }

        public String getItype() {
            return itype;
        }

        public void setItype(String itype) {
            this.itype = itype;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public int getItypeNum() {
            return itypeNum;
        }

        public void setItypeNum(int itypeNum) {
            this.itypeNum = itypeNum;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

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

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public String getIstatus() {
            return istatus;
        }

        public void setIstatus(String istatus) {
            this.istatus = istatus;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public String getUsename() {
            return usename;
        }

        public void setUsename(String usename) {
            this.usename = usename;
        }

        public String getSfc_loc() {
            return sfc_loc;
        }

        public void setSfc_loc(String sfc_loc) {
            this.sfc_loc = sfc_loc;
        }

        public String getUnit_post() {
            return unit_post;
        }

        public void setUnit_post(String unit_post) {
            this.unit_post = unit_post;
        }

        public int getSalf_door() {
            return salf_door;
        }

        public void setSalf_door(int salf_door) {
            this.salf_door = salf_door;
        }

        /**
         * Under JavaBeans naming a property whose first two letters are capitals keeps its case,
         * so getGPSY yields the property GPSY, matching the field name.
         */
        public String getGPSY() {
            return GPSY;
        }

        public void setGPSY(String GPSY) {
            this.GPSY = GPSY;
        }

        public int getRefuge_area() {
            return refuge_area;
        }

        public void setRefuge_area(int refuge_area) {
            this.refuge_area = refuge_area;
        }

        public String getGPSX() {
            return GPSX;
        }

        public void setGPSX(String GPSX) {
            this.GPSX = GPSX;
        }

        public int getStairs_people() {
            return stairs_people;
        }

        public void setStairs_people(int stairs_people) {
            this.stairs_people = stairs_people;
        }

        public String getLegaler() {
            return legaler;
        }

        public void setLegaler(String legaler) {
            this.legaler = legaler;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getSfcd_num() {
            return sfcd_num;
        }

        public void setSfcd_num(int sfcd_num) {
            this.sfcd_num = sfcd_num;
        }

        public long getCreate_timeDate() {
            return create_timeDate;
        }

        public void setCreate_timeDate(long create_timeDate) {
            this.create_timeDate = create_timeDate;
        }

        public String getOrg_code() {
            return org_code;
        }

        public void setOrg_code(String org_code) {
            this.org_code = org_code;
        }

        public int getCreate_admin() {
            return create_admin;
        }

        public void setCreate_admin(int create_admin) {
            this.create_admin = create_admin;
        }
    }
}
