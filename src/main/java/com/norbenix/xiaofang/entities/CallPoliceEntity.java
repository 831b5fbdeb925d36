/*
 * Holds one response whose payload is split into five separate lists, each with its own nested
 * record type, beside the msg, sdbnull, scode and success envelope fields. Unlike the other
 * response classes here it has no total and no rows list; each list is read and written only
 * through its own getter and setter pair. GZHANGEntity, GZHANGHFEntity, XITONGEntity and
 * HUOJINGEntity declare the same eight String fields, while XTIAOEntity declares only create_date,
 * workstation_number and type_code. All values are plain mutable state, and lists read null until
 * set.
 */
package com.norbenix.xiaofang.entities;

import java.util.List;

/**
 * The five list fields use distinct element types even where those types have identical members,
 * so a List<GZHANGEntity> cannot be stored in the XITONG field; code that handles every list must
 * treat each type on its own.
 */
public class CallPoliceEntity {


    /**
     * These fields are upper case to match getters such as getGZHANG; the java.beans Introspector
     * leaves a name whose first two letters are capitals unchanged, so the bean property names are
     * exactly GZHANG, GZHANGHF, HUOJING, XITONG and XTIAO.
     */
    private List<GZHANGEntity> GZHANG;
    private String msg;
    private List<GZHANGHFEntity> GZHANGHF;
    private List<HUOJINGEntity> HUOJING;
    private List<XITONGEntity> XITONG;
    private List<XTIAOEntity> XTIAO;
    /**
     * Here sdbnull and success use the is prefix for their getters, while BussinessBuildEntity
     * uses get for the same flags.
     */
    private boolean sdbnull;
    /**
     * An int that reads 0 when never set, which callers cannot tell apart from an explicit 0.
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
     * Each list getter returns the stored reference, so callers get null when the setter was never
     * called, and changes to the returned list act on this object directly.
     */
    public List<HUOJINGEntity> getHUOJING() {
        return HUOJING;
    }


    /**
     * Stores the passed list without copying; passing null clears it.
     */
    public void setHUOJING(List<HUOJINGEntity> HUOJING) {
        this.HUOJING = HUOJING;
    }

    public List<XITONGEntity> getXITONG() {
        return XITONG;
    }

    public void setXITONG(List<XITONGEntity> XITONG) {
        this.XITONG = XITONG;
    }

    public List<XTIAOEntity> getXTIAO() {
        return XTIAO;
    }

    public void setXTIAO(List<XTIAOEntity> XTIAO) {
        this.XTIAO = XTIAO;
    }

    public List<GZHANGHFEntity> getGZHANGHF() {
        return GZHANGHF;
    }

    public void setGZHANGHF(List<GZHANGHFEntity> GZHANGHF) {
        this.GZHANGHF = GZHANGHF;
    }

    public List<GZHANGEntity> getGZHANG() {
        return GZHANG;
    }

    public void setGZHANG(List<GZHANGEntity> GZHANG) {
        this.GZHANG = GZHANG;
    }

    /**
     * Every field is a String, including those named as numbers, so values keep their exact text,
     * leading zeros included, and any arithmetic needs parsing first.
     */
    public static class GZHANGEntity {

        private String event_property;
        private String physics_media_types;
        /**
         * Dates are text, so ordering records by create_date compares strings; that matches time
         * order only when every value uses one fixed-width format.
         */
        private String create_date;
        /**
         * Compared as text, "10" sorts before "9" because the first characters '1' and '9' decide
         * the order; numeric ordering of these number fields needs parsing, for example with
         * Integer.parseInt.
         */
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

        public String getAddress_number() {
            return address_number;
        }

        public void setAddress_number(String address_number) {
            this.address_number = address_number;
        }
    }

    /**
     * Same eight String fields with the same getters and setters as GZHANGEntity, but a separate
     * type with no shared parent, so changing a field in one of the four eight-field classes
     * leaves the others as they are.
     */
    public static class GZHANGHFEntity {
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

        public String getAddress_number() {
            return address_number;
        }

        public void setAddress_number(String address_number) {
            this.address_number = address_number;
        }
    }

    /**
     * Carries only three of the eight fields the other record types have, with no event_property,
     * physics_media_types, connected_number, circuit_number or address_number, so code copying
     * data into this type must drop those.
     */
    public static class XTIAOEntity {

        private String create_date;

        private String workstation_number;
        private String type_code;

        public String getCreate_date() {
            return create_date;
        }

        public void setCreate_date(String create_date) {
            this.create_date = create_date;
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
    }

    /**
     * Member for member identical to GZHANGEntity and GZHANGHFEntity; it is the element type of
     * the XITONG list.
     */
    public static class XITONGEntity {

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

        public String getAddress_number() {
            return address_number;
        }

        public void setAddress_number(String address_number) {
            this.address_number = address_number;
        }
    }

    /**
     * Also identical in members to the other eight-field types; it is the element type of the
     * HUOJING list returned by getHUOJING.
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

        public String getAddress_number() {
            return address_number;
        }

        public void setAddress_number(String address_number) {
            this.address_number = address_number;
        }
    }
}
