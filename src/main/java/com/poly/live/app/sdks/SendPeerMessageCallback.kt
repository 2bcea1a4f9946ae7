/*
 * Only logs RTM peer message results. On failure it logs the error description, which prints as
 * null when the info is null.
 */
package com.poly.live.app.sdks

import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback
import unnamed.Logger2

internal class SendPeerMessageCallback : ResultCallback<Void> {

    override fun onSuccess(v: Void?) {
        Logger2.log("LiveManager", "sendPeerMessage success")
    }

    override fun onFailure(info: ErrorInfo?) {
        Logger2.log("LiveManager", "sendPeerMessage error:${info?.errorDescription}")
    }

}
