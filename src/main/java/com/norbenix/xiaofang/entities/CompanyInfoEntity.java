/*
 * Holds a list of unit records and the status fields that come with it. msg, scode, success and
 * sdbnull describe the outcome, total and maxid carry counts, and rows holds one RowsEntity per
 * unit. Both classes are plain mutable beans with no constructors, so every int starts at 0, every
 * boolean at false and every reference at null until a setter runs. No method checks, copies or
 * derives anything: the value set is the value returned. The boolean accessors here use the get
 * prefix (getSdbnull, getSuccess), while the other entities use is, so callers must use these
 * exact names.
 */
package com.norbenix.xiaofang.entities;

import java.util.List;

/**
 * 单位信息列表
 */
public class CompanyInfoEntity {

    /**
     * msg stays null unless setMsg is called, so callers that print or compare it must expect
     * null.
     */
    private String msg;
    /**
     * sdbnull is a flag separate from success, and nothing in this class ties the two together, so
     * both may be true or both false.
     */
    private boolean sdbnull;
    /**
     * maxid and total are independent ints. Neither is checked against rows, so total can differ
     * from rows.size(), and both read 0 when never set.
     */
    private int maxid;
    private int total;
    /**
     * scode defaults to 0 when never set, and a caller cannot tell that apart from an explicit 0.
     */
    private int scode;
    private boolean success;
    /**
     * rows is null until setRows runs, not an empty list, so iterating getRows() on a fresh object
     * throws NullPointerException.
     */
    private List<RowsEntity> rows;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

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

    /**
     * Returns the stored list itself, so adding or removing through the result changes this
     * object's rows.
     */
    public List<RowsEntity> getRows() {
        return rows;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later edits by the caller show
     * through getRows.
     */
    public void setRows(List<RowsEntity> rows) {
        this.rows = rows;
    }

    /**
     * One unit record. Counts and codes are ints that default to 0, and text fields default to
     * null. No accessor converts, validates or formats anything.
     */
    public static class RowsEntity {
        private String note;
        private int zyzxf_num;
        private int update_admin;
        private String refuge_loc;
        /**
         * bulid_area and zd_area are ints here, while CompanyMsgEntity.EnterpriseEntity stores the
         * same names as double. A value such as 120.5 fits only the latter, so copying from that
         * class needs an explicit narrowing cast that drops the fraction (120.5 becomes 120).
         */
        private int bulid_area;
        private int zd_area;
        private int has_zdxfsz;
        private String pic;
        private int max_number;
        private String characteristic;
        /**
         * update_time is typed as Object, unlike the String create_time, so it holds whatever is
         * set. Readers must check the runtime type before casting: a Long stored here makes a cast
         * to String throw ClassCastException.
         */
        private Object update_time;
        /**
         * danger_level is an int here but a String in CompanyMsgEntity.EnterpriseEntity, so moving
         * values between the two needs conversion by the caller.
         */
        private int danger_level;
        private int is_xn;
        private int refuge_floor;
        private String reserve;
        private int el_level;
        /**
         * id is a primitive int, so a missing id reads as 0 rather than null. Code that treats 0
         * as "no record" relies on that default.
         */
        private int id;
        private int stairs_num;
        private String fax;
        private String plan;
        private String email;
        private String address;
        /**
         * create_time is kept as text, and no parsing or date check happens here.
         */
        private String create_time;
        private int istatus;
        private String xz_area;
        private String equipment;
        private String telephone;
        private String usename;
        private String sfc_loc;
        private String unit_post;
        private int salf_door;
        /**
         * GPSY and GPSX are Strings, not numbers, so any arithmetic on them needs parsing by the
         * caller. An unset one is null, and Double.parseDouble(null) throws NullPointerException.
         */
        private String GPSY;
        private int refuge_area;
        private String GPSX;
        private int stairs_people;
        private int build_id;
        private String legaler;
        private String name;
        private String adcity;
        private int sfcd_num;
        private String org_code;
        private String xf_supervisor;
        private int create_admin;

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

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

        public int getBulid_area() {
            return bulid_area;
        }

        public void setBulid_area(int bulid_area) {
            this.bulid_area = bulid_area;
        }

        public int getZd_area() {
            return zd_area;
        }

        public void setZd_area(int zd_area) {
            this.zd_area = zd_area;
        }

        public int getHas_zdxfsz() {
            return has_zdxfsz;
        }

        public void setHas_zdxfsz(int has_zdxfsz) {
            this.has_zdxfsz = has_zdxfsz;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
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

        /**
         * Returns the raw Object with no conversion. A caller that needs a time value must inspect
         * and cast it.
         */
        public Object getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(Object update_time) {
            this.update_time = update_time;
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

        public int getRefuge_floor() {
            return refuge_floor;
        }

        public void setRefuge_floor(int refuge_floor) {
            this.refuge_floor = refuge_floor;
        }

        public String getReserve() {
            return reserve;
        }

        public void setReserve(String reserve) {
            this.reserve = reserve;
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

        public String getPlan() {
            return plan;
        }

        public void setPlan(String plan) {
            this.plan = plan;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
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
         * Returns the coordinate text unchanged. An empty or malformed string passes through, and
         * parsing is left to the caller.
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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAdcity() {
            return adcity;
        }

        public void setAdcity(String adcity) {
            this.adcity = adcity;
        }

        public int getSfcd_num() {
            return sfcd_num;
        }

        public void setSfcd_num(int sfcd_num) {
            this.sfcd_num = sfcd_num;
        }

        public String getOrg_code() {
            return org_code;
        }

        /**
         * Any String, including null or empty, is stored unchanged. There is no format check on
         * org_code.
         */
        public void setOrg_code(String org_code) {
            this.org_code = org_code;
        }

        public String getXf_supervisor() {
            return xf_supervisor;
        }

        public void setXf_supervisor(String xf_supervisor) {
            this.xf_supervisor = xf_supervisor;
        }

        public int getCreate_admin() {
            return create_admin;
        }

        /**
         * create_admin and update_admin are plain ints with no link between them. Setting one
         * never changes the other.
         */
        public void setCreate_admin(int create_admin) {
            this.create_admin = create_admin;
        }

    }
}
