/*
 * Empty class with a no-argument constructor; instances carry no data.
 */
package com.talvotia.repairer.event;

public class PaySuccessEvent {

    public PaySuccessEvent() {
    }

}
