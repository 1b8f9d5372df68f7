/*
 * Keeps several fragments alive in one container and switches between them with add, show and hide
 * instead of replacing them. The helper counts attached fragments through lifecycle callbacks on
 * its own manager. The first show replaces the container's content; later shows add a fragment
 * whose tag is new or show one already present. show never hides the others, so callers hide the
 * current one themselves. Commits are immediate, so the tag lookup reflects each call before the
 * next.
 */
package com.garlatro.worknamecard.helper.fragment;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import java.util.ArrayList;

public class SingletonFragmentShowHelper implements IFragmentHelper {
    private static final String TAG = SingletonFragmentShowHelper.class.getSimpleName();
    private final FragmentManager mFragmentManager;
    private final int mResId;
    /**
     * Counts only fragments attached to this manager after construction, direct children only.
     */
    private ArrayList<Fragment> mFragmentList;

    public SingletonFragmentShowHelper(FragmentManager fm, @IdRes int resId) {
        mFragmentManager = fm;
        mResId = resId;
        mFragmentList = new ArrayList<>();
        recordFragment();
    }

    private void recordFragment() {
        mFragmentManager.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
                super.onFragmentAttached(fm, f, context);
                mFragmentList.add(f);
            }

            @Override
            public void onFragmentDetached(FragmentManager fm, Fragment f) {
                super.onFragmentDetached(fm, f);
                mFragmentList.remove(f);
            }
        }, false);
    }

    public void show(Fragment f, String tag) {
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        // With nothing attached, replace clears anything left in the container before the first
        // fragment goes in.
        if (mFragmentList.size() == 0) {
            Log.e(TAG, "setCurrentFragment: 加载第一个fragment");
            fragmentTransaction.replace(mResId, f, tag);
        } else if (mFragmentManager.findFragmentByTag(tag) == null) {
            Log.e(TAG, "setCurrentFragment: 该fragment第一次被加载");
            fragmentTransaction.add(mResId, f, tag);
        } else {
            // The tag is already in the manager, so the fragment is only made visible again.
            Log.e(TAG, "setCurrentFragment: 该fragment显示在最前面");
            fragmentTransaction.show(f);
        }
        // commitNow runs at once, so findFragmentByTag sees this fragment on the next call; state
        // loss is allowed after the state is saved.
        fragmentTransaction.commitNowAllowingStateLoss();
    }

    public void hide(String tag) {
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        // An unknown tag leaves the transaction empty; committing it changes nothing.
        Fragment fragment = mFragmentManager.findFragmentByTag(tag);
        if (fragment != null){
            fragmentTransaction.hide(fragment);
        }
        fragmentTransaction.commitNowAllowingStateLoss();
    }
}
