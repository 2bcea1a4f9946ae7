package unnamed

import com.android.billingclient.api.PurchaseHistoryRecord
import com.poly.live.module.billing.bi.iab.model.CodedResult

interface PurchaseHistoryCallback {
    /**
     * The result, the map, and its keys and values may all be null, so check each one.
     */
    fun onPurchaseHistoryLoaded(map: CodedResult<Map<String?, PurchaseHistoryRecord?>?>?)
}
