package com.talvotia.repairer.entity;

/**
 * Error body {"error":{"msg":"..."}} that CustomCallback reads on a failed response.
 */
public class FailEntity {

    private ErrorBean error;

    public ErrorBean getError() {
        return error;
    }

    public static class ErrorBean {

        private String msg;

        public String getMsg() {
            return msg;
        }
    }
}
