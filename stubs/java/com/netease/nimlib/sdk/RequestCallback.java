/*
 * Stand-in for the chat SDK (not served by any registry): the result callback of a request.
 */
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
