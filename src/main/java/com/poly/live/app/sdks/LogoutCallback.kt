/*
 * Logs the outcome of an RTM logout under the LiveManager tag. A failure includes the error info,
 * and nothing is retried.
 */
package com.poly.live.app.sdks

import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback
import unnamed.Logger2

internal class LogoutCallback : ResultCallback<Void> {

    override fun onSuccess(v: Void?) {
        Logger2.log("LiveManager", "logout@onSuccess")
    }

    override fun onFailure(info: ErrorInfo?) {
        Logger2.log("LiveManager", "logout@onFailure:$info")
    }

}
