/*
 * Holds a reply with the shared status fields msg, sdbnull, scode and success plus two flags,
 * xfssystem and plsystem. All are plain fields behind getters and setters with no checks.
 */
package com.norbenix.xiaofang.entities;

//{"msg":"SUCCESS","xfssystem":false,"sdbnull":false,"scode":0,"plsystem":false,"success":true}
public class WaterPressure {

    /**
     * msg : SUCCESS
     * xfssystem : false
     * sdbnull : false
     * scode : 0
     * plsystem : false
     * success : true
     */

    private String msg;
    /**
     * Primitive boolean, so a reply that omits xfssystem or plsystem cannot be told apart from one
     * that sends false, as the sample does.
     */
    private boolean xfssystem;
    private boolean sdbnull;
    private int scode;
    private boolean plsystem;
    private boolean success;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isXfssystem() {
        return xfssystem;
    }

    public void setXfssystem(boolean xfssystem) {
        this.xfssystem = xfssystem;
    }

    public boolean isSdbnull() {
        return sdbnull;
    }

    public void setSdbnull(boolean sdbnull) {
        this.sdbnull = sdbnull;
    }

    public int getScode() {
        return scode;
    }

    public void setScode(int scode) {
        this.scode = scode;
    }

    /**
     * Returns the stored flag directly; nothing ties it to xfssystem.
     */
    public boolean isPlsystem() {
        return plsystem;
    }

    public void setPlsystem(boolean plsystem) {
        this.plsystem = plsystem;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
