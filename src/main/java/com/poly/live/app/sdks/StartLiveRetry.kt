/*
 * Waits one second, then calls notifyChannel for the given channel on the main thread.
 */
package com.poly.live.app.sdks

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun LiveManager.retryStartLive(channelId: String) {
    delay(1000)
    withContext(Dispatchers.Main) {
        notifyChannel(channelId)
    }
}
