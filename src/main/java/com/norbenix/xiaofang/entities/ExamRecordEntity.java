package com.norbenix.xiaofang.entities;

import java.util.List;

/**
 * 考试记录 (mark/findList.action)
 */
public class ExamRecordEntity {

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
     * Holds the exam title, the person's real name, the enterprise name, score, itypeNum and
     * creation time. score and itypeNum are ints that read 0 when missing, the same as a real
     * zero. create_time stays an unparsed string.
     */
    public static class RowsEntity {

        private String title;
        private String realname;
        private String enterName;
        private int score;
        private int itypeNum;
        private String create_time;

        public String getTitle() {
            return title;
        }

        public String getRealname() {
            return realname;
        }

        public String getEnterName() {
            return enterName;
        }

        public int getScore() {
            return score;
        }

        public int getItypeNum() {
            return itypeNum;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
