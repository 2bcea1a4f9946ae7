/*
 * Runs one call at a time as a process-wide singleton. startCall or an incoming invitation sets
 * channelId and moves callState, the RTM listener callbacks advance it, and hangUp, endCall or
 * showCallMessage bring it back. Every SDK and Retrofit callback is re-posted through scope, whose
 * main-thread dispatcher keeps the LiveData writes and shared fields on one thread; only raw RTM
 * message text is handled on Dispatchers.Default. One main-thread Handler drives both the
 * one-second duration tick and the connecting timeout, and every path that leaves a call removes
 * both. init must run before the call methods.
 */
package com.poly.live.app.sdks

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import com.poly.live.app.user.UserCenter
import com.poly.live.data.ApiResponse
import com.poly.live.data.model.account.UserAccount
import com.poly.live.data.model.anchor.AnchorInfo
import com.poly.live.data.model.call.CallEndBean
import com.poly.live.data.model.call.CallTokenBean
import com.poly.live.data.model.chat.ChatMsg
import com.poly.live.data.model.user.User
import com.poly.live.module.state.EndCallCode
import com.poly.live.util.network.ApiClient
import com.tencent.qcloud.tim.uikit.modules.chat.model.GiftRequestMessage
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import io.agora.rtc.video.BeautyOptions
import io.agora.rtc.video.VideoCanvas
import io.agora.rtc.video.VideoEncoderConfiguration
import io.agora.rtm.LocalInvitation
import io.agora.rtm.RemoteInvitation
import io.agora.rtm.ResultCallback
import io.agora.rtm.ErrorInfo
import io.agora.rtm.RtmCallEventListener
import io.agora.rtm.RtmClient
import io.agora.rtm.RtmClientListener
import io.agora.rtm.RtmMessage
import kotlin.jvm.internal.Ref.IntRef
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.ApiService
import unnamed.Logger2
import unnamed.MessageTextParser

/**
 * The video-call layer: call invitations and server messages over Agora RTM, the call itself in an
 * Agora RTC channel, the RTM token and the call's bill from the backend.
 *
 * callState: 0 idle, 1 calling, 2 ringing (the host got the invitation, or an invitation came in),
 * 3 accepted and connecting, 5 in the call, 6 ended.
 */
class LiveManager internal constructor() {

    /** The outcome of a call, sent to the chat as a "video_call_status" message. */
    enum class MessageStatus(private val status: Int) {
        CallWithCancel(1),
        CallWithRejected(2),
        CallWithNoAnswer(3),
        CallWithOffline(4),
        CallWithOtherAccept(5),
        CallWithError(6);

        fun getStatus(): Int = status
    }

    /** Posted when the call screen must close: code 0 closed by the user, 1 failed; message shown. */
    class LiveState(val code: Int, val message: String?)

    /**
     * Any use before init, or after createInstance failed, throws; relogin, release, startCall and
     * hangUp check isInitialized first.
     */
    lateinit var mRtmClient: RtmClient
    private var rtcEngine: RtcEngine? = null
    private var context: Context? = null
    /**
     * Changed only by the RTM connection state on the main thread and by release; relogin, refresh
     * and fetchToken branch on it.
     */
    private var rtmLoggedIn = false
    /**
     * invitation is the outgoing call and remoteInvitation the incoming one; the listeners compare
     * against them by identity, so events for an earlier invitation are ignored.
     */
    private var invitation: LocalInvitation? = null
    private var remoteInvitation: RemoteInvitation? = null
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope for later callbacks;
     * Main.immediate runs a launch at once when already on the main thread instead of posting it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val handler = Handler(Looper.getMainLooper())
    /**
     * A mutable Int holder, so tick and notifyChannel share one counter that updateDuration reads.
     */
    private val counter = IntRef()

