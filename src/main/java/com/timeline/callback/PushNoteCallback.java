/*
 * The interface that PushNoteDispatcher both implements and forwards to: record data arriving, and
 * the result of a set request.
 */
package com.timeline.callback;

/**
 * 时间轴录像事件数据到达（GetPushNoteStatecallback）及设置结果（SetPushNoteStatecallback）。
 */
public interface PushNoteCallback {
    void GetPushNoteStatecallback(NoteInfoData data, boolean isheartbeatCount);

    void SetPushNoteStatecallback(boolean success);
}
