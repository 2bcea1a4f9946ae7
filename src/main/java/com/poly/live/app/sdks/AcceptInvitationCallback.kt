/*
 * Handles the result of accepting an incoming call invitation. Success joins the RTC channel
 * through the manager. Failure logs the error, shows R.string.b4 with no channel, and records an
 * analytics event.
 */
package com.poly.live.app.sdks

import com.microsoft.appcenter.analytics.Analytics
import com.poly.live.R
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback
import unnamed.Logger2

internal class AcceptInvitationCallback(private val manager: LiveManager) : ResultCallback<Void> {
    override fun onSuccess(v: Void?) {
        manager.joinRtcChannel()
    }

    override fun onFailure(info: ErrorInfo?) {
        Logger2.log("LiveManager", "acceptRemoteInvitation@onFailure:$info")
        manager.showCallMessage(null, R.string.b4, null)
        Analytics.trackEvent("acceptRemoteInvitation@onFailure")
    }
}
