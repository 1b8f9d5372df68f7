/*
 * Keeps ActivityController's registry in step with activity lifetimes by adding each activity when
 * it is created and removing it when it is destroyed. For AppCompat activities, it also installs a
 * toolbar from the layout as the action bar. Only creation and destruction are handled; the other
 * callbacks do nothing.
 */
package com.garlatro.worknamecard.callback;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.garlatro.utils.ActivityController;
import com.garlatro.worknamecard.R;

public class MyActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = MyActivityLifecycleCallbacks.class.getSimpleName();
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityController.addActivity(activity);
        if (activity instanceof AppCompatActivity){
            // The toolbar is found only if the activity set its content view before this callback
            // ran; otherwise nothing here changes.
            Toolbar toolbar = activity.findViewById(R.id.toolbar);
            if (toolbar != null) {
                ((AppCompatActivity)activity).setSupportActionBar(toolbar);
                // Read back after setSupportActionBar; the null check skips styling when no action
                // bar results.
                ActionBar actionBar = ((AppCompatActivity)activity).getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setDisplayShowHomeEnabled(true);
                    // Shows the home icon and hides the default title text.
                    actionBar.setDisplayShowTitleEnabled(false);
                }
            }
        }

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Pairs with addActivity so that destroyed activities leave the registry.
        ActivityController.removeActivity(activity);
    }

}
