/*
 * Wraps SharedPreferences around one static current file name. setFileName chooses the file, and
 * every later put, get, remove, clear, contains or getAll opens that file by name. Because the
 * name is shared global state, each wrapper class sets it right before its own call; a caller that
 * skips this reads or writes whichever file was set last. put and get pick the typed accessor from
 * the runtime class of the value or default, and writes go through SharedPreferencesCompat, which
 * prefers apply over commit.
 */
package com.garlatro.worknamecard.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.garlatro.worknamecard.application.MyApplication;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * 不设置文件名时默认使用名称为share_data 的文件的 sp。
 */
public class SPUtils {
    private static Context mContext = MyApplication.getInstance().getApplicationContext();
    /**
     * Stays at the last value set; nothing resets it to share_data.
     */
    private static String fileName = "share_data";

    public static void setFileName(String fileName) {
        SPUtils.fileName = fileName;
    }

    public static void put(String key, Object object) {
        SharedPreferences.Editor editor = getSpfByName().edit();

        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type is stored as its toString text, so a Double 1.5 becomes "1.5"; a null
            // value throws NullPointerException here.
            editor.putString(key, object.toString());
        }

        SharedPreferencesCompat.apply(editor);
    }

    public static SharedPreferences getSpfByName() {
        return MyApplication.getInstance().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * The default's type picks the reader: get(k, 0) uses getInt and get(k, 0L) uses getLong. A
     * default of any other type, or null, returns null. If the stored value's type differs from
     * the default's, SharedPreferences throws ClassCastException.
     */
    public static Object get(String key, Object object) {

        SharedPreferences sp = getSpfByName();

        if (object instanceof String) {
            return sp.getString(key, (String) object);
        } else if (object instanceof Integer) {
            return sp.getInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            return sp.getFloat(key, (Float) object);
        } else if (object instanceof Long) {
            return sp.getLong(key, (Long) object);
        }

        return null;
    }

    /**
     * 移除某个key值已经对应的值
     *
     * @param key
     */
    public static void remove(String key) {
        SharedPreferences.Editor editor = getSpfByName().edit();
        editor.remove(key);
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 清除所有数据
     */
    public static void clear() {
        // Wipes only the file currently selected by setFileName.
        SharedPreferences.Editor editor = getSpfByName().edit();
        editor.clear();
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 查询某个key是否已经存在
     *
     * @param key
     * @return
     */
    public static boolean contains(String key) {
        return getSpfByName().contains(key);
    }

    /**
     * 返回所有的键值对
     *
     * @return .
     */
    public static Map<String, ?> getAll() {
        return getSpfByName().getAll();
    }

    /**
     * 创建一个解决SharedPreferencesCompat.apply方法的一个兼容类
     */
    private static class SharedPreferencesCompat {
        private static final Method sApplyMethod = findApplyMethod();

        /**
         * Looks up Editor.apply by reflection once, when the class loads; null makes every apply
         * call fall back to commit.
         */
        private static Method findApplyMethod() {
            try {
                Class cls = SharedPreferences.Editor.class;
                return cls.getMethod("apply");
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Writes asynchronously through apply when it was found; commit runs if the lookup failed
         * or the invocation threw.
         */
        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (sApplyMethod != null) {
                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException | InvocationTargetException | IllegalAccessException e) {
                e.printStackTrace();
            }
            editor.commit();
        }
    }
}
