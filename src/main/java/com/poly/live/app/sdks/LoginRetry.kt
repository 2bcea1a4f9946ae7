/*
 * Waits 2.5 seconds, then calls relogin on the main thread.
 */
package com.poly.live.app.sdks

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun LiveManager.retryLogin() {
    delay(2500)
    withContext(Dispatchers.Main) {
        relogin()
    }
}
