/*
 * Wraps the Tencent IM SDK, through TUIKit, as one object that initializes the SDK, logs the
 * current app user in, and routes incoming messages. Login runs in two stages. The public login
 * checks app and SDK state, then either uses the stored signature or fetches one from the API. The
 * private login then calls TUIKit.login and reports through an ImLoginListener. The default
 * listener refreshes unread counts and pushes the user's profile once connected, and disconnects
 * and signature expiry re-enter the login path through it. New messages go first to
 * handleCustomMessage, and only unprocessed ones may raise an in-app notice; init registers all of
 * these event hooks.
 */
package com.poly.live.app.sdks

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.poly.live.app.AppContext
import com.poly.live.app.user.UserCenter
import com.poly.live.data.ApiResponse
import com.poly.live.data.model.chat.ChatMsg
import com.poly.live.data.model.other.SdkResult
import com.poly.live.data.model.user.LoginUser
import com.poly.live.module.helper.AIAHelper
import com.poly.live.module.live.PolyLiveActivity
import com.poly.live.util.LiveUtils
import com.poly.live.util.network.ApiClient
import com.poly.tracker.core.TrackManager
import com.poly.tracker.core.TrackParams
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSDKConfig
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.imsdk.v2.V2TIMUserInfo
import com.tencent.qcloud.tim.uikit.TUIKit
import com.tencent.qcloud.tim.uikit.NewMessageNotice
import com.tencent.qcloud.tim.uikit.base.IMEventListener
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack
import com.tencent.qcloud.tim.uikit.modules.chat.model.GiftRequestMessage
import com.tencent.qcloud.tim.uikit.modules.chat.model.VirtualVideoMessage
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil
import unnamed.ApiResponseHandler
import unnamed.ApiService
import unnamed.ConfigListener
import unnamed.IoScheduler
import unnamed.Logger2
import unnamed.LogConfig
import unnamed.MainThreadScheduler
import unnamed.SettingsManager
import unnamed.UnreadCountRefresher
import unnamed.UserLoggedInEvent
import unnamed.post

object ImSdkManager {

    /**
     * Callback pair for one login attempt; onError receives the SDK description, or an empty
     * string when that is null.
     */
    interface ImLoginListener {
        fun onSuccess(userId: String)
        fun onError(msg: String)
    }

    /**
     * Guards the private login against overlapping TUIKit.login calls; it is set before the call
     * and cleared in both result callbacks, so a second attempt while one is pending is dropped
     * without any callback.
     */
    private var loggingIn = false

    /**
     * Default listener used by the reconnect and signature-expiry paths; only this object can
     * replace it.
     */
    var listener: ImLoginListener
        private set

    init {
        listener = object :ImLoginListener {
            override fun onSuccess(userId: String) {
                // Unread counts are refreshed before the profile push, and updateSelfInfo returns
                // early unless the SDK already reports a logged-in status.
                UnreadCountRefresher().run()
                updateSelfInfo(UserCenter.getCurrentLoginUser())
                Logger2.i("TIMSdk", "connected success: $userId")
            }

            override fun onError(msg: String) {
                Logger2.i("TIMSdk", "connected failed:$msg")
            }
        }
    }

    private fun login(timSig: String, listener: ImLoginListener) {
        if (loggingIn) return
        loggingIn = true
        // The app's user id is used as the IM user id, so the same value identifies the user in
        // both places.
        TUIKit.login(UserCenter.getUserId(), timSig, object : IUIKitCallBack {
            override fun onSuccess(data: Any?) {
                Logger2.i("TIMSdk", "login onSuccess")
                listener.onSuccess(UserCenter.getUserId())
                post(UserLoggedInEvent())
                loggingIn = false
            }

            override fun onError(module: String?, code: Int, desc: String?) {
                Logger2.i("TIMSdk", "login onError")
                listener.onError(desc ?: "")
                loggingIn = false
            }
        })
    }

