/*
 * Hands each ItemLabel, as the same object reference, to one registered ZigbeeInfoCallback kept on
 * a lazily created shared instance. Without a listener, the item is dropped.
 */
package cn.sylato.callback;

import cn.sylato.device.ItemLabel;

public class ZigbeeInfoDispatcher implements ZigbeeInfoCallback {

	public static boolean enabled = true;
    private static ZigbeeInfoDispatcher instance = null;
    private ZigbeeInfoCallback callback = null;

    public ZigbeeInfoDispatcher() {
    }

    public ZigbeeInfoCallback getCallback() {
        return callback != null ? callback : null;
    }

    public void setCallback(ZigbeeInfoCallback callback ) {
        this.callback = callback;
    }

	public synchronized static ZigbeeInfoDispatcher getZigbeeInfoInstance() {
        if (instance == null) {
            synchronized (ZigbeeInfoDispatcher.class) {
                instance = new ZigbeeInfoDispatcher();
            }
        }
        return instance;
    }
	@Override
	public void ZigbeeInfocallback(ItemLabel ItemLabel) {
		ZigbeeInfoCallback c = getCallback();
        if (c != null) {
        	c.ZigbeeInfocallback(ItemLabel);
        }		
	}

}
