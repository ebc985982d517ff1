/*
 * Stand-in for the chat SDK: how new messages are announced in the status bar.
 */
package com.netease.nimlib.sdk;

public class StatusBarNotificationConfig {
    public boolean ring = true;
    public boolean vibrate = true;
    public String notificationEntrance;
}
