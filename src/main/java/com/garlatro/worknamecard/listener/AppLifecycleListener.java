/*
 * Relays lifecycle changes as app broadcasts: ON_START sends the move-to-foreground broadcast and
 * ON_STOP the move-to-background one. The calls arrive through
 * AppLifecycleListener_LifecycleAdapter once this observer is added to a lifecycle.
 */
package com.garlatro.worknamecard.listener;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.util.Log;

import com.garlatro.worknamecard.application.MyApplication;
import com.garlatro.worknamecard.broadcast.AppLifecycleBroadcast;

public class AppLifecycleListener implements LifecycleObserver {

    public AppLifecycleListener() {

    }

    /*当为前台时，触发此方法*/
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        Log.e("flower", "onMoveToForeground");
        // The broadcast uses the application instance as its context, not any activity.
        AppLifecycleBroadcast.sendMoveToForegroundBroadcast(MyApplication.getInstance());
    }

    /*当为后台时，触发此方法*/
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onMoveToBackground() {
        Log.e("flower", "onMoveToBackground");
        // Each move logs at error level under the tag "flower" before the broadcast.
        AppLifecycleBroadcast.sendMoveToBackgroundBroadcast(MyApplication.getInstance());
    }
}
