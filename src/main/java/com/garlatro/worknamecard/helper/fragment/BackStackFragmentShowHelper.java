/*
 * Swaps fragments into one container with replace, pushing every swap after the first onto the
 * back stack so Back returns to the previous fragment. Attached fragments are tracked per
 * FragmentManager through lifecycle callbacks. The list lives in a static map, so helpers built on
 * the same manager share one list and one callback registration. Entries for destroyed managers
 * are dropped when a helper is built or when the last fragment detaches from a destroyed manager.
 */
package com.garlatro.worknamecard.helper.fragment;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class BackStackFragmentShowHelper implements IFragmentHelper{
    private static final String TAG = "BackStackFragmentShowHelper";
    private final FragmentManager mFragmentManager;
    private final int mResId;
    private ArrayList<Fragment> mFragmentList;
    /**
     * Keyed by manager; each list is filled only by that manager's callbacks.
     */
    private static HashMap<FragmentManager, ArrayList<Fragment>> listMap = new HashMap<>();

    public BackStackFragmentShowHelper(FragmentManager fm, @IdRes int resId) {
        mFragmentManager = fm;
        mResId = resId;
        mFragmentList = getFragmentList(fm);
    }

    private ArrayList<Fragment> getFragmentList(FragmentManager fm) {
        Iterator<FragmentManager> iterator = listMap.keySet().iterator();
        while (iterator.hasNext()) {
            // Purges managers destroyed without a final detach so the static map does not keep
            // them.
            if (iterator.next().isDestroyed()) {
                iterator.remove();
            }
        }
        ArrayList<Fragment> fragmentList = listMap.get(fm);
        if (fragmentList == null) {
            fragmentList = new ArrayList<>();
            listMap.put(fm, fragmentList);
            // Callbacks are registered only when a manager first gets a list, so a second helper
            // on it does not add fragments twice.
            recordFragment(fm, fragmentList);
        }
        return fragmentList;
    }

    private void recordFragment(FragmentManager fm, ArrayList<Fragment> fragmentList) {
        fm.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
                super.onFragmentAttached(fm, f, context);
                fragmentList.add(f);
            }

            @Override
            public void onFragmentDetached(FragmentManager fm, Fragment f) {
                super.onFragmentDetached(fm, f);
                fragmentList.remove(f);
                // Only removes the entry once the manager is gone and nothing is left attached.
                if (fm.isDestroyed() && fragmentList.isEmpty()) {
                    listMap.remove(fm);
                }
            }
        }, false);
    }

    public void show(Fragment f, String tag) {
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        fragmentTransaction.replace(mResId, f);
        // The first fragment is not put on the back stack, so Back does not undo it into an empty
        // container.
        if (mFragmentList.size()>0){
            fragmentTransaction.addToBackStack(null);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Replaced fragments leave through the back stack, so hiding by tag does nothing here.
     */
    @Override
    public void hide(String tag) {
    }
}
