/*
 * Shows every loaded SKU in one flat list instead of grouped sections, by overriding
 * PurchaseViewModel's load callback.
 */
package com.poly.live.module.billing

import com.poly.live.module.billing.bi.SkuItem

class DirectPurchaseViewModel : PurchaseViewModel() {

    /**
     * Flattens all groups into one list in map order; null leaves both LiveData values untouched.
     */
    override fun onSkuItemsLoaded(items: Map<Int, List<SkuItem>>?) {
        if (items != null) {
            loadingLiveData.value = false
            // For groups {1: [a, b], 2: [c]} the list becomes [a, b, c].
            val skuList = arrayListOf<SkuItem>()
            for (entry in items.entries) {
                for (item in entry.value) {
                    skuList.add(item)
                }
            }
            skuListLiveData.value = skuList
        }
    }
}
