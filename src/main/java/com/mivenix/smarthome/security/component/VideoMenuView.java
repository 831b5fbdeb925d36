/*
 * Declares an empty class with no fields or methods.
 */
package com.mivenix.smarthome.security.component;

public class VideoMenuView {

}
