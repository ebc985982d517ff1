/*
 * Wraps android.util.Log at each level behind one static on/off flag that covers every caller in
 * the process. When logging is on, each method returns what Log returns. When it is off, each
 * method returns 0 and writes nothing.
 */
package com.iflytek.core_lib.iat;

import android.util.Log;

public class LogUtil {
    /**
     * 是否输出日志
     */
    protected static boolean mLoggingEnabled = true;

    public static void setDebugLogging(boolean logging) {
        mLoggingEnabled = logging;
    }

    public static boolean isDebugLogging() {
        return mLoggingEnabled;
    }

    public static int v(String tag, String msg) {
        return (mLoggingEnabled) ? Log.v(tag, msg) : 0;
    }

    public static int v(String tag, String msg, Throwable tr) {
        return (mLoggingEnabled) ? Log.v(tag, msg, tr) : 0;
    }

    public static int d(String tag, String msg) {
        return (mLoggingEnabled) ? Log.d(tag, msg) : 0;
    }

    public static int d(String tag, String msg, Throwable tr) {
        return (mLoggingEnabled) ? Log.d(tag, msg, tr) : 0;
    }

    public static int i(String tag, String msg) {
        return (mLoggingEnabled) ? Log.i(tag, msg) : 0;
    }

    public static int i(String tag, String msg, Throwable tr) {
        return (mLoggingEnabled) ? Log.i(tag, msg, tr) : 0;
    }
    public static int w(String tag, String msg) {
        return (mLoggingEnabled) ? Log.w(tag, msg) : 0;
    }

    public static int w(String tag, String msg, Throwable tr) {
        return (mLoggingEnabled) ? Log.w(tag, msg, tr) : 0;
    }

    public static int w(String tag, Throwable tr) {
        return (mLoggingEnabled) ? Log.w(tag, tr) : 0;
    }

    /**
     * Always writes at error level under a fixed tag, so callers supply only the message.
     */
    public static int debug(String msg) {
        return (mLoggingEnabled) ? Log.e("iflytek_unic_watcher", msg) : 0;
    }

    public static int e(String tag, String msg) {
        return (mLoggingEnabled) ? Log.e(tag, msg) : 0;
    }

    public static int e(String tag, String msg, Throwable tr) {
        return (mLoggingEnabled) ? Log.e(tag, msg, tr) : 0;
    }
}
