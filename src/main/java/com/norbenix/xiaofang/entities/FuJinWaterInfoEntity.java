/*
 * Mutable holder pairing the status fields msg, sdbnull, scode, src and success with one nested
 * WaterInfoEntity record. Every accessor reads or writes its own field directly, so nothing is
 * checked or derived. Unlike several sibling classes, it declares no Serializable interface.
 */
package com.norbenix.xiaofang.entities;

public class FuJinWaterInfoEntity {

    private String msg;
    private boolean sdbnull;
    private WaterInfoEntity waterInfo;
    /**
     * scode is an int and the two flags are primitives, so an instance that was never filled reads
     * 0 and false rather than null.
     */
    private int scode;
    private String src;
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

    public WaterInfoEntity getWaterInfo() {
        return waterInfo;
    }

    public void setWaterInfo(WaterInfoEntity waterInfo) {
        this.waterInfo = waterInfo;
    }

    public int getScode() {
        return scode;
    }

    public void setScode(int scode) {
        this.scode = scode;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Single record of text fields such as phone, hight_line, loc_addr, itype and username, with
     * an int id that reads 0 when never set.
     */
    public static class WaterInfoEntity {

        private String phone;
        private String hight_line;
        private String loc_addr;
        private int id;
        private String itype;
        /**
         * itypeNum is typed Object, so the getter returns whatever was stored, for example an
         * Integer or a String, and callers must check the type before casting.
         */
        private Object itypeNum;
        /**
         * GPSY and GPSX are kept as strings, so numeric use needs parsing, and an unset coordinate
         * comes back as null instead of 0.
         */
        private String GPSY;
        private String GPSX;
        private String username;

        public Object getItypeNum() {
            return itypeNum;
        }

        public void setItypeNum(Object itypeNum) {
            this.itypeNum = itypeNum;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getHight_line() {
            return hight_line;
        }

        public void setHight_line(String hight_line) {
            this.hight_line = hight_line;
        }

        public String getLoc_addr() {
            return loc_addr;
        }

        public void setLoc_addr(String loc_addr) {
            this.loc_addr = loc_addr;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getItype() {
            return itype;
        }

        public void setItype(String itype) {
            this.itype = itype;
        }

        public String getGPSY() {
            return GPSY;
        }

        public void setGPSY(String GPSY) {
            this.GPSY = GPSY;
        }

        public String getGPSX() {
            return GPSX;
        }

        public void setGPSX(String GPSX) {
            this.GPSX = GPSX;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
