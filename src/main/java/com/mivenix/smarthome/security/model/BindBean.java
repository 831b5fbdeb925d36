package com.mivenix.smarthome.security.model;

/**
 * 绑定/解绑/修改设备信息等只带结果码的应答。
 */
public class BindBean extends BaseAccountBean {
}
