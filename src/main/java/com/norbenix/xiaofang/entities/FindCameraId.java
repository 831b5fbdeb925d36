package com.norbenix.xiaofang.entities;

/**
 * 重点部位的摄像头 (enterpriseKeyInfo/look.action)，camera_id 为 -1 表示没有摄像头
 */
public class FindCameraId {

    private String msg;
    private int scode;
    private boolean success;
    private Db db;

    public String getMsg() {
        return msg;
    }

    public int getScode() {
        return scode;
    }

    public boolean isSuccess() {
        return success;
    }

    public Db getDb() {
        return db;
    }

    /**
     * Holds camera_id, sku, name, linkname, password and loc. Callers test camera_id against -1
     * before using the rest. If the field is absent, camera_id reads 0, not -1, so a missing value
     * does not look like "no camera".
     */
    public static class Db {

        private int camera_id;
        private String sku;
        private String name;
        private String linkname;
        private String password;
        private String loc;

        public int getCamera_id() {
            return camera_id;
        }

        public String getSku() {
            return sku;
        }

        public String getName() {
            return name;
        }

        public String getLinkname() {
            return linkname;
        }

        public String getPassword() {
            return password;
        }

        public String getLoc() {
            return loc;
        }
    }
}
