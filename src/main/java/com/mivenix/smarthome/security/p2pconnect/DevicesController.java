/*
 * A public class with no fields, constructors or methods.
 */
package com.mivenix.smarthome.security.p2pconnect;

public class DevicesController {
	
}
