/*
 * Serializable pair linking the logged-in user's hx_id_login to an hx_id, with an int id that
 * stays 0 unless setId is called.
 */
package com.norbenix.xiaofang.entities;

import java.io.Serializable;

/**
 * 环信id的实体类
 */

public class HxEntityConversation implements Serializable{
    private int id;//表id
    private String hx_id_login;//谁的id（登陆者）
    private String hx_id;//环信id

    public String getHx_id_login() {
        return hx_id_login;
    }

    public void setHx_id_login(String hx_id_login) {
        this.hx_id_login = hx_id_login;
    }

    /**
     * Both parameters are Strings, so swapping them at a call site still compiles: the first
     * becomes hx_id_login and the second hx_id.
     */
    public HxEntityConversation(String hx_id_login, String hx_id) {
        this.hx_id_login = hx_id_login;
        this.hx_id = hx_id;
    }

    public HxEntityConversation() {
        super();
    }

    @Override
    public String toString() {
        // The output reuses the HxEntity label and lists hx_id before hx_id_login.
        return "HxEntity{" +
                "id=" + id +
                ", hx_id='" + hx_id + '\'' +
                ", hx_id_login='" + hx_id_login + '\'' +
                '}';
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHx_id() {
        return hx_id;
    }

    public void setHx_id(String hx_id) {
        this.hx_id = hx_id;
    }
}
