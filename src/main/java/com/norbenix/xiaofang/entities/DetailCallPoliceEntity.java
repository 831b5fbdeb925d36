/*
 * Holds a list of HUOJINGEntity event rows under the status fields msg, scode, success and
 * sdbnull. The list is stored and returned by reference through getHUOJING and setHUOJING, and it
 * is null until set. There is no total field, so the only count is the list's size. HUOJINGEntity
 * has the fields of DebugInfoEntity.RowsEntity minus id, sku and resultStr, and all of them are
 * Strings defaulting to null.
 */
package com.norbenix.xiaofang.entities;

import java.util.List;

/**
 * 火警信息
 */
public class DetailCallPoliceEntity  {

    private boolean sdbnull;
    private String msg;
    private int scode;
    private boolean success;
    /**
     * HUOJING is null until setHUOJING runs, so calling size() on a fresh object throws
     * NullPointerException.
     */
    private List<HUOJINGEntity> HUOJING;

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

    public List<HUOJINGEntity> getHUOJING() {
        return HUOJING;
    }

    /**
     * Keeps the caller's list rather than a copy, so later edits to that list show through
     * getHUOJING.
     */
    public void setHUOJING(List<HUOJINGEntity> HUOJING) {
        this.HUOJING = HUOJING;
    }

    /**
     * There is no key field and no equals override, so Object's identity equality applies. Two
     * rows with identical strings are still different elements for contains or remove.
     */
    public static class HUOJINGEntity {

        private String event_property;
        private String physics_media_types;
        private String create_date;
        private String connected_number;
        private String circuit_number;
        private String workstation_number;
        private String type_code;
        private String address_number;

        public String getEvent_property() {
            return event_property;
        }

        public void setEvent_property(String event_property) {
            this.event_property = event_property;
        }

        public String getPhysics_media_types() {
            return physics_media_types;
        }

        public void setPhysics_media_types(String physics_media_types) {
            this.physics_media_types = physics_media_types;
        }

        /**
         * create_date is kept as text, and no date parsing or ordering is applied here.
         */
        public String getCreate_date() {
            return create_date;
        }

        public void setCreate_date(String create_date) {
            this.create_date = create_date;
        }

        public String getConnected_number() {
            return connected_number;
        }

        public void setConnected_number(String connected_number) {
            this.connected_number = connected_number;
        }

        public String getCircuit_number() {
            return circuit_number;
        }

        public void setCircuit_number(String circuit_number) {
            this.circuit_number = circuit_number;
        }

        public String getWorkstation_number() {
            return workstation_number;
        }

        public void setWorkstation_number(String workstation_number) {
            this.workstation_number = workstation_number;
        }

        public String getType_code() {
            return type_code;
        }

        public void setType_code(String type_code) {
            this.type_code = type_code;
        }

        /**
         * address_number is a String like the rest. Numeric ordering or arithmetic needs parsing
         * by the caller, and an unset value is null.
         */
        public String getAddress_number() {
            return address_number;
        }

        public void setAddress_number(String address_number) {
            this.address_number = address_number;
        }
    }
}
