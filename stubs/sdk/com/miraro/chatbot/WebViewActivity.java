// Stand-in for the support-chat SDK's web page screen (not in the tree): nothing in this copy
// opens it; the conversation only records where a page would be opened from.
package com.miraro.chatbot;

public class WebViewActivity extends OPActivity {
    public static int sourceType;
}
