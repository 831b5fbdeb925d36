/*
 * Declares an empty class with no fields, methods or state.
 */
package com.norbenix.xiaofang.entities;

public class PoliceInfoEntity {
}
