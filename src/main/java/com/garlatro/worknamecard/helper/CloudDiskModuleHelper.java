/*
 * Maps cloud-disk file types to drawable icons and builds local save paths for downloaded
 * cloud-disk files. Folders always get the folder icon; every other file is resolved by
 * `getIconByType`, which falls back to a generic icon.
 */
package com.garlatro.worknamecard.helper;

import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;

import com.google.common.base.Optional;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.config.CloudDiskModuleConfig;
import com.garlatro.worknamecard.model.gson.CloudDiskFile;

public class CloudDiskModuleHelper {


    /**
     * 根据文件后缀得到一个资源 Id
     * */
    public static @DrawableRes
    int getIconBySuffix(boolean isFolder,String fileSuffix){
        if (isFolder) return R.drawable.file_folder;

        // A null suffix becomes "default", which matches no case below, so it gets the generic
        // file icon.
        fileSuffix = Optional.fromNullable(fileSuffix).or("default");
        return getIconByType(fileSuffix);
    }

    public static @DrawableRes
    int getIconByType(@Nullable String fileType){
        //其中,默认使用普通文件图标 R.drawable.file_default
        @DrawableRes int iconId;
        // The match is exact and case-sensitive, so "XLS" or "docx" also fall through to
        // `file_default`.
        switch (Optional.fromNullable(fileType).or("")){
            case "xls":
                iconId = R.drawable.file_xls;
                break;
            case "ppt":
                iconId = R.drawable.file_ppt;
                break;
            case "pdf":
                iconId = R.drawable.file_pdf;
                break;
            case "mp4":
                iconId = R.drawable.file_mp4;
                break;
            case "mp3":
                iconId = R.drawable.file_mp3;
                break;
            case "img":
                iconId = R.drawable.file_img;
                break;
            case "doc":
                iconId = R.drawable.file_doc;
                break;
            default:{
                iconId = R.drawable.file_default;
            }
        }
        return iconId;
    }

    /**
     * 获取网盘文件的本地保存路径
     * */
    public static String getActualFilePath(CloudDiskFile cloudDiskFile){
        // Plain string concatenation with no separator added, so any needed separator must already
        // end `CloudDiskModuleConfig.file_path`.
        return CloudDiskModuleConfig.file_path + cloudDiskFile.getSaveName();
    }
}
