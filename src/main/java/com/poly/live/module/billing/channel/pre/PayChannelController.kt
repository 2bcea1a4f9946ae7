/*
 * Coordinates paying for a SKU across the available channels. initCurrency registers
 * responseListener with the shared ChannelDataManager and requests channels for the stored
 * "gp_currency" value. The listener builds currentHandler from the first channel and reports the
 * outcome once to callback. purchase then either shows a PayChannelsFragment listing second-level
 * channels built by loadChannels, pays directly through currentHandler, or starts
 * BillingPresenter's Google Play flow. selectChannel runs the entry the user chose. callback must
 * be set before the response arrives.
 */
package com.poly.live.module.billing.channel.pre

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.poly.live.data.model.billing.PayChannelsResponse
import com.poly.live.module.billing.bi.BillingPresenter
import com.poly.live.module.billing.bi.SkuItem
import com.poly.live.module.billing.channel.PayChannelsFragment
import unnamed.GooglePlayChannel
import unnamed.PreferenceStore
import unnamed.ResultCallback

class PayChannelController {

    // 各个渠道的处理器，按照渠道的tag来放
    val handlerMap : MutableMap<String, PayChannelHandler> = mutableMapOf()

    // 当前的支付货币
    var  currency : String? = null

    // 当前选中的sku
    var  selectedSku : SkuItem? = null
        private set

    // 当前选中的支付通道处理器
    var  currentHandler : PayChannelHandler? = null

    private var fragmentManager: FragmentManager? = null

    var callback : ChannelCheckCallback? = null

    private var context : Context? = null

    private val billingPresent : BillingPresenter

    /**
     * 当前可供充值支付渠道列表
     */
    val channelItems = mutableListOf<ChannelItem>()

    val extras = Bundle()

    constructor(context: Context?, billingPresent: BillingPresenter) {
        this.context = context
        this.billingPresent = billingPresent
    }

    private val responseListener = object : ResultCallback<PayChannelsResponse> {
        override fun onResult(result: PayChannelsResponse?) {
            // The manager is shared, so this runs for every requestChannels call on it, not only
            // this controller's. callback is cleared afterwards, so only the first response after
            // it is set reaches it.
            val currentCallback = callback
            if (currentCallback != null) {
                val payChannel = result?.firstChannel
                if (result == null || payChannel == null) {
                    currentCallback.onChecked(false)
                } else {
                    currentHandler = result.firstChannel?.let {
                        createHandler(context, it, result.productInfos)
                    }
                    currentCallback.onChecked(true)
                }
            }
            callback = null
        }
    }

    fun setFragmentManager(fragmentManager: FragmentManager?) {
        this.fragmentManager = fragmentManager
    }

    fun initCurrency() {
        val dataManager = ChannelDataManager.instance
        dataManager.addListener(responseListener)
        // The stored currency is sent as the channel type, so changing it forces a reload.
        dataManager.requestChannels(PreferenceStore.getInstance().getString("gp_currency"))
    }

    fun loadChannels() {
        // Works only from the cache. If no response has been cached yet, the previous items and
        // handlers are left untouched.
        val response: PayChannelsResponse? = ChannelDataManager.instance.getCachedResponse()
        if (response != null) {
            channelItems.clear()
            handlerMap.clear()
            // 返回空不为多级渠道
            val secondChannels = response.secondChannels
            if (!secondChannels.isNullOrEmpty()) {
                // 多级渠道的二级处理
                for (payChannel in secondChannels) {
                    val handlers = createHandlers(context, payChannel, response.productInfos)
                    for (handler in handlers) {
                        val item = handler.createChannelItem(selectedSku)
                        if (null != item) {
                            // The first item added is preselected. Handlers that return null are
                            // skipped, so they never become selected.
                            if (channelItems.isEmpty()) {
                                item.selected = true
                            }
                            handlerMap[item.channelType] = handler
                            channelItems.add(item)
                        }
                    }
                }
            }
        }
    }

    /**
     * Decided from the cached response, not from currentHandler.
     */
    fun isGooglePlay() : Boolean {
        val response: PayChannelsResponse? = ChannelDataManager.instance.getCachedResponse()
        return response?.firstChannel?.channelType == "googleplay"
    }

    fun purchase(activity: Activity, skuItem : SkuItem) {
        // Stored before branching so that loadChannels and a later selectChannel use this SKU.
        selectedSku = skuItem
        val response: PayChannelsResponse? = ChannelDataManager.instance.getCachedResponse()
        // 返回空不为多级渠道
        val secondChannels = response?.secondChannels
        if (!secondChannels.isNullOrEmpty()) {
            loadChannels()
            // With a null fragmentManager nothing is shown, yet the method still returns without
            // paying.
            fragmentManager?.let {
                val flt = PayChannelsFragment.create(this)
                flt.show(it)
            }
            return
        }
        // 不是多级渠道且支付方式不是google play，直接充值
        if (currentHandler != null && !isGooglePlay()) {
            currentHandler?.setCurrency(currency)
            currentHandler?.startPay(skuItem)
        } else { // 使用GooglePlay支付
            billingPresent.startPurchaseFlow(activity, selectedSku)
        }
    }

    fun selectChannel(channelType: String, progressCallback: ProgressCallback) {
        val handler = handlerMap[channelType]
        if (null != handler) {
            // The same extras Bundle instance goes to every handler that is selected.
            handler.setExtras(extras)
            handler.setCurrency(currency)
            if (handler is GooglePlayChannel) {
                // The cast requires context to be an Activity or null; any other Context throws
                // ClassCastException.
                billingPresent.startPurchaseFlow(context as Activity?, selectedSku)
            } else {
                handler.startPay(selectedSku, progressCallback)
            }
        }
    }

    fun interface ChannelCheckCallback {
        fun onChecked(channelInit: Boolean)
    }

    fun release() {
        val dataManager = ChannelDataManager.instance
        dataManager.removeListener(responseListener)
        // Because the manager is shared, this also drops other controllers' listeners and disposes
        // their pending request.
        dataManager.release()
        channelItems.clear()

        for (handlerEntry in handlerMap) {
            handlerEntry.value.destroy()
        }
        handlerMap.clear()
        // currentHandler comes from createHandler rather than handlerMap, so it is destroyed
        // separately.
        currentHandler?.destroy()
        currentHandler = null
        fragmentManager = null
        context = null
        selectedSku = null
    }
}
