/*
 * Holds one response carrying a list of records with name, address, telephone, email and fax text,
 * building figures and coordinates, next to the envelope fields msg, sdbnull, maxid, total, scode
 * and success. Its envelope matches CommentEntity field for field; only the RowsEntity record
 * differs. Every member is a plain getter or setter over one field, with no checks, conversions or
 * derived values. Unset references are null, numeric fields are 0 and booleans are false.
 */
package com.norbenix.xiaofang.entities;

import java.util.List;

public class CompanyEntity {
    private String msg;
    private boolean sdbnull;
    /**
     * maxid is stored apart from total and from the ids in rows; nothing here computes it.
     */
    private int maxid;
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
     * Returns the stored list reference directly, so adding or removing through it changes this
     * response; it is null until setRows runs.
     */
    public List<RowsEntity> getRows() {
        return rows;
    }

    public void setRows(List<RowsEntity> rows) {
        this.rows = rows;
    }

    /**
     * Static nested record with 29 fields mixing String, int and double; each field has exactly
     * one getter and one setter, declared in a different order from the fields.
     */
    public static class RowsEntity {

        private String address;
        private String create_time;
        private String telephone;
        private String email;
        private String fax;
        private String unit_post;
        private String usename;
        private int max_number;
        private String characteristic;
        private String update_time;
        /**
         * Counts and levels such as danger_level, el_level and refuge_floor are ints that read 0
         * when never set, so a stored 0 and an unset value look the same.
         */
        private int danger_level;
        private int refuge_floor;
        /**
         * refuge_area is an int while bulid_area and zd_area are doubles, so only this area field
         * is limited to whole numbers; a value like 12.5 fits the double fields but not this one.
         */
        private int refuge_area;
        private String refuge_loc;
        private int el_level;
        private int salf_door;
        private String org_code;
        private int id;
        private String sfc_loc;
        private String name;
        /**
         * A double keeps fractional areas such as 1234.5, but as binary floating point some
         * decimals such as 0.1 are not stored exactly, which matters when areas are summed or
         * compared for equality.
         */
        private double bulid_area;
        private int sfcd_num;
        private int stairs_num;
        private String pic;
        /**
         * Coordinates are Strings here as in BussinessBuildEntity, so they need parsing before any
         * numeric use, and they read null when unset.
         */
        private String GPSY;
        private double zd_area;
        private String GPSX;
        private int stairs_people;
        private int zyzxf_num;

        public int getZyzxf_num() {
            return zyzxf_num;
        }

        public void setZyzxf_num(int zyzxf_num) {
            this.zyzxf_num = zyzxf_num;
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

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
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

        public String getGPSY() {
            return GPSY;
        }

        /**
         * The lower-case parameter writes the upper-case field; since the java.beans Introspector
         * leaves names starting with two capitals unchanged, the bean property for this pair is
         * GPSY, and likewise GPSX below.
         */
        public void setGPSY(String gpsy) {
            this.GPSY = gpsy;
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

        public void setGPSX(String gpsx) {
            this.GPSX = gpsx;
        }

        public int getStairs_people() {
            return stairs_people;
        }

        public void setStairs_people(int stairs_people) {
            this.stairs_people = stairs_people;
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
    }
}