    fun init(application: Application){
        // Settings are filled in on the shared TUIKit config object before TUIKit.init reads them.
        val settings = TUIKit.getConfigs()
        val sdkConfig = V2TIMSDKConfig()
        settings.sdkConfig = sdkConfig
        settings.configListener = ConfigListener()

        val logConfig = LogConfig()
        logConfig.logLevel = 0
        settings.logConfig = logConfig

        // The app id comes from the user center's main info when it holds a timConfig; otherwise a
        // fixed id is passed.
        val sdkConfig1 = UserCenter.instance.getMainInfo().sdkConfig
        val timConfig = sdkConfig1?.timConfig
        if (timConfig != null) {
            TUIKit.init(application, timConfig.timSdkAppId, settings)
        } else {
            TUIKit.init(application, 1400430140, settings)
        }

        TUIKit.addIMEventListener(object : IMEventListener() {
            override fun onDisconnected(code: Int, desc: String) {
                // A disconnect triggers a full login check with the default listener, which
                // returns early if the app user is logged out or the SDK is already logged in or
                // logging in.
                login(listener)
            }

            override fun onNewMessage(msg: V2TIMMessage) {
                // A message that handleCustomMessage reports as processed never raises a notice.
                // Other messages show one only while the app is in the foreground and the live
                // activity is not on top. For example, a type 135 gift request arriving in the
                // live screen updates propMessage but shows no notice.
                var processed = handleCustomMessage(msg)
                if (!processed) {
                    if (!AppContext.isBackground() && !LiveUtils.isTopActivity(
                            PolyLiveActivity::class.java.name,
                            AppContext.getContext()
                        )
                    ) {
                        NewMessageNotice.getInstance().show(msg)
                    }
                }
            }

            override fun onUserSigExpired() {
                // Expiry goes straight to fetching a new signature rather than through login,
                // which would reuse the stored one.
                fetchImToken(listener)
            }
        })

        V2TIMManager.getInstance().addSimpleMsgListener(object : V2TIMSimpleMsgListener() {
            override fun onRecvC2CTextMessage(msgID: String, sender: V2TIMUserInfo, text: String) {
                super.onRecvC2CTextMessage(msgID, sender, text)
                var chatMessages = LiveManager.getInstance().chatMessage
                // setValue, unlike postValue, only works on the main thread, so this relies on the
                // SDK delivering this callback there.
                chatMessages.setValue(
                    ChatMsg(
                        text,
                        sender.getNickName(),
                        true,
                        sender.getUserID()
                    )
                )
            }
        })
    }

    fun logout() {
        // Both callbacks are empty; login state is read back later through isLoggedIn.
        TUIKit.logout(object : IUIKitCallBack {
            override fun onSuccess(data: Any?) {
            }

            override fun onError(module: String?, code: Int, desc: String?) {
            }
        })
    }

    /**
     * Read from the SDK on each access and logged; a logging-in status counts as not logged in
     * here.
     */
    @JvmStatic
    val isLoggedIn: Boolean
        get() {
            val status = V2TIMManager.getInstance().loginStatus
            Logger2.i("TIMSdk", "$status>>")
            return status == V2TIMManager.V2TIM_STATUS_LOGINED
        }

    private fun fetchImToken(listener: ImLoginListener) {
        val api = ApiClient.getInstance().create(ApiService::class.java)
        // The signature request runs on the IO scheduler and its result is handled on the main
        // thread, so the later TUIKit.login call and loggingIn updates happen there.
        api.tlsSig
            .subscribeOn(IoScheduler.get())
            .observeOn(MainThreadScheduler.get())
            .subscribe({ response: ApiResponse<*> ->
                onImTokenResponse(
                    listener,
                    response
                )
            }, { e: Throwable ->
                onImTokenError(
                    e
                )
            })
    }

    private fun onImTokenError(e: Throwable) {
        // Errors are only logged and no login is attempted, so only a later disconnect or expiry
        // leads to another try.
        Logger2.i("TIMSdk", "getImToken error")
    }

    private fun onImTokenResponse(listener: ImLoginListener, apiResponse: ApiResponse<*>) {
        // A false result from handleResponse is treated as success. The new signature is saved on
        // the user center so the next login can skip the fetch, and it is then used directly.
        if (!ApiResponseHandler.handleResponse(apiResponse)) {
            UserCenter.instance.setTimSig(
                (apiResponse.data as SdkResult).timSig)
            val timSig = (apiResponse.data as SdkResult).timSig
            login(timSig, listener)
        }
    }

