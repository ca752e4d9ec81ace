/*
 * Mutable holder pairing a message with an int store id; msg stays null and storeId stays 0 until
 * set.
 */
package com.talvotia.repairer.event;

/**
 * 绑定维修工邀请码
 */

public class BindingRepairerEvent {
    private String msg;
    private int storeId;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }
}
