package com.poly.live.module.analysis

import com.poly.live.app.user.UserCenter
import com.poly.live.util.network.NetworkClient
import com.poly.tracker.core.TrackParams
import com.poly.tracker.core.TrackProvider
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.fastjson.FastJsonConverterFactory
import unnamed.Logger2

/**
 * Mock实现的分析事件提供者
 */
class MockTrackProvider : TrackProvider() {
    /**
     * Never changed after construction, so this provider always reports itself as enabled.
     */
    private var enabled: Boolean = true

    override fun getName() = "MockTrackProvider"

    override fun isEnabled() = enabled

    /**
     * Stays null until onRegister runs. Events tracked before that are dropped without a request.
     */
    private var api: AnalysisApi? = null
    private var apiUrl: String? = null

    /**
     * The analysis server: the system property poly.track.url, else http://analytics.example. It is
     * read on each event, so a changed setting takes effect at the next one.
     */
    private fun trackUrl() = System.getProperty("poly.track.url", "http://analytics.example")

    /**
     * 把事件上报到分析接口，结果输出到日志
     */
    override fun track(eventName: String, params: TrackParams) {
        // Null values are skipped because Retrofit refuses null FieldMap entries.
        val strParams = mutableMapOf<String, String?>()
        params.forEach {
            if (it.value != null) {
                strParams.put(it.key, it.value)
            }
        }
        // 把UID放进公共参数
        strParams.put("uid", UserCenter.getUserId())
        // 把APP_ID放进公共参数
        strParams.put("app_id", "9")
        if (api != null && apiUrl != trackUrl()) {
            onRegister()
        }
        // The call is asynchronous. Both outcomes are only logged and nothing is retried.
        api?.postEvent(eventName, strParams)?.enqueue(object : Callback<String> {
            override fun onFailure(call: Call<String>, t: Throwable) {
                Logger2.log("MockTrackProvider", "$eventName postEvent failed")
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                Logger2.log("MockTrackProvider", "$eventName postEvent success")
            }

        })
    }

    /**
     * The Retrofit instance is built at registration, and again when the address setting has
     * changed; it shares NetworkClient's HTTP client.
     */
    override fun onRegister() {
        apiUrl = trackUrl()
        val retrofit = Retrofit.Builder()
                .baseUrl(apiUrl!!)
                .client(NetworkClient.getClient())
                .addConverterFactory(FastJsonConverterFactory.create())
                .build()

        api = retrofit.create(AnalysisApi::class.java)
    }
}
