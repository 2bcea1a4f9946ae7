/*
 * Central analytics setup: init sets TrackManager's shared parameters and key mapping, then
 * registers the mock HTTP provider and the Firebase provider, in that order, and trackPurchase
 * sends the purchase event.
 */
package com.poly.live.module.analysis

import android.content.Context
import com.poly.live.app.user.UserAccountInfo
import com.poly.live.app.user.UserCenter
import com.poly.live.util.sufficiencyText
import com.poly.live.util.yesNoText
import com.poly.tracker.core.TrackManager
import com.poly.tracker.core.TrackParams

/**
 * 分析 SDK 封装类，进行统一配置。
 */
object AnalysisSdk {

    fun init(context: Context) {
        configEasyTrack()
        registerProviders(context)
    }

    private fun configEasyTrack() {
        TrackManager.isEnabled = false
        // 把业务上的产品相关的参数统一添加到外层
        TrackManager.setParamsProvider {
            TrackParams().apply {
                // Account state is read each time the lambda runs, so the statuses reflect the
                // moment of the event; union_code is null when no user is logged in.
                val account = UserAccountInfo.account
                set("balance_status", sufficiencyText(account.gemsBalance))
                set("vip_status", yesNoText(account.isVip))
                set("pay_status", yesNoText(account.isPaid))
                set("union_code", UserCenter.getCurrentLoginUser()?.unionCode)
                set("version_code",34)
            }
        }
        // 配置参数 key 的映射
        val extraParams = mapOf(
            "cur_page" to "from_page",
            "cur_tab" to "from_tab",
            "user_id" to "user_id",
            "user_type" to "user_type"
        )
        // BaseDialogFragment.referrerTrackNode reuses this map to rename values taken from dialog
        // arguments.
        TrackManager.extraParams = extraParams
    }

    /**
     * 初始化各个分析命令渠道
     */
    private fun registerProviders(context: Context) {
        // 模拟的实现类
        TrackManager.registerProvider(MockTrackProvider())
        // Firebase实现类
        TrackManager.registerProvider(FirebaseTrackProvider(context))
    }

    fun trackPurchase(orderId:String?,channelName:String?,productId:String?,productType:String?,currency:String?)
    {
        // Keys are sent exactly as written, mixing camelCase and snake_case, and null arguments
        // are passed to set unchanged.
        TrackManager.trackEvent("purchase_success", TrackParams().apply {
            set("orderId",orderId)
            set("channel_name",channelName)
            set("productId",productId)
            set("product_type",productType)
            set("currency",currency)
        })
    }

}
