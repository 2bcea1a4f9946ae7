/*
 * Moves callState from 2 to 3 and leaves any other state unchanged.
 */
package com.poly.live.app.sdks

internal fun LiveManager.onLocalInvitationAccepted() {
    if (callState.value == 2)
        callState.value = 3
}
