/*
 * Callback that hands over the Service once binding to it has finished.
 */
package com.mivenix.smarthome.security.app.interf;

import android.app.Service;

/**
 * 绑定服务结束回调
 */
public interface OnBindService {
     void onBindServiceEnd(Service service);
}
