/*
 * Takes in an incoming invitation only when notifications can be shown: it sets callState to 2,
 * handles the invitation and shows the incoming call. A null invitation does nothing.
 */
package com.poly.live.app.sdks

import com.poly.live.util.LiveUtils
import io.agora.rtm.RemoteInvitation

internal fun LiveManager.onRemoteInvitationReceived(remoteInvitation: RemoteInvitation?) {
    if (LiveUtils.canShowNotification()) {
        remoteInvitation?.let {
            callState.value = 2
            this.handleRemoteInvitation(it)
            this.showIncomingCall(it)
        }
    } else {
        // When notifications cannot be shown, the invitation is refused at once with no result
        // callback.
        mRtmClient.rtmCallManager.refuseRemoteInvitation(remoteInvitation, null)
    }
}
