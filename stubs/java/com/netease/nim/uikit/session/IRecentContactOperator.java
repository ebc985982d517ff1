/*
 * Stand-in for the chat UI kit (not served by any registry): what a chat's settings screen may do
 * to the recent-chats list.
 */
package com.netease.nim.uikit.session;

public interface IRecentContactOperator {
    /** Whether the chat with the account is pinned to the top of the recent chats. */
    boolean isContactTopUp(String account);

    void setContactTopUp(String account, boolean top);

    /**
     * Ends the chat with the account: removes it from the recent chats with its messages.
     *
     * @return whether it was removed
     */
    boolean deleteContact(String account);
}
