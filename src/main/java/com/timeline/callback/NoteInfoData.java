/*
 * Holds one reply's time window and a 64-bit day mask; hasRecordAt converts a second into whole
 * days since startTime and tests that bit.
 */
package com.timeline.callback;

/**
 * 时间轴的录像事件数据：摄像机回复的一段时间 [startTime, endTime]（UTC 秒）内按天标记有无录像，
 * dataBitMapValue 第 i 位为 1 表示从 startTime 起第 i 天有录像。
 */
public class NoteInfoData {
    public int startTime;
    public int endTime;
    public long dataBitMapValue;

    public NoteInfoData(int startTime, int endTime, long dataBitMapValue) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.dataBitMapValue = dataBitMapValue;
    }

    /** 该 UTC 秒所在的那一天是否有录像。 */
    public boolean hasRecordAt(int utc) {
        if (utc < startTime || utc > endTime) return false;
        int day = (utc - startTime) / (24 * 3600);
        // Days past 63 have no bit and count as no record; Java would wrap a long shift of 64 or
        // more. Example: startTime + 90000 is day 1, so bit 1 decides.
        return day < 64 && (dataBitMapValue >> day & 1) == 1;
    }
}
