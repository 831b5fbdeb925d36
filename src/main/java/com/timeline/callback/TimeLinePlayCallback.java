/*
 * A single-method listener that receives the UTC second at which playback should start.
 */
package com.timeline.callback;

/**
 * 用户把时间轴拖到过去某一时刻后松手：从该时刻（UTC 秒）开始回放。
 */
public interface TimeLinePlayCallback {
    void TimeLinePlayStatecallback(int playBackTimeUTC);
}
