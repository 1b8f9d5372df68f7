package com.garlatro.utils;

import android.Manifest;

/**
 * 权限被拒绝(且不再询问)时给用户的提示文字
 */
public class PermissionUtils {

    public static String denyPermissionTips(String permission) {
        String name;
        if (Manifest.permission.CAMERA.equals(permission)) {
            name = "相机";
        } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)
                || Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
            name = "存储";
        } else {
            name = "所需";
        }
        return "您已拒绝" + name + "权限，请在 设置-应用-权限 中开启后重试";
    }
}
