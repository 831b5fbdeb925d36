/*
 * Listener contract for touch state changes, each reported as one integer.
 */
package cn.sylato.callback;

public interface TimeLineTouchCallback {
	public void TimeLineTouchStatecallback(int state);
}
