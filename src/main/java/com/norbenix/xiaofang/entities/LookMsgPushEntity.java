package com.norbenix.xiaofang.entities;

/**
 * 企业发给员工的消息 (pushEmployee/look.action)
 */
public class LookMsgPushEntity {

    private String msg;
    private int scode;
    private boolean success;
    private PushEmployeeEntity pushEmployee;

    public String getMsg() {
        return msg;
    }

    public int getScode() {
        return scode;
    }

    public boolean isSuccess() {
        return success;
    }

    public PushEmployeeEntity getPushEmployee() {
        return pushEmployee;
    }

    /**
     * Holds only the title and content, with no creation time, unlike the enterprise notice.
     * pushEmployee stays null if absent.
     */
    public static class PushEmployeeEntity {

        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
