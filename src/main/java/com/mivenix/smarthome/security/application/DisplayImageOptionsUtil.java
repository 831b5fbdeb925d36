/*
 * Declares an empty class with no fields, methods or constructors.
 */
package com.mivenix.smarthome.security.application;

public class DisplayImageOptionsUtil {
	}
