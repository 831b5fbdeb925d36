/*
 * Listener contract for two kinds of time report, each delivered as a long.
 */
package cn.sylato.callback;

public interface TimeCallback {
	public void TimeUTCStatecallback(long UTC);
	public void TimeUTCSecStatecallback(long SecUTC);
}
