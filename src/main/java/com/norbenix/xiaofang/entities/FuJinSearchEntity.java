package com.norbenix.xiaofang.entities;

import java.util.List;

/**
 * 附近人员 (user/list_xy.action)，distance 单位米
 */
public class FuJinSearchEntity {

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
     * Holds the real name, phone, the image path pic_img, hx_id and distance. distance is a
     * double, so 1234.5 means 1234.5 metres. A missing distance reads 0.0, the same as someone at
     * zero distance.
     */
    public static class RowsEntity {

        private String realname;
        private String phone;
        private String pic_img;
        private String hx_id;
        private double distance;

        public String getRealname() {
            return realname;
        }

        public String getPhone() {
            return phone;
        }

        public String getPic_img() {
            return pic_img;
        }

        public String getHx_id() {
            return hx_id;
        }

        public double getDistance() {
            return distance;
        }
    }
}
