/*
 * Handles the result of sending an IM text in face live. On success, a non-VIP user's message
 * count is consumed through the API. The sent text is then appended to the fragment under the
 * logged-in user's name. Errors are ignored, so a failed text is never shown.
 */
package com.poly.live.module.live.ui

import com.poly.live.app.user.UserAccountInfo
import com.poly.live.app.user.UserCenter
import com.poly.live.data.model.chat.ChatMsg
import com.poly.live.data.model.user.User
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import unnamed.ApiProvider

internal class FaceLiveMessageSendCallback(
    private val user: User?,
    private val fragment: FaceLiveFragment,
    private val content: String
) : V2TIMValueCallback<V2TIMMessage> {

    override fun onSuccess(msg: V2TIMMessage?) {
        if (!UserAccountInfo.isVip) {
            val id = user?.userId
            ApiProvider.consumeMessageCount2(id, null)
        }
        val userName = UserCenter.getCurrentLoginUser()?.userName
        val chatMsg = ChatMsg(content, userName)
        fragment.appendMessage(chatMsg)
    }

    override fun onError(errorCode: Int, desc: String?) {
    }
}
