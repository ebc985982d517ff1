/*
 * Stand-in for the chat UI kit (not served by any registry): its cache of users and teams.
 * The stand-in keeps its data in the chat SDK stand-in, so there is nothing to build.
 */
package com.netease.nim.uikit.cache;

public class DataCacheManager {
    private static boolean built;

    public static void buildDataCacheAsync() {
        built = true;
    }

    public static boolean isBuilt() {
        return built;
    }
}
