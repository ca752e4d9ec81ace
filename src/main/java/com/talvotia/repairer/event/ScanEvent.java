package com.talvotia.repairer.event;

/**
 * Posted by ScanActivity with the text of the scanned QR code.
 */
public class ScanEvent {

    private String resultStr;

    public ScanEvent(String resultStr) {
        this.resultStr = resultStr;
    }

    public String getResultStr() {
        return resultStr;
    }
}
