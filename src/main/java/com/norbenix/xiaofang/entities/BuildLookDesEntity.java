/*
 * Holds the result of looking up one building's details: the same message, flag and code envelope
 * as the other lookup results, plus one nested building record. Every method is a plain getter or
 * setter, so values pass through unchanged. Nothing checks ranges, formats or consistency between
 * fields. Unset fields keep Java defaults: the build reference and text fields are null, numbers
 * are 0 and flags are false.
 */
package com.norbenix.xiaofang.entities;

public class BuildLookDesEntity {

    private String msg;
    private boolean sdbnull;
    private int scode;
    /**
     * Null until setBuild runs; any code reading building fields needs a null check first.
     */
    private BuildEntity build;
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

    public BuildEntity getBuild() {
        return build;
    }

    public void setBuild(BuildEntity build) {
        this.build = build;
    }

    /**
     * Uses the is prefix for booleans, unlike AdvertLookEntity, which uses get.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Static nested, so instances can be built without an outer object; it holds no reference back
     * to its envelope.
     */
    public static class BuildEntity {

        private String xfkzs;
        private String addressName;
        private String use_type;
        private String enterName;
        /**
         * zd_area is numeric, but standard_area and build_area are Strings, so comparing or
         * summing areas needs parsing. Double.parseDouble, for example, throws
         * NumberFormatException on non-numeric text and NullPointerException on null.
         */
        private double zd_area;
        private String standard_area;
        /**
         * Field names are used as spelled, bulid included; the accessor names follow them, so
         * renaming a field also renames getBulid_addr and its setter for every caller.
         */
        private String bulid_addr;
        private String bulid_name;
        private String create_time;
        private String name;
        /**
         * The istatus text and the istatusNum number are set separately and never reconciled here.
         */
        private String istatus;
        private int istatusNum;
        private String link_phone;
        private int id;
        private String link_name;
        /**
         * enterprise_id and max_num are primitives, so an absent value reads as 0 and cannot be
         * told apart from a real 0.
         */
        private int enterprise_id;
        /**
         * Both GPS coordinates are kept as unparsed Strings; a caller needing numbers must convert
         * GPSX and GPSY itself and handle null or malformed text.
         */
        private String GPSY;
        private int max_num;
        private String GPSX;
        /**
         * itype is a String here, while the advert record stores its itype as an int, so code
         * shared across records cannot treat them alike.
         */
        private String itype;
        private String structure;
        private String fire_level;
        private String equipment;
        private String kzs_loc;
        private String build_area;

        public String getXfkzs() {
            return xfkzs;
        }

        public void setXfkzs(String xfkzs) {
            this.xfkzs = xfkzs;
        }

        public String getAddressName() {
            return addressName;
        }

        public void setAddressName(String addressName) {
            this.addressName = addressName;
        }

        public String getUse_type() {
            return use_type;
        }

        public void setUse_type(String use_type) {
            this.use_type = use_type;
        }

        public String getEnterName() {
            return enterName;
        }

        public void setEnterName(String enterName) {
            this.enterName = enterName;
        }

        public double getZd_area() {
            return zd_area;
        }

        public void setZd_area(double zd_area) {
            this.zd_area = zd_area;
        }

        public String getStandard_area() {
            return standard_area;
        }

        public void setStandard_area(String standard_area) {
            this.standard_area = standard_area;
        }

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

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIstatus() {
            return istatus;
        }

        public void setIstatus(String istatus) {
            this.istatus = istatus;
        }

        public int getIstatusNum() {
            return istatusNum;
        }

        public void setIstatusNum(int istatusNum) {
            this.istatusNum = istatusNum;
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

        public String getGPSY() {
            return GPSY;
        }

        public void setGPSY(String GPSY) {
            this.GPSY = GPSY;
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

        public String getItype() {
            return itype;
        }

        public void setItype(String itype) {
            this.itype = itype;
        }

        public String getStructure() {
            return structure;
        }

        public void setStructure(String structure) {
            this.structure = structure;
        }

        public String getFire_level() {
            return fire_level;
        }

        public void setFire_level(String fire_level) {
            this.fire_level = fire_level;
        }

        public String getEquipment() {
            return equipment;
        }

        public void setEquipment(String equipment) {
            this.equipment = equipment;
        }

        public String getKzs_loc() {
            return kzs_loc;
        }

        public void setKzs_loc(String kzs_loc) {
            this.kzs_loc = kzs_loc;
        }

        public String getBuild_area() {
            return build_area;
        }

        public void setBuild_area(String build_area) {
            this.build_area = build_area;
        }
    }
}
