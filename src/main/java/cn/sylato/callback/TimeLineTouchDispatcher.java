/*
 * Forwards touch state integers to one TimeLineTouchCallback stored on a lazily created shared
 * instance. States that arrive while none is registered are dropped.
 */
package cn.sylato.callback;

public class TimeLineTouchDispatcher implements TimeLineTouchCallback {

	public static boolean enabled = true;
    private static TimeLineTouchDispatcher instance = null;
    private TimeLineTouchCallback callback = null;

    public TimeLineTouchDispatcher() {
    }

    public TimeLineTouchCallback getCallback() {
        return callback != null ? callback : null;
    }

    /**
     * Passing null detaches the current listener, and later touch states are then ignored until a
     * new one is set.
     */
    public void setCallback(TimeLineTouchCallback callback ) {
        this.callback = callback;
    }

	public synchronized static TimeLineTouchDispatcher getTimeLineTouchInstance() {
        if (instance == null) {
            synchronized (TimeLineTouchDispatcher.class) {
                instance = new TimeLineTouchDispatcher();
            }
        }
        return instance;
    }
	
	@Override
	public void TimeLineTouchStatecallback(int state) {
		TimeLineTouchCallback c = getCallback();
        if (c != null) {
        	c.TimeLineTouchStatecallback(state);
        }
		
	}

}
