/*
 * Holds the display data for one conversation row, built either from a one-to-one IM SDK
 * conversation or as a fixed custom-service entry. The constructor is private, so instances come
 * only from the Factory methods. Those methods set most fields, and only showName, faceUrl,
 * unreadCount and priority stay writable from outside. equals and hashCode cover every field, so
 * two items are equal only when all their data, including the last message, match.
 */
package unnamed

import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMMessage
import java.util.Objects

class ConversationItem private constructor() {
    var conversationId: String? = null
        private set
    var lastMessageText: String? = null
        private set
    var showName: String? = null
    var faceUrl: String? = null
    private var msgId: String? = null
    var userId: String? = null
        private set
    private var lastMessage: V2TIMMessage? = null
    var timestamp: Long = 0
        private set

    var type: Int = 0
        private set
    var unreadCount: Int = 0
    var priority: Int = 0

    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o == null || javaClass != o.javaClass) {
            return false
        }
        val other = o as ConversationItem
        return timestamp == other.timestamp
                && unreadCount == other.unreadCount
                && type == other.type
                && priority == other.priority
                && (conversationId == other.conversationId)
                && (lastMessageText == other.lastMessageText)
                && (showName == other.showName)
                && (faceUrl == other.faceUrl)
                && (msgId == other.msgId)
                && (userId == other.userId)
                && (lastMessage == other.lastMessage)
    }

    override fun hashCode(): Int {
        return Objects.hash(
            conversationId, lastMessageText, showName, faceUrl, userId,
            msgId, lastMessage, timestamp, unreadCount, type, priority
        )
    }

    companion object Factory {
        /**
         * Returns null for a conversation with no last message or of any type other than C2C, so
         * callers get items only for one-to-one chats that have at least one message.
         */
        fun fromConversation(conversation: V2TIMConversation): ConversationItem? {
            if (conversation.lastMessage == null) {
                return null
            }
            if (conversation.type != V2TIMConversation.V2TIM_C2C) {
                return null
            }
            val item = ConversationItem()
            item.conversationId = conversation.conversationID
            item.showName = conversation.showName
            item.lastMessageText = MessageTextParser.getMessageSummary(conversation.lastMessage)
            item.faceUrl = conversation.faceUrl
            item.lastMessage = conversation.lastMessage
            item.msgId = conversation.lastMessage.msgID
            item.userId = conversation.userID
            // Multiplied by 1000, so a last-message timestamp of 1700000000 is stored as
            // 1700000000000; the SDK value is taken as seconds and kept as milliseconds.
            item.timestamp = conversation.lastMessage.timestamp*1000
            item.unreadCount = conversation.unreadCount
            item.type = conversation.type

            return item
        }

        fun createCustomService(): ConversationItem {
            val item = ConversationItem()
            item.type = -100 // Custom service type
            item.conversationId = "CustomService"
            // Long.MAX_VALUE is larger than any real timestamp, so a sort by descending timestamp
            // puts this entry first.
            item.timestamp = Long.MAX_VALUE
            return item
        }
    }
}
