package com.norbenix.xiaofang.entities;

import java.util.List;

/**
 * 待审核人员 (user/check_List.action)，istatusNum 1 待审核 2 通过 3 未通过
 */
public class PersonManagerEntity {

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
     * Holds the id, real name, phone, is_xn and istatusNum. istatusNum reads 0 when missing, which
     * matches none of the states 1 to 3, so code that switches on it needs a default branch.
     */
    public static class RowsEntity {

        private int id;
        private String realname;
        private String phone;
        private int is_xn;
        private int istatusNum;

        public int getId() {
            return id;
        }

        public String getRealname() {
            return realname;
        }

        public String getPhone() {
            return phone;
        }

        public int getIs_xn() {
            return is_xn;
        }

        public int getIstatusNum() {
            return istatusNum;
        }
    }
}
