/*
 * A single-method listener, called with the current UTC second when the timeline returns to live.
 */
package com.timeline.callback;

/**
 * 时间轴被拖回（或超过）当前时间：回到实时画面，参数为当前 UTC 秒。
 */
public interface RollBackToCurrentTimeCallback {
    void RollBackToCurrentTimecallback(int mTimeUTC);
}
