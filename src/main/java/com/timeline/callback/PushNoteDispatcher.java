/*
 * A lazily created singleton that implements the callback itself and relays each call to whichever
 * callback was set last. Calls that arrive while no callback is set are dropped.
 */
package com.timeline.callback;

/**
 * 全局转发器，最多保存一个 PushNoteCallback；setCallback(null) 停止转发。与 cn.sylato.callback 里的各 Dispatcher 相同。
 */
public class PushNoteDispatcher implements PushNoteCallback {

    private static PushNoteDispatcher instance = null;
    private PushNoteCallback callback = null;

    /**
     * Synchronized, so concurrent first calls still share a single instance.
     */
    public synchronized static PushNoteDispatcher getInstance() {
        if (instance == null) {
            instance = new PushNoteDispatcher();
        }
        return instance;
    }

    public PushNoteCallback getCallback() {
        return callback;
    }

    public void setCallback(PushNoteCallback callback) {
        this.callback = callback;
    }

    @Override
    public void GetPushNoteStatecallback(NoteInfoData data, boolean isheartbeatCount) {
        // The field is read once into a local, so the null check and the call use the same
        // reference even if setCallback runs in between.
        PushNoteCallback c = getCallback();
        if (c != null) {
            c.GetPushNoteStatecallback(data, isheartbeatCount);
        }
    }

    @Override
    public void SetPushNoteStatecallback(boolean success) {
        PushNoteCallback c = getCallback();
        if (c != null) {
            c.SetPushNoteStatecallback(success);
        }
    }
}
