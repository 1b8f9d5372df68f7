/*
 * Contract for helpers that show or hide fragments by tag in a container.
 */
package com.garlatro.worknamecard.helper.fragment;

import android.support.v4.app.Fragment;

public interface IFragmentHelper {
    void show(Fragment f, String tag);
    void hide(String tag);
}
