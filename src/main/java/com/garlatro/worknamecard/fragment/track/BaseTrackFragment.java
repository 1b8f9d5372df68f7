/*
 * Empty Fragment subclass that adds no fields or behavior.
 */
package com.garlatro.worknamecard.fragment.track;

import android.support.v4.app.Fragment;

public class BaseTrackFragment extends Fragment {

}
