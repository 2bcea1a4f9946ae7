/*
 * Callback receiving a CodedResult that wraps a single String value.
 */
package unnamed

import com.poly.live.module.billing.bi.iab.model.CodedResult

interface StringCallback {
    fun onStringResult(stringResult: CodedResult<String>)
}
