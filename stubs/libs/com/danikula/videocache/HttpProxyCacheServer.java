// Stand-in for the AndroidVideoCache library (com.danikula.videocache), written from the app's
// calls: no proxy runs; a copy already in the cache dir is played from disk, anything else from
// its own URL.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HttpProxyCacheServer {
    private final File cacheDir;

    public HttpProxyCacheServer(Context context) {
        cacheDir = new File(context.getCacheDir(), "video-cache");
    }

    /** file:// URL of cacheDir/md5(url) when that file exists, else url itself. */
    public String getProxyUrl(String url) {
        // The name here is the bare MD5, while the library's default generator appends the URL's
        // file extension, so files it cached are not found.
        File cached = new File(cacheDir, md5(url));
        return cached.exists() ? Uri.fromFile(cached).toString() : url;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
