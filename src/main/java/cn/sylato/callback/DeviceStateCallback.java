/*
 * Listener contract for device state reports, each carrying an id, a state and a value.
 */
package cn.sylato.callback;

public interface DeviceStateCallback {
	public void DeviceStateCallbackInterface(String strDID,int state,int value);
	public void DeviceStateCallbackLiveInterface(String strDID,int state,int value);
}
