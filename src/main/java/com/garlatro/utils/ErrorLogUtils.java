/*
 * Appends one tab-separated line per network error to a log file in the app's internal files
 * directory. Each call opens the file in append mode, writes one line, and closes the file again.
 */
package com.garlatro.utils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 网络错误日志: 每次错误在应用私有目录的 network_error.log 末尾追加一行
 */
public class ErrorLogUtils {
    private static final String FILE_NAME = "network_error.log";

    /**
     * synchronized keeps lines from calls on different threads in this process from interleaving.
     */
    public static synchronized void saveNetworkErrorLog(String url, Throwable throwable) {
        // Before the app context is set, the error is dropped.
        if (Utils.getContext() == null) return;
        File file = new File(Utils.getContext().getFilesDir(), FILE_NAME);
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        FileWriter writer = null;
        try {
            writer = new FileWriter(file, true);
            // The line holds the time, then the URL, then the throwable's toString, which carries
            // its class and message but no stack trace.
            writer.write(time + "\t" + url + "\t" + throwable + "\n");
        } catch (IOException e) {
            // Write failures are only printed, so logging never throws to the caller.
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
