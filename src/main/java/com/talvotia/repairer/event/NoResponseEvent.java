/*
 * Carries one message, preset to a fixed default text until setMsg replaces it.
 */
package com.talvotia.repairer.event;

public class NoResponseEvent {
    private String msg = "服务器异常";

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
