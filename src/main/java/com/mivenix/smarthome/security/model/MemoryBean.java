/*
 * Holds one device's storage and recording settings as plain public fields, written directly or by
 * a mapper, while only result and record_cover_enable also have getters and setters.
 */
package com.mivenix.smarthome.security.model;

public class MemoryBean {
    public int result;
    public float sdtotal;
    public float sdfree;
    public int record_sd_status;
    public int record_size;
    public int record_time_enable;
    public int record_timer;
    public int record_cover_enable;
    /**
     * Twenty-one schedule ints, three per weekday from Sunday to Saturday with suffixes 0 to 2,
     * have no accessors and must be read or written through the fields by name.
     */
    public int record_schedule_sun_0;
    public int record_schedule_sun_1;
    public int record_schedule_sun_2;
    public int record_schedule_mon_0;
    public int record_schedule_mon_1;
    public int record_schedule_mon_2;
    public int record_schedule_tue_0;
    public int record_schedule_tue_1;
    public int record_schedule_tue_2;
    public int record_schedule_wed_0;
    public int record_schedule_wed_1;
    public int record_schedule_wed_2;
    public int record_schedule_thu_0;
    public int record_schedule_thu_1;
    public int record_schedule_thu_2;
    public int record_schedule_fri_0;
    public int record_schedule_fri_1;
    public int record_schedule_fri_2;
    public int record_schedule_sat_0;
    public int record_schedule_sat_1;
    public int record_schedule_sat_2;

    public MemoryBean() {

    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getRecord_cover_enable() {
        return record_cover_enable;
    }

    public void setRecord_cover_enable(int record_cover_enable) {
        this.record_cover_enable = record_cover_enable;
    }
}
