/*
 * Holds a list result: the shared message, flag and code envelope, two extra counters, and a list
 * of wide company records. All methods are plain accessors, so nothing here filters rows, checks
 * counts or keeps related fields in step. The list is stored and returned as the same reference,
 * so a caller that mutates the list from getRows changes what this object holds. Each row mixes
 * text, int, long and double fields, and unset ones keep Java defaults of null, 0, 0L or 0.0.
 */
package com.norbenix.xiaofang.entities;

import java.util.List;

public class BuildingCompanyEntity {

    private String msg;
    private boolean sdbnull;
    /**
     * maxid and total are stored apart from rows; nothing ties total to rows.size(), so code
     * should not assume they match.
     */
    private int maxid;
    private int total;
    private int scode;
    private boolean success;
    /**
     * Null until setRows is called, not an empty list, so iteration needs a null check first.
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
     * Returns the stored list itself, not a copy.
     */
    public List<RowsEntity> getRows() {
        return rows;
    }

    public void setRows(List<RowsEntity> rows) {
        this.rows = rows;
    }

    /**
     * One company record; it is static nested, so it can be created on its own and holds no link
     * to the enclosing result.
     */
    public static class RowsEntity {

        /**
         * GPSY and GPSX are text, not numbers; converting them with Double.parseDouble, for
         * example, throws NumberFormatException on non-numeric text and NullPointerException on
         * null.
         */
        private String GPSY;
        private String address;
        private int build_id;
        /**
         * create_time as text and create_timeDate as a long are separate fields; setting one
         * leaves the other unchanged.
         */
        private String create_time;
        private String equipment;
        private String fax;
        /**
         * id and build_id are distinct int fields, and both default to 0 when never set.
         */
        private int id;
        private String istatus;
        private String telephone;
        private String usename;
        /**
         * zd_area and bulid_area are doubles here, whereas the building detail record keeps its
         * other areas as Strings, so area fields need different handling per class.
         */
        private double zd_area;
        private String name;
        private String realname;
        private String GPSX;
        /**
         * xz_area is text, unlike the other area fields in this record.
         */
        private String xz_area;
        /**
         * Numeric companion of the istatus text; the two are set independently and may disagree.
         */
        private  int istatusNum;
        private String note;
        /**
         * Counts such as zyzxf_num, stairs_num, sfcd_num and stairs_people are ints that default
         * to 0 when never set, which cannot be told apart from a real zero.
         */
        private int zyzxf_num;
        private int update_admin;
        private String refuge_loc;
        /**
         * The bulid spelling must stay as is, since getBulid_area and setBulid_area derive from it
         * and callers use those names.
         */
        private double bulid_area;
        /**
         * has_zdxfsz and is_xn are ints rather than booleans, so any int is accepted, not only 0
         * or 1, and code treating them as flags must decide how other values behave.
         */
        private int has_zdxfsz;
        /**
         * max_number is an int with no upper or lower bound check; the building detail record uses
         * a similarly named max_num instead.
         */
        private int max_number;
        private String characteristic;
        /**
         * update_time is a long in this record but a String in the business list rows, so the same
         * name needs different parsing per class.
         */
        private long update_time;
        /**
         * danger_level and el_level take any int, including negatives; no range is enforced here.
         */
        private int danger_level;
        private int is_xn;
        /**
         * refuge_floor and refuge_area are ints while refuge_loc is text; each is set on its own.
         */
        private int refuge_floor;
        private String reserve;
        private int el_level;
        private int stairs_num;
        private int starts;
        private String plan;
        /**
         * itype is text while itypeNum carries a number; like the status pair, they are stored
         * independently.
         */
        private String itype;
        private String email;
        private int itypeNum;
        private String unit_post;
        /**
         * salf_door is spelled this way throughout, and its accessors follow that spelling.
         */
        private int salf_door;
        private int refuge_area;
        private int stairs_people;
        private String legaler;
        private int sfcd_num;
        private long create_timeDate;
        private String org_code;
        private String xf_supervisor;
        /**
         * create_admin is an int here but a String in the advert record, while update_admin is an
         * int in both.
         */
        private int create_admin;
        private String sfc_loc;

        public int getIstatusNum() {
            return istatusNum;
        }

        public void setIstatusNum(int istatusNum) {
            this.istatusNum = istatusNum;
        }

        public String getGPSY() {
            return GPSY;
        }

        public void setGPSY(String GPSY) {
            this.GPSY = GPSY;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getBuild_id() {
            return build_id;
        }

        public void setBuild_id(int build_id) {
            this.build_id = build_id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getEquipment() {
            return equipment;
        }

        public void setEquipment(String equipment) {
            this.equipment = equipment;
        }

        public String getFax() {
            return fax;
        }

        public void setFax(String fax) {
            this.fax = fax;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public double getZd_area() {
            return zd_area;
        }

        public void setZd_area(double zd_area) {
            this.zd_area = zd_area;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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

        public String getXz_area() {
            return xz_area;
        }

        public void setXz_area(String xz_area) {
            this.xz_area = xz_area;
        }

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

        public double getBulid_area() {
            return bulid_area;
        }

        public void setBulid_area(double bulid_area) {
            this.bulid_area = bulid_area;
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

        public int getStairs_num() {
            return stairs_num;
        }

        public void setStairs_num(int stairs_num) {
            this.stairs_num = stairs_num;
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

        public int getRefuge_area() {
            return refuge_area;
        }

        public void setRefuge_area(int refuge_area) {
            this.refuge_area = refuge_area;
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

        public String getSfc_loc() {
            return sfc_loc;
        }

        public void setSfc_loc(String sfc_loc) {
            this.sfc_loc = sfc_loc;
        }
    }
}
