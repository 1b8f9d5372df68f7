/*
 * No-op ShareExtraOperationCallback: beforeShare returns false, afterShare does nothing, and
 * subclasses override only what they need.
 */
package com.garlatro.worknamecard.callback;

public class SimpleShareExtraOperationCallback implements ShareExtraOperationCallback {

    @Override
    public boolean beforeShare() {
        return false;
    }

    @Override
    public void afterShare() {

    }
}
