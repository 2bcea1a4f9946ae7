/*
 * Sends a heartbeat request on the main-looper handler, first 10 seconds after scheduleHeartBeat
 * and then every 60 seconds until stop. Outcomes are only logged. Each send disposes the previous
 * request, and any earlier queued message is removed before a new one is posted, so at most one
 * request and one timer are live.
 */
package com.poly.live.module.helper

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.poly.live.data.ApiResponse
import com.poly.live.util.LiveUtils
import com.poly.live.util.network.ApiClient
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import unnamed.ApiService
import unnamed.Logger2

object HeartBeatHelper : Handler.Callback {

    private const val MSG_WHAT_HEART_BEAT = 0xFFF1

    private var heartBeatDisposable: Disposable? = null

    private val handler = Handler(Looper.getMainLooper(), this)

    @JvmStatic
    fun scheduleHeartBeat() {
        handler.removeMessages(MSG_WHAT_HEART_BEAT)
        handler.sendEmptyMessageDelayed(MSG_WHAT_HEART_BEAT, TimeUnit.SECONDS.toMillis(10))
    }

    override fun handleMessage(msg: Message): Boolean {
        if (MSG_WHAT_HEART_BEAT == msg.what) {
            // A still-running previous request is disposed before the next one starts.
            heartBeatDisposable?.dispose()
            heartBeatDisposable = LiveUtils.subscribeIo(ApiClient.getRetrofit().create(ApiService::class.java).sendHeartbeat(),
            {
                onHeartBeatSuccess(it)
            },{
                onHeartBeatError(it)
            })
            handler.removeMessages(MSG_WHAT_HEART_BEAT)
            handler.sendEmptyMessageDelayed(MSG_WHAT_HEART_BEAT, TimeUnit.SECONDS.toMillis(60))
            return true
        }
        // Other message codes are left unhandled.
        return false
    }

    private fun onHeartBeatSuccess(apiResponse: ApiResponse<*>) {
        Logger2.debug("HeartBeatHelper", "post heart beat success")
    }

    private fun onHeartBeatError(throwable: Throwable) {
        Logger2.debug("HeartBeatHelper", "post heart beat fail")
    }

    @JvmStatic
    fun stop() {
        handler.removeMessages(MSG_WHAT_HEART_BEAT)
        heartBeatDisposable?.dispose()
    }
}
