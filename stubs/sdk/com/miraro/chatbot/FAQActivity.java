// Stand-in for the support-chat SDK's help center screen (not in the tree): the support screen
// (OPActivity) that SupportChat.showHelpCenter opens, with the bot and the FAQ search as you type.
package com.miraro.chatbot;

public class FAQActivity extends OPActivity {
    /** The page to show after a rating (2); the conversation reads it no further. */
    public static int showType;
}
