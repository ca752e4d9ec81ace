/*
 * An empty subclass of the push SDK's PushService that adds no behavior of its own.
 */
package com.talvotia.repairer.service;

import com.igexin.sdk.PushService;

public class GetuiPushService extends PushService {

}