    val callState = MutableLiveData(0)
    val channelId = MutableLiveData<String>()
    /** Seconds since the call connected. */
    val callDuration = MutableLiveData<Int>()
    /** true when the server's review asks to blur the host's video. */
    val appraiseResult = MutableLiveData<Boolean>()
    /** Replaced once posted, so a later call's screen never sees an earlier call's end. */
    var liveStateData = MutableLiveData<LiveState>()
        private set
    /** Gift requests of the host (IM custom message 135). */
    val propMessage = MutableLiveData<GiftRequestMessage>()
    val chatMessage = MutableLiveData<ChatMsg>()
    val callEndData = MutableLiveData<CallEndBean?>()
    /** The host of the current call. */
    var currentUser: User? = null
    var remoteUid = 0
    /**
     * The uid that onJoinChannelSuccess reports for this side.
     */
    var localUid = 0
    /** 1 while an accepted call waits for the other side to join the channel. */
    var remoteStatus = 0

    /**
     * Reposts itself every second, so after three runs counter.element is 3; it stops only when
     * removed from handler.
     */
    private val tick = object : Runnable {
        override fun run() {
            counter.element++
            updateDuration(counter)
            handler.postDelayed(this, 1000L)
        }
    }

    /**
     * Acts only if the call is still accepted and still waiting, so a call that reached state 5 or
     * was reset in the meantime is left alone.
     */
    private val connectingTimeout = Runnable {
        if (callState.value == 3 && remoteStatus == 1) {
            onConnectingTimeout()
        }
    }

    private val clientListener = object : RtmClientListener {
        override fun onConnectionStateChanged(state: Int, reason: Int) {
            // Losing the connection (state 1 disconnected, 2 connecting, 4 reconnecting, 5 aborted)
            // ends the call.
            scope.launch {
                // Only state 3 counts as logged in; every other state clears the flag, so the next
                // refresh tries relogin again.
                rtmLoggedIn = state == 3
                if (state != 3) this@LiveManager.onConnectionStateChanged()
            }
        }

        override fun onMessageReceived(message: RtmMessage, peerId: String?) {
            // The text is parsed off the main thread, so any LiveData update on that path has to
            // use postValue rather than setting value.
            scope.launch(Dispatchers.Default) { handleRtmMessage(message.text) }
        }

        override fun onTokenExpired() {
            scope.launch { retryGetToken() }
        }
    }

    private val callListener = object : RtmCallEventListener {
        override fun onLocalInvitationReceivedByPeer(localInvitation: LocalInvitation?) {
            scope.launch {
                // Both checks drop a late callback: neither a stale invitation nor a call that has
                // moved past calling can set ringing.
                if (localInvitation === invitation && callState.value == 1) callState.value = 2
            }
        }

        override fun onLocalInvitationAccepted(localInvitation: LocalInvitation?, response: String?) {
            scope.launch {
                // Accepts for a cancelled or replaced invitation are ignored; waitForRemote arms
                // the timeout only if the handler moved the call to state 3.
                if (localInvitation !== invitation) return@launch
                this@LiveManager.onLocalInvitationAccepted()
                if (callState.value == 3) waitForRemote()
            }
        }

        override fun onLocalInvitationRefused(localInvitation: LocalInvitation?, response: String?) {
            scope.launch { this@LiveManager.onLocalInvitationRefused(localInvitation) }
        }

        override fun onLocalInvitationFailure(localInvitation: LocalInvitation?, errorCode: Int) {
            scope.launch { this@LiveManager.onLocalInvitationFailure(errorCode, localInvitation) }
        }

        override fun onRemoteInvitationReceived(remoteInvitation: RemoteInvitation?) {
            scope.launch { this@LiveManager.onRemoteInvitationReceived(remoteInvitation) }
        }

        override fun onRemoteInvitationCanceled(remoteInvitation: RemoteInvitation?) {
            scope.launch { this@LiveManager.onRemoteInvitationCanceled(remoteInvitation) }
        }

        override fun onRemoteInvitationFailure(remoteInvitation: RemoteInvitation?, errorCode: Int) {
            scope.launch { this@LiveManager.onRemoteInvitationFailure(errorCode, remoteInvitation) }
        }
    }

    private val rtcHandler = object : IRtcEngineEventHandler() {
        override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
            scope.launch { localUid = uid }
        }

        override fun onUserJoined(uid: Int, elapsed: Int) {
            scope.launch { this@LiveManager.onUserJoined(uid) }
        }

