/*
 * Routes lifecycle events to AppLifecycleListener by direct calls. callMethods sends ON_START to
 * onMoveToForeground and ON_STOP to onMoveToBackground, and ignores every other event.
 */
package com.garlatro.worknamecard.listener;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class AppLifecycleListener_LifecycleAdapter implements GeneratedAdapter {
    final AppLifecycleListener mReceiver;

    AppLifecycleListener_LifecycleAdapter(AppLifecycleListener receiver) {
        this.mReceiver = receiver;
    }

    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The listener has no ON_ANY handler, so the onAny pass does nothing.
        if(onAny) {
            return;
    }

    if(event == Lifecycle.Event.ON_START) {
        // With no logger the call always runs; otherwise it runs only when the logger approves it.
        if(!hasLogger || logger.approveCall("onMoveToForeground", 1)) {
            this.mReceiver.onMoveToForeground();
        }

        // Return at once, since an event matches at most one branch.
        return;
    }

    if(event == Lifecycle.Event.ON_STOP) {
        if(!hasLogger || logger.approveCall("onMoveToBackground", 1)) {
            this.mReceiver.onMoveToBackground();
        }

        return;
    }
}
}
