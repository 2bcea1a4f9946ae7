package com.miraro.chatbot.utils;

/**
 * shortVersion is sent as the sdkVersion form field in image uploads.
 */
public class SdkConstants {
    public static final String[] imageExtensions = { "png","jpg","jpeg","gif" };
    public static final String[] videoExtensions = { "mp4", "3gp"};

    /**
     * The full version of the SDK as a string.
     */
    public static String fullVersion = "1.7.4.5";

    /**
     * The short version of the SDK, sent to the server as sdkVersion.
     */
    public static String shortVersion = "1.7.4";
}
