package com.talvotia.repairer.event;

/**
 * Posted by tokenError and remoteLogin; it carries no data of its own.
 */
public class LoginOutEvent {

    public LoginOutEvent() {
    }

}
