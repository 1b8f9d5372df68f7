/*
 * Handles notification clicks that arrive through phone-maker push channels. onMessage reads the
 * "body" extra as JSON and builds a UMessage from it. It copies the "id" and "task_id" extras onto
 * that message and passes it to the notification click handler registered on PushAgent, then
 * closes the activity. The static checks report whether the device brand is Huawei or Honor, or
 * whether the Xiaomi push service package is installed at versionCode 105 or above;
 * haveRomPushChannel is true if either check passes.
 */
package com.garlatro.worknamecard.activity.push;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.meizu.cloud.pushsdk.util.MzSystemUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.UmengNotifyClickActivity;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实现各个品牌厂商手机的第一层处理逻辑
 */
public class RomPushActivity extends UmengNotifyClickActivity {
    private static final String TAG = RomPushActivity.class.getSimpleName();
    /**
     * Read once when the class loads, then compared case-insensitively below.
     */
    private static String BRAND = android.os.Build.BRAND;

    public static boolean haveRomPushChannel(Context context) {
        return canHuaWeiPush() || canMiPush(context);
    }

    //判断能否接收华为推送
    private static boolean canHuaWeiPush() {
        // Matching ignores case, so a brand of "HUAWEI" or "Honor" counts.
        return BRAND.equalsIgnoreCase("huawei") || BRAND.equalsIgnoreCase("honor");
    }

    private static boolean canMiPush(Context context) {
        PackageManager manager = context.getPackageManager();
        try {
            // Throws NameNotFoundException when the package is not installed, which falls through
            // to return false.
            PackageInfo packageInfo = manager.getPackageInfo("com.xiaomi.xmsf", PackageManager.GET_SERVICES);
            if (packageInfo != null) {
                // A versionCode of 104 returns false and 105 returns true.
                if (packageInfo.versionCode >= 105) {
                    return true;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    //判断能否接收魅族推送
    private static boolean canMeizuPush() {
        return MzSystemUtils.isBrandMeizu();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "onCreate: ");
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        Log.e(TAG, "onMessage: ");
        String body = intent.getStringExtra("body");
        try {
            JSONObject json = new JSONObject(body);
            UMessage msg = new UMessage(json);
            // The id and task id come from separate intent extras, not from the JSON body.
            msg.message_id = intent.getStringExtra("id");
            msg.task_id = intent.getStringExtra("task_id");
            UmengNotificationClickHandler handler = (UmengNotificationClickHandler) PushAgent.getInstance(this).getNotificationClickHandler();
            handler.dealWithCustomAction(this, msg);

        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Runs in finally, so the activity closes even when the body is not valid JSON.
            finish();
        }
    }
}
