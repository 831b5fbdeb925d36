/*
 * Holds a list of debug rows together with the status fields msg, scode, success and sdbnull and a
 * total count. Accessors store and return values unchanged, with no copying or checks. rows is
 * null until setRows runs, and getRows hands out the stored list itself. The boolean accessors use
 * the is prefix.
 */
package com.norbenix.xiaofang.entities;

import java.util.List;

/**
 * 调试信息列表
 */
public class DebugInfoEntity{

    private boolean sdbnull;
    /**
     * total is a separate int and is never checked against rows.size(). It reads 0 when unset even
     * if rows holds entries.
     */
    private int total;
    private String msg;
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
     * Returns the stored reference, so changes made through the returned list alter this object,
     * and the result is null before setRows.
     */
    public List<RowsEntity> getRows() {
        return rows;
    }

    public void setRows(List<RowsEntity> rows) {
        this.rows = rows;
    }

    /**
     * Every field except id is a String, so numeric-looking values such as circuit_number or
     * address_number compare as text. For example, "10".compareTo("9") is negative, so "10" sorts
     * before "9".
     */
    public static class RowsEntity {
        private String event_property;
        private String physics_media_types;
        /**
         * id is a primitive int and reads 0 when it was never set.
         */
        private int id;
        private String create_date;
        private String sku;
        private String connected_number;
        private String circuit_number;
        private String workstation_number;
        private String type_code;
        private String address_number;
        /**
         * resultStr is stored like the other fields. No accessor builds it from them or updates it
         * when they change.
         */
        private String resultStr;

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

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCreate_date() {
            return create_date;
        }

        public void setCreate_date(String create_date) {
            this.create_date = create_date;
        }

        public String getSku() {
            return sku;
        }

        public void setSku(String sku) {
            this.sku = sku;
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

        public String getResultStr() {
            return resultStr;
        }

        public void setResultStr(String resultStr) {
            this.resultStr = resultStr;
        }
    }
}
