/*
 * Describes a timed photo schedule as a deployment flag and three int times, with plain accessors
 * and a toString listing all four fields. The static factory fills the three times in one call.
 */
package com.mivenix.smarthome.security.model;

public class TimedPhotoInfo {

    private boolean isDeployment;
    private int startTime;
    private int endTime;
    private int interValTime;


    public boolean isDeployment() {
        return isDeployment;
    }

    public void setDeployment(boolean deployment) {
        isDeployment = deployment;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getInterValTime() {
        return interValTime;
    }

    public void setInterValTime(int interValTime) {
        this.interValTime = interValTime;
    }

    @Override
    public String toString() {
        return "TimedPhotoInfo{" +
                "isDeployment=" + isDeployment +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", interValTime=" + interValTime +
                '}';
    }

    /**
     * Never sets isDeployment, so the result starts with the flag false until setDeployment(true)
     * is called. No values are checked: a start after the end, or a zero or negative interval, is
     * stored as given.
     */
    public static TimedPhotoInfo createTimedPhotoInfo(int startTime, int endTime, int interValTime) {
        TimedPhotoInfo timedPhotoInfo = new TimedPhotoInfo();
        timedPhotoInfo.setStartTime(startTime);
        timedPhotoInfo.setEndTime(endTime);
        timedPhotoInfo.setInterValTime(interValTime);
        return timedPhotoInfo;
    }
}
