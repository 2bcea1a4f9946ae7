/*
 * Tracks the failure code of an incoming invitation, then ends the call as refused or shows
 * R.string.b4.
 */
package com.poly.live.app.sdks

import com.microsoft.appcenter.analytics.Analytics
import com.poly.live.R
import com.poly.live.module.state.EndCallCode
import io.agora.rtm.RemoteInvitation

internal fun LiveManager.onRemoteInvitationFailure(errorCode: Int, remoteInvitation: RemoteInvitation?) {
    Analytics.trackEvent("onRemoteInvitationFailure:$errorCode")
    if (errorCode == 3) {
        showCallMessage(remoteInvitation?.channelId, R.string.b4, null)
    } else {
        // In state 5 the channel comes from localInvitation(), while the message paths use the
        // remote invitation's channel.
        if (callState.value == 5) {
            endCall(localInvitation()?.channelId, EndCallCode.REFUSE_CALL)
        } else {
            showCallMessage(remoteInvitation?.channelId, R.string.b4, null)
        }
    }
}
