/*
 * Forwards door state values to a single DoorStateCallback held by a lazily created shared
 * instance. Values that arrive while no listener is registered are dropped silently.
 */
package cn.sylato.callback;

public class DoorStateDispatcher implements DoorStateCallback {

	public static boolean enabled = true;
    private static DoorStateDispatcher instance = null;
    private DoorStateCallback callback = null;

    public DoorStateDispatcher() {
    }

    public DoorStateCallback getCallback() {
        return callback != null ? callback : null;
    }

    public void setCallback(DoorStateCallback callback ) {
        this.callback = callback;
    }

	/**
	 * Built on first call. The method-level lock means concurrent first callers all receive the
	 * same object.
	 */
	public synchronized static DoorStateDispatcher getDoorStateInstance() {
        if (instance == null) {
            synchronized (DoorStateDispatcher.class) {
                instance = new DoorStateDispatcher();
            }
        }
        return instance;
    }
	@Override
	public void DoorStatecallback(int state) {
		DoorStateCallback c = getCallback();
        if (c != null) {
        	c.DoorStatecallback(state);
        }		
	}

}
