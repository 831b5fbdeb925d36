/*
 * A Serializable pair of public strings, devicesid and status, both null until assigned.
 */
package com.mivenix.smarthome.security.model;

import java.io.Serializable;

public class DevicesInfo implements Serializable {
    public String devicesid;
    public String status;
}
