package com.norbenix.xiaofang.entities;

import java.util.List;

/**
 * 企业监控点 (enterprise/preven.action)，camera_id 为 -1 表示没有摄像头
 */
public class FireCSupervistionEntity {

    private String msg;
    private int scode;
    private boolean success;
    private int total;
    private List<RowsEntity> rows;

    public String getMsg() {
        return msg;
    }

    public int getScode() {
        return scode;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getTotal() {
        return total;
    }

    public List<RowsEntity> getRows() {
        return rows;
    }

    /**
     * Holds the point id, camera_id, sku, name, thumbnail, linkname and password. These are the
     * camera fields of FindCameraId.Db, plus id and thumbnail, minus loc.
     */
    public static class RowsEntity {

        private int id;
        /**
         * Compare with -1 before using the camera fields. If the reply omits camera_id, it reads 0
         * instead, which passes that test.
         */
        private int camera_id;
        private String sku;
        private String name;
        private String thumbnail;
        private String linkname;
        private String password;

        public int getId() {
            return id;
        }

        public int getCamera_id() {
            return camera_id;
        }

        public String getSku() {
            return sku;
        }

        public String getName() {
            return name;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getLinkname() {
            return linkname;
        }

        public String getPassword() {
            return password;
        }
    }
}
