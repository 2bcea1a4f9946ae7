/*
 * Reports leave-channel request outcomes to analytics only. Transport failures and non-2xx
 * responses get separate events, and a successful response is ignored.
 */
package com.poly.live.app.sdks

import com.microsoft.appcenter.analytics.Analytics
import com.poly.live.data.ApiResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class LeaveChannelCallback : Callback<ApiResponse<String>> {

    override fun onFailure(call: Call<ApiResponse<String>>, t: Throwable) {
        Analytics.trackEvent("leaveChannel@onFailure")
    }

    override fun onResponse(call: Call<ApiResponse<String>>, response: Response<ApiResponse<String>>) {
        if (!response.isSuccessful)
            Analytics.trackEvent("leaveChannel@responseError")
    }

}
