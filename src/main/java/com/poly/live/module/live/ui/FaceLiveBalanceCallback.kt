/*
 * Continues a gift send once a balance check reports back. An explicit true sends the gift message
 * to the current match's anchor, closes the gift panel and cancels the pending guide-hide task.
 * False or null only shows the lx toast. The send response then decides whether the gift effect
 * plays at once or is downloaded first.
 */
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

    override fun onResult(result: Boolean?) {
        if (result == true) {
            val currentMatch = fragment.matchItem
            val anchorName = currentMatch?.anchorInfo?.userName
            MessageTextParser.sendGiftMessage(message, anchorName, prop, object : ResultCallback2<Any> {
                override fun onResult(response: Any) {
                    // A String response shows the same lx toast as a failed balance check and
                    // plays no effect.
                    if (response is String) {
                        ToastUtils.showShortResToast(AppContext.getContext(), R.string.lx)
                    } else {
                        val isBuiltIn = ChatPropResolver.isBuiltIn(prop)
                        val isDownloaded = ChatPropResolver.isDownloaded(prop)
                        // A gift whose effect file is at hand plays over the anchor avatar. Any
                        // other is downloaded first and plays when the file arrives.
                        if (isBuiltIn || isDownloaded) {
                            LiveUtils.showPropAnimation(
                                fragment.dataBinding.conversationLayout.svgEffect,
                                fragment.dataBinding.conversationLayout.giftAnimView,
                                prop
                            )
                        } else if (!isDownloaded) {
                            ChatHelper.getInstance().download(ChatPropResolver.getDownloadUrl(prop))
                        }
                    }
                }
            })
            // This step and the next sit outside the response callback, so the panel closes
            // whatever the send reports.
            ViewAnimator.setVisibilityAnimated(fragment.dataBinding.conversationLayout.container, View.GONE)
            // removeCallbacks matches by reference, so getHideGuideTask must return the same
            // Runnable instance that was posted earlier, or nothing is cancelled.
            fragment.dataBinding.root.removeCallbacks(fragment.getHideGuideTask())
        } else {
            ToastUtils.showShortResToast(AppContext.getContext(), R.string.lx)
        }
    }
}
