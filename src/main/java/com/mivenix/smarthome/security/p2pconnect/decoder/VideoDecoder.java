/*
 * Accepts samples through the device sample callback, whose empty body leaves type, data and
 * length unused.
 */
package com.mivenix.smarthome.security.p2pconnect.decoder;

import com.mivenix.smarthome.security.p2pconnect.interf.IDeviceAVListener;

public class VideoDecoder implements IDeviceAVListener {

	@Override
	public void onSampleAvailable(int type, byte[] data, int length) {

	}

}
