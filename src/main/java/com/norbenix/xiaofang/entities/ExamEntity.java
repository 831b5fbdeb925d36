package com.norbenix.xiaofang.entities;

import java.util.List;

/**
 * 试题 (exam/lookInfo.action)
 */
public class ExamEntity {

    private String msg;
    private int scode;
    private boolean success;
    private List<ListBean> list;

    public String getMsg() {
        return msg;
    }

    public int getScode() {
        return scode;
    }

    public boolean isSuccess() {
        return success;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Pairs a question with its optList. Either one stays null if the reply omits it, so rendering
     * code should check both.
     */
    public static class ListBean {

        private QuestionBean question;
        private List<OptListBean> optList;

        public QuestionBean getQuestion() {
            return question;
        }

        public List<OptListBean> getOptList() {
            return optList;
        }

        /**
         * Holds the question id, its text and itype. itype is a String, not a number, so
         * comparisons against it must use string values.
         */
        public static class QuestionBean {

            private int id;
            private String question;
            private String itype;

            public int getId() {
                return id;
            }

            public String getQuestion() {
                return question;
            }

            public String getItype() {
                return itype;
            }
        }

        /**
         * One option, with the two string fields xxbz and result kept exactly as received.
         */
        public static class OptListBean {

            private String xxbz;
            private String result;

            public String getXxbz() {
                return xxbz;
            }

            public String getResult() {
                return result;
            }
        }
    }
}
