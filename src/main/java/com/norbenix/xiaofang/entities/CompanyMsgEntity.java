/*
 * Wraps a single enterprise record in the same status fields used by the list entities: msg,
 * scode, success and sdbnull, plus one EnterpriseEntity instead of a list of rows.
 * EnterpriseEntity is a mutable bean whose accessors store and return fields unchanged, and its
 * toString builds a one-line dump by explicit concatenation. Several fields come in two forms, a
 * String and an int with a Num suffix: danger_level and danger_levelNum, el_level and el_levelNum,
 * itype and itypeNum. Nothing here keeps these pairs in step. Fields default to 0, 0.0, false or
 * null until a setter runs.
 */
package com.norbenix.xiaofang.entities;

/**
 * 企业信息
 */
public class CompanyMsgEntity {

    private boolean sdbnull;
    private String msg;
    private int scode;
    private boolean success;
    /**
     * enterprise is null until setEnterprise runs, so getEnterprise().getName() on a fresh object
     * throws NullPointerException.
     */
    private EnterpriseEntity enterprise;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Uses the is prefix, unlike getSdbnull in CompanyInfoEntity, so shared code cannot call one
     * name on both classes.
     */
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

    /**
     * success defaults to false, so an object that was never filled in reads as unsuccessful.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public EnterpriseEntity getEnterprise() {
        return enterprise;
    }

    public void setEnterprise(EnterpriseEntity enterprise) {
        this.enterprise = enterprise;
    }

    /**
     * Field declarations are interleaved with accessors: max_number and refuge_floor are declared
     * after their getters, and note after its accessors. Java fields are visible throughout the
     * class whatever their textual position, so this placement does not change behaviour.
     */
    public static class EnterpriseEntity {
        private int update_admin;
        private String refuge_loc;
        private int has_zdxfsz;

        public int getMax_number() {
            return max_number;
        }

        public void setMax_number(int max_number) {
            this.max_number = max_number;
        }

        public int getRefuge_floor() {
            return refuge_floor;
        }

        public void setRefuge_floor(int refuge_floor) {
            this.refuge_floor = refuge_floor;
        }

        private int max_number;
        private int refuge_floor;
        private int id;
        private String fax;
        private int starts;
        private String plan;
        private String thumbnail;
        /**
         * create_time and update_time are longs here, unlike the String create_time and Object
         * update_time of CompanyInfoEntity.RowsEntity. Copying between the two needs explicit
         * conversion, and an unset value reads as 0.
         */
        private long create_time;
        private int istatus;
        private String xz_area;
        private String equipment;
        private String telephone;
        /**
         * usename and username are separate fields with separate accessors, so setting one leaves
         * the other untouched.
         */
        private String usename;
        private String unit_post;
        private String GPSY;
        private int refuge_area;
        private String GPSX;
        private int stairs_people;
        /**
         * danger_levelNum is the int counterpart of the String danger_level declared further down.
         * The setters are independent, so setDanger_level("x") leaves danger_levelNum at whatever
         * it held before, 0 if never set.
         */
        private int danger_levelNum;
        private String name;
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

        private String note;
        private int zyzxf_num;
        /**
         * bulid_area and zd_area are doubles, so fractional values such as 120.5 are kept exactly
         * as set, and toString prints an unset one as 0.0.
         */
        private double bulid_area;
        private double zd_area;
        private String characteristic;
        private long update_time;
        /**
         * danger_level is text here, while its numeric partner is danger_levelNum. Callers wanting
         * a number must read that field, not parse this one.
         */
        private String danger_level;
        private int is_xn;
        private String reserve;
        private String el_level;
        private int stairs_num;
        private String itype;
        private String email;
        /**
         * itypeNum is independent of the String itype. Neither setter updates the other, so a
         * caller that changes one must set both to keep them matching.
         */
        private int itypeNum;
        private String address;
        private String src;
        private String sfc_loc;
        private int salf_door;
        private String realname;
        private String legaler;
        /**
         * el_levelNum sits beside the String el_level with the same independence: the two can
         * disagree if only one is set.
         */
        private int el_levelNum;
        private String username;
        private String phone;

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

        public int getHas_zdxfsz() {
            return has_zdxfsz;
        }

