/*
 * Mutable data holder for a response made of a message, a numeric code, two flags and a nested
 * user record. Every field is read and written only through its plain getter and setter, with no
 * checks. Unset numbers read 0, unset flags read false, and unset strings or the nested record
 * read null.
 */
package com.norbenix.xiaofang.entities;

/**
 * Top-level result; success and userinfo are independent fields, so either one can be set without
 * the other.
 */
public class WeiXinEntity {

    private String msg;
    /**
     * Primitive int, so it reads 0 when never set and a missing value cannot be told apart from a
     * real zero.
     */
    private int scode;
    private boolean sdbnull;
    private boolean success;
    /**
     * Stays null until setUserinfo is called, so callers must check it before reading any user
     * field.
     */
    private UserinfoEntity userinfo;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getScode() {
        return scode;
    }

    public void setScode(int scode) {
        this.scode = scode;
    }

    public boolean isSdbnull() {
        return sdbnull;
    }

    public void setSdbnull(boolean sdbnull) {
        this.sdbnull = sdbnull;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public UserinfoEntity getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserinfoEntity userinfo) {
        this.userinfo = userinfo;
    }

    /**
     * Static nested class, so it can be created without a WeiXinEntity; it is attached to an outer
     * object only through setUserinfo.
     */
    public static class UserinfoEntity {

        private String device_token;
        private String hx_id;
        private int id;
        /**
         * istatus/istatusNum and itype/itypeNum each keep a text form and an int form side by
         * side, and nothing here keeps the two in step, so setting one leaves the other unchanged.
         */
        private String istatus;
        private int istatusNum;
        private String itype;
        private int itypeNum;
        private String job;
        /**
         * Stored as a long while regist_time is a String, so the three time fields cannot be
         * compared without first converting regist_time.
         */
        private long last_time;
        /**
         * Stored and returned exactly as passed to setPassword.
         */
        private String password;
        private String phone;
        private String regist_time;
        private long update_time;
        private String username;
        private String weixin_id;
        private String wg_type;
        private String qq;

        public String getQq() {
            return qq;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }

        public String getDevice_token() {
            return device_token;
        }

        public void setDevice_token(String device_token) {
            this.device_token = device_token;
        }

        public String getHx_id() {
            return hx_id;
        }

        public void setHx_id(String hx_id) {
            this.hx_id = hx_id;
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

        public int getIstatusNum() {
            return istatusNum;
        }

        public void setIstatusNum(int istatusNum) {
            this.istatusNum = istatusNum;
        }

        public String getItype() {
            return itype;
        }

        public void setItype(String itype) {
            this.itype = itype;
        }

        public int getItypeNum() {
            return itypeNum;
        }

        public void setItypeNum(int itypeNum) {
            this.itypeNum = itypeNum;
        }

        public String getJob() {
            return job;
        }

        public void setJob(String job) {
            this.job = job;
        }

        public long getLast_time() {
            return last_time;
        }

        public void setLast_time(long last_time) {
            this.last_time = last_time;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getRegist_time() {
            return regist_time;
        }

        public void setRegist_time(String regist_time) {
            this.regist_time = regist_time;
        }

        public long getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(long update_time) {
            this.update_time = update_time;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getWeixin_id() {
            return weixin_id;
        }

        public void setWeixin_id(String weixin_id) {
            this.weixin_id = weixin_id;
        }

        public String getWg_type() {
            return wg_type;
        }

        public void setWg_type(String wg_type) {
            this.wg_type = wg_type;
        }
    }
}
