/*
 * Only nests an empty interface; implementing it requires no methods and adds no behaviour.
 */
package com.garlatro.worknamecard.view;

/**
 * Holder of the share panel's platform click callback type. Only PopupShareHelper names it, and
 * nothing calls it yet, so the interface declares no method.
 */
public class ShareView {

    public interface SharePlatformClickListener {
    }
}
