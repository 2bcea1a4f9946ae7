package com.poly.live.app.sdks

import com.poly.live.app.user.UserCenter

/**
 * Clears both uids and the remote status first. The channel is notified only when uid is not the
 * signed-in user's.
 */
internal fun LiveManager.onUserJoined(uid: Int) {
    remoteUid = 0
    localUid = 0
    remoteStatus = 0
    val config = UserCenter.getUserId()
    if (config != null) {
        if (uid != config.toInt()) {
            channelId.value?.let { notifyChannel(it) }
        }
    }
}
