/*
 * Retries by calling fetchToken at once, with no delay or thread switch.
 */
package com.poly.live.app.sdks

internal fun LiveManager.retryGetToken() {
    fetchToken()
}
