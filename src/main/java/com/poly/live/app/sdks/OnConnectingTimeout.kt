/*
 * Shows message R.string.ns with no channel id and no status.
 */
package com.poly.live.app.sdks

import com.poly.live.R

internal fun LiveManager.onConnectingTimeout() {
    showCallMessage(null, R.string.ns, null)
}
