package com.norbenix.xiaofang.entities;

/**
 * 能力详情 (abilityInfo/look.action)
 */
public class DetailCapasityEntity {

    private String msg;
    private int scode;
    private boolean success;
    private AbilityInfoEntity abilityInfo;

    public String getMsg() {
        return msg;
    }

    public int getScode() {
        return scode;
    }

    public boolean isSuccess() {
        return success;
    }

    public AbilityInfoEntity getAbilityInfo() {
        return abilityInfo;
    }

    /**
     * Holds the entry's title, content and image source. abilityInfo stays null if the reply has
     * none, so check it before calling these getters.
     */
    public static class AbilityInfoEntity {

        private String title;
        private String content;
        private String src;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getSrc() {
            return src;
        }
    }
}
