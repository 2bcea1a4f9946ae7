// Stand-in for the support-chat SDK's session model (not in the tree): who is chatting, as the app
// hands it to the chat (user name, user id, server id), and in which language.
package com.miraro.chatbot.model;

public class ChatSession {
    private String userName = "";
    private String userId = "";
    private String serverId = "";
    private String language = "";
    private String vipFlag;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName == null ? "" : userName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUid() {
        return userId;
    }

    public String getId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId == null ? "" : userId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId == null ? "" : serverId;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /** "1" when the user may always talk to an agent. */
    public String getVipFlag() {
        return vipFlag;
    }

    public void setVipFlag(String vipFlag) {
        this.vipFlag = vipFlag;
    }
}
