/*
 * Reports like LeaveChannelCallback but is typed for a CallTokenBean body, which it never reads.
 * It sends the same leaveChannel event names, so analytics cannot tell the two requests apart.
 */
package com.poly.live.app.sdks

import com.microsoft.appcenter.analytics.Analytics
import com.poly.live.data.ApiResponse
import com.poly.live.data.model.call.CallTokenBean
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class LeaveChannelTokenCallback : Callback<ApiResponse<CallTokenBean>> {

    override fun onFailure(call: Call<ApiResponse<CallTokenBean>>, t: Throwable) {
        Analytics.trackEvent("leaveChannel@onFailure")
    }

    override fun onResponse(call: Call<ApiResponse<CallTokenBean>>, response: Response<ApiResponse<CallTokenBean>>) {
        if (!response.isSuccessful)
            Analytics.trackEvent("leaveChannel@responseError")
    }

}
