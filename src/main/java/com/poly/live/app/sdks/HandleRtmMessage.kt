/*
 * Parses an RTM text message as JSON and acts on two keys; every other key is ignored.
 */
package com.poly.live.app.sdks

import com.alibaba.fastjson.JSON
import com.poly.live.module.billing.bi.BillingRestorer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun LiveManager.handleRtmMessage(text: String) {
    val message = JSON.parseObject(text, ReceivedRtmMessageType())
    // appraiseYellow counts only for the current channel, and any result other than pass, null
    // included, posts true to appraiseResult.
    if (message.key == "appraiseYellow" && message.channelName == channelId.value) {
        if (message.result != "pass")
            appraiseResult.postValue(true)
    } else if (message.key == "adjustReport") {
        // adjustReport restores billing for the message's order id on the main thread.
        withContext(Dispatchers.Main) {
            BillingRestorer.getInstance().restoreForSource(message.orderId)
        }
    }
}
