package com.norbenix.xiaofang.entities;

import java.util.List;

/**
 * 巡查记录列表 (checkRecord/find.action)
 */
public class CheckRecordEntity {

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
     * One record: what was checked, who checked it, the result and a creation time, all strings
     * kept exactly as received. create_time is not parsed into a date, so any formatting or
     * sorting by time is up to the reader.
     */
    public static class RowsEntity {

        private String name;
        private String checker;
        private String result;
        private String create_time;

        public String getName() {
            return name;
        }

        public String getChecker() {
            return checker;
        }

        public String getResult() {
            return result;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
