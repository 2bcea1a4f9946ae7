package com.poly.live.module.billing.channel.pre

/**
 * Receives start and finish notices from a handler's startPay, passed in by selectChannel.
 */
interface ProgressCallback {
    fun onStart()
    fun onFinish()
}
