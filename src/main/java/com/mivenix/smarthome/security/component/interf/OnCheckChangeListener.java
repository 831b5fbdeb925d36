/*
 * Callback contract with two events: a change in the selected count out of the total, and a read
 * action carrying a single int argument.
 */
package com.mivenix.smarthome.security.component.interf;

/**
 * 列表多选的回调：选中数/总数变化；onRead 为标记已读（参数为位置或命令）。
 */
public interface OnCheckChangeListener {
    void onCheckChange(int selectCount, int allCount);

    void onRead(int position);
}
