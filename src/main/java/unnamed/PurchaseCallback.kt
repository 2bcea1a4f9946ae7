/*
 * Receives loaded purchases keyed by string, wrapped in a nullable CodedResult.
 */
package unnamed

import com.android.billingclient.api.Purchase
import com.poly.live.module.billing.bi.iab.model.CodedResult

interface PurchaseCallback {
    fun onPurchasesLoaded(purchases: CodedResult<Map<String, Purchase>>?)
}
