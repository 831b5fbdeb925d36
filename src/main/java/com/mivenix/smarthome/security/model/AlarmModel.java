/*
 * Plain holder for one alarm entry's fields, package-private, with no methods.
 */
package com.mivenix.smarthome.security.model;

import java.util.Date;

public class AlarmModel {
    String date;
    Date datetime;
    String content;
    int location;
    String path;
    String time;

    boolean isLook;
}
