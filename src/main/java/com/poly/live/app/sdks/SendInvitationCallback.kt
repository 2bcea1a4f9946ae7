/*
 * Handles the send result of an outgoing call invitation. Success joins the RTC channel. Failure
 * logs the error, shows R.string.b4 and records rtmCreateCall@onFailure.
 */
package com.poly.live.app.sdks

import com.microsoft.appcenter.analytics.Analytics
import com.poly.live.R
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback
import unnamed.Logger2

internal class SendInvitationCallback(private val manager: LiveManager) : ResultCallback<Void> {
    override fun onSuccess(v: Void?) {
        manager.joinRtcChannel()
    }

    override fun onFailure(info: ErrorInfo?) {
        Logger2.log("LiveManager", "sendLocalInvitation@onFailure:$info")
        manager.showCallMessage(null, R.string.b4, null)
        Analytics.trackEvent("rtmCreateCall@onFailure")
    }
}
