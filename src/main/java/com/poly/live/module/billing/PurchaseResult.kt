/*
 * Outcome of a purchase attempt, with the channel label that produced it.
 */
package com.poly.live.module.billing

data class PurchaseResult(val isSuccess: Boolean, val channel: String)
