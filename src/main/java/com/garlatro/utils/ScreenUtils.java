/*
 * Reads screen and system bar sizes, in pixels, from the Resources of the context registered with
 * Utils. The static initializer calls getResources on Utils.getContext() when the class is first
 * used, so Utils.init must run before that. Width and height are cached on their first read and
 * never reset, so later changes in display size are not reflected.
 */
package com.garlatro.utils;

import android.content.res.Resources;
import android.view.View;

/**
 * 屏幕相关工具类
 */
public class ScreenUtils {
    private static Resources sResources;

    static {
        sResources = Utils.getContext().getResources();
    }

    /**
     * The value -1 means not read yet; the first call to the matching getter stores the real
     * value.
     */
    private static int screenWidth = -1;
    private static int screenHeight = -1;

    private ScreenUtils() {
    }

    public static int getScreenWidth() {
        if (screenWidth == -1)
            screenWidth = sResources.getDisplayMetrics().widthPixels;
        return screenWidth;
    }

    public static int getScreenHeight() {
        if (screenHeight == -1)
            screenHeight = sResources.getDisplayMetrics().heightPixels;
        return screenHeight;
    }

    public static int getNavigationBarHeight() {
        // Looks up the framework dimension by name. getIdentifier returns 0 when the name is
        // missing, and this method then returns 0 as well.
        int heightResourceId = sResources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (heightResourceId > 0)
            return sResources.getDimensionPixelSize(heightResourceId);

        return 0;
    }

    /**
     * Window y minus status bar height. For example, y = 300 with a 75 px status bar gives 225.
     */
    public static int getViewTopInActivity(View view) {
        int[] displayCoordinates = getViewCoordinates(view);
        int statusBarHeight = ScreenUtils.getStatusBarHeight();
        return displayCoordinates[1] - statusBarHeight;
    }

    public static int[] getViewCoordinates(View view) {
        int[] coordinates = new int[2];
        view.getLocationInWindow(coordinates);
        return coordinates;
    }

    public static int getStatusBarHeight() {
        int result = 0;
        int resourceId = sResources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = sResources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static int getViewLeftInActivity(View view) {
        int[] displayCoordinates = getViewCoordinates(view);
        return displayCoordinates[0];
    }
}
