/*
 * Lets the payment web page tell its host that payment ended or produced a result.
 */
package com.poly.live.module.billing.web

interface PaymentCallback {
    fun handlePaymentResult(result: Boolean)
    fun finishPayment()
}
