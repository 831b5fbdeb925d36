package com.norbenix.xiaofang.entities;

import java.util.List;

/**
 * 自动消防设施（传感器）列表 (sensor/find.action)
 */
public class AutoDeiceEntity {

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
     * Only the name is kept per row. Anything else in a row is dropped, and a missing name stays
     * null.
     */
    public static class RowsEntity {

        private String name;

        public String getName() {
            return name;
        }
    }
}
