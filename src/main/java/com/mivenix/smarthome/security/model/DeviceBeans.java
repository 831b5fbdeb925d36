/*
 * An ArrayList of DeviceBean elements that adds no members of its own.
 */
package com.mivenix.smarthome.security.model;

import java.util.ArrayList;

public class DeviceBeans extends ArrayList<DeviceBean> {

}
