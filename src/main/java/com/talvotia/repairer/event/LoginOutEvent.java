package com.talvotia.repairer.event;

/**
 * Posted on logout by tokenError, remoteLogin and SettingsActivity; it carries no data.
 */
public class LoginOutEvent {

    public LoginOutEvent() {
    }

}
