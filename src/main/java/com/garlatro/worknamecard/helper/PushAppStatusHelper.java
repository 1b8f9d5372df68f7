/*
 * Reports app status as bit flags: bit 0 is logged in, bit 1 is running and bit 2 is foreground.
 * checkStatus ORs in each flag whose condition holds, and each boolean method tests its mask
 * against a fresh check starting from 0.
 */
package com.garlatro.worknamecard.helper;

import com.garlatro.utils.ActivityController;
import com.garlatro.utils.AppUtils;
import com.garlatro.worknamecard.application.MyApplication;

public class PushAppStatusHelper {

    public static final int isRunning = 1 << 1;

    public static final int isLogged = 1;

    /**
     * Equals 6 (bits 2 and 1), so setting it also sets isRunning: a foreground app counts as
     * running even with no activity recorded.
     */
    public static final int isRunOnForeground = 1 << 2 | isRunning;

    public static boolean isRunning() {
        return (checkStatus(0) & isRunning) == isRunning;
    }

    public static boolean isLogged() {
        return (checkStatus(0) & isLogged) == isLogged;
    }

    public static boolean isRunOnForeground() {
        return (checkStatus(0) & isRunOnForeground) == isRunOnForeground;
    }

    /**
     * The passed flag is kept and extended, so starting from 0, an app that is logged in and in
     * the foreground gives 1 | 6 = 7.
     */
    public static int checkStatus(int flag) {
        if (ActivityController.hasActivity()) {
            flag |= isRunning;
        }
        if (MyApplication.entity != null) {
            flag |= isLogged;
        }
        if (AppUtils.isRunningForeground()) {
            flag |= isRunOnForeground;
        }
        return flag;
    }

}
