/*
 * Ignores successful RTM token renewals and only records failures in analytics, without error
 * details or a retry.
 */
package com.poly.live.app.sdks

import com.microsoft.appcenter.analytics.Analytics
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback

internal class RenewTokenCallback : ResultCallback<Void> {

    override fun onSuccess(v: Void?) {
    }

    override fun onFailure(info: ErrorInfo?) {
        Analytics.trackEvent("renewToken@onFailure")
    }

}
