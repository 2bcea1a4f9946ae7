/*
 * Callback receiving a CodedResult that wraps SkuDetails keyed by string.
 */
package unnamed

import com.android.billingclient.api.SkuDetails
import com.poly.live.module.billing.bi.iab.model.CodedResult

interface SkuDetailsCallback {
    fun onSkuDetailsResult(codedSkuDetails: CodedResult<Map<String, SkuDetails>>)
}
