package com.poly.live.module.billing.channel.pre

/**
 * Holds the display state of one second-level channel row. channelType and iconUrl are lateinit,
 * so reading them before assignment throws. setEnabled has no effect.
 */
class ChannelItem {
    /**
     * 二级渠道类型
     */
    lateinit var channelType: String

    /**
     * 二级渠道名称
     */
    var name: String? = null

    /**
     * 二级渠道小图标url
     */
    lateinit var iconUrl: String

    /**
     * 支付通道选中状态
     */
    var selected: Boolean = false

    @Suppress("unused")
    var position: Int = 0

    @Suppress("EmptyFunctionBlock")
    fun setEnabled(enabled: Boolean) {

    }
}
