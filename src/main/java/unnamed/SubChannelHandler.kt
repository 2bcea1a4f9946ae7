/*
 * Builds a web-payment order for one SKU through a single sub-channel of a pay channel, opens the
 * resulting payment link, and records the order locally. startPay stores the progress callback and
 * builds the request parameters, asking first for a mobile number when the SKU is priced in EGP.
 * createWebPayOrder then passes a successful response to handleWebPayOrder. handleWebPayOrder ends
 * the progress, assembles a result Bundle, launches the link and saves the order. setCurrency and
 * setExtras must be called before the order response arrives for their values to reach that
 * Bundle, and destroy() drops the context, after which launching a page fails.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.poly.live.app.user.UserCenter
import com.poly.live.data.local.db.UserDbHelper
import com.poly.live.data.model.billing.WebPayCreateOrderResponse
import com.poly.live.data.model.billing.pre.PayChannel
import com.poly.live.data.model.billing.pre.ProductInfo
import com.poly.live.module.billing.bi.RechargeResultHelper
import com.poly.live.module.billing.bi.SkuItem
import com.poly.live.module.billing.channel.pre.ChannelItem
import com.poly.live.module.billing.channel.pre.PayChannelHandler
import com.poly.live.module.billing.channel.pre.ProgressCallback
import com.poly.live.module.billing.web.WebPaymentActivity
import com.poly.live.module.ui.dialog.AutoDismissButtonPairDialog
import com.poly.live.module.ui.dialog.InputDialog
import com.poly.live.util.LiveUtils
import java.util.HashMap
import java.util.Locale

internal class SubChannelHandler(
    private val payChannel: PayChannel,
    private val subPayChannel: PayChannel.SubPayChannel,
    private var productList: List<ProductInfo>?,
    private var context: Context?
) : PayChannelHandler {

    private var skuMap: MutableMap<Int, List<SkuItem>>? = null

    private var extras: Bundle? = null

    private var progressCallback: ProgressCallback? = null
    private var currency: String? = null

    /**
     * Both dialog buttons act the same way: each re-checks the order by its id and writes
     * extra_result/extra_msg into the given bundle before sending it on. A null response counts as
     * "not pay". Nothing is shown when either argument is null.
     */
    private fun showPayResultDialog(data: WebPayCreateOrderResponse?, bundle: Bundle?) {
        if (data == null || bundle == null) return
        val dialog = AutoDismissButtonPairDialog(context)
        dialog.setListener(object : AutoDismissButtonPairDialog.AutoDismissButtonPairListener {
            override fun onSecondaryClick(v: View) {
                ApiProvider.verifyWebPayOrder(data.orderId) { paymentResponse ->
                    if (paymentResponse != null) {
                        val payStatus = paymentResponse.payStatus
                        // Any status that starts with "success" (for example "success" or
                        // "success_paid") counts as paid; every other status is reported as
                        // failed.
                        if (payStatus.startsWith("success")) {
                            bundle.putString("extra_result", "success")
                            bundle.putString("extra_msg", "pay success")
                        } else {
                            bundle.putString("extra_result", "failed")
                            bundle.putString("extra_msg", "not pay")
                        }
                    } else {
                        bundle.putString("extra_result", "failed")
                        bundle.putString("extra_msg", "not pay")
                    }
                    RechargeResultHelper.sendRechargeResult(bundle)
                }
            }

            override fun onPrimaryClick(v: View) {
                ApiProvider.verifyWebPayOrder(data.orderId) { paymentResponse ->
                    if (paymentResponse != null) {
                        val payStatus = paymentResponse.payStatus
                        if (payStatus.startsWith("success")) {
                            bundle.putString("extra_result", "success")
                            bundle.putString("extra_msg", "pay success")
                        } else {
                            bundle.putString("extra_result", "failed")
                            bundle.putString("extra_msg", "not pay")
                        }
                    } else {
                        bundle.putString("extra_result", "failed")
                        bundle.putString("extra_msg", "not pay")
                    }
                    RechargeResultHelper.sendRechargeResult(bundle)
                }
            }
        })
        dialog.show()
    }

    /**
     * Matches the SKU's productId against the user's IAB SKUs, ignoring case, and returns the id
     * of the first match. Returns an empty string when nothing matches, so the order is then sent
     * with an empty "pid".
     */
    private fun findIabSkuId(item: SkuItem?): String {
        val iabSkus = UserCenter.instance.getMainInfo().iabSkus
        for (sku in iabSkus) {
            if (sku.productId.equals(item!!.productId, true)) {
                return sku.id
            }
        }
        return ""
    }

    /**
     * A null response only ends the progress indicator; a non-null one goes to handleWebPayOrder,
     * which ends it as well before continuing.
     */
    private fun createWebPayOrder(params: Map<String, Any>, sku: SkuItem) {
        ApiProvider.createWebPayOrder2(params) { data ->
            if (data != null) {
                handleWebPayOrder(sku, data)
            } else {
                hideProgress(sku)
            }
        }
    }

    /**
     * The SKU argument is not used; this only notifies the callback stored by startPay, if there
     * is one.
     */
    private fun hideProgress(skuItem: SkuItem?) {
        progressCallback?.onFinish()
    }

    /**
     * Turns the same Bundle that was used to launch payment into a purchase record and stores it
     * as an order in the local user database.
     */
    private fun saveOrder(data: Bundle) {
        val purchase = LiveUtils.buildWebPurchase(data)
        UserDbHelper.requireInstance.createOrder(purchase)
    }

    private fun handleWebPayOrder(product: SkuItem?, data: WebPayCreateOrderResponse?) {
        hideProgress(product)
        if (data != null && product != null) {
            val bundle = Bundle()
            bundle.putString("web_url", data.link)
            bundle.putString("sku", product.productId)
            bundle.putString("sku_type", product.type.key)
            bundle.putString("order_id", data.orderId)
            bundle.putString("source", this.currency)
            bundle.putString("channel_type", payChannel.channelType)
            bundle.putString("channel_name", payChannel.channelName)

            // A zero entry in pts falls back to the product's own price
            var getPrice = true
            // An absent key also keeps the product's price. Example: with pts {"sku_a": 499},
            // "sku_a" gets price_micros "499" in the filter currency. With {"sku_a": 0}, or no
            // "sku_a" key at all, it uses the product's converted priceMicros and its own
            // currency.
            if (subPayChannel.pts != null && subPayChannel.pts.containsKey(product.productId)) {
                val integer = subPayChannel.pts.getInteger(product.productId)
                if (integer == null || integer != 0) {
                    getPrice = false
                }
            }
            if (getPrice) {
                bundle.putString("price_micros", LiveUtils.microsToValue(product.priceMicros).toString())
                bundle.putString("currency", product.currency)
            } else {
                bundle.putString("price_micros", subPayChannel.pts.getInteger(product.productId).toString())
                bundle.putString("currency", payChannel.filter.currency)
            }

            // Extras are merged last, so any key they share with the values above replaces those
            // values.
            if (extras != null) {
                bundle.putAll(extras)
            }
            // When either the sub-channel or the order response is flagged third, the link opens
            // in an external ACTION_VIEW handler, and a dialog lets the user confirm the result.
            // Otherwise the in-app WebPaymentActivity shows the link. Either branch needs the
            // context that destroy() clears.
            if (subPayChannel.third || data.third) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(data.link))
                context!!.startActivity(intent)
                showPayResultDialog(data, bundle)
            } else {
                WebPaymentActivity.start(context, bundle)
            }
            // The order is saved in both branches, right after the payment page is launched.
            saveOrder(bundle)
        }
    }

    /**
     * Releases the context so later launches cannot use it; the progress callback and extras are
     * kept.
     */
    override fun destroy() {
        context = null
        skuMap?.clear()
    }

    override fun setCurrency(currency: String?) {
        this.currency = currency
    }

    /**
     * Reports no SKU map regardless of state.
     */
    override fun getSkuMap(): Map<Int, List<SkuItem>>? {
        return null
    }

    /**
     * Kept by reference and copied into the result Bundle only when an order response arrives.
     */
    override fun setExtras(bundle: Bundle) {
        this.extras = bundle
    }

    /**
     * A null SKU throws at the first dereference. The request carries the SKU type lower-cased
     * with the US locale, the channel currency, the IAB SKU id and both channel types.
     */
    override fun startPay(sku: SkuItem?, callback: ProgressCallback?) {
        progressCallback = callback
        val params: MutableMap<String, Any> = HashMap<String, Any>()
        params["type"] = sku!!.type.key.lowercase(Locale.US)
        // The key name comes from the channel filter, and the value identifies this sub-channel.
        params[payChannel.filter.key] = subPayChannel.value
        params["currency"] = payChannel.filter.currency
        params["pid"] = findIabSkuId(sku)
        params["channel"] = payChannel.channelType
        params["sub_channel"] = subPayChannel.channelType
        // EGP orders need a mobile number. Cancelling the input only ends the progress, while
        // confirming adds "mobile" and creates the order.
        if ("EGP" == sku.currency) {
            val dialog = InputDialog(context)
            dialog.setListener(object : InputDialog.InputDialogListener {
                override fun onCancelled(v: View) {
                    hideProgress(sku)
                }

                override fun onConfirmed(v: View, text: String) {
                    params["mobile"] = text
                    createWebPayOrder(params, sku)
                }
            })
            dialog.show()
        } else {
            createWebPayOrder(params, sku)
        }
    }

    /**
     * Returns an item only for a product whose product_id matches the SKU, ignoring case. When pts
     * is present, the product is skipped if its pts entry is missing or zero. The item's name is
     * then the pts amount formatted in the filter currency; without pts it is the SKU's price. The
     * position comes from the product's reward map keyed by channel type, if that key exists. A
     * null or empty product list, or no match, gives null.
     */
    override fun createChannelItem(item: SkuItem?): ChannelItem? {
        if (productList != null && productList!!.isNotEmpty()) {
            for (product in productList!!) {
                if (item?.productId.equals(product.product_id, true)) {
                    if (subPayChannel.pts != null) {
                        if (subPayChannel.pts.getInteger(item?.productId) != null) {
                            val integer = subPayChannel.pts.getInteger(item?.productId)
                            if (integer != null && integer == 0) {
                                continue
                            }
                        } else {
                            continue
                        }
                    }
                    val newItem = ChannelItem()
                    newItem.iconUrl = subPayChannel.thumbnail
                    newItem.channelType = subPayChannel.channelType
                    if (subPayChannel.pts == null) {
                        newItem.name = item?.price
                    } else {
                        newItem.name = LiveUtils.formatCurrencySafe(payChannel.filter.currency, subPayChannel.pts.getInteger(item?.productId).toString())
                    }
                    if (product.rewardByPaymentCountsBean.containsKey(payChannel.channelType)) {
                        newItem.position = product.rewardByPaymentCountsBean
                            .getInteger(payChannel.channelType)
                    }
                    return newItem
                }
            }
        }
        return null
    }
}
