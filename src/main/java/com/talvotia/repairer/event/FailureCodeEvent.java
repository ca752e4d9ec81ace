package com.talvotia.repairer.event;

public class FailureCodeEvent {
    /**
     * Holds a single message in msg, which is null until setMsg is called.
     */
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
