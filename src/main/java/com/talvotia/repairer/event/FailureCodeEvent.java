package com.talvotia.repairer.event;

public class FailureCodeEvent {
    /**
     * Holds a single message in mag, which is null until setMag is called.
     */
    private String mag;

    public String getMag() {
        return mag;
    }

    public void setMag(String mag) {
        this.mag = mag;
    }
}
