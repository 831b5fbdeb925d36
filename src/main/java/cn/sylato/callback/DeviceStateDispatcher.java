/*
 * Fans device state reports out to one registered DeviceStateCallback. A lazily created shared
 * instance holds that listener. Each incoming report is logged and then forwarded to both of the
 * listener's methods. When no listener is set, the report is dropped without logging.
 */
package cn.sylato.callback;

import android.util.Log;

public class DeviceStateDispatcher implements DeviceStateCallback  {

	public static boolean enabled = true;
    private static DeviceStateDispatcher instance = null;
    /**
     * Holds one listener at a time. setCallback replaces it, and passing null stops all
     * forwarding.
     */
    private DeviceStateCallback callback = null;

    public DeviceStateDispatcher() {
    }

    public DeviceStateCallback getCallback() {
        return callback != null ? callback : null;
    }

    public void setCallback(DeviceStateCallback callback ) {
        this.callback = callback;
    }

	public synchronized static DeviceStateDispatcher getDeviceStateInstance() {
        if (instance == null) {
            synchronized (DeviceStateDispatcher.class) {
                instance = new DeviceStateDispatcher();
            }
        }
        return instance;
    }
	
	@Override
	public void DeviceStateCallbackInterface(String did,int type, int param) {
		DeviceStateCallback c = getCallback();
        if (c != null) {
        	Log.e("", "设备连接：DeviceStateCallbackInterface"+"  did:"+did+"   type:"+type+"    param:"+param);
        	c.DeviceStateCallbackInterface(did, type, param);
        	// The listener's live method is fed from here with the same arguments, right after the
        	// plain one, because the dispatcher's own live method forwards nothing.
        	c.DeviceStateCallbackLiveInterface(did, type, param);
        }		
		
	}

	@Override
	public void DeviceStateCallbackLiveInterface(String did, int type, int param) {
		// live notifications are forwarded from DeviceStateCallbackInterface
	}

}
