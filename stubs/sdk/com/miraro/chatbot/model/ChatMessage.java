// Stand-in for the support-chat SDK's chat message model (the SDK's class is not in the tree): one
// row of the conversation as the chat screens list it, with the fields that they read and set.
package com.miraro.chatbot.model;

import unnamed.TimeoutTask;

public class ChatMessage {
    private String timeStamp;
    private String messageId;
    private String message;
    private String sender;
    private String senderId;
    private int senderType;
    private int type;
    private int status;
    private String localFilePath;
    private int errorType;
    private String errorMessage;
    private String extra;
    private boolean read;
    private int rating;
    private int firstItemId;
    private String criticText = "";
    private String storeReviewText = "";
    private TimeoutTask timeoutTask;

    public ChatMessage() {
    }

    public ChatMessage(String sender, String senderId, int senderType, String message, String timeStamp) {
        this.sender = sender;
        this.senderId = senderId;
        this.senderType = senderType;
        this.message = message;
        this.timeStamp = timeStamp;
    }

    /** The local id of a message is its timestamp. */
    public String getId() {
        return timeStamp;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getMessage() {
        return message;
    }

    public void setContent(String content) {
        this.message = content;
    }

    public String getSender() {
        return sender;
    }

    public String getSenderId() {
        return senderId;
    }

    /** 0 for the user's own messages, 1 for the bot's and the agents'. */
    public int getSenderType() {
        return senderType;
    }

    /** 0 text, 1 image, 2 video, 10 the rating panel. */
    public int getType() {
        return type;
    }

    public int getMessageType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** 0 sent, 1 sending, 2 failed or kept locally, 3 answered. */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public int getErrorType() {
        return errorType;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public int getRating() {
        return rating;
    }

    public void submitRating(int rating) {
        this.rating = rating;
    }

    public int getFirstItemId() {
        return firstItemId;
    }

    public void setFirstItemId(int firstItemId) {
        this.firstItemId = firstItemId;
    }

    /** Number of suggestions that the rating panel offers. */
    public int getCount() {
        EvaluationModel model = unnamed.ChatSdk.getInstance().getEvaluation();
        return model == null ? 0 : model.getItemCount();
    }

    /** The answer to a rating, shown under the panel once it is sent. */
    public String getCriticText() {
        return criticText;
    }

    public void setCriticText(String criticText) {
        this.criticText = criticText;
    }

    public String getStoreReviewText() {
        return storeReviewText;
    }

    /** Network-check tags come with messages of the support service, which is not here: none. */
    public String getHost() {
        return null;
    }

    public int getTagType() {
        return 0;
    }

    public int getSubtype() {
        return 0;
    }

    public int getKind() {
        return 0;
    }

    public TimeoutTask getTimeoutTask() {
        return timeoutTask;
    }

    public void setTimeoutTask(TimeoutTask timeoutTask) {
        this.timeoutTask = timeoutTask;
    }
}
