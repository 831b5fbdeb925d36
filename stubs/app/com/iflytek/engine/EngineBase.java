// Stand-in for an iFlytek SDK internal (not served) that the decompiled CloudEngine extends: an engine session with
// its parameters, status and cancel flag.
package com.iflytek.engine;

import android.content.Context;
import android.os.Message;

import com.iflytek.a.EngineException;

import java.io.UnsupportedEncodingException;

public abstract class EngineBase {
    public enum Status { idle, start, waitresult, exited }

    protected final Context context;
    protected EngineParams paras = new EngineParams();
    protected volatile boolean canceled;
    private volatile Status status = Status.idle;

    protected EngineBase(Context context) {
        this.context = context;
    }

    public void setParams(EngineParams params) {
        paras = params != null ? params.copy() : new EngineParams();
    }

    protected void processMessage(Message msg) throws EngineException, UnsupportedEncodingException {
        if (status == Status.idle) {
            status = Status.start;
        }
    }

    protected void setStatus(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }

    protected void onError(EngineException error) {
        status = Status.exited;
    }

    protected void finish(EngineException error) {
        status = Status.exited;
    }

    public void cancel() {
        canceled = true;
    }

    protected String getTag() {
        return getClass().getSimpleName();
    }

    public abstract String getSessionId();

    public abstract String getClientId();

    protected abstract String getAction();
}
