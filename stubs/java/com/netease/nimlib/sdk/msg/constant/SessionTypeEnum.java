/*
 * Stand-in for the chat SDK (not served by any registry): the kind of a chat session.
 */
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    /** A chat between two accounts; its session id is the other account. */
    P2P
}
