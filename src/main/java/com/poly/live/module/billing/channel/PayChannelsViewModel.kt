/*
 * Holds the channel list taken from a PayChannelController, the chosen channel and a loading flag
 * for the fragment.
 */
package com.poly.live.module.billing.channel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.poly.live.module.billing.channel.pre.ChannelItem
import com.poly.live.module.billing.channel.pre.PayChannelController

class PayChannelsViewModel : ViewModel() {
    private var itemList: MutableList<ChannelItem>? = null
    var selectedItem: ChannelItem? = null
    private var paymentManager: PayChannelController? = null
    val loading = MutableLiveData(false)

    override fun onCleared() {
        super.onCleared()
        // Drops the controller so the cleared view model no longer refers to it.
        paymentManager = null
    }

    fun setPaymentManager(prePaymentManager: PayChannelController?) {
        this.paymentManager = prePaymentManager
    }

    /**
     * Caches the controller's list after the first non-null result, and each call tries again
     * while it is null. The first item already marked selected becomes selectedItem.
     */
    fun getItems(): MutableList<ChannelItem>? {
        if (itemList == null) {
            // Load channels only when the manager has an existing but empty list
            if (paymentManager?.channelItems?.isEmpty() == true) {
                paymentManager?.loadChannels()
            }
            itemList = paymentManager?.channelItems
            itemList?.firstOrNull { it.selected }?.let {
                selectedItem = it
            }
        }
        return itemList
    }
}
