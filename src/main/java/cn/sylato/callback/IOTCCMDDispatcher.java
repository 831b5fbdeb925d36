/*
 * Relays state and cmd pairs unchanged to one registered IOTCCMDCallback kept on a lazily created
 * shared instance. Reports that arrive with no listener set are discarded.
 */
package cn.sylato.callback;

public class IOTCCMDDispatcher implements IOTCCMDCallback {

	public static boolean enabled = true;
    private static IOTCCMDDispatcher instance = null;
    /**
     * setCallback replaces this whole. The forwarding method reads it once per report.
     */
    private IOTCCMDCallback callback = null;

    public IOTCCMDDispatcher() {
    }

    public IOTCCMDCallback getCallback() {
        return callback != null ? callback : null;
    }

    public void setCallback(IOTCCMDCallback callback ) {
        this.callback = callback;
    }

	public synchronized static IOTCCMDDispatcher getIOTCCMDInstance() {
        if (instance == null) {
            synchronized (IOTCCMDDispatcher.class) {
                instance = new IOTCCMDDispatcher();
            }
        }
        return instance;
    }
	@Override
	public void IOTCCMDStatecallback(int state,int cmd) {
		IOTCCMDCallback c = getCallback();
        if (c != null) {
        	c.IOTCCMDStatecallback(state, cmd);
        }		
	}

}
