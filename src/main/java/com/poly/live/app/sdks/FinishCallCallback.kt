/*
 * Retrofit callback for the finish-call request that only logs and reports, and changes no call
 * state.
 */
package com.poly.live.app.sdks

import com.microsoft.appcenter.analytics.Analytics
import com.poly.live.data.ApiResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.Logger2

internal class FinishCallCallback : Callback<ApiResponse<String>> {

    override fun onFailure(call: Call<ApiResponse<String>>, t: Throwable) {
        Logger2.log("LiveManager", "finishCall@Error")
        Analytics.trackEvent("finishCall@onFailure")
    }

    /**
     * A non-2xx response logs the same finishCall@Error line as a network failure but sends no
     * analytics event.
     */
    override fun onResponse(call: Call<ApiResponse<String>>, response: Response<ApiResponse<String>>) {
        if (response.isSuccessful) {
            Logger2.log("LiveManager", "finishCall@Success")
        } else {
            Logger2.log("LiveManager", "finishCall@Error")
        }
    }
}
