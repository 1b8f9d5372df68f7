/*
 * Callback handing a touch MotionEvent to an implementer, which returns a boolean.
 */
package com.garlatro.worknamecard.listener;

import android.view.MotionEvent;

public interface FragmentOnTouchListener {
    boolean onTouch(MotionEvent event);
}
