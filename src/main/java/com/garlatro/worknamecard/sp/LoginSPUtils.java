/*
 * Keeps the login session in the login preferences file: mobile, password, country code, token,
 * ids, and the time of the last session or token write. Each save or delete commits its own editor
 * synchronously. Getters return defaults when a key is absent: empty strings, 0 for ids and time,
 * and 86 for country. The device value shares this file but is never removed by either delete
 * method.
 */
package com.garlatro.worknamecard.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;

import com.garlatro.worknamecard.application.MyApplication;

/**
 * mobile 可以不支持国际编号，直接把number和编号分开存。
 * <p>
 * country是国家区号
 */
public class LoginSPUtils {
    private static final String LOGIN_SP_NAME = "login";
    private static final String TAG = "LoginSPUtils";
    /**
     * Opened when the class loads, so the application instance must exist before this class is
     * first used.
     */
    private static SharedPreferences loginSpf = MyApplication.getInstance().getSharedPreferences(LOGIN_SP_NAME, Context.MODE_PRIVATE);

    /**
     * Overwrites every session key, with no validation, and stamps last_time with the current
     * time.
     */
    public static void saveLoginMsg(String mobile, String password, int country, String token,
                                    int userId,
                                    String personalId,
                                    String branchId,
                                    int loginId ) {
        Editor edit = loginSpf.edit();
        edit.putString("mobile", mobile);
        edit.putString("password", password);
        edit.putInt("country", country);
        edit.putString("token", token);
        edit.putInt("userId", userId);
        edit.putString("personalId", personalId);
        edit.putString("branchId", branchId);
        edit.putInt("loginId", loginId);
        // last_time is what getLastTime returns; saveToken also refreshes it.
        edit.putLong("last_time",System.currentTimeMillis());

        Log.e(TAG, "saveLoginMsg: mobile="+mobile );

        edit.commit();
    }
    /**
     * Clears the session but keeps mobile, password, country and device.
     */
    public static void deleteLoginMsgExceptMobileAndPassword() {
        Editor edit = loginSpf.edit();

        edit.remove("token");
        edit.remove("userId");
        edit.remove("personalId");
        edit.remove("branchId");
        edit.remove("loginId");
        edit.remove("last_time");

        edit.commit();
    }
    /**
     * Removes every key except device, which only saveDevice writes.
     */
    public static void deleteLoginMsg() {
        Editor edit = loginSpf.edit();

        edit.remove("mobile");
        edit.remove("password");
        edit.remove("country");
        edit.remove("token");
        edit.remove("userId");
        edit.remove("personalId");
        edit.remove("branchId");
        edit.remove("loginId");
        edit.remove("last_time");
        edit.commit();
    }

    /**
     * Refreshes last_time together with the token, unlike savePassword, which leaves it unchanged.
     */
    public static void saveToken(String token ) {
        Editor edit = loginSpf.edit();
        edit.putString("token", token);
        edit.putLong("last_time",System.currentTimeMillis());
        Log.e(TAG, "saveLoginMsg:   token saved" );
        edit.commit();
    }
    public static void savePassword( String password ) {
        Editor edit = loginSpf.edit();
        edit.putString("password", password);
        Log.e(TAG, "saveLoginMsg:   password saved" );
        edit.commit();
    }

    public static String getMobile() {
        String phone = loginSpf.getString("mobile", "");
        Log.e(TAG, "getMobile: mobile="+phone );
        return phone;
    }

    public static String getPassword( ) {
        String password = loginSpf.getString("password", "");
        Log.e(TAG, "getMobile: password read" );
        return password;
    }

    public static int getCountry() {
        // Returns 86 when no country has been saved or after deleteLoginMsg.
        int country = loginSpf.getInt("country", 86);
        Log.e(TAG, "getCountry: country="+country );
        return country;
    }

    public static String getToken() {
        String token = loginSpf.getString("token", "");
        Log.e(TAG, "getMobile: token read" );
        return token;
    }

    /**
     * Stores the given value under the device key.
     */
    public static void saveDevice(String token ) {
        Editor edit = loginSpf.edit();
        edit.putString("device", token);
        Log.e(TAG, "saveDevice:   device="+token );
        edit.commit();
    }

    public static String getDevice() {
        String device = loginSpf.getString("device", "");
        Log.e(TAG, "getDevice: device="+device );
        return device;
    }

    public static int getUserId() {
        // 0 means no login has been saved or it was deleted.
        int userId = loginSpf.getInt("userId", 0);
        Log.e(TAG, "getUserId: userId="+userId );
        return userId;
    }

    public static String getPersonalId() {
        String personalCode = loginSpf.getString("personalId", "");
        Log.e(TAG, "getPersonalCode: personalId="+personalCode);
        return personalCode;
    }

    public static String getBranchId() {
        String branchId = loginSpf.getString("branchId", "");
        Log.e(TAG, "getBranchId: branchId="+branchId );
        return branchId;
    }

    public static int getLoginId() {
        // Returns the stored loginId, or 0 when absent.
        int personalId = loginSpf.getInt("loginId", 0);
        Log.e(TAG, "getLoginId: loginId="+personalId );
        return personalId;
    }

    public static long getLastTime() {
        // 0 means no session or token write has happened since install or the last delete.
        long last_time = loginSpf.getLong("last_time", 0);
        Log.e(TAG, "lastTime:"+last_time );
        return last_time;
    }
}
