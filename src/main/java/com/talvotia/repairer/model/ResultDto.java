package com.talvotia.repairer.model;

/**
 * Envelope of every backend reply: {"code": 200, "message": "...", "result": ...}. Gson fills the
 * fields by name; RespToJsonUtil turns the object back into JSON through the getters, so result
 * may hold an object or an array.
 */
public class ResultDto<T> {

    private int code;
    private String message;
    private T result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }
}
