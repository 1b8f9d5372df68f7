/*
 * Tells whether this app's process is currently in the foreground, by asking ActivityManager for
 * the running processes and looking for this process among them.
 */
package com.garlatro.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 应用状态
 */
public class AppUtils {

    /**
     * 本进程是否在前台(进程重要性为 FOREGROUND)
     */
    public static boolean isRunningForeground() {
        Context context = Utils.getContext();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The system may return null for the process list, and that counts as not foreground.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) return false;
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // An entry matches either by this process id or by a process name equal to the package
            // name.
            if ((info.pid == pid || context.getPackageName().equals(info.processName))
                    && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }
}
