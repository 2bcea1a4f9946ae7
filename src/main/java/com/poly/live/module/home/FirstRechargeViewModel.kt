/*
 * Publishes, from the loaded SKU map, a one-item list holding only the first FIRST_RECHARGE SKU; a
 * null map or missing or empty list leaves skuListLiveData unchanged.
 */
package com.poly.live.module.home

import com.poly.live.module.billing.PurchaseViewModel
import com.poly.live.module.billing.bi.SkuItem
import com.poly.live.module.billing.bi.SkuPlacement

class FirstRechargeViewModel : PurchaseViewModel() {

    override fun onSkuItemsLoaded(skuItemMap: Map<Int, List<SkuItem>>?) {
        skuItemMap ?: return
        val skuItems = skuItemMap[SkuPlacement.FIRST_RECHARGE.value]
        if (skuItems == null || skuItems.isEmpty()) {
            return
        }
        val list = mutableListOf<SkuItem>()
        list.add(skuItems[0])
        skuListLiveData.value = list
    }
}
