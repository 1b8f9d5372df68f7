package com.garlatro.utils;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * 按文件头(魔数)判断图片类型, 内容经 ContentResolver 读取
 */
public class MediaTypeUtils {
    private static final byte[] JPG = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF};
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', 0x0D, 0x0A, 0x1A, 0x0A};

    public static boolean isJPG(Uri uri) {
        return startsWith(uri, JPG);
    }

    public static boolean isPNG(Uri uri) {
        return startsWith(uri, PNG);
    }

    private static boolean startsWith(Uri uri, byte[] magic) {
        if (uri == null) return false;
        InputStream in = null;
        try {
            in = Utils.getContext().getContentResolver().openInputStream(uri);
            if (in == null) return false;
            byte[] head = new byte[magic.length];
            int read = 0;
            while (read < head.length) {
                int n = in.read(head, read, head.length - read);
                if (n < 0) return false;
                read += n;
            }
            for (int i = 0; i < magic.length; i++) {
                if (head[i] != magic[i]) return false;
            }
            return true;
        } catch (IOException | SecurityException e) {
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
