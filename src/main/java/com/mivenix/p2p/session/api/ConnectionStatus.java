/*
 * Holds an integer connection state and the last error code, and pushes every change to the
 * registered listeners. The setters and the listener methods are synchronized on the instance.
 * Listeners run on the thread that made the change, while that lock is still held.
 */
package com.mivenix.p2p.session.api;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public abstract class ConnectionStatus {
    /**
     * Created on the first addListener, so the notify methods treat null as having no listeners.
     */
    private Set<StateListener> listeners;
    private volatile int mStatus;

    private volatile int errorCode;

    /**
     * The connection reports an error before it changes the status, so listeners see onError
     * first.
     */
    public synchronized void setErrorCode(int code) {
        errorCode = code;
        notifyError();
    }

    private synchronized void notifyStatusChanged() {
        if (null == listeners || listeners.size() == 0) {
            return;
        }
        for (StateListener listener : listeners) {
            listener.onStatusChanged(mStatus);
        }
    }

    private synchronized void notifyError() {
        if (null == listeners || listeners.size() == 0) {
            return;
        }
        for (StateListener listener : listeners) {
            listener.onError(errorCode);
        }
    }

    /**
     * Not synchronized; the volatile field lets polling threads, such as a read loop, see the
     * newest value.
     */
    public int getStatus() {
        return mStatus;
    }

    public synchronized void setStatus(int status) {
        mStatus = status;
        notifyStatusChanged();
    }

    public synchronized void addListener(StateListener listener) {
        if (null == listeners) {
            listeners = Collections.synchronizedSet(new HashSet<StateListener>());
        }
        listeners.add(listener);
    }

    public synchronized void removeListener(StateListener listener) {
        if (null == listeners || null == listener) {
            return;
        }
        listeners.remove(listener);
    }

    public interface StateListener {
        void onStatusChanged(int status);

        void onError(int code);
    }
}
