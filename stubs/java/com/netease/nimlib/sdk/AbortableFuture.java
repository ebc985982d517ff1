/*
 * Stand-in for the chat SDK: a pending result that can also be aborted.
 */
package com.netease.nimlib.sdk;

public class AbortableFuture<T> extends InvocationFuture<T> {
    public AbortableFuture(T result, int failCode) {
        super(result, failCode);
    }

    public boolean abort() {
        return false;
    }
}
