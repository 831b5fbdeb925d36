/*
 * Holds one public int result that stays at -1 until something assigns it.
 */
package com.mivenix.smarthome.security.model;

import java.io.Serializable;

public class CmdResult implements Serializable {

    public int result = -1;
}
