package com.norbenix.xiaofang.entities;

import java.util.List;

/**
 * 附近企业 (enterprise/list_xy.action)
 */
public class EnterpriseListXYEntity {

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
     * One enterprise. id reads 0 and name stays null if the reply omits them.
     */
    public static class RowsEntity {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
