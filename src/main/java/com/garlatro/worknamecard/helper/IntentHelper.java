/*
 * Starts other apps through implicit intents: dialer, image picker, camera, app settings, app
 * stores, browser, mail and file viewers. Most methods build an intent, then check for or catch
 * the case where no activity can handle it, and log, toast or return false instead of throwing.
 * All file-opening methods share openFileByOtherApp, which wraps the file in a URI under the app's
 * fileProvider authority and grants read access. openFileByMimeType first derives the MIME type
 * from the file extension. updateApp chains openAppStore and openBrowser as fallbacks.
 */
package com.garlatro.worknamecard.helper;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresPermission;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.google.common.net.MediaType;
import com.garlatro.utils.FileUtils;
import com.garlatro.utils.MimeUtils;
import com.garlatro.utils.PackageUtils;
import com.garlatro.utils.Toast;
import com.garlatro.worknamecard.application.MyApplication;

import java.io.File;

public class IntentHelper {
    private static final String TAG = "IntentHelper";
    /**
     * Prefix of the toast shown by openFileByMimeType; the unrecognised extension is appended to
     * it.
     */
    private static final String ERROR_PREFIX = "不支持的扩展名 ";

    public static void openDial(Context context, String phone) {
        Intent intent = new Intent();
        // ACTION_VIEW on a tel: URI opens the dialer with the number filled in; unlike
        // ACTION_CALL, it does not place the call.
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("tel:"+phone));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "openDial: 没有可以响应的activity");
        }
    }

    public static void getPicture(Activity activity, int type) {
        // Wraps the picker intent in a chooser titled "图片". The result comes back to the
        // activity's onActivityResult with type as the request code.
        Intent intent = Intent.createChooser(getPictureIntent(), "图片");
        activity.startActivityForResult(intent, type);
    }

    @NonNull
    private static Intent getPictureIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        // From KitKat on, ACTION_OPEN_DOCUMENT opens the system document picker; older versions
        // fall back to ACTION_GET_CONTENT. CATEGORY_OPENABLE limits results to openable streams,
        // and EXTRA_LOCAL_ONLY asks for data already on the device.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        } else {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        }
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY,true);
        return intent;
    }

    /**
     * Same chooser as the Activity overload, but the result is delivered to the fragment's
     * onActivityResult.
     */
    public static void getPicture(Fragment fragment, int type) {
        Intent intent = Intent.createChooser(getPictureIntent(), "图片");
        fragment.startActivityForResult(intent, type);
    }

    /**
     * 调用系统相机
     * @param activity Activity
     * @param requestCode 请求码
     * @param savePath 保存路径, 传null不保存, 可直接使用getData获取返回数据
     * @return 开启相机的结果
     * @throws SecurityException 需要的权限:<br>{@link android.Manifest.permission#CAMERA}<br>
     */
    @RequiresPermission(allOf = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    public static boolean openPhoto(Activity activity, int requestCode, @Nullable String savePath) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With a save path, the camera writes the image into that file through a URI under the
        // app's fileProvider authority. With an empty path, no EXTRA_OUTPUT is set.
        if (!TextUtils.isEmpty(savePath)) {
            Uri uritempFile = FileUtils.getUriForFile(activity, new File(savePath),
                    "com.garlatro.worknamecard.fileProvider");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
        }
        // resolveActivity returns null when no app can take the capture intent, so the method
        // returns false instead of throwing ActivityNotFoundException.
        if (intent.resolveActivity(activity.getPackageManager())!= null) {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } else {
            return false;
        }
    }

    public static void openAppDetailSetting(Context context) {
        Intent intent = new Intent();
        // NEW_TASK is required when an activity is started from a non-Activity context such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package: URI naming this app makes the settings screen open this app's details page.
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }

    public static void launchApp(Context context) {
        // Takes this app's own launcher intent and clears its package restriction with
        // setPackage(null). NEW_TASK lets it start from any context.
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        launchIntent.setPackage(null);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(launchIntent);
    }

    public static void updateApp(Context context) {
        // Tries the first store package, then the second, and only if both return false opens the
        // URL held in MyApplication.entity in a browser.
        if (!IntentHelper.openAppStore(context, context.getPackageName(), "com.xiaomi.market")) {
            if (!IntentHelper.openAppStore(context, context.getPackageName(), "com.huawei.appmarket")) {
                IntentHelper.openBrowser(context, MyApplication.entity.getApp().getUrl());
            }
        }
    }

    /**
     * 打开应用商店
     */
    public static boolean openAppStore(Context context, String appPackageName, String storePackageName) {
        if (PackageUtils.checkPackageExists(context, storePackageName)) {
            try {
                Uri uri = Uri.parse("market://details?id=" + appPackageName);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setPackage(storePackageName);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    public static void openBrowser(Context context, String url) {
        // 打开网页
        Intent intent=new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // Logs instead of throwing when no app handles the URI, for example with a malformed or
        // empty URL.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            Log.e(TAG, "openBrowser: 没有可以响应的activity或者数据有错误");
        }
    }

    public static void sendToEmail(Context context, String mailMan) {
        // The string is parsed as the whole URI unchanged, so any scheme such as mailto: must
        // already be in it. A missing handler is only logged.
        Uri uri = Uri.parse(mailMan);
        Intent sendMail = new Intent(Intent.ACTION_SENDTO, uri);
        try {
            context.startActivity(sendMail);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "sendToEmail: 没有可以响应的activity");
        }
    }

    public static void openExcelFile(Context context, File file) {
        // Each open*File method only fixes the MIME type passed to openFileByOtherApp, using Guava
        // constants; for example, MediaType.PDF gives "application/pdf".
        openFileByOtherApp(context, file, MediaType.MICROSOFT_EXCEL.toString(), "没有能打开当前文件的应用");
    }

    /**
     * type is the MIME type handed to the viewer, and string is the toast text shown when no app
     * can open the file.
     */
    private static void openFileByOtherApp(Context context, File file, String type, String string) {
        Intent intent= new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The receiving app needs the read grant to open the content URI; NEW_TASK allows a
        // non-Activity context.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // The URI comes from FileUtils with the same fileProvider authority that openPhoto uses.
        Uri uri = FileUtils.getUriForFileApi24(context, file, "com.garlatro.worknamecard.fileProvider");
        intent.setDataAndType(uri, type);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
        }
    }

    public static void openPowerpointFile(Context context, File file) {
        openFileByOtherApp(context, file, MediaType.MICROSOFT_POWERPOINT.toString(), "没有能打开当前文件的应用");
    }

    public static void openPdfFile(Context context, File file) {
        openFileByOtherApp(context, file, MediaType.PDF.toString(), "没有能打开当前文件的应用");
    }

    public static void openMp4File(Context context, File file) {
        openFileByOtherApp(context, file, MediaType.ANY_VIDEO_TYPE.toString(), "没有能打开当前文件的应用");
    }

    public static void openMp3File(Context context, File file) {
        openFileByOtherApp(context, file, MediaType.ANY_AUDIO_TYPE.toString(), "没有能打开当前文件的应用");
    }

    public static void openImageFile(Context context, File file) {
        openFileByOtherApp(context, file, MediaType.ANY_IMAGE_TYPE.toString(), "没有能打开当前文件的应用");
    }

    public static void openDocFile(Context context, File file) {
        openFileByOtherApp(context, file, MediaType.MICROSOFT_WORD.toString(), "没有能打开当前文件的应用");
    }

    public static void openFileByMimeType(Context context, File file) {
        // mimeType actually holds the extension: a file named report.pdf gives "pdf". MimeUtils
        // then maps it to a type, and an empty result means the extension is unknown, so the toast
        // reads "不支持的扩展名 pdf" style text with that extension.
        String mimeType = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        String type = MimeUtils.guessMimeTypeFromExtension(mimeType);
        if (TextUtils.isEmpty(type)) {
            Toast.makeText(context, ERROR_PREFIX + mimeType, Toast.LENGTH_SHORT).show();
        } else {
            IntentHelper.openFileByOtherApp(context, file, type, "没有能打开当前文件的应用");
        }
    }
}
