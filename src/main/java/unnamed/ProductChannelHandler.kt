/*
 * Turns a pay channel's products into selectable rows and runs a payment for a chosen SKU:
 * createChannelItem matches the SKU to a product, startPay sends the order parameters through
 * ApiProvider, and openCheckout builds one Bundle that both launches checkout and records the
 * order. setCurrency and setExtras must be called before a payment answer arrives, because
 * openCheckout reads both, and destroy releases the context.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.poly.live.data.local.db.UserDbHelper
import com.poly.live.data.model.billing.WebPayCreateOrderResponse
import com.poly.live.data.model.billing.pre.PayChannel
import com.poly.live.data.model.billing.pre.ProductInfo
import com.poly.live.module.billing.bi.SkuItem
import com.poly.live.module.billing.channel.pre.ChannelItem
import com.poly.live.module.billing.channel.pre.PayChannelHandler
import com.poly.live.module.billing.channel.pre.ProgressCallback
import com.poly.live.module.billing.web.WebPaymentActivity
import com.poly.live.util.LiveUtils
import java.util.Locale

/**
 * A web pay channel with no sub-channels: a row for each SKU among the channel's products, and a
 * payment that creates a web order for the channel (GET /pay/prepare) and opens its checkout, in
 * the app or, for a third-party link, outside it. The order is stored for the pending-order checks.
 */
class ProductChannelHandler(
    private val payChannel: PayChannel,
    private val productList: List<ProductInfo>?,
    private var context: Context?
) : PayChannelHandler {

    private var extras: Bundle? = null
    private var currency: String? = null

    /**
     * Returns a new empty map on each call, because this channel keeps no SKU groups of its own.
     */
    override fun getSkuMap(): MutableMap<Int, MutableList<SkuItem>> = mutableMapOf()

    override fun createChannelItem(sku: SkuItem?): ChannelItem? {
        // Product ids match ignoring case; a null SKU or no matching product gives no row.
        val product = productList?.firstOrNull { it.product_id.equals(sku?.productId, true) } ?: return null
        return ChannelItem().apply {
            channelType = payChannel.channelType
            name = sku?.price
            iconUrl = ""
            // position is set only when the product has a reward count for this channel type;
            // otherwise ChannelItem's default stays.
            product.rewardByPaymentCountsBean?.getInteger(payChannel.channelType)?.let { position = it }
        }
    }

    override fun setCurrency(currency: String?) {
        this.currency = currency
    }

    override fun setExtras(extras: Bundle) {
        this.extras = extras
    }

    override fun startPay(sku: SkuItem?, callback: ProgressCallback?) {
        // A null SKU returns before any request, so the callback's onFinish is not called either.
        val item = sku ?: return
        val params = HashMap<String, Any>()
        params["type"] = item.type.key.lowercase(Locale.US)
        // The channel filter's currency, when present, overrides the SKU's currency.
        params["currency"] = payChannel.filter?.currency ?: item.currency
        params["pid"] = item.productId
        params["channel"] = payChannel.channelType
        ApiProvider.createWebPayOrder2(params) { data ->
            callback?.onFinish()
            if (data != null) openCheckout(item, data)
        }
    }

    private fun openCheckout(sku: SkuItem, data: WebPayCreateOrderResponse) {
        val bundle = Bundle()
        bundle.putString("web_url", data.link)
        bundle.putString("sku", sku.productId)
        bundle.putString("sku_type", sku.type.key)
        bundle.putString("order_id", data.orderId)
        bundle.putString("source", currency)
        bundle.putString("channel_type", payChannel.channelType)
        bundle.putString("channel_name", payChannel.channelName)
        bundle.putString("price_micros", LiveUtils.microsToValue(sku.priceMicros).toString())
        bundle.putString("currency", sku.currency)
        // Extras go in last, so their keys replace any of the same name set above.
        extras?.let { bundle.putAll(it) }
        if (data.third) {
            context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(data.link)))
        } else {
            WebPaymentActivity.start(context, bundle)
        }
        // The order is stored after checkout starts in either branch, built from the same bundle
        // that was passed to checkout.
        UserDbHelper.requireInstance.createOrder(LiveUtils.buildWebPurchase(bundle))
    }

    override fun destroy() {
        // After this, the third-party branch's context?.startActivity starts nothing.
        context = null
    }
}
