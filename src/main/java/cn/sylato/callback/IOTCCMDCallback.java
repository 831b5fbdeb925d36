/*
 * Listener contract for command results, each reporting a state and a cmd value.
 */
package cn.sylato.callback;

public interface IOTCCMDCallback {
	public void IOTCCMDStatecallback(int state,int cmd);
}
