/*
 * Holds the same four status fields as the other result holders plus one Db record, whose two
 * accessor pairs read and write the ints id and enterpriseId.
 */
package com.norbenix.xiaofang.entities;

public class FindCompanyId {

    private Db db;
    private String msg;
    private boolean sdbnull;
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

    public Db getDb() {
        return db;
    }

    public void setDb(Db db) {
        this.db = db;
    }

    /**
     * A non-static inner class, so creating one needs an enclosing FindCompanyId, as in outer.new
     * Db(). Its bean property names come from the accessors, giving td_id and enterprise_id rather
     * than the field names id and enterpriseId.
     */
    public class Db {

        private int id;
        private int enterpriseId;

        public int getTd_id() {
            return id;
        }

        public void setTd_id(int id) {
            this.id = id;
        }

        public int getEnterprise_id() {
            return enterpriseId;
        }

        public void setEnterprise_id(int enterpriseId) {
            this.enterpriseId = enterpriseId;
        }

    }
}
