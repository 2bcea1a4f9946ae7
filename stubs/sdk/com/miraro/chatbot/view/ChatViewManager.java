// Stand-in for the support-chat SDK's registry of its open views (not in the tree): the support
// screen on top and the conversation fragment that is active, to which the SDK's messages go.
// The SDK's activity-based chat page and its view listeners are not part of this copy: the chat
// runs in ConversationFragment, so those slots stay empty.
package com.miraro.chatbot.view;

import android.app.Activity;

import com.miraro.chatbot.ChatMainActivity;

import java.util.Map;

import unnamed.ConversationFragment;

public class ChatViewManager {
    private static Activity currentActivity;
    private static ConversationFragment activeFragment;

    public interface PrepareListener {
        void onPrepare(Map<String, String> params, Object extra);
    }

    public interface CompleteListener {
        void onComplete(Map<String, String> params, Object extra);
    }

    public interface UploadListener {
        void onUploadComplete(String url, String type, String requestId);
    }

    public interface ProgressListener {
        void onUploadFinished(String url, String type, String requestId);
    }

    public interface ChatView {
        void onFeedbackSent(String messageId);
    }

    public interface ConversationView {
        void onFeedbackSubmitted(String messageId);
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public static Activity getTopActivity() {
        return currentActivity;
    }

    public static void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public static ConversationFragment getConversationFragment() {
        return activeFragment;
    }

    public static ConversationFragment getFragment() {
        return activeFragment;
    }

    public static void setActiveFragment(ConversationFragment fragment) {
        activeFragment = fragment;
    }

    public static ChatMainActivity getMainActivity() {
        return null;
    }

    public static ChatMainActivity getActivity() {
        return null;
    }

    public static ChatMainActivity getChatActivity() {
        return null;
    }

    public static PrepareListener getPrepareListener() {
        return null;
    }

    public static CompleteListener getCompleteListener() {
        return null;
    }

    public static UploadListener getUploadListener() {
        return null;
    }

    public static ProgressListener getProgressListener() {
        return null;
    }

    public static ChatView getChatView() {
        return null;
    }

    public static ConversationView getConversationView() {
        return null;
    }
}
