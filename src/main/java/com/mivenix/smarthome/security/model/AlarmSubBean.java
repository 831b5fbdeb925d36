/*
 * Response object carrying the inherited result code and a list of per-type alarm configurations.
 * Each configuration holds an int type, an int enabled flag and a ContentBean with start time, end
 * time and a values string. All three classes are plain getter and setter beans with no logic.
 */
package com.mivenix.smarthome.security.model;

import java.util.List;

/**
 * 告警配置查询应答：每种告警类型（1 移动侦测，6 PM2.5）一条配置。
 */
public class AlarmSubBean extends BaseAccountBean {
    /**
     * Not initialized, so it stays null unless set; check it before iterating.
     */
    private List<ConfigurationsBean> data;

    public List<ConfigurationsBean> getData() {
        return data;
    }

    public void setData(List<ConfigurationsBean> data) {
        this.data = data;
    }

    public static class ConfigurationsBean {
        private int alarmType;
        /**
         * Stored as an int; this class does no conversion to a boolean.
         */
        private int enabled;
        /**
         * Not initialized, so it is null unless set; read it with a null check.
         */
        private ContentBean content;

        public int getAlarmType() {
            return alarmType;
        }

        public void setAlarmType(int alarmType) {
            this.alarmType = alarmType;
        }

        public int getEnabled() {
            return enabled;
        }

        public void setEnabled(int enabled) {
            this.enabled = enabled;
        }

        public ContentBean getContent() {
            return content;
        }

        public void setContent(ContentBean content) {
            this.content = content;
        }
    }

    /**
     * 时段与取值：startTime/endTime 形如 HH:mm，values 为星期（或阈值）串。
     */
    public static class ContentBean {
        private String startTime;
        private String endTime;
        /**
         * A single string; any splitting into days or parsing as a threshold is left to callers.
         */
        private String values;

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getValues() {
            return values;
        }

        public void setValues(String values) {
            this.values = values;
        }
    }
}
