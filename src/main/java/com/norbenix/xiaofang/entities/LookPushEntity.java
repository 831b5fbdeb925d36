package com.norbenix.xiaofang.entities;

/**
 * 推送给企业的通知 (pushEnterprise/look.action)
 */
public class LookPushEntity {

    private String msg;
    private int scode;
    private boolean success;
    private PushEnterpriseEntity pushEnterprise;

    public String getMsg() {
        return msg;
    }

    public int getScode() {
        return scode;
    }

    public boolean isSuccess() {
        return success;
    }

    public PushEnterpriseEntity getPushEnterprise() {
        return pushEnterprise;
    }

    /**
     * Holds the title, content and create_time, all strings. pushEnterprise stays null when the
     * reply has none, so check it before reading these.
     */
    public static class PushEnterpriseEntity {

        private String title;
        private String content;
        private String create_time;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
