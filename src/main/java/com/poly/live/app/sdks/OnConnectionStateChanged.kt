/*
 * Ends the call for the current channel id, which may be null, with the default code.
 */
package com.poly.live.app.sdks

import com.poly.live.module.state.EndCallCode

internal fun LiveManager.onConnectionStateChanged() {
    endCall(channelId.value, EndCallCode.DEFAULT)
}
