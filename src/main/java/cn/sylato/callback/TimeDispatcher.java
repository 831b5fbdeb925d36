/*
 * Passes both time reports, untouched, to one registered TimeCallback held by a lazily created
 * shared instance. Each forwarding method reads the listener on its own, so a listener swapped
 * between two calls receives only the later report. With no listener set, reports are dropped.
 */
package cn.sylato.callback;

public class TimeDispatcher implements TimeCallback {

	public static boolean enabled = true;
    private static TimeDispatcher instance = null;
    private TimeCallback callback = null;

    public TimeDispatcher() {
    }

    public TimeCallback getCallback() {
        return callback != null ? callback : null;
    }

    public void setCallback(TimeCallback callback ) {
        this.callback = callback;
    }

	public synchronized static TimeDispatcher getTimeInstance() {
        if (instance == null) {
            synchronized (TimeDispatcher.class) {
                instance = new TimeDispatcher();
            }
        }
        return instance;
    }
	
	@Override
	public void TimeUTCStatecallback(long timeUTC) {
		TimeCallback c = getCallback();
        if (c != null) {
        	c.TimeUTCStatecallback(timeUTC);
        }		
	}

	@Override
	public void TimeUTCSecStatecallback(long SecUTC) {
		TimeCallback c = getCallback();
        if (c != null) {
        	c.TimeUTCSecStatecallback(SecUTC);
        }		
	}

	

}
