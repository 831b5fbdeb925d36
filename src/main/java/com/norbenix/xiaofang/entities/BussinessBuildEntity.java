/*
 * Holds one response made of a status envelope (msg, sdbnull, total, scode, success) and a list of
 * building rows, each row being a RowsEntity. Every member is a plain getter or setter over one
 * field, with no validation, conversion or link between fields. Until something sets them,
 * references are null, ints are 0 and booleans are false, so readers must handle a null rows list.
 */
package com.norbenix.xiaofang.entities;

import java.util.List;

/**
 * Field names keep their written spelling, such as bulid_name and use_typelNum, and the getters
 * and setters repeat it; any code that maps values onto these members by name must use exactly
 * that spelling.
 */
public class BussinessBuildEntity {

    private String msg;
    private boolean sdbnull;
    private int total;
    private int scode;
    private boolean success;
    /**
     * No code here compares this list with total, so the list size and total can disagree.
     */
    private List<RowsEntity> rows;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Uses the get prefix where the other response classes here use is for the same flag, so
     * callers of this class must use getSdbnull and getSuccess.
     */
    public boolean getSdbnull() {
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

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing rows through the result
     * changes this object.
     */
    public List<RowsEntity> getRows() {
        return rows;
    }

    /**
     * Keeps the passed reference as given, including null; later changes the caller makes to that
     * list show up through getRows.
     */
    public void setRows(List<RowsEntity> rows) {
        this.rows = rows;
    }

    /**
     * Static nested type, so rows can be built without an outer instance; its String fields start
     * as null and its int fields start as 0.
     */
    public static class RowsEntity {
        private String bulid_addr;
        private String create_time;
        private String istatus;
        private String link_phone;
        private String equipment;
        /**
         * Several fields come in pairs of a String and an int with a Num suffix, such as istatus
         * and istatusNum or fire_level and fire_levelNum; each is set on its own and nothing here
         * keeps the two in step.
         */
        private int use_typelNum;
        private int equipmentNum;
        private int enterprise_id;
        /**
         * Coordinates are stored as String, so any numeric use needs parsing first, and an unset
         * value is null rather than 0.
         */
        private String GPSY;
        private String structure;
        private String GPSX;
        private int istatusNum;
        private String use_type;
        private String bulid_name;
        private int fire_levelNum;
        private String fire_level;
        private int id;
        private String link_name;
        private String itype;
        private int itypeNum;
        private int max_num;
        private int create_admin;
        private int structureNum;

        public int getItypeNum() {
            return itypeNum;
        }

        public void setItypeNum(int itypeNum) {
            this.itypeNum = itypeNum;
        }

        public String getBulid_addr() {
            return bulid_addr;
        }

        public void setBulid_addr(String bulid_addr) {
            this.bulid_addr = bulid_addr;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getIstatus() {
            return istatus;
        }

        public void setIstatus(String istatus) {
            this.istatus = istatus;
        }

        public String getLink_phone() {
            return link_phone;
        }

        public void setLink_phone(String link_phone) {
            this.link_phone = link_phone;
        }

        public String getEquipment() {
            return equipment;
        }

        public void setEquipment(String equipment) {
            this.equipment = equipment;
        }

        public int getUse_typelNum() {
            return use_typelNum;
        }

        public void setUse_typelNum(int use_typelNum) {
            this.use_typelNum = use_typelNum;
        }

        public int getEquipmentNum() {
            return equipmentNum;
        }

        public void setEquipmentNum(int equipmentNum) {
            this.equipmentNum = equipmentNum;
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

        /**
         * The lower-case parameter writes the upper-case field; the java.beans Introspector leaves
         * a name whose first two letters are capitals unchanged, so the bean property for this
         * pair is GPSY, and likewise GPSX below.
         */
        public void setGPSY(String gpsy) {
            this.GPSY = gpsy;
        }

        public String getStructure() {
            return structure;
        }

        public void setStructure(String structure) {
            this.structure = structure;
        }

        public String getGPSX() {
            return GPSX;
        }

        public void setGPSX(String gpsx) {
            this.GPSX = gpsx;
        }

        public int getIstatusNum() {
            return istatusNum;
        }

        public void setIstatusNum(int istatusNum) {
            this.istatusNum = istatusNum;
        }

        public String getUse_type() {
            return use_type;
        }

        public void setUse_type(String use_type) {
            this.use_type = use_type;
        }

        public String getBulid_name() {
            return bulid_name;
        }

        public void setBulid_name(String bulid_name) {
            this.bulid_name = bulid_name;
        }

        public int getFire_levelNum() {
            return fire_levelNum;
        }

        public void setFire_levelNum(int fire_levelNum) {
            this.fire_levelNum = fire_levelNum;
        }

        public String getFire_level() {
            return fire_level;
        }

        public void setFire_level(String fire_level) {
            this.fire_level = fire_level;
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

        public String getItype() {
            return itype;
        }

        public void setItype(String itype) {
            this.itype = itype;
        }

        public int getMax_num() {
            return max_num;
        }

        public void setMax_num(int max_num) {
            this.max_num = max_num;
        }

        public int getCreate_admin() {
            return create_admin;
        }

        public void setCreate_admin(int create_admin) {
            this.create_admin = create_admin;
        }

        public int getStructureNum() {
            return structureNum;
        }

        public void setStructureNum(int structureNum) {
            this.structureNum = structureNum;
        }
    }
}
