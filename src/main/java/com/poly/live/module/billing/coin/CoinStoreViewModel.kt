/*
 * Builds the coin store list from the SKU items that PurchaseViewModel loads, keyed by placement.
 * When BlurHelper reports first recharge as visible, the first first-recharge item leads. Up to
 * three coin-store items follow it.
 */
package com.poly.live.module.billing.coin

import com.poly.live.module.billing.PurchaseViewModel
import com.poly.live.module.billing.bi.SkuItem
import com.poly.live.module.billing.bi.SkuPlacement
import com.poly.live.module.helper.BlurHelper
import java.util.ArrayList

class CoinStoreViewModel : PurchaseViewModel() {

    override fun onSkuItemsLoaded(data: Map<Int, List<SkuItem>>?) {
        if (data != null) {
            val coinStoreItems = data[SkuPlacement.COINS_STORE.value]
            val firstRechargeItems = data[SkuPlacement.FIRST_RECHARGE.value]
            val sortedList = ArrayList<SkuItem>()
            if (BlurHelper.getInstance().isFirstRechargeVisible()) {
                if (firstRechargeItems != null && firstRechargeItems.isNotEmpty()) {
                    sortedList.add(firstRechargeItems[0])
                }
            }
            if (coinStoreItems != null && coinStoreItems.isNotEmpty()) {
                // show at most the first three coin items
                sortedList.addAll(coinStoreItems.subList(0, minOf(3, coinStoreItems.size)))
                // The list is published only when the coin-store list is non-empty. A lone
                // first-recharge item is then never shown, and a null or empty load leaves the
                // previous value in place.
                skuListLiveData.value = sortedList
            }
        }
    }

}
