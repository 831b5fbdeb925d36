/*
 * Listener contract for door state changes, each reported as one integer.
 */
package cn.sylato.callback;

public interface DoorStateCallback {
	public void DoorStatecallback(int state);
}
