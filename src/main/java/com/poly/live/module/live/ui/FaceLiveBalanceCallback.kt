package com.poly.live.module.live.ui

import android.view.View
import com.poly.live.R
import com.poly.live.app.AppContext
import com.poly.live.data.model.chat.VPBProp
import com.poly.live.module.chat.helper.ChatHelper
import com.poly.live.module.chat.helper.ChatPropResolver
import com.poly.live.util.LiveUtils
import com.poly.live.util.ToastUtils
import com.poly.live.util.ViewAnimator
import unnamed.MessageTextParser
import unnamed.ResultCallback2

internal class FaceLiveBalanceCallback(
    private val message: String,
    private val fragment: FaceLiveFragment,
    private val prop: VPBProp
) : ResultCallback2<Boolean> {

    /**
     * Only an explicit true goes ahead. False and null both show the same toast as a failed send.
     */
    override fun onResult(result: Boolean?) {
        if (result == true) {
            val currentMatch = fragment.matchItem
            val anchorName = currentMatch?.anchorInfo?.userName
            MessageTextParser.sendGiftMessage(message, anchorName, prop, object : ResultCallback2<Any> {
                override fun onResult(response: Any) {
                    // A String response counts as a failed send and shows the same toast as a
                    // false result.
                    if (response is String) {
                        ToastUtils.showShortResToast(AppContext.getContext(), R.string.lx)
                    } else {
                        val isFree = ChatPropResolver.isFreeGift(prop)
                        val isVideo = ChatPropResolver.isVideoGift(prop)
                        // Free and video gifts play their animation over the anchor avatar. Every
                        // other gift is sent as a chat message instead.
                        if (isFree || isVideo) {
                            LiveUtils.showPropAnimation(
                                fragment.dataBinding.conversationLayout.svgEffect,
                                fragment.dataBinding.conversationLayout.giftAnimView,
                                prop
                            )
                        } else if (!isVideo) {
                            val msg = ChatPropResolver.buildMessage(prop)
                            ChatHelper.getInstance().sendMessage(msg)
                        }
                    }
                }
            })
            // The guide is hidden and its pending hide task is cancelled right after the send is
            // issued, without waiting for the response.
            ViewAnimator.setVisibilityAnimated(fragment.dataBinding.conversationLayout.container, View.GONE)
            fragment.dataBinding.root.removeCallbacks(fragment.getHideGuideTask())
        } else {
            ToastUtils.showShortResToast(AppContext.getContext(), R.string.lx)
        }
    }
}
