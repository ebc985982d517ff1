/*
 * Stand-in for the analytics SDK's MobclickAgent (the served jar needs com.umeng.commonsdk, which no
 * registry serves, and the analytics service can't be had here): keeps the signed-in profile only.
 */
package com.umeng.analytics;

public class MobclickAgent {
    private static String profileId;

    public static void onProfileSignIn(String id) {
        profileId = id;
    }

    public static void onProfileSignOff() {
        profileId = null;
    }
}
