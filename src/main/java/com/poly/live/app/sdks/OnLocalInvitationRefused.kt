/*
 * A refused outgoing invitation ends the call as refused when callState is 5. Otherwise it shows
 * R.string.mc with CallWithRejected status for that channel.
 */
package com.poly.live.app.sdks

import com.poly.live.R
import com.poly.live.module.state.EndCallCode
import io.agora.rtm.LocalInvitation

internal fun LiveManager.onLocalInvitationRefused(localInvitation: LocalInvitation?) {
    if (callState.value == 5) {
        endCall(localInvitation?.channelId, EndCallCode.REFUSE_CALL)
    } else {
        showCallMessage(localInvitation?.channelId, R.string.mc, LiveManager.MessageStatus.CallWithRejected)
    }
}
