/*
 * Records each outgoing-invitation failure code in analytics, then either ends the call as refused
 * or shows R.string.b4 for the invitation's channel.
 */
package com.poly.live.app.sdks

import com.microsoft.appcenter.analytics.Analytics
import com.poly.live.R
import com.poly.live.module.state.EndCallCode
import io.agora.rtm.LocalInvitation

internal fun LiveManager.onLocalInvitationFailure(errorCode: Int, localInvitation: LocalInvitation?) {
    Analytics.trackEvent("onLocalInvitationFailure:$errorCode")
    // Error code 3 always shows the message, while other codes end the call only when callState is
    // 5.
    if (errorCode == 3) {
        showCallMessage(localInvitation?.channelId, R.string.b4, null)
    } else {
        if (callState.value == 5) {
            endCall(localInvitation?.channelId, EndCallCode.REFUSE_CALL)
        } else {
            showCallMessage(localInvitation?.channelId, R.string.b4, null)
        }
    }
}
