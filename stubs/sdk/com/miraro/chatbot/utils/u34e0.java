// Stand-in for a support-chat SDK class that the tree names only in scrambled form (u34e0, the SDK's
// version; not in the tree, no library serves it): the versions that SdkConstants holds.
package com.miraro.chatbot.utils;

public class u34e0 {
    public static String 㓙 = SdkConstants.shortVersion;
    public static String 㐠 = SdkConstants.fullVersion;
}
