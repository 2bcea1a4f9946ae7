// Stand-in for TUIKit's FileUtil, the file helper (Tencent's IM UI kit, not served): initDownloadDir(context) makes
// the folder that chat files download into, formatFileSize(size) writes a byte count for people.
package com.tencent.qcloud.tim.uikit.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

public class FileUtil {
    static File downloadDir;

    public static void initDownloadDir(Context context) {
        downloadDir = new File(context.getFilesDir(), "file/download");
        downloadDir.mkdirs();
    }

    /** Where a chat file of that name is downloaded to; null before initDownloadDir(context). */
    public static String downloadPath(String fileName) {
        return downloadDir == null ? null : new File(downloadDir, fileName).getPath();
    }

    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }
}
