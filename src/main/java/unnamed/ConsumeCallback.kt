/*
 * The result is nullable, so implementers must handle a call that carries no CodedResult at all.
 */
package unnamed

import com.poly.live.module.billing.bi.iab.model.CodedResult

/**
 * Receives the consumed purchase token with the billing response code.
 */
interface ConsumeCallback {
    fun onResult(result: CodedResult<String>?)
}
