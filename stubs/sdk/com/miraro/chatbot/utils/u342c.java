// Stand-in for a support-chat SDK class that the tree names only in scrambled form (u342c, a
// string helper; not in the tree, no library serves it).
package com.miraro.chatbot.utils;

public class u342c {
    public static boolean 㐫(String text) {
        return StringUtils.isEmpty(text);
    }
}
