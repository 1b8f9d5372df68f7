/*
 * Drives the device vibrator, obtained from the activity's system services, for a fixed duration,
 * for a pattern, or to cancel. Each method looks up the service on every call. When the service is
 * null, the method logs an error instead of acting. Callers need the VIBRATE permission.
 */
package com.garlatro.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.os.Vibrator;
import android.support.annotation.RequiresPermission;

public class VibratorUtils {
	private static final String TAG = "VibratorUtils";

    /**
     * 震动milliseconds毫秒
     *
     * @param milliseconds
     */
	@RequiresPermission(Manifest.permission.VIBRATE)
	public static void vibrate(Activity activity, long milliseconds) {
		// The lookup result is null-checked before each use, so a missing vibrator only produces a
		// log line.
		Vibrator vib = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
		if (vib != null) {
			vib.vibrate(milliseconds);
		} else {
            LogUtils.e(TAG, "Vibrator is null,can not vibrate!");
        }
	}

    /**
     * @param pattern {stop,start,stop,start}
     * @param octaveIndex   -1不重复
     */
	@RequiresPermission(Manifest.permission.VIBRATE)
	public static void vibrate(Activity activity, long[] pattern, int octaveIndex) {
		Vibrator vib = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
		if (vib != null) {
			vib.vibrate(pattern, octaveIndex);
		} else {
            LogUtils.e(TAG, "Vibrator is null,can not vibrate!");
        }
	}

	@RequiresPermission(Manifest.permission.VIBRATE)
	public static void virateCancle(Activity activity) {
		Vibrator vib = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
		if (vib != null) {
			vib.cancel();
		} else {
            LogUtils.e(TAG, "Vibrator is null,can not vibrate!");
        }
	}
}
