/*
 * Mirrors attached fragments into a list supplied by the caller. The list is held by reference, so
 * the caller sees every add and remove made here.
 */
package com.garlatro.worknamecard.callback;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

public class MyFragmentLifecycleCallbacks extends FragmentManager.FragmentLifecycleCallbacks{
    private List<Fragment> mFragmentList;

    public MyFragmentLifecycleCallbacks(@NonNull List<Fragment> mFragmentList) {
        this.mFragmentList = mFragmentList;
    }

    @Override
    public void onFragmentPreAttached(FragmentManager fm, Fragment f, Context context) {
        super.onFragmentPreAttached(fm, f, context);
        // Removes the fragment's first earlier entry before onFragmentAttached adds it, so a
        // re-attached fragment appears only once.
        mFragmentList.remove(f);
    }

    @Override
    public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
        super.onFragmentAttached(fm, f, context);
        mFragmentList.add(f);
    }

}
