/*
 * Creates files, builds shareable URIs for them, and writes bitmaps to disk. Both save methods go
 * through saveBitmap, which ensures the file exists, compresses at quality 100 and always closes
 * the stream. The methods report failure by returning null or false instead of throwing.
 */
package com.garlatro.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件工具: 创建文件、FileProvider 地址、保存图片
 */
public class FileUtils {

    /**
     * 文件不存在时连同上级目录一起创建; 返回文件此时是否存在
     */
    public static boolean createFileIsNotExist(File file) {
        if (file.exists()) return true;
        File parent = file.getParentFile();
        // The result of mkdirs is not checked; if the directory still doesn't exist, createNewFile
        // fails and false is returned.
        if (parent != null && !parent.exists()) parent.mkdirs();
        try {
            // createNewFile returns false if the file appeared in the meantime, so the exists
            // check still reports success then.
            return file.createNewFile() || file.exists();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Android 7.0 起经 FileProvider 给出 content 地址, 之前为 file 地址
     */
    public static Uri getUriForFile(Context context, File file, String authority) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a FileProvider declared in the manifest, and the file must
            // sit under one of that provider's configured paths, or FileProvider throws.
            return getUriForFileApi24(context, file, authority);
        }
        return Uri.fromFile(file);
    }

    public static Uri getUriForFileApi24(Context context, File file, String authority) {
        return FileProvider.getUriForFile(context, authority, file);
    }

    /**
     * 以 jpg 存入 dir/name.jpg 并通知媒体库扫描; 返回路径, 失败返回null
     */
    public static String saveImageToGallery(Context context, Bitmap bitmap, String name, String dir) {
        File file = new File(dir, name + ".jpg");
        if (!saveBitmap(bitmap, file, Bitmap.CompressFormat.JPEG)) return null;
        // The media scan runs asynchronously, with no callback, so the image shows up in gallery
        // apps afterwards.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
        return file.getAbsolutePath();
    }

    /**
     * 存入缓存目录, suffix 为 "png" 时存 png, 否则存 jpg; 返回路径, 失败返回null
     */
    public static String saveBitmapToCache(Context context, Bitmap bitmap, String name, String suffix) {
        // External cache is null when external storage is unavailable, so internal cache is used
        // instead.
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        // A name that already ends in the suffix is not given it twice: "a.png" with "png" stays
        // "a.png". The check is case-sensitive, but the format choice below is not.
        String fileName = name.endsWith("." + suffix) ? name : name + "." + suffix;
        File file = new File(dir, fileName);
        Bitmap.CompressFormat format = "png".equalsIgnoreCase(suffix) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        return saveBitmap(bitmap, file, format) ? file.getAbsolutePath() : null;
    }

    private static boolean saveBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat format) {
        if (bitmap == null || !createFileIsNotExist(file)) return false;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // compress can fail without throwing, and its false result is passed on.
            boolean ok = bitmap.compress(format, 100, out);
            out.flush();
            return ok;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
