package com.poly.live.module.billing.channel.pre

import android.os.Bundle
import com.poly.live.module.billing.bi.SkuItem

/**
 * The contract each pay channel implements. It exposes SKUs and builds its ChannelItem, or null to
 * be left out of the list. It takes currency and extras before startPay, whose progress callback
 * defaults to null. destroy is called on release.
 */
interface PayChannelHandler {
    fun getSkuMap(): Map<Int, List<SkuItem>>?

    fun createChannelItem(sku: SkuItem?): ChannelItem?

    fun setCurrency(currency: String?)

    fun startPay(sku: SkuItem?, callback: ProgressCallback? = null)

    fun setExtras(extras: Bundle)

    fun destroy()
}
