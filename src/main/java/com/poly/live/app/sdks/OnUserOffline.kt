package com.poly.live.app.sdks

import com.poly.live.R
import com.poly.live.app.user.UserCenter
import com.poly.live.module.state.EndCallCode

internal fun LiveManager.onUserOffline(uid: Int) {
    val c = channelId.value
    if (c != null) {
        // In state 5 the state moves to 6 and the session ends as refused, unless uid is the
        // signed-in user's.
        if (callState.value == 5) {
            callState.value = 6
            if (uid != Integer.parseInt(UserCenter.getUserId())) {
                endCallSession(c, EndCallCode.REFUSE_CALL)
            } else {
                endCallSession(c, EndCallCode.DEFAULT)
            }
            sendCallStatusMessage(c, LiveManager.MessageStatus.CallWithOtherAccept)
        } else {
            // Any other state only shows the offline message. Without a channel, nothing happens.
            showCallMessage(c, R.string.mb, LiveManager.MessageStatus.CallWithOffline)
        }
    }
}
