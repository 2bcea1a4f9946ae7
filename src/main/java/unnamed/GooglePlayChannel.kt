/*
 * Adapts a PayChannel to PayChannelHandler so it can appear as a selectable row; createChannelItem
 * is the only method that produces anything, and the rest are no-ops.
 */
package unnamed

import android.os.Bundle
import com.poly.live.data.model.billing.pre.PayChannel
import com.poly.live.module.billing.bi.SkuItem
import com.poly.live.module.billing.channel.pre.ChannelItem
import com.poly.live.module.billing.channel.pre.PayChannelHandler
import com.poly.live.module.billing.channel.pre.ProgressCallback

/**
 * Google Play billing as one of the pay channels: its row shows the SKU's Play price. The payment
 * itself goes through BillingPresenter (PayChannelController does that for this channel), so
 * starting one here does nothing.
 */
class GooglePlayChannel(private val payChannel: PayChannel) : PayChannelHandler {

    /**
     * Returns a new empty map on each call, so this channel contributes no SKUs of its own.
     */
    override fun getSkuMap(): MutableMap<Int, MutableList<SkuItem>> = mutableMapOf()

    override fun createChannelItem(sku: SkuItem?): ChannelItem? {
        // A null SKU yields no row at all.
        sku ?: return null
        return ChannelItem().apply {
            channelType = payChannel.channelType
            // The row's label is the SKU's price text, not a channel name.
            name = sku.price
            iconUrl = ""
        }
    }

    override fun setCurrency(currency: String?) {}

    override fun startPay(sku: SkuItem?, callback: ProgressCallback?) {}

    override fun setExtras(extras: Bundle) {}

    override fun destroy() {}
}
