/*
 * Plain holder for one notification's id, title, content, update time, activity name and action
 * type, filled through setters only.
 */
package com.norbenix.xiaofang.notification;

public class NotificationEntity {

    /**
     * Boxed Long, so it stays null until set, while notificationActionType defaults to 0.
     */
    private Long notificationId;
    private String title;
    private String content;
    private String update_time;
    private String activity;
    private int notificationActionType;

    public void setNotificationId(Long notificationId) {
        this.notificationId = notificationId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public void setNotificationActionType(int notificationActionType) {
        this.notificationActionType = notificationActionType;
    }
}
