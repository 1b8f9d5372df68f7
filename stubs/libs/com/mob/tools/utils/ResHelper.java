// Stand-in for the Mob SDK's ResHelper (com.mob.tools.utils), written from the app's calls.
package com.mob.tools.utils;

import android.content.Context;

public class ResHelper {
    @SuppressWarnings("unchecked")
    public static <T> T forceCast(Object obj) {
        return (T) obj;
    }

    /** Id of the drawable with this name in the app's resources, 0 if there is none. */
    public static int getBitmapRes(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /** Id of the string with this name in the app's resources, 0 if there is none. */
    public static int getStringRes(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
