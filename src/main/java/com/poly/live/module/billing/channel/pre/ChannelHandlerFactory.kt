/*
 * Turns a PayChannel into PayChannelHandler instances. createHandlers yields one GooglePlayChannel
 * for the "googleplay" type. For other types it yields one SubChannelHandler per sub pay channel,
 * or a single ProductChannelHandler when the filter or its sub-channel list is null or empty.
 * createHandler always yields exactly one handler and ignores sub-channels.
 */
package com.poly.live.module.billing.channel.pre

import android.content.Context
import com.poly.live.data.model.billing.pre.PayChannel
import com.poly.live.data.model.billing.pre.ProductInfo
import unnamed.GooglePlayChannel
import unnamed.ProductChannelHandler
import unnamed.SubChannelHandler

fun createHandlers(context: Context?, payChannel: PayChannel, productInfos: List<ProductInfo>?): List<PayChannelHandler> {
    val handlers = mutableListOf<PayChannelHandler>()
    if (payChannel.channelType == "googleplay") {
        handlers.add(GooglePlayChannel(payChannel))
    } else {
        val subChannels = payChannel.filter?.subPayChannels
        if (!subChannels.isNullOrEmpty()) {
            for (subChannel in subChannels) {
                handlers.add(SubChannelHandler(payChannel, subChannel, productInfos, context))
            }
        } else {
            handlers.add(ProductChannelHandler(payChannel, productInfos, context))
        }
    }
    return handlers
}

/**
 * PayChannelController uses this for the response's first channel, so a sub-channel never becomes
 * currentHandler.
 */
fun createHandler(context: Context?, payChannel: PayChannel, productInfos: List<ProductInfo>?): PayChannelHandler {
    return if (payChannel.channelType == "googleplay") {
        GooglePlayChannel(payChannel)
    } else {
        ProductChannelHandler(payChannel, productInfos, context)
    }
}
