/*
 * Callback receiving a typed buffer, its length and a timestamp.
 */
package com.milelia;

public interface OriginDataCallback {
	void getOriginDate(int type, byte[] buffer, int size, long time);
}
