package com.garlatro.utils;

import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntegerRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;

/**
 * 资源读取工具, 经 Utils.getContext() 读取应用资源
 */
public class ResUtils {

    public static String getString(@StringRes int id) {
        return Utils.getContext().getString(id);
    }

    public static int getColor(@ColorRes int id) {
        return ContextCompat.getColor(Utils.getContext(), id);
    }

    public static Drawable getDrawable(@DrawableRes int id) {
        return ContextCompat.getDrawable(Utils.getContext(), id);
    }

    public static int getInteger(@IntegerRes int id) {
        return Utils.getContext().getResources().getInteger(id);
    }

    /**
     * 资源id转为可加载的地址, 如 "android.resource://com.garlatro.worknamecard/2131165300"
     */
    public static String resIdToString(int id) {
        return "android.resource://" + Utils.getContext().getPackageName() + "/" + id;
    }
}
