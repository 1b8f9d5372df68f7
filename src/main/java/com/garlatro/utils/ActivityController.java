/*
 * Keeps a shared, ordered list of live activities, where the order of adding is the stack order.
 * Adding and removing happen from outside callbacks, the last entry is treated as the top, and
 * removeAll finishes every activity.
 */
package com.garlatro.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录存活的Activity, 由 Application 的生命周期回调在创建时加入、销毁时移除; 最后加入的即栈顶
 */
public class ActivityController {
    /**
     * Nothing synchronizes this list, so it is meant to be used from the main thread.
     */
    public static List<Activity> activityList = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * 没有Activity时返回null
     */
    public static Activity getLastActivity() {
        return activityList.isEmpty() ? null : activityList.get(activityList.size() - 1);
    }

    /**
     * Returns the same result as getLastActivity.
     */
    public static Activity topActivity() {
        return getLastActivity();
    }

    public static boolean hasActivity() {
        return !activityList.isEmpty();
    }

    /**
     * 结束全部Activity并清空列表; 先复制一份, 因为 finish 触发的销毁回调会修改列表
     */
    public static void removeAll() {
        List<Activity> copy = new ArrayList<>(activityList);
        // Clearing before finishing means the destroy callbacks find nothing left to remove.
        activityList.clear();
        for (Activity activity : copy) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
