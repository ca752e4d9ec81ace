/*
 * Stand-in for the Getui push SDK's command-result message (com.igexin.sdk is not served here).
 * The app only names it in an empty override of GTIntentService.onReceiveCommandResult, and the
 * stand-in sends no commands, so it carries nothing.
 */
package com.igexin.sdk.message;

public class GTCmdMessage {
}
