/*
 * Declares the callbacks through which billing work is reported: loading and processing flags, SKU
 * items grouped under integer keys, selection, errors, consume and purchase results, and a
 * verification outcome with subscription state.
 */
package com.poly.live.module.billing.bi

import com.android.billingclient.api.Purchase
import com.poly.live.data.model.billing.iab.IABVerifyResponse
import com.poly.live.module.billing.bi.iab.model.CodedResult
import com.poly.live.module.billing.bi.iab.model.SkuType

interface BillingCallback {
    fun onLoadingChanged(loading : Boolean);

    fun onProcessingChanged(processing : Boolean);

    fun onSkuItemsLoaded(skuItems : Map<Int, List<SkuItem>>?);

    fun onSkuSelected(item: SkuItem?);

    fun onError(result : CodedResult<*>);

    fun onConsumed(purchaseToken : CodedResult<String>?);

    fun onPurchasesLoaded(result : CodedResult<Map<String, Purchase>>?);

    fun onVerified(result : IABVerifyResponse?, subscriptionActive : Boolean, skuType : SkuType?, purchase: Purchase?);
}
