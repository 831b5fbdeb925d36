package com.norbenix.xiaofang.entities;

/**
 * 各类注册人数 (user/getCount.action)：outOne 企业，outTwo 普通用户，outThree 消防员
 */
public class GetCountEntity {

    private String msg;
    private int scode;
    private boolean success;
    private CountEntity outOne;
    private CountEntity outTwo;
    private CountEntity outThree;

    public String getMsg() {
        return msg;
    }

    public int getScode() {
        return scode;
    }

    public boolean isSuccess() {
        return success;
    }

    public CountEntity getOutOne() {
        return outOne;
    }

    public CountEntity getOutTwo() {
        return outTwo;
    }

    public CountEntity getOutThree() {
        return outThree;
    }

    /**
     * Wraps a single count. Any of outOne, outTwo or outThree stays null if absent, and then
     * getOutOne().getCount() throws NullPointerException. A present object without a count gives
     * 0.
     */
    public static class CountEntity {

        private int count;

        public int getCount() {
            return count;
        }
    }
}
