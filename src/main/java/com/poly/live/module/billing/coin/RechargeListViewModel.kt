/*
 * Builds the recharge list from loaded SKU items and clears loading once data arrives. A visible
 * first-recharge item leads and every coin-store item follows, with items whose discount is -1
 * moved to the front of the coin block.
 */
package com.poly.live.module.billing.coin

import com.poly.live.module.billing.PurchaseViewModel
import com.poly.live.module.billing.bi.SkuItem
import com.poly.live.module.billing.bi.SkuPlacement
import com.poly.live.module.helper.BlurHelper
import java.util.ArrayList

class RechargeListViewModel : PurchaseViewModel() {

    override fun onSkuItemsLoaded(data: Map<Int, List<SkuItem>>?) {
        if (data != null) {
            loadingLiveData.value = false

            val skuItems = data[SkuPlacement.COINS_STORE.value]
            val firstItems = data[SkuPlacement.FIRST_RECHARGE.value]

            val sortedList = ArrayList<SkuItem>()

            // index marks where the -1 items go: 1 after a first-recharge item, else 0. Each one
            // is inserted there, so they end up in reverse order. For example, F followed by
            // A(0.1), B(-1), C(-1) yields F, C, B, A.
            var index = 0
            if (BlurHelper.getInstance().isFirstRechargeVisible()) {
                if (!firstItems.isNullOrEmpty()) {
                    sortedList.add(firstItems[0])
                    index = 1
                }
            }

            if (skuItems != null && skuItems.isNotEmpty()) {
                skuItems.forEach {
                    // items with discount -1 go right after the first-recharge item
                    if (it.discount == -1f) {
                        sortedList.add(index, it)
                    } else {
                        sortedList.add(it)
                    }
                }
                skuListLiveData.value = sortedList
            }
        }
    }

}
