/*
 * Tracks whether the screen is on in a static flag that any code can read through isScreenOn.
 * observe seeds the flag from PowerManager, then registers a receiver that updates it on every
 * SCREEN_ON and SCREEN_OFF broadcast. The Service itself refuses binding and keeps no state of its
 * own.
 */
package com.garlatro.worknamecard.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.annotation.Nullable;

/**
 * 记录屏幕亮灭, 供轮询判断是否需要请求 (MyApplication 调 observe; 不启动本服务: Android 8+ 进程在后台启动时
 * startService 会抛异常)
 */
public class ScreenObserverService extends Service {
    /**
     * Stays true until observe has run.
     */
    private static boolean sScreenOn = true;

    public static boolean isScreenOn() {
        return sScreenOn;
    }

    /**
     * Reads the current state and follows SCREEN_ON/OFF on the given (application) context.
     */
    public static void observe(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            // isInteractive replaces isScreenOn from API 20 (KITKAT_WATCH) on; if no PowerManager
            // is returned, the flag keeps its previous value.
            sScreenOn = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH
                    ? powerManager.isInteractive() : powerManager.isScreenOn();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // Each call adds one more receiver, and this class never unregisters it, so the flag
        // follows broadcasts for as long as the context lives.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The filter admits only SCREEN_ON and SCREEN_OFF, so any action other than
                // SCREEN_ON sets the flag false.
                sScreenOn = Intent.ACTION_SCREEN_ON.equals(intent.getAction());
            }
        }, filter);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
