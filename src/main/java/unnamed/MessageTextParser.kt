/*
 * Builds and sends custom chat messages through the UI kit, and turns a received message into a
 * short display summary. Both senders wrap a payload's JSON in a MessageCustom tagged with a
 * business ID, encode it, build the SDK message, then set the kit singleton's current chat info
 * before sending, so the send goes to that chat. getMessageSummary reads the same business IDs
 * back from custom elements to pick a string. hasBalance only reads account state.
 */
package unnamed

import com.alibaba.fastjson.JSON
import com.poly.live.R
import com.poly.live.app.sdks.LiveManager
import com.poly.live.app.user.UserAccountInfo
import com.poly.live.app.user.UserCenter
import com.poly.live.data.model.chat.VPBProp
import com.poly.live.util.ResourceUtils
import com.poly.live.widget.notify.TrumpetInfo
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.modules.chat.model.VideoCallStatusMessage
import com.tencent.qcloud.tim.uikit.modules.message.MessageCustom

object MessageTextParser {

    /**
     * On success posts a TrumpetInfoHolder built from the sender's name, the chat name and the
     * gift icon, then hands the SDK data to callback; on error only errMsg reaches callback, so
     * callers must tell the two apart by type.
     */
    @JvmStatic
    fun sendGiftMessage(chatId: String?, chatName: String?, vpbProp: VPBProp, callback: ResultCallback2<Any>? ) {
        val giftMessage = com.tencent.qcloud.tim.uikit.modules.chat.model.GiftMessage()
        giftMessage.targetJid = chatId
        giftMessage.iconUrl = vpbProp.iconUrl
        giftMessage.prop = vpbProp
        giftMessage.id = vpbProp.id
        giftMessage.setSender(UserCenter.getCurrentLoginUser())
        val giftCustomMessage = MessageCustom.encode(MessageCustom("gift", giftMessage.toJson()))
        val message = com.tencent.qcloud.tim.uikit.modules.message.MessageBuilder.buildGiftMessage(giftMessage, giftCustomMessage!!)
        val info = ChatInfo(chatId, chatName)
        // Must come before sendMessage: the current chat info is shared kit state that either
        // sender overwrites.
        com.tencent.qcloud.tim.uikit.modules.chat.ChatManagerKit.getInstance().setCurrentChatInfo(info)
        com.tencent.qcloud.tim.uikit.modules.chat.ChatManagerKit.getInstance().sendMessage(message, true, object: com.tencent.qcloud.tim.uikit.base.SendMessageCallback {
            override fun onSuccess(data: Any) {
                val trumpetInfo = TrumpetInfo()
                // Throws inside the callback if no user is logged in by the time the send
                // succeeds.
                trumpetInfo.nickname = UserCenter.getCurrentLoginUser()!!.userName
                trumpetInfo.message = chatName
                trumpetInfo.imageUrl = vpbProp.iconUrl
                post(TrumpetInfoHolder(trumpetInfo))
                callback?.onResult(data)
            }

            override fun onError(module: String, code: Int, errMsg: String) {
                callback?.onResult(errMsg)
            }
        })
    }

    /**
     * A null message gives an empty string, while unlisted element types, unparseable custom data
     * and unknown business IDs give null.
     */
    fun getMessageSummary(message: V2TIMMessage?):String? {
        if (message == null) {
            return ""
        }
        var messageSummary: String? = null
        when(message.getElemType()) {
            1 -> {
                messageSummary = message.getTextElem().getText()
            }
            2 -> {
                try {
                    // The payload bytes become a String with the platform default charset; a null
                    // parse result returns the still-null summary.
                    val customObj = JSON.parseObject(
                        String(message.getCustomElem().getData()),
                        MessageCustom::class.java
                    ) ?: return messageSummary
                    // The else branch returns from the function instead of yielding a value.
                    messageSummary = when (customObj.businessID) {
                        "virtual_video" -> ResourceUtils.getString(R.string.mg)
                        "gift" -> ResourceUtils.getString(R.string.gk)
                        "request_gift" -> ResourceUtils.getString(R.string.gj)
                        "remote_image" -> ResourceUtils.getString(R.string.mm)
                        "remote_voice" -> ResourceUtils.getString(R.string.mn)
                        "remote_video" -> ResourceUtils.getString(R.string.nv)
                        "video_call_status" -> ResourceUtils.getString(R.string.no)
                        else -> return messageSummary
                    }
                } catch (e: Exception) {
                    // Any exception here is swallowed and null is returned.
                    return messageSummary
                }
            }
            // Types 3, 4 and 5 share strings with the "remote_image", "remote_voice" and
            // "remote_video" custom messages.
            3 -> {
                messageSummary = ResourceUtils.getString(R.string.mm)
            }
            6 -> {
                messageSummary = ResourceUtils.getString(R.string.mk)
            }
            4 -> {
                messageSummary = ResourceUtils.getString(R.string.mn)
            }
            5 -> {
                messageSummary = ResourceUtils.getString(R.string.nv)
            }
            7 -> {
                messageSummary = ResourceUtils.getString(R.string.ml)
            }
            8 -> {
                messageSummary = ResourceUtils.getString(R.string.mj)
            }
        }
        return messageSummary
    }

    @JvmStatic
    fun hasBalance(): Boolean {
        // Zero or negative free messages without VIP gives false.
        return (UserAccountInfo.freeMsgsCount > 0 || UserAccountInfo.isVip)
    }

    /**
     * Sends a "video_call_status" message with the status and call ID; isForce picks
     * forceSendMessage instead of sendMessage, and both callbacks are empty, so the caller learns
     * nothing of the outcome.
     */
    public fun sendVideoCallStatus(chatId: String?, chatName: String?, callId: String?, callStatus: LiveManager.MessageStatus, isForce:Boolean = false) {
        val videoCallStatusMessage = VideoCallStatusMessage()
        videoCallStatusMessage.setStatus(callStatus.getStatus())
        videoCallStatusMessage.setCallId(callId)
        val giftCustomMessage = MessageCustom.encode(
            MessageCustom(
                "video_call_status",
                videoCallStatusMessage.toJson()
            )
        )
        val message = com.tencent.qcloud.tim.uikit.modules.message.MessageBuilder.buildVideoCallStatusMessage(videoCallStatusMessage, giftCustomMessage)
        val info = ChatInfo(chatId, chatName)
        com.tencent.qcloud.tim.uikit.modules.chat.ChatManagerKit.getInstance().setCurrentChatInfo(info)
        if (isForce) {
            com.tencent.qcloud.tim.uikit.modules.chat.ChatManagerKit.getInstance().forceSendMessage(message, true, object : com.tencent.qcloud.tim.uikit.base.SendMessageCallback {
                override fun onSuccess(data: Any?) {
                }

                override fun onError(module: String, code: Int, errMsg: String) {
                }
            })
        } else {
            com.tencent.qcloud.tim.uikit.modules.chat.ChatManagerKit.getInstance().sendMessage(message, true, object : com.tencent.qcloud.tim.uikit.base.SendMessageCallback {
                override fun onSuccess(data: Any?) {
                }

                override fun onError(module: String, code: Int, errMsg: String) {
                }
            })
        }
    }
}
