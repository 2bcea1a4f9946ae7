/*
 * A cancelled incoming invitation ends the call as refused in state 5, using localInvitation()'s
 * channel. Any other state shows R.string.m_ for the remote invitation's channel.
 */
package com.poly.live.app.sdks

import com.poly.live.R
import com.poly.live.module.state.EndCallCode
import io.agora.rtm.RemoteInvitation

internal fun LiveManager.onRemoteInvitationCanceled(remoteInvitation: RemoteInvitation?) {
    if (callState.value == 5) {
        endCall(localInvitation()?.channelId, EndCallCode.REFUSE_CALL)
    } else {
        showCallMessage(remoteInvitation?.channelId, R.string.m_, null)
    }
}
