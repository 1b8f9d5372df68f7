/*
 * Stores an application Context set by init and returned by getContext. Until init runs,
 * getContext returns null.
 */
package com.garlatro.utils;

import android.content.Context;

/**
 *  在Application的onCreate里面调用
 */
public class Utils {
    private static Context sContext;
    public static void init(Context context){
        sContext = context;
    }
    public static Context getContext(){
        return sContext;
    }
}
