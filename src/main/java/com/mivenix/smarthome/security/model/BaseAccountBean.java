/*
 * Base for the response beans; it holds only the int result code, which defaults to 0 when unset.
 */
package com.mivenix.smarthome.security.model;

import java.io.Serializable;

/**
 * 安防后台应答的公共部分：result 为结果码，1000 表示成功（其它码见 ReturnCode）。
 */
public class BaseAccountBean implements Serializable {
    private int result;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
