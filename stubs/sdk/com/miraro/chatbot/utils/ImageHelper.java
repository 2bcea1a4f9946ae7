// Stand-in for the support-chat SDK's helper that tells message kinds apart (not in the tree):
// links, images and videos by their extension (SdkConstants), numeric timestamps.
package com.miraro.chatbot.utils;

import java.util.Locale;

public class ImageHelper {
    public static boolean isHttpUrl(String text) {
        return text != null && (text.startsWith("http://") || text.startsWith("https://"));
    }

    public static boolean isImageFile(String text) {
        return hasExtension(text, SdkConstants.imageExtensions);
    }

    /** Videos, the other kind of file a message may carry (imgFlag "2"). */
    public static boolean isDocumentFile(String text) {
        return hasExtension(text, SdkConstants.videoExtensions);
    }

    public static boolean isNumeric(String text) {
        return text != null && text.matches("[0-9]+");
    }

    public static String stripFilePrefix(String path) {
        return path.startsWith("file://") ? path.substring("file://".length()) : path;
    }

    private static boolean hasExtension(String text, String[] extensions) {
        if (text == null) {
            return false;
        }
        String lower = text.toLowerCase(Locale.ROOT);
        for (String extension : extensions) {
            if (lower.endsWith("." + extension)) {
                return true;
            }
        }
        return false;
    }
}
