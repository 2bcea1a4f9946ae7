// Stand-in for TUIKit's file helper (Tencent's IM UI kit, not served; the app names it u34c2): 㐠(context) makes
// the folder that chat files download into, 㓙(size) writes a byte count for people.
package com.tencent.qcloud.tim.uikit.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

public class u34c2 {
    static File downloadDir;

    public static void 㐠(Context context) {
        downloadDir = new File(context.getFilesDir(), "file/download");
        downloadDir.mkdirs();
    }

    /** Where a chat file of that name is downloaded to; null before 㐠(context). */
    public static String downloadPath(String fileName) {
        return downloadDir == null ? null : new File(downloadDir, fileName).getPath();
    }

    public static String 㓙(long size) {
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