        override fun onUserOffline(uid: Int, reason: Int) {
            scope.launch { this@LiveManager.onUserOffline(uid) }
        }
    }

    /**
     * Creates the RTM client and the RTC engine and logs in to RTM when a user is signed in.
     */
    fun init(application: Application) {
        context = application
        try {
            // If either creation throws, the method returns before relogin; rtcEngine then stays
            // null, and every ?. call on it does nothing.
            mRtmClient = RtmClient.createInstance(application, APP_ID, clientListener)
            mRtmClient.rtmCallManager.setEventListener(callListener)
            // The engine is configured once here, before any join: video, beauty, fallbacks, a
            // fixed-portrait 480x360 stream at 15 fps, channel profile and role.
            rtcEngine = RtcEngine.create(application, APP_ID, rtcHandler).apply {
                enableVideo()
                setAudioProfile(0, 3)
                setBeautyEffectOptions(true, BeautyOptions(2, 0.6f, 0.8f, 0.7f, 0.3f))
                setRemoteSubscribeFallbackOption(2)
                setLocalPublishFallbackOption(2)
                setVideoEncoderConfiguration(
                    VideoEncoderConfiguration(
                        VideoEncoderConfiguration.VD_480x360,
                        VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                        0,
                        VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT
                    )
                )
                setChannelProfile(1)
                setClientRole(1)
            }
        } catch (e: Exception) {
            Logger2.log("LiveManager", "init@Error:$e")
            return
        }
        relogin()
    }

    /** Logs in to RTM again when signed in but not logged in (each screen calls it on resume). */
    fun refresh() {
        if (!rtmLoggedIn) relogin()
    }

    /**
     * Logs in to RTM with the signed-in user's RTM token, fetching one first when there is none.
     * A failed login is tried again after 2.5 seconds.
     */
    fun relogin() {
        val user = UserCenter.getCurrentLoginUser()
        // Each guard returns quietly, so calling this from refresh on every resume does nothing
        // while logged in or signed out.
        if (!::mRtmClient.isInitialized || rtmLoggedIn || user == null || !UserCenter.isLoggedIn()) return
        val token = user.rtmToken
        // Without a token it goes through fetchToken, whose success calls relogin again; a failed
        // fetch only logs, so no login happens until the next refresh.
        if (token.isNullOrEmpty()) {
            fetchToken()
            return
        }
        mRtmClient.login(token, user.userId, object : ResultCallback<Void> {
            override fun onSuccess(v: Void?) {
                Logger2.log("LiveManager", "login@onSuccess")
            }

            override fun onFailure(info: ErrorInfo?) {
                Logger2.log("LiveManager", "login@onFailure:$info")
                // Every failure except error code 8 schedules retryLogin; code 8 ends the attempt.
                if (info?.errorCode != 8) scope.launch { retryLogin() }
            }
        })
    }

    /** Gets a new RTM token from the backend: logs in with it, or renews the session's token. */
    fun fetchToken() {
        api().getRtmToken().enqueue(object : Callback<ApiResponse<CallTokenBean>> {
            override fun onResponse(call: Call<ApiResponse<CallTokenBean>>, response: Response<ApiResponse<CallTokenBean>>) {
                // A missing body, a non-success code or an absent token returns without logging in
                // and without retrying.
                val token = response.body()?.takeIf { it.isSuccess }?.data?.token ?: return
                scope.launch {
                    UserCenter.instance.setRtmToken(token)
                    // Read on the main thread after the response, because the login state may have
                    // changed while the request was in flight.
                    if (rtmLoggedIn) {
                        mRtmClient.renewToken(token, RenewTokenCallback())
                    } else {
                        relogin()
                    }
                }
            }

            override fun onFailure(call: Call<ApiResponse<CallTokenBean>>, t: Throwable) {
                Logger2.log("LiveManager", "fetchToken@onFailure:$t")
            }
        })
    }

    /** Ends a call in progress and logs out of RTM (sign-out, process end). */
    fun release() {
        // hangUp runs first, while still logged in, so a pending invitation can still be refused
        // or cancelled over RTM.
        hangUp()
        if (::mRtmClient.isInitialized) {
            // Cleared before logout, so relogin never sees a stale logged-in session while logout
            // is under way.
            rtmLoggedIn = false
            mRtmClient.logout(LogoutCallback())
        }
    }

    fun localInvitation(): LocalInvitation? = invitation

    /**
     * Calls the host: the invitation, carrying liveType, goes out over RTM and this side joins the
     * call's channel. When the host's own invitation is already ringing here, it only records the
     * host.
     */
    fun startCall(anchor: AnchorInfo, liveType: Int) {
        val ringing = remoteInvitation
        // Set before the early return, so answering the host's own ringing invitation still
        // reports and bills against this host.
        currentUser = anchor
        if (ringing != null && ringing.callerId == anchor.userId) return
        if (!::mRtmClient.isInitialized) return
        resetCall()
        // Caller id, host id and the time in milliseconds: user 12 calling host 34 at time 5000
        // gives 12_34_5000, so each call gets a fresh channel and endCall can tell calls apart.
        val channel = UserCenter.getUserId() + "_" + anchor.userId + "_" + System.currentTimeMillis()
        channelId.value = channel
        val localInvitation = mRtmClient.rtmCallManager.createLocalInvitation(anchor.userId)
        localInvitation.channelId = channel
        localInvitation.content = liveType.toString()
        invitation = localInvitation
        // The invitation is stored and the state set to 1 before sending, so the RTM callbacks
        // find the invitation and state they check for.
        callState.value = 1
        mRtmClient.rtmCallManager.sendLocalInvitation(localInvitation, SendInvitationCallback(this))
    }

    /** Keeps the incoming invitation; its content is this side's token for the channel. */
    fun handleRemoteInvitation(invitation: RemoteInvitation) {
        // Clearing the outgoing invitation makes hangUp refuse this call rather than cancel an old
        // one, and makes the outgoing-call callbacks ignore late events.
        this.invitation = null
        remoteInvitation = invitation
        channelId.value = invitation.channelId
        // Duration and summary are reset so the incoming call's screen does not show the previous
        // call's numbers.
        callDuration.value = 0
        callEndData.value = null
    }

    /** Hands the incoming call to CallReceiver, which opens the call screen. */
    fun showIncomingCall(invitation: RemoteInvitation) {
        // Before init there is no context, and nothing is sent.
        val context = context ?: return
        // setPackage limits the broadcast to receivers in this app.
        context.sendBroadcast(
            Intent(callAction).setPackage(context.packageName)
                .putExtra("caller_id", invitation.callerId)
                .putExtra("caller_channel", invitation.channelId)
                .putExtra("callee_token", invitation.content)
        )
    }

    /** Accepts the incoming call; once RTM confirms, this side joins the channel. */
    fun answerCall() {
        val invitation = remoteInvitation ?: return
        // State 3 and the timeout are set before the accept goes out, so if the other side joins
        // first, notifyChannel already treats the call as accepted.
        callState.value = 3
        waitForRemote()
        mRtmClient.rtmCallManager.acceptRemoteInvitation(invitation, AcceptInvitationCallback(this))
    }

    /**
     * Hangs up whatever call there is: a call not yet answered is refused or cancelled and the
     * screen closes, a call accepted or in progress ends.
     */
    fun hangUp() {
        val channel = channelId.value
        // States 0 and 6 do nothing: there is no call, or its end is already being billed.
        when (callState.value) {
            // Passing the current channel lets endCall's stale-channel check pass; a null channel
            // makes endCall return without billing.
            3, 5 -> endCall(channel, EndCallCode.DEFAULT)
            1, 2 -> {
                val incoming = remoteInvitation
                if (::mRtmClient.isInitialized) {
                    incoming?.let { mRtmClient.rtmCallManager.refuseRemoteInvitation(it, null) }
                    invitation?.let { mRtmClient.rtmCallManager.cancelLocalInvitation(it, null) }
                }
                if (channel != null) {
                    // A stored incoming invitation decides the report: refusing it gives
                    // CallWithRejected, otherwise this side cancelled its own call.
                    sendCallStatusMessage(channel, if (incoming != null) MessageStatus.CallWithRejected else MessageStatus.CallWithCancel)
                }
                resetCall()
                closeScreen(LiveState(0, null))
            }
        }
    }

    /** Ends the call of channel channelId; an earlier call's channel is ignored. */
    fun endCall(channelId: String?, code: EndCallCode) {
        if (channelId == null || channelId != this.channelId.value) return
        when (callState.value) {
            3, 5 -> endCallSession(channelId, code)
            // hangUp reads the state again and refuses or cancels; the two never loop, because
            // hangUp calls back only for states 3 and 5, which go to endCallSession.
            1, 2 -> hangUp()
        }
    }

    /**
     * Leaves the channel and has the backend bill the call; its summary arrives in callEndData.
     * A failed request is sent again a second later.
     */
    fun endCallSession(channelId: String?, code: EndCallCode) {
        if (channelId == null) return
        Logger2.log("LiveManager", "endCallSession:$channelId,$code")
        // Only the current call is torn down; a retry for an older channel still reaches the
        // backend but leaves a newer call alone.
        if (channelId == this.channelId.value) {
            handler.removeCallbacks(tick)
            handler.removeCallbacks(connectingTimeout)
            rtcEngine?.leaveChannel()
            invitation = null
            remoteInvitation = null
            // State 6 marks a call being billed; it returns to 0 when the backend answers, unless
            // a new call has changed the state meanwhile.
            if (callState.value != 6) callState.value = 6
        }
        // Sends the seconds counted when the request is made, e.g. 42 after 42 ticks.
        api().finishCall(currentUser?.userId, channelId, callDuration.value ?: 0)
            .enqueue(object : Callback<ApiResponse<CallEndBean>> {
                override fun onResponse(call: Call<ApiResponse<CallEndBean>>, response: Response<ApiResponse<CallEndBean>>) {
                    scope.launch {
                        val body = response.body()
                        // HTTP errors and empty bodies are retried; a backend error code is not,
                        // and only leaves callEndData unset.
                        if (!response.isSuccessful || body == null) {
                            retryEndCall(channelId, code)
                            return@launch
                        }
                        Logger2.log("LiveManager", "finishCall:" + body.code)
                        if (body.isSuccess) callEndData.value = body.data
                        if (callState.value == 6) callState.value = 0
                    }
                }

                override fun onFailure(call: Call<ApiResponse<CallEndBean>>, t: Throwable) {
                    Logger2.log("LiveManager", "finishCall@Error")
                    scope.launch { retryEndCall(channelId, code) }
                }
            })
    }

    /** Joins the call's channel as the signed-in user, with the invitation's token if any. */
    fun joinRtcChannel() {
        val channel = channelId.value ?: return
        // For an outgoing call remoteInvitation is null, so no token is passed; the signed-in user
        // id, as an Int, is this side's RTC uid.
        rtcEngine?.joinChannel(remoteInvitation?.content, channel, null, UserCenter.getUserId().toInt())
    }

    /**
     * The other side joined the channel: an accepted call starts (state 5, the duration counter
     * runs, the balance is read). When the other side's accept has not arrived yet, it is tried
     * again a second later.
     */
    fun notifyChannel(channelId: String) {
        if (channelId != this.channelId.value) return
        when (callState.value) {
            3 -> {
                handler.removeCallbacks(connectingTimeout)
                callState.value = 5
                // The counter restarts and is published at once, so the duration reads 0, then 1
                // when tick first runs a second later.
                counter.element = 0
                updateDuration(counter)
                handler.postDelayed(tick, 1000L)
                syncBalanceNow()
            }
            1, 2 -> scope.launch { retryStartLive(channelId) }
        }
    }

    /** Reads the balance into UserCenter; a failed request is sent again two seconds later. */
    fun syncBalanceNow() {
        api().fetchUserAccount().enqueue(object : Callback<ApiResponse<UserAccount>> {
            override fun onResponse(call: Call<ApiResponse<UserAccount>>, response: Response<ApiResponse<UserAccount>>) {
                val account = response.body()?.takeIf { it.isSuccess }?.data
                scope.launch {
                    if (account != null) {
                        UserCenter.instance.setAccount(account)
                    } else if (!response.isSuccessful) {
                        retrySyncBalance()
                    }
                }
            }

            override fun onFailure(call: Call<ApiResponse<UserAccount>>, t: Throwable) {
                scope.launch { retrySyncBalance() }
            }
        })
    }

    /**
     * Closes the call screen with the message resId; a call not answered is dropped, and status,
     * when given, goes to the chat with the host.
     */
    fun showCallMessage(channelId: String?, resId: Int, status: MessageStatus?) {
        // A null channelId skips both the stale check and the chat message, but the call is still
        // reset and the screen closed.
        if (channelId != null && channelId != this.channelId.value) return
        if (channelId != null && status != null) sendCallStatusMessage(channelId, status)
        resetCall()
        // Before init, context is null, so the screen gets a null message.
        closeScreen(LiveState(1, context?.getString(resId)))
    }

    fun sendCallStatusMessage(channelId: String, status: MessageStatus) {
        val host = currentUser ?: return
        MessageTextParser.sendVideoCallStatus(host.userId, host.userName, channelId, status, true)
    }

    /** The host's video, filling container. */
    fun createFullCanvas(context: Context, container: ViewGroup, uid: Int): VideoCanvas {
        // Clearing container first leaves exactly one renderer in it; hidden mode fills the view
        // and crops what overflows.
        val canvas = VideoCanvas(RtcEngine.CreateRendererView(context), VideoCanvas.RENDER_MODE_HIDDEN, uid)
        container.removeAllViews()
        container.addView(canvas.view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        rtcEngine?.setupRemoteVideo(canvas)
        return canvas
    }

    /** This side's camera preview in the small widget container, drawn above the full video. */
    fun createWidgetCanvas(context: Context, container: ViewGroup, uid: Int): VideoCanvas {
        val view = RtcEngine.CreateRendererView(context)
        // A media-overlay z-order puts this surface above the full-screen video surface, which
        // would otherwise cover it.
        view.setZOrderMediaOverlay(true)
        val canvas = VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, 0)
        container.removeAllViews()
        container.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        rtcEngine?.setupLocalVideo(canvas)
        rtcEngine?.startPreview()
        return canvas
    }

    /**
     * The earlier timeout is removed first, so only one is pending and the 30 seconds count from
     * the latest call.
     */
    private fun waitForRemote() {
        remoteStatus = 1
        handler.removeCallbacks(connectingTimeout)
        handler.postDelayed(connectingTimeout, CONNECTING_TIMEOUT_MS)
    }

    /** Drops the call not answered or ended: channel left, invitations forgotten, state 0. */
    private fun resetCall() {
        handler.removeCallbacks(tick)
        handler.removeCallbacks(connectingTimeout)
        rtcEngine?.leaveChannel()
        invitation = null
        remoteInvitation = null
        remoteStatus = 0
        callDuration.value = 0
        callEndData.value = null
        // Idle is set last, so an observer reacting to state 0 already sees a duration of 0 and no
        // summary.
        callState.value = 0
    }

    private fun closeScreen(state: LiveState) {
        liveStateData.value = state
        // Observers of the old object get this one value; a screen has to read liveStateData again
        // to see the next close.
        liveStateData = MutableLiveData()
    }

    /**
     * Built for each request from the Retrofit instance that ApiClient returns at that moment.
     */
    private fun api(): ApiService = ApiClient.getRetrofit().create(ApiService::class.java)

    companion object {
        /** The action of the broadcast that shows an incoming call (see CallReceiver). */
        const val callAction = "com.poly.live.action.INCOMING_CALL"
        private const val APP_ID = "YOUR_AGORA_APP_ID"
        // If the other side has not joined 30 000 ms after waitForRemote, connectingTimeout calls
        // onConnectingTimeout.
        private const val CONNECTING_TIMEOUT_MS = 30_000L
        // Created on the first getInstance; lazy's default synchronization gives concurrent first
        // calls the same instance.
        private val shared by lazy { LiveManagerInstanceProvider.invoke() }

        @JvmStatic
        fun getInstance(): LiveManager = shared
    }
}
