/*
 * One row model for a settings list, holding the three texts plus switch and header flags, with no
 * logic beyond accessors.
 */
package com.mivenix.smarthome.security.model;

/**
 * 设置列表的一行：标题、副标题、右侧文字；isopen 表示带开关，state 为开关状态（-1 未知，0 关，1 开）；
 * isHead 表示分组标题行。
 */
public class SettingInfo {
    private String title;
    private String subtitle;
    private String righttitle;
    /**
     * Decides whether the row shows a switch at all; state only matters when this is true.
     */
    private boolean isopen;
    /**
     * Starts at -1, so a new switch row reads as unknown until a real state is written.
     */
    private int state = -1;
    private boolean isHead;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getRighttitle() {
        return righttitle;
    }

    public void setRighttitle(String righttitle) {
        this.righttitle = righttitle;
    }

    public boolean isopen() {
        return isopen;
    }

    public void setIsopen(boolean isopen) {
        this.isopen = isopen;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isHead() {
        return isHead;
    }

    public void setHead(boolean head) {
        isHead = head;
    }
}
