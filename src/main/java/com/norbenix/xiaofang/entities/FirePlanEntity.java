/*
 * Wraps a single EnterpriseEntity record with the same four status fields used by the other result
 * holders. The outer class stores only a reference to that record and the status values.
 * EnterpriseEntity stores dozens of per-record values, each behind a plain getter and setter pair
 * that neither validates nor converts. Unlike EnterpriseFindEntity, which carries a list of rows,
 * this holder carries one record reference, which stays null until setEnterprise is called.
 * Several fields share names with EnterpriseFindEntity.RowsEntity but have different Java types,
 * so the two record classes are not interchangeable.
 */
package com.norbenix.xiaofang.entities;

public class FirePlanEntity {

    /**
     * Null until setEnterprise runs, and no default record is created, so readers must check it
     * before dereferencing.
     */
    private EnterpriseEntity enterprise;
    private String msg;
    private boolean sdbnull;
    /**
     * scode and success are stored separately and never reconciled here, so each must be checked
     * on its own.
     */
    private int scode;
    private boolean success;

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
     * Returns the stored record itself, so changes made through the returned object are visible to
     * every holder of this FirePlanEntity.
     */
    public EnterpriseEntity getEnterprise() {
        return enterprise;
    }

    public void setEnterprise(EnterpriseEntity enterprise) {
        this.enterprise = enterprise;
    }

    /**
     * Static nested, so it can be built without an outer FirePlanEntity; the outer class holds at
     * most one of these at a time.
     */
    public static class EnterpriseEntity {

        private int zyzxf_num;
        /**
         * xz_area is a String while bulid_area and zd_area are doubles, so it cannot be combined
         * with them numerically without parsing.
         */
        private String xz_area;
        private int update_admin;
        private String refuge_loc;
        /**
         * realname, usename and username are three separate Strings that nothing here keeps in
         * step. usename and username differ by one letter, so setter calls must target the
         * intended one.
         */
        private String realname;
        private double bulid_area;
        private String xf_supervisor;
        private double zd_area;
        /**
         * An int, not a boolean, so values beyond 0 and 1 are kept as given.
         */
        private int has_zdxfsz;
        private int max_number;
        private String characteristic;
        /**
         * update_time and create_time are both longs here, whereas EnterpriseFindEntity.RowsEntity
         * stores create_time as a String, so a copy between the two needs conversion.
         */
        private long update_time;
        private int is_xn;
        private int refuge_floor;
        private String reserve;
        /**
         * el_level and danger_level are Strings here, each with an int twin (el_levelNum,
         * danger_levelNum). Each setter updates only its own field, so the text and the number may
         * disagree if only one is set.
         */
        private String el_level;
        /**
         * A primitive int, so an unset id reads as 0 and cannot be told apart from an actual 0.
         */
        private int id;
        private int stairs_num;
        private String fax;
        private String itype;
        /**
         * plan, reserve, equipment and note are free-form Strings with no length or format limits
         * here.
         */
        private String plan;
        private String email;
        private int itypeNum;
        private String thumbnail;
        private String address;
        private String src;
        /**
         * istatus is an int here, while EnterpriseFindEntity.RowsEntity has a String istatus plus
         * an int istatusNum; this class has no istatusNum.
         */
        private int istatus;
        private String equipment;
        private String telephone;
        private String usename;
        private String sfc_loc;
        private String unit_post;
        private int salf_door;
        /**
         * GPSY and GPSX are Strings, so callers must parse them before numeric use and handle null
         * or malformed text.
         */
        private String GPSY;
        private String note;
        /**
         * An int, so a fractional value would not fit; only bulid_area and zd_area hold doubles.
         */
        private int refuge_area;
        private String GPSX;
        private int stairs_people;
        private String legaler;
        private String danger_level;
        private long create_time;
        private int danger_levelNum;
        private int el_levelNum;
        private String name;
        private String username;
        private int sfcd_num;
        private String org_code;
        private int create_admin;

        public int getZyzxf_num() {
            return zyzxf_num;
        }

        public void setZyzxf_num(int zyzxf_num) {
            this.zyzxf_num = zyzxf_num;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getXz_area() {
            return xz_area;
        }

        public void setXz_area(String xz_area) {
            this.xz_area = xz_area;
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

        public long getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(long update_time) {
            this.update_time = update_time;
        }

        public String getDanger_level() {
            return danger_level;
        }

        public void setDanger_level(String danger_level) {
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

        /**
         * Returns the text level only. The numeric form is read through getEl_levelNum and is not
         * derived from this value.
         */
        public String getEl_level() {
            return el_level;
        }

        public void setEl_level(String el_level) {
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

        public long getCreate_time() {
            return create_time;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public int getIstatus() {
            return istatus;
        }

        public void setIstatus(int istatus) {
            this.istatus = istatus;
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
         * Under JavaBeans naming, getGPSY yields the property GPSY, because a name whose first two
         * letters are capitals keeps its case; the result still matches the field.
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

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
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

        /**
         * Changed only by its own setter; setDanger_level leaves it untouched, so keeping both in
         * step is the caller's job.
         */
        public int getDanger_levelNum() {
            return danger_levelNum;
        }

        public void setDanger_levelNum(int danger_levelNum) {
            this.danger_levelNum = danger_levelNum;
        }

        public int getEl_levelNum() {
            return el_levelNum;
        }

        public void setEl_levelNum(int el_levelNum) {
            this.el_levelNum = el_levelNum;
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

        public String getOrg_code() {
            return org_code;
        }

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

        public void setCreate_admin(int create_admin) {
            this.create_admin = create_admin;
        }

        /**
         * Distinct from getUsename; each accessor reads its own field.
         */
        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
