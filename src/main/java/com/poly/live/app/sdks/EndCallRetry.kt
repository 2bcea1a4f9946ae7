/*
 * Waits one second, then reruns endCallSession for the same channel and code on the main thread.
 */
package com.poly.live.app.sdks

import com.poly.live.module.state.EndCallCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun LiveManager.retryEndCall(channelId: String?, code: EndCallCode) {
    delay(1000)
    withContext(Dispatchers.Main) {
        endCallSession(channelId, code)
    }
}
