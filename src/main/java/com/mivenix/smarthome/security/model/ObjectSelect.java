/*
 * Pairs a display name with a selection flag that the one-argument constructor starts as false,
 * and can be written with Java serialization.
 */
package com.mivenix.smarthome.security.model;

import java.io.Serializable;

public class ObjectSelect implements Serializable {
    public String name;
    public boolean isSelect;

    public ObjectSelect(String name, boolean isSelect) {
        this.name = name;
        this.isSelect = isSelect;
    }

    public ObjectSelect(String name) {
        this.name = name;
        this.isSelect = false;
    }
}
