/*
 * Receives an action chosen for a chat message, along with that message.
 */
package unnamed;

public interface MessageActionListener {
    void onMessageAction(MessageAction action, com.tencent.qcloud.tim.uikit.modules.message.MessageInfo messageInfo);
}
