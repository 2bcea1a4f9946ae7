package unnamed

import com.android.billingclient.api.PurchaseHistoryRecord
import com.poly.live.module.billing.bi.iab.model.CodedResult

interface PurchaseHistoryCallback {
    /**
     * The result and its map may be null, so check each one.
     */
    fun onPurchaseHistoryLoaded(map: CodedResult<Map<String, PurchaseHistoryRecord>>?)
}