    fun handleCustomMessage(v2TIMMessage: V2TIMMessage): Boolean {
        // Returns true when the message is consumed here and must not raise a notice; a failed
        // conversion returns false.
        val message = MessageInfoUtil.TIMMessage2MessageInfo(v2TIMMessage) ?: return false
        try {
            // Only types 130 and 135 are handled; any other type, or an exception while handling,
            // falls through to false.
            when (message.getMsgType()) {
                130 -> {
                    // Type 130 carries a VirtualVideoMessage, and the sender's id, video url and
                    // covered flag are handed to AIAHelper.
                    val data = message.getExtra() as? VirtualVideoMessage
                    // A missing or mismatched payload still counts as consumed, so no notice
                    // appears.
                    if (data == null) return true
                    AIAHelper.instance.onNextAnchor(
                        v2TIMMessage.userID,
                        data.videoUrl,
                        data.isCovered()
                    )
                    // 隐藏视频签收
                    val rawMessage = message.timMessage
                    // The raw message is marked read and then deleted, so it does not remain in
                    // the conversation.
                    markMessageRead(rawMessage)
                    // Tracked as received_message with the sender id and the type virtual_video.
                    val params = TrackParams()
                    params.set("user_id", v2TIMMessage.userID)
                    params.set("type", "virtual_video")
                    TrackManager.trackEvent("received_message", params)
                    return true
                }
                135 -> {
                    val data = message.getExtra() as? GiftRequestMessage
                    // Unlike the payload path below, a missing payload here returns true and so
                    // suppresses the notice.
                    if (data == null) return true
                    LiveManager.getInstance().propMessage.setValue(data)
                    // The type 135 payload is published to propMessage, but false lets the
                    // caller still show the notice.
                    return false
                }
            }
        } catch (e: Exception) {
            Logger2.e("TIMSdk", e.message)
        }

        return false
    }

    fun login(listener: ImLoginListener) {
        // Skipped while no app user is logged in, and while the SDK is logged in or logging in.
        if (!UserCenter.isLoggedIn()) return

        val status = V2TIMManager.getInstance().loginStatus
        if (status == V2TIMManager.V2TIM_STATUS_LOGINED
            || status == V2TIMManager.V2TIM_STATUS_LOGINING
        ) {
            return
        }

        // The !! relies on UserCenter.isLoggedIn implying that a login user is stored.
        val loginUser = UserCenter.instance.getLoginUser()!!
        val timSig = loginUser.timSig
        // A null or empty stored signature triggers a fetch, and fetchImToken then saves the new
        // signature and logs in with it.
        if (TextUtils.isEmpty(timSig)) {
            fetchImToken(listener)
        } else {
            login(timSig, listener)
        }
    }

    fun updateSelfInfo(loginUser: LoginUser?) {
        // Runs only with a user and an IM login. An empty avatar leaves faceUrl unset so the
        // existing one is kept, while nickname and signature are always sent.
        if (loginUser == null || !isLoggedIn) return
        val info = V2TIMUserFullInfo()
        if (!TextUtils.isEmpty(loginUser.avatar)) {
            info.faceUrl = loginUser.avatar
        }
        info.setNickname(loginUser.userName)
        info.selfSignature = loginUser.about
        V2TIMManager.getInstance()
            .setSelfInfo(info, object : V2TIMCallback {
                override fun onError(code: Int, desc: String) {
                    Logger2.e(
                        "TIMSdk",
                        "modifySelfProfile err code = $code, desc = $desc"
                    )
                }

                override fun onSuccess() {
                    Logger2.d("TIMSdk", "modifySelfProfile success")
                    // Local TUIKit settings are updated only after setSelfInfo succeeds, and the
                    // avatar is copied even when it was empty and not sent.
                    SettingsManager.getInstance().userInfo.faceUrl = loginUser.avatar
                    SettingsManager.getInstance().userInfo.nickname = loginUser.userName
                }
            })
    }

    fun markMessageRead(v2TIMMessage: V2TIMMessage) {
        V2TIMManager.getMessageManager()
            .markC2CMessageAsRead(v2TIMMessage.userID, object : V2TIMCallback {
                override fun onSuccess() {
                    val list = ArrayList<V2TIMMessage>()
                    list.add(v2TIMMessage)
                    V2TIMManager.getMessageManager()
                        .deleteMessages(list, object : V2TIMCallback {
                            override fun onSuccess() {
                                Logger2.e("TIMSdk", "delete onSuccess")
                            }

                            override fun onError(code: Int, desc: String) {
                                Logger2.e("TIMSdk", "delete onError$code:$desc")
                            }
                        })
                }

                override fun onError(code: Int, desc: String) {}
            })
    }
}
