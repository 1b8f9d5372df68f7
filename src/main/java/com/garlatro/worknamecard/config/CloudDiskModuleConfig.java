/*
 * Holds the cloud disk's file-type keys and its local folder path.
 */
package com.garlatro.worknamecard.config;

import java.io.File;

public class CloudDiskModuleConfig {

    public static final String FILE_TYPE_DOC = "doc", FILE_TYPE_PDF = "pdf",FILE_TYPE_PPT = "ppt"
        ,FILE_TYPE_XLS = "xls",FILE_TYPE_MP3 = "mp3",FILE_TYPE_MP4 = "mp4"
        ,FILE_TYPE_IMG = "img",FILE_TYPE_DEFAULT = "default" ;
    /**
     * Computed once at class load; the trailing separator lets callers append a file name
     * directly.
     */
    public static final String file_path = SdCardFileConfig.getAbsolutePath("网盘") + File.separator;
}
