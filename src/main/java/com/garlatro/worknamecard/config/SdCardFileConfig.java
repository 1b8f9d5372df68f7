/*
 * Holds the folder names used under a shared WorkNameCard directory on external storage. It builds
 * absolute paths to those folders and creates them when missing.
 */
package com.garlatro.worknamecard.config;

import android.os.Environment;

import java.io.File;

public class SdCardFileConfig {
    //父目录文件夹名
    public static final String PARENT = "WorkNameCard";
    public static final String DEFAULT = "默认";
    //打印
    public static final String PRINT = "打印";
    //表情存入的文件夹名
    public static final String STICKER = "表情";
    public static final String FORM = "订单";
    //海报
    public static final String POSTER = "海报";
    //网盘
    public static final String CLOUD_DISK = "网盘";


    /**
     * @return sdcard/WorkNameCard/pictureDir
     */
    public static String getAbsolutePath(String pictureDir) {
        // Joins the external storage root, PARENT and pictureDir. For example,
        // getAbsolutePath(POSTER) yields a path ending in WorkNameCard/海报.
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + PARENT, pictureDir);
        if (!file.exists()) {
            // mkdirs also creates the WorkNameCard parent when it is absent. The path is returned
            // whether or not the folder exists afterwards.
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }
}
