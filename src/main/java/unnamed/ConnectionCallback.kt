/*
 * Its onResult takes a CodedResult whose payload type is star-projected.
 */
package unnamed

import com.poly.live.module.billing.bi.iab.model.CodedResult

/**
 * Hears the billing service connection: the setup result, and a disconnect as onCancel.
 */
interface ConnectionCallback {
    fun onResult(result: CodedResult<*>)

    fun onCancel()
}
