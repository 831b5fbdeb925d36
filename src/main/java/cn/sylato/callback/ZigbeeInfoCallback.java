/*
 * Listener contract that receives one ItemLabel per information report.
 */
package cn.sylato.callback;

import cn.sylato.device.ItemLabel;

public interface ZigbeeInfoCallback {
	public void ZigbeeInfocallback(ItemLabel Item);
}
