package unnamed

import com.tencent.imsdk.v2.V2TIMConversationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback

/**
 * Sums the unread messages of all the signed-in user's conversations, page by page, and puts the
 * sum in BadgeCounter's chat count. A failed page leaves the count as it was.
 */
class UnreadCountRefresher : Runnable {

    override fun run() {
        loadPage(0L, 0)
    }

    private fun loadPage(nextSeq: Long, unreadSoFar: Int) {
        V2TIMManager.getConversationManager().getConversationList(nextSeq, PAGE_SIZE,
            object : V2TIMValueCallback<V2TIMConversationResult> {
                override fun onSuccess(result: V2TIMConversationResult) {
                    val unread = unreadSoFar + result.conversationList.sumOf { it.unreadCount }
                    if (result.isFinished) {
                        BadgeCounter.instance.setChatCount(unread)
                    } else {
                        loadPage(result.nextSeq, unread)
                    }
                }

                override fun onError(code: Int, desc: String?) {
                    Logger2.warn("UnreadCountRefresher", "conversation list failed: %s %s", code, desc)
                }
            })
    }

    private companion object {
        const val PAGE_SIZE = 100
    }
}
