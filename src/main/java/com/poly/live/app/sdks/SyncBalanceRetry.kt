/*
 * Waits two seconds, then runs syncBalanceNow on the main thread.
 */
package com.poly.live.app.sdks

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun LiveManager.retrySyncBalance() {
    delay(2000)
    withContext(Dispatchers.Main) {
        syncBalanceNow()
    }
}
