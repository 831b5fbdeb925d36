package com.mivenix.smarthome.security.model;

import java.util.ArrayList;

/**
 * Naming a subclass keeps ShareBean as the element type at runtime, unlike a bare ArrayList.
 */
public class ListShareModel extends ArrayList<ShareBean> {
}