        public void setHas_zdxfsz(int has_zdxfsz) {
            this.has_zdxfsz = has_zdxfsz;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getFax() {
            return fax;
        }

        public void setFax(String fax) {
            this.fax = fax;
        }

        public int getStarts() {
            return starts;
        }

        public void setStarts(int starts) {
            this.starts = starts;
        }

        public String getPlan() {
            return plan;
        }

        public void setPlan(String plan) {
            this.plan = plan;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public long getCreate_time() {
            return create_time;
        }

        public void setCreate_time(long create_time) {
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

        public int getDanger_levelNum() {
            return danger_levelNum;
        }

        public void setDanger_levelNum(int danger_levelNum) {
            this.danger_levelNum = danger_levelNum;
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

        public int getZyzxf_num() {
            return zyzxf_num;
        }

        public void setZyzxf_num(int zyzxf_num) {
            this.zyzxf_num = zyzxf_num;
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

        public String getCharacteristic() {
            return characteristic;
        }

        public void setCharacteristic(String characteristic) {
            this.characteristic = characteristic;
        }

        /**
         * Returns a primitive long, so an unset time reads as 0 and there is no null state to mark
         * a missing value.
         */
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

        public String getReserve() {
            return reserve;
        }

        public void setReserve(String reserve) {
            this.reserve = reserve;
        }

        /**
         * Returns the String form of el_level. An unset value is null, not an empty string.
         */
        public String getEl_level() {
            return el_level;
        }

        public void setEl_level(String el_level) {
            this.el_level = el_level;
        }

        public int getStairs_num() {
            return stairs_num;
        }

        public void setStairs_num(int stairs_num) {
            this.stairs_num = stairs_num;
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

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public String getSfc_loc() {
            return sfc_loc;
        }

        public void setSfc_loc(String sfc_loc) {
            this.sfc_loc = sfc_loc;
        }

        public int getSalf_door() {
            return salf_door;
        }

        public void setSalf_door(int salf_door) {
            this.salf_door = salf_door;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getLegaler() {
            return legaler;
        }

        public void setLegaler(String legaler) {
            this.legaler = legaler;
        }

        public int getEl_levelNum() {
            return el_levelNum;
        }

        public void setEl_levelNum(int el_levelNum) {
            this.el_levelNum = el_levelNum;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        /**
         * Builds the text by concatenation in field declaration order, from update_admin through
         * username. String fields are wrapped in single quotes and numbers are not, and a null
         * String prints as 'null', because concatenation turns null into that text. For example,
         * id 7, name "A" and an unset bulid_area give "..., id=7, ..., name='A', ...,
         * bulid_area=0.0, ...". A field added to the class shows up here only if it is added to
         * this expression by hand.
         */
        @Override
        public String toString() {
            return "EnterpriseEntity{" +
                    "update_admin=" + update_admin +
                    ", refuge_loc='" + refuge_loc + '\'' +
                    ", has_zdxfsz=" + has_zdxfsz +
                    ", max_number=" + max_number +
                    ", refuge_floor=" + refuge_floor +
                    ", id=" + id +
                    ", fax='" + fax + '\'' +
                    ", starts=" + starts +
                    ", plan='" + plan + '\'' +
                    ", thumbnail='" + thumbnail + '\'' +
                    ", create_time=" + create_time +
                    ", istatus=" + istatus +
                    ", xz_area='" + xz_area + '\'' +
                    ", equipment='" + equipment + '\'' +
                    ", telephone='" + telephone + '\'' +
                    ", usename='" + usename + '\'' +
                    ", unit_post='" + unit_post + '\'' +
                    ", GPSY='" + GPSY + '\'' +
                    ", refuge_area=" + refuge_area +
                    ", GPSX='" + GPSX + '\'' +
                    ", stairs_people=" + stairs_people +
                    ", danger_levelNum=" + danger_levelNum +
                    ", name='" + name + '\'' +
                    ", sfcd_num=" + sfcd_num +
                    ", org_code='" + org_code + '\'' +
                    ", xf_supervisor='" + xf_supervisor + '\'' +
                    ", create_admin=" + create_admin +
                    ", note='" + note + '\'' +
                    ", zyzxf_num=" + zyzxf_num +
                    ", bulid_area=" + bulid_area +
                    ", zd_area=" + zd_area +
                    ", characteristic='" + characteristic + '\'' +
                    ", update_time=" + update_time +
                    ", danger_level='" + danger_level + '\'' +
                    ", is_xn=" + is_xn +
                    ", reserve='" + reserve + '\'' +
                    ", el_level='" + el_level + '\'' +
                    ", stairs_num=" + stairs_num +
                    ", itype='" + itype + '\'' +
                    ", email='" + email + '\'' +
                    ", itypeNum=" + itypeNum +
                    ", address='" + address + '\'' +
                    ", src='" + src + '\'' +
                    ", sfc_loc='" + sfc_loc + '\'' +
                    ", salf_door=" + salf_door +
                    ", realname='" + realname + '\'' +
                    ", legaler='" + legaler + '\'' +
                    ", el_levelNum=" + el_levelNum +
                    ", username='" + username + '\'' +
                    '}';
        }

        /**
         * phone is stored and returned like the other fields but is not part of toString's output,
         * so any text built from toString leaves it out.
         */
        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
