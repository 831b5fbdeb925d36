package com.norbenix.xiaofang.entities;

import java.util.List;

/**
 * 员工列表 (user/find_list.action)
 */
public class EmployeAuditEntity {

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
     * Per employee: id, real name, phone, the integer codes is_xn, istatus, job, role and wg_type,
     * and the string wg_role. The codes are held exactly as the reply gives them; this class does
     * not interpret them.
     */
    public static class RowsEntity {

        private int id;
        private String realname;
        private String phone;
        /**
         * Every integer code defaults to 0 when missing. So a 0 here cannot be told apart from an
         * absent field, and checks against 0 should allow for both.
         */
        private int is_xn;
        private int istatus;
        private int job;
        private int role;
        private int wg_type;
        private String wg_role;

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

        public int getIstatus() {
            return istatus;
        }

        public int getJob() {
            return job;
        }

        public int getRole() {
            return role;
        }

        public int getWg_type() {
            return wg_type;
        }

        public String getWg_role() {
            return wg_role;
        }
    }
}
