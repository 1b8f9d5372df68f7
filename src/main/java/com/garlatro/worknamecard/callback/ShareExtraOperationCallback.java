/*
 * Two hooks around a share: a boolean check before and a notification after.
 */
package com.garlatro.worknamecard.callback;

public interface ShareExtraOperationCallback {
    boolean beforeShare();

    void afterShare();
}
