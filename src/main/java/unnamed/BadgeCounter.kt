/*
 * Keeps chat, notice and gift badge counts in one shared instance. Each setter posts an
 * UpdateEvent on the default event bus. reset posts only if some count was nonzero, and totalCount
 * adds up the three counts.
 */
package unnamed

class BadgeCounter private constructor() {
    private var chatCount = 0
    private var noticeCount = 0
    private var giftCount = 0

    private fun onChanged() {
        post(UpdateEvent())
    }

    fun reset() {
        // When all three counts are already zero, nothing changes and no event is posted, so
        // repeated resets stay silent.
        if (chatCount != 0 || noticeCount != 0 || giftCount != 0) {
            // Zeroes the notice count and copies it down the chain, so all three counts end at 0.
            noticeCount = 0
            chatCount = noticeCount
            giftCount = chatCount
            onChanged()
        }
    }

    val totalCount: Int
        get() = chatCount + noticeCount + giftCount

    fun getGiftCount(): Int {
        return giftCount
    }

    fun setGiftCount(giftCount: Int) {
        this.giftCount = giftCount
        onChanged()
    }

    fun setChatCount(chatCount: Int) {
        this.chatCount = chatCount
        onChanged()
    }

    fun setNoticeCount(noticeCount: Int) {
        this.noticeCount = noticeCount
        onChanged()
    }

    companion object {
        private val INSTANCE: BadgeCounter = BadgeCounter()

        @JvmStatic
        val instance: BadgeCounter
            get() = INSTANCE
    }
}
