/*
 * Keeps one static map from device ID strings to IDevices objects, shared by every caller in the
 * process. Callers register a device under its ID, look it up, and later either drop the entry or
 * destroy it. Destroying a device calls close and then finalizeMemory before removing it. The
 * broadcast methods walk every registered device to set a listener or to mark the network as lost.
 */
package com.mivenix.smarthome.security.p2pconnect;

import com.mivenix.smarthome.security.p2pconnect.hanlder.BaseDeviceHanlder;
import com.mivenix.smarthome.security.p2pconnect.interf.IDevices;

import java.util.HashMap;
import java.util.Map;

public class DevicesManage {
	static HashMap<String,IDevices> mDevices = new HashMap<String,IDevices>();

	/**
	 * Returns the registry map itself, so changes the caller makes to it change the registry.
	 */
	public static HashMap<String,IDevices> getmDatas(){
		return mDevices;
	}
	/**
	 * An ID that is already registered is overwritten, and the old device is not closed.
	 */
	public static void registDevices(String deviceID, IDevices devices){
		mDevices.put(deviceID, devices);
	}
	public static void unRegistAllDevices(){
		for (Map.Entry<String, IDevices> entry : mDevices.entrySet()) {
			String key = entry.getKey();
			IDevices value = entry.getValue();
			value.close();
			value.finalizeMemory();
		}
		mDevices.clear();
	}
	/**
	 * Removes the entry only; unlike destroyDevices, it does not call close or finalizeMemory.
	 */
	public static void unRegistDevices(String deviceID){
		mDevices.remove(deviceID);
	}
	public static IDevices getDevices(String deviceID){
		return mDevices.get(deviceID);
	}
	public static boolean isHaveDevices(String deviceID){
		return mDevices.containsKey(deviceID);
	}
	/**
	 * A null ID, or an ID with no entry, does nothing.
	 */
	public static void destroyDevices(String deviceID){
		if(deviceID!=null){
			IDevices devices = mDevices.get(deviceID);
			if(devices!=null){
				devices.close();
				devices.finalizeMemory();
				mDevices.remove(deviceID);
			}
		}
	}

	public  static void setDeviceHanlder(BaseDeviceHanlder hanlder) {
		for (Map.Entry<String, IDevices> entry : mDevices.entrySet()) {
			String key = entry.getKey();
			IDevices value = entry.getValue();
			value.setDeviceListner(hanlder);
		}
	}

	public static void setNoNetwork() {
		for (Map.Entry<String, IDevices> entry : mDevices.entrySet()) {
			String key = entry.getKey();
			IDevices value = entry.getValue();
			value.setNoNetwork();
		}
	}
}
