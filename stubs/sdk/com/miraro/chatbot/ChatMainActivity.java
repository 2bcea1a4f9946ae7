// Stand-in for the support-chat SDK's chat screen (not in the tree): the support screen (OPActivity)
// that SupportChat.showConversation opens. What the SDK asks of its chat page goes to the
// conversation fragment that it hosts.
package com.miraro.chatbot;

import android.widget.ListView;

import com.miraro.chatbot.model.ChatMessage;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;

import unnamed.TimeoutTask;

public class ChatMainActivity extends OPActivity {
    public ListView messageList;

    @Override
    protected void onStart() {
        super.onStart();
        messageList = fragment.messageList;
    }

    public void addMessage(String userName, String userId, Map<String, String> params, int senderType) {
        fragment.addMessage(userName, userId, params, senderType);
    }

    public void addMessage(Map<String, String> params) {
        fragment.addAgentMessage(params);
    }

    public void addMessageAt(int index, Map<String, String> params) {
        fragment.addUserInfoMessage(index, params);
    }

    public void addMessageWithExtra(String userName, String userId, Map<String, String> params, int senderType,
                                    int status, TimeoutTask timeoutTask) {
        fragment.addMessageWithExtra(userName, userId, params, senderType, status, timeoutTask);
    }

    public ArrayList<ChatMessage> getMessageList() {
        return fragment.getMessages();
    }

    public void setMessageList(ArrayList<ChatMessage> messages) {
        fragment.setMessages(messages);
    }

    public void refreshMessages() {
        fragment.refreshDisplayList();
    }

    public void clearChatList() {
        fragment.clearMessages();
    }

    public void sendQuestion(String question) {
        fragment.sendPresetText(question);
    }

    public void setShowMode(int mode) {
        fragment.setShowMode(mode);
    }

    public void refreshAfterReply() {
        fragment.addWelcomeMessage();
    }

    public void showRateResult(String thumbUrl, String starUrl) {
        fragment.onBotReconnected(thumbUrl, starUrl);
    }

    public void setInputEnabled(boolean enabled) {
        fragment.setInputVisible(enabled);
    }

    public void submitFeedback(int score, JSONArray answers, String comment) {
        fragment.submitFeedback(score, answers, comment);
    }

    public void resendMessage(String flag, String message, String timeStamp, int pendingType) {
        fragment.resendMessage(flag, message, timeStamp, pendingType);
    }
}
