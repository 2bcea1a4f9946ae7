/*
 * Runs a simulated video call with an anchor. It first shows an incoming-call screen with a
 * ringtone and a 30-second no-answer timer. On answer it loads a cached or downloaded clip, or the
 * mock_url argument, and switches to a conversation screen where the clip plays beside the local
 * camera preview from the RTC engine. Anchor data and the clip URL come from the fragment
 * arguments and are cached in fields by resolveAnchorInfo and resolveMockUrl. Hangup, cancel,
 * timeout and billing-close paths call reportCallStatus before showMessageAndExit finishes the
 * activity, and releaseResources stops the timers, player and sound.
 */
package com.poly.live.module.live.ui

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.facebook.drawee.view.SimpleDraweeView
import com.poly.live.R
import com.poly.live.app.AppContext
import com.poly.live.app.RawResourceHolder
import com.poly.live.app.sdks.LiveManager.MessageStatus
import com.poly.live.app.user.UserAccountInfo
import com.poly.live.app.user.UserCenter
import com.poly.live.data.ApiResponse
import com.poly.live.data.model.anchor.AnchorInfo
import com.poly.live.data.model.chat.ChatMsg
import com.poly.live.data.model.chat.VPBProp
import com.poly.live.data.model.user.User
import com.poly.live.module.base.BaseFragment
import com.poly.live.module.base.BaseViewModel
import com.poly.live.module.billing.coin.CoinStoreFragment
import com.poly.live.module.billing.coin.LiveRechargeDialogFragment
import com.poly.live.module.billing.vip.PolyVipSubActivity
import com.poly.live.module.chat.helper.ChatHelper
import com.poly.live.module.chat.helper.ChatPropResolver
import com.poly.live.module.helper.AIAHelper
import com.poly.live.module.helper.BlurHelper
import com.poly.live.module.helper.CallbackRegistry
import com.poly.live.module.live.adapter.ChatMsgAdapter
import com.poly.live.module.live.view.VideoChatInputView
import com.poly.live.module.ui.dialog.ReportDialog
import com.poly.live.util.DateTimeFormatter
import com.poly.live.util.DisplayUtils
import com.poly.live.util.LiveUtils
import com.poly.live.util.ResourceUtils
import com.poly.live.util.SoundPlayer
import com.poly.live.util.ToastUtils
import com.poly.live.util.ViewAnimator
import com.poly.live.util.ViewUtils
import com.poly.live.util.removeFromParent
import com.poly.live.util.yesNoText
import com.poly.live.util.network.ApiClient
import com.poly.live.widget.CountDownRing
import com.poly.live.widget.player.ExoVideoView
import com.poly.live.widget.player.VideoPlayer
import com.poly.tracker.util.EventTracker
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import io.agora.rtc.video.BeautyOptions
import io.agora.rtc.video.VideoCanvas
import io.agora.rtc.video.VideoEncoderConfiguration
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AccountSession
import unnamed.ApiProvider
import unnamed.ApiService
import unnamed.BillingDialogListener
import unnamed.BitmapFileUtils
import unnamed.EventListener
import unnamed.FragmentMockLiveBinding
import unnamed.LifecycleCallback
import unnamed.Logger2
import unnamed.MessageTextParser
import unnamed.OnItemClickListener
import unnamed.PreferenceStore
import unnamed.ResponseCallback
import unnamed.filterSensitive
import unnamed.UserIdInfo
import unnamed.VpbPropHolder
import unnamed.registerIfNeeded
import unnamed.unregister

class MockLiveFragment : BaseFragment<BaseViewModel>() {
    private lateinit var binding: FragmentMockLiveBinding
    /**
     * Mirrors the mute switch; while true, updateVideoLayout shows a blurred anchor image instead
     * of the clip.
     */
    private var localVideoSwapped = false
    private var alertDialog: AlertDialog? = null
    /**
     * Wraps the SurfaceView that renders the local camera; swapVideoViews and the mute switch read
     * its view's parent to learn which container holds the local preview.
     */
    private var localCanvas: VideoCanvas? = null
    /**
     * Set once in onCreate and left null if RtcEngine.create returns null, which is why every
     * engine call goes through a safe call.
     */
    private var rtcEngine: RtcEngine? = null
    /**
     * Increased once per second on the main thread by liveTimer; the title text built from it is
     * also what reportCallStatus sends as the call duration.
     */
    private var elapsedSeconds = 0
    private var chatAdapter: ChatMsgAdapter? = null

    /**
     * Created in setupLocalVideo, so it stays null until a call has been answered and the
     * conversation screen is built.
     */
    private var videoPlayer: ExoVideoView? = null
    private var mockUrl: String? = null
    private var anchorInfo: AnchorInfo? = null
    /**
     * Drives the one-second duration ticks during the conversation; cancelled in releaseResources.
     */
    private var liveTimer: Timer? = null
    /**
     * Scheduled in onViewCreated and cancelled by answerCall, startConversationWithUrl and
     * releaseResources.
     */
    private var timeoutTimer: Timer? = null
    /**
     * Becomes true only when the clip finishes playing; the billing dialogs end the call on close
     * or purchase only after that.
     */
    private var calling = false
    /**
     * Read from preferences once, when the fragment is constructed; CallControlListener.onResume
     * sets it and the preference the first time the gifts panel opens.
     */
    private var giftGuideShown: Boolean = PreferenceStore.getInstance().getBoolean("video_gift_guide_has_show")

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGiftItemDownloaded(event: VpbPropHolder) {
        LiveUtils.showPropAnimation(
            binding.conversationLayout.svgEffect,
            binding.conversationLayout.giftAnimView,
            event.vpbProp
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedReportEvent(reportEvent: UserIdInfo) {
        // Treats every UserIdInfo event as a report and cancels the call: the cancel status goes
        // out first, then the toast and activity finish.
        reportCallStatus(MessageStatus.CallWithCancel)
        showMessageAndExit(ResourceUtils.getString(R.string.ma), true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bus registration happens here and is undone in onDestroy, so the subscribers below stay
        // active for the fragment's whole life.
        registerIfNeeded(this)
        // The engine is built before any view exists so that setupLocalVideo can bind the camera
        // preview when the call is answered.
        initRtcEngine()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding field is assigned here; every method that touches binding depends on this
        // having run.
        binding = DataBindingUtil.inflate(inflater, R.layout.cq, container, false)
        binding.setLifecycleOwner(this)
        return binding.root
    }

    override val pageName: String? get() {
        return "MockLiveFragment"
    }

    /**
     * Listener for the incoming-call screen. onStart counts as the user hanging up, and onStop3
     * answers the call.
     */
    inner class HangupListener : LifecycleCallback {
        override fun onStart() {
            endCall(true)
        }

        override fun onStop3() {
            answerCall()
        }
    }

    /**
     * Maps the conversation layout's callbacks to call controls. close asks for confirmation,
     * onStart opens chat, onStop2 the coin store, onPause2 swaps the videos, onResume opens gifts,
     * onDestroyView opens the report dialog and onDetach switches the camera.
     */
    inner class CallControlListener : EventListener {
        override fun close() {
            showCancelConfirmDialog()
        }

        override fun onStart() {
            binding.conversationLayout.chatInput.show2()
        }

        override fun onStop2() {
            showCoinStore()
        }

        override fun onPause2() {
            swapVideoViews()
        }

        override fun onResume() {
            // The preference write persists the first opening across sessions, while the field
            // lets initializeViews see the flag during this one.
            if (!giftGuideShown) {
                giftGuideShown = true
                PreferenceStore.getInstance().putBoolean("video_gift_guide_has_show", true)
            }
            binding.conversationLayout.giftsView.show2()
        }

        override fun onDestroyView() {
            showReportDialog()
        }

        override fun onDetach() {
            rtcEngine?.switchCamera()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no anchor there is nothing to call, so the method exits before the timer or the
        // layout listeners are set up.
        val anchor = resolveAnchorInfo()
        if (anchor == null) {
            showMessageAndExit(ResourceUtils.getString(R.string.b4), true)
            return
        }
        AIAHelper.instance.markPicked(anchor.userId)
        // Values set on trackNode are carried into later tracking events such as mock_answer and
        // mock_hangup.
        trackNode.set("user_id", anchor.userId)
        trackNode.set("user_type", anchor.role)
        trackNode.set("online_state", anchor.state)
        // Ends the call when it is not answered within 30 seconds
        timeoutTimer = Timer()
        // TimerTask runs on the Timer's own thread, so view work is moved to the main thread.
        // Answering the call cancels this timer in answerCall.
        timeoutTimer?.schedule(object : TimerTask() {
            override fun run() {
                lifecycleScope.launch(Dispatchers.Main) {
                    reportCallStatus(MessageStatus.CallWithNoAnswer)
                    showMessageAndExit(ResourceUtils.getString(R.string.b6), true)
                }
            }
        }, 30000L)
        // Hang-up and answer on the calling layout map to endCall(true) and answerCall through
        // HangupListener.
        binding.callingLayout.setListener(HangupListener())
        binding.conversationLayout.setListener(CallControlListener())
        // Starts the ringtone, the lottie animation and the banner ripple, and fills in the
        // caller's name, country and pictures.
        showCallerInfo()
    }

    /**
     * Wires the conversation controls; it runs through setupViews each time
     * startConversationWithUrl runs, that is, after the call has been answered.
     */
    private fun initializeViews() {
        binding.conversationLayout.apply {
            giftHintText.setText(R.string.gj)
            // The hint is made visible only when the guide flag is already set; otherwise it keeps
            // the layout's own visibility.
            if (giftGuideShown) {
                giftHintText.visibility = View.VISIBLE
            }
            giftsView.setFragmentManager(childFragmentManager)
            giftsView.setOnItemClickListener(propClickListener)
            giftsView.setOnRechargeClickListener { showCoinStore() }
            giftsView.setCategories(UserCenter.instance.getMainInfo().propCategories)
            giftsView.setPrice(UserCenter.instance.getAccount().gemsBalance, true)
            giftsView.setFragmentManager(childFragmentManager)
            // Showing or hiding the gifts panel animates bottomPanel to match, the same as the
            // chat input does below.
            giftsView.setOnVisionChangeListener { visible, animated, _ ->
                ViewAnimator.updateBottomState(binding.bottomPanel, visible, animated)
            }
            giftsView.setVideoView(true)
            // The lottie offset is mirrored for right-to-left locales: minus 20 dp there, plus 20
            // dp otherwise.
            if (DisplayUtils.isRtlLocale()) {
                lottieEffect.translationX = ResourceUtils.dpToPx(-20f).toFloat()
            } else {
                lottieEffect.translationX = ResourceUtils.dpToPx(20f).toFloat()
            }
            lottieEffect.visibility = View.VISIBLE
            lottieEffect.playAnimation()
            chatInput.setInputTextEventsListener(object : VideoChatInputView.InputTextEventsListener {
                // Hides the input and sends the text to the cached anchorInfo, which
                // resolveAnchorInfo filled before the call was answered.
                override fun onSend(text: String) {
                    chatInput.hide()
                    sendChatMessage(anchorInfo, text)
                }
            })
            // The switch starts in the state of localVideoSwapped, so the UI and the field agree
            // when the views are rebuilt.
            muteSwitch.setChecked(localVideoSwapped)
            muteSwitch.setOnCheckedChangeListener { _, checked ->
                localVideoSwapped = checked
                // The argument is true when the local preview is not inside videoWidget. Example:
                // the preview sits in the small videoWidget, so false is passed and the clip or
                // blurred cover goes into videoFull.
                val currentView = if (localCanvas != null) (localCanvas!!.view as? View)?.parent else null
                updateVideoLayout(currentView != videoWidget)
            }
            chatInput.setOnVisionChangeListener { visible, animated, _ ->
                ViewAnimator.updateBottomState(binding.bottomPanel, visible, animated)
            }
        }
    }

    /**
     * Sends one chat line to the anchor over the IM SDK. Empty text is dropped. Without the
     * balance that MessageTextParser.hasBalance checks, the VIP subscription screen opens with the
     * "message_chat" source instead.
     */
    private fun sendChatMessage(anchor: User?, text: String) {
        if (TextUtils.isEmpty(text)) {
            return
        }
        if (MessageTextParser.hasBalance()) {
            // The text sent is passed through filterSensitive, while the local list shows the text
            // as typed.
            V2TIMManager.getInstance().sendC2CTextMessage(
                filterSensitive(text),
                anchor?.userId,
                object : V2TIMValueCallback<V2TIMMessage> {
                    override fun onSuccess(message: V2TIMMessage?) {
                        val isVip = UserAccountInfo.isVip
                        // A non-VIP user is charged through consumeMessageCount only after the
                        // send succeeds.
                        if (!isVip) {
                            ApiProvider.consumeMessageCount(anchor?.userId, null)
                        }
                        addChatMessage(ChatMsg(text, UserCenter.getCurrentLoginUser()?.userName))
                    }

                    // A failed send does nothing, so no line is added to the list and no message
                    // count is consumed.
                    override fun onError(code: Int, desc: String?) {
                    }
                }
            )
        } else {
            PolyVipSubActivity.launch(requireContext(), "message_chat")
        }
    }

    /**
     * Does nothing until startConversationWithUrl has created chatAdapter; otherwise it appends
     * and scrolls to the last position, for example to position 2 after the third message.
     */
    private fun addChatMessage(msg: ChatMsg) {
        chatAdapter?.let {
            it.addMessage(msg)
            binding.conversationLayout.messageList.scrollToPosition(it.itemCount - 1)
        }
    }

    private fun setupViews() {
        initializeViews()
    }

    /**
     * Switches from the calling screen to the conversation screen and starts playback; a null url
     * falls back to the mock_url argument through resolveMockUrl.
     */
    private fun startConversationWithUrl(url: String? = null) {
        // Cancelling the no-answer timer first keeps it from ending the call after the
        // conversation has started.
        timeoutTimer?.cancel()
        SoundPlayer.stop()
        binding.callingLayout.waitingView.cancelAnimation()
        binding.conversationLayout.root.visibility = View.VISIBLE
        binding.callingLayout.root.visibility = View.GONE
        val anchor = resolveAnchorInfo()
        // Fills the conversation header from the anchor; gender 2 picks one gender drawable and
        // any other value picks the other.
        anchor?.let { anchor ->
            AIAHelper.instance.markPicked(anchor.userId)
            binding.conversationLayout.apply {
                avatar.setImageURI(anchor.avatar)
                nickname.text = anchor.userName
                footerIcon.visibility = View.GONE
                genderIcon.setImageResource(
                    if (anchor.gender == 2) R.drawable.r_ else R.drawable.ry
                )
            }
        }
        binding.conversationLayout.countDownRing.isClickable = true
        binding.conversationLayout.countDownRing.visibility = View.VISIBLE
        // The ring runs for 6000 ms and is clickable only until its onStop callback fires.
        binding.conversationLayout.countDownRing.start(6000L, object : CountDownRing.OnStopListener {
            override fun onStop() {
                binding.conversationLayout.countDownRing.isClickable = false
            }
        })
        binding.conversationLayout.closeIcon.alpha = 1.0f
        binding.conversationLayout.closeIcon.translationY = 0.0f
        binding.conversationLayout.closeIcon.visibility = View.VISIBLE

        // The timer thread is not a daemon (false), so it keeps running until releaseResources
        // cancels it.
        liveTimer = Timer("live_timer", false)
        // The first tick fires at once and then every 1000 ms; the first tick sets elapsedSeconds
        // to 1 and formats 1000 ms into the title.
        liveTimer?.scheduleAtFixedRate(
            object : TimerTask() {
                override fun run() {
                    lifecycleScope.launch(Dispatchers.Main) {
                        elapsedSeconds++
                        binding.conversationLayout.titleText.text = DateTimeFormatter.formatDuration(elapsedSeconds * 1000L)
                    }
                }
            },
            0,
            1000
        )

        // The adapter is created only once and reused, so earlier chat lines survive if this
        // method runs again.
        if (chatAdapter == null) {
            chatAdapter = ChatMsgAdapter()
        }
        binding.conversationLayout.messageList.setAdapter(chatAdapter)
        setupViews()
        // setupLocalVideo must run before playVideo, because it creates videoPlayer; before that,
        // the player calls in playVideo do nothing.
        setupLocalVideo()
        // mute_key defaults to true when it is missing or there are no arguments, which also
        // starts the delayed coin-store countdown.
        playVideo(url ?: resolveMockUrl(), arguments?.getBoolean("mute_key", true) ?: true)
        // The countdown ring is started a second time with the same 6000 ms length; only its
        // clickability changes when it stops.
        startAutoHangupTimer()
    }

    /**
     * Builds the incoming-call screen and starts the ringtone from the raw resource URI.
     */
    private fun showCallerInfo() {
        binding.callingLayout.root.visibility = View.VISIBLE
        binding.callingLayout.lottieEffect.playAnimation()
        binding.callingLayout.avatarView.visibility = View.VISIBLE
        SoundPlayer.play(
            requireContext(),
            Uri.parse(RawResourceHolder.getResourceUri()),
            false
        )
        val anchor = resolveAnchorInfo()
        anchor?.let {
            val red = resources.getColor(R.color.i0)
            // The ripple uses 0 when the anchor has an avatar and the i0 colour only when the
            // avatar string is empty.
            var rippleColor = 0
            if (it.avatar.isNotEmpty()) {
                binding.callingLayout.avatarImage.setImageURI(it.avatar)
            } else {
                rippleColor = red
            }
            binding.callingLayout.banner.setRippleColor(rippleColor)
            binding.callingLayout.banner.startRipple()
            binding.callingLayout.nameText.text = it.userName
            binding.callingLayout.countryText.text = it.country
            binding.callingLayout.verifiedIcon.visibility = View.GONE
            binding.callingLayout.genderIcon.setImageResource(
                if (it.gender == 2) R.drawable.r_ else R.drawable.ry
            )
            binding.callingLayout.clockIcon.visibility = View.GONE
            binding.callingLayout.albumImage.setImageURI(it.avatar)
        }
    }

    /**
     * Creates the local camera view and the clip player. The camera SurfaceView goes into the
     * small videoWidget as a media overlay, so it draws above the full-screen player in videoFull.
     */
    private fun setupLocalVideo() {
        val surfaceView = RtcEngine.CreateRendererView(context)
        surfaceView.setZOrderMediaOverlay(true)
        binding.conversationLayout.videoWidget.addView(surfaceView)
        val loginUser = UserCenter.getCurrentLoginUser()
        // The login user's id is converted to an Int for the canvas uid, and 0 is used when no
        // user is logged in.
        val uid = loginUser?.userId?.toInt() ?: 0
        localCanvas = VideoCanvas(surfaceView, 1, uid)
        rtcEngine?.setupLocalVideo(localCanvas)
        // Stopping the preview before starting it restarts the preview on the newly bound canvas.
        rtcEngine?.stopPreview()
        rtcEngine?.startPreview()
        val player = ExoVideoView(requireContext())
        player.setResizeMode(4)
        player.createPlayer()
        player.setOnCompletionListener(object : VideoPlayer.OnCompletionListener {
            // When the clip ends, calling is set, the player is hidden and the recharge dialog
            // opens; closing or buying from that dialog then ends the call.
            override fun onCompletion(mediaPlayer: VideoPlayer) {
                calling = true
                player.visibility = View.GONE
                showRechargeDialog()
            }
        })
        player.setOnPreparedListener(object : VideoPlayer.OnPreparedListener {
            override fun onPrepared(mediaPlayer: VideoPlayer) {
                // Looping is turned off once the clip is prepared, so the completion listener
                // above can fire.
                player.setLooping(false)
            }
        })
        videoPlayer = player
        binding.conversationLayout.videoFull.addView(player, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /**
     * Starts the clip with the given mute state. When muted, a coroutine waits 3 s and then runs
     * the 10-second countdownView ring, whose end opens the coin store.
     */
    private fun playVideo(url: String?, muted: Boolean) {
        if (muted) {
            lifecycleScope.launch {
                delay(3000L)
                withContext(Dispatchers.Main) {
                    binding.countdownView.start(TimeUnit.SECONDS.toMillis(10L), object : CountDownRing.OnStopListener { override fun onStop() = showCoinStore() })
                }
            }
        }
        // Records the mute state on trackNode before playback starts.
        trackNode.set("mute_status", yesNoText(muted))
        videoPlayer?.setVideoPath(url)
        videoPlayer?.setMute(muted)
        videoPlayer?.start()
    }

    /**
     * Starts the 6000 ms countdown ring and makes it unclickable when it stops; this method does
     * not end the call itself.
     */
    private fun startAutoHangupTimer() {
        binding.conversationLayout.countDownRing.isClickable = true
        binding.conversationLayout.countDownRing.visibility = View.VISIBLE
        binding.conversationLayout.countDownRing.start(6000L, object : CountDownRing.OnStopListener {
            override fun onStop() {
                binding.conversationLayout.countDownRing.isClickable = false
            }
        })
    }

    /**
     * Accepts the call: it tracks mock_answer, stops the no-answer timer, tells the server with
     * acceptRobotCall (errors ignored), shows the waiting animation and hides the answer and
     * hang-up controls before loading the clip.
     */
    private fun answerCall() {
        EventTracker.track(this, "mock_answer")
        timeoutTimer?.cancel()
        val robotInfo = resolveAnchorInfo()
        ApiClient.getInstance().create(ApiService::class.java)
            .acceptRobotCall(robotInfo?.userId)
            .let { LiveUtils.subscribeIoIgnoreError(it) { onAcceptRobotCallResponse(it) } }
        binding.callingLayout.statusText.text = ResourceUtils.getString(R.string.cy)
        binding.callingLayout.waitingView.visibility = View.VISIBLE
        binding.callingLayout.waitingView.playAnimation()
        binding.callingLayout.lottieEffect.cancelAnimation()
        binding.callingLayout.lottieEffect.visibility = View.GONE
        binding.callingLayout.avatarView.visibility = View.GONE
        binding.callingLayout.hangUpButton.visibility = View.GONE
        binding.callingLayout.answerButton.visibility = View.GONE

        lifecycleScope.launch {
            val info = robotInfo
            // A call record with an existing downloaded file starts after a 2 s wait. A record
            // without the file starts a download guarded by a 15 s error exit. No record waits 2 s
            // and plays mock_url.
            val call = AIAHelper.instance.findCallByUserId(info?.userId)
            if (call != null) {
                if (!call.downloadedPath.isNullOrEmpty() && BitmapFileUtils.fileExists(call.downloadedPath)) {
                    delay(2000L)
                    startConversationWithUrl(call.downloadedPath)
                } else {
                    val timeoutRunnable = Runnable {
                        reportCallStatus(MessageStatus.CallWithError)
                        showMessageAndExit(ResourceUtils.getString(R.string.b4), true)
                    }
                    // The download callback removes the pending error exit and opens the
                    // conversation only while the activity is alive. Example: a download finishing
                    // after 9 s cancels the exit that was due at 15 s.
                    AIAHelper.instance.downloadVideo(call) { path: String ->
                        handler?.removeCallbacks(timeoutRunnable)
                        if (ViewUtils.isActivityAlive(activity)) {
                            startConversationWithUrl(path)
                        }
                    }
                    // The error exit reports CallWithError and finishes the activity if no
                    // download result has removed it within 15 seconds.
                    handler?.postDelayed(timeoutRunnable, TimeUnit.SECONDS.toMillis(15L))
                }
            } else {
                delay(2000L)
                startConversationWithUrl()
            }
        }
    }

    /**
     * Creates the RTC engine with an empty event handler and, only if creation returns an engine,
     * enables video and sets the audio, beauty, fallback, 480x360 at 15 fps fixed-portrait
     * encoder, channel profile and client role options.
     */
    private fun initRtcEngine() {
        rtcEngine = RtcEngine.create(context, "YOUR_AGORA_APP_ID", object : IRtcEngineEventHandler() {
        })?.apply {
            enableVideo()
            setAudioProfile(0, 3)
            val beautyOptions = BeautyOptions(2, 0.6f, 0.8f, 0.7f, 0.3f)
            setBeautyEffectOptions(true, beautyOptions)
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
    }

    /**
     * Ends an unanswered call. With fromUser true the status is rejected, otherwise no-answer. The
     * toast and activity finish always happen, and the server hang-up is then skipped when the
     * call record's pickCount is above 1. Example: pickCount 2 skips the request, while a missing
     * record counts as 0 and sends it.
     */
    private fun endCall(fromUser: Boolean) {
        val anchor = resolveAnchorInfo()
        trackNode.set("auto_status", yesNoText(fromUser))
        EventTracker.track(this, "mock_hangup")
        reportCallStatus(if (fromUser) MessageStatus.CallWithRejected else MessageStatus.CallWithNoAnswer)
        showMessageAndExit(ResourceUtils.getString(R.string.b6), true)
        val call = AIAHelper.instance.findCallByUserId(anchor?.userId)
        if ((call?.pickCount ?: 0) > 1) {
            return
        }
        ApiClient.getInstance().create(ApiService::class.java)
            .hangupRobotCall(anchor?.userId)
            .let { LiveUtils.subscribeIoIgnoreError(it) { onHangupRobotCallResponse(it) } }
    }

    /**
     * Stops everything the call started. It can run twice, from onPause when the activity is
     * finishing and again from onDestroy.
     */
    private fun releaseResources() {
        // The preview is stopped only when videoWidget holds a child view, which it does once
        // setupLocalVideo has run.
        if (binding.conversationLayout.videoWidget.childCount > 0) {
            rtcEngine?.stopPreview()
        }
        timeoutTimer?.cancel()
        liveTimer?.cancel()
        videoPlayer?.release()
        SoundPlayer.release()
        alertDialog?.dismiss()
    }

    /**
     * Shows the cancel confirmation, but only while the activity is alive and no earlier dialog
     * from this field is still showing.
     */
    private fun showCancelConfirmDialog() {
        if (ViewUtils.isActivityAlive(getActivity())) {
            if (alertDialog != null && alertDialog!!.isShowing) {
                return
            }
            val view = View.inflate(getActivity(), R.layout.by, null)
            val builder = AlertDialog.Builder(requireContext(), R.style.fr)
            builder.setView(view)
            alertDialog = builder.create()
            // Confirming reports CallWithCancel and finishes the activity without dismissing the
            // dialog; releaseResources dismisses it later.
            view.findViewById<View>(R.id.a3a).setOnClickListener {
                reportCallStatus(MessageStatus.CallWithCancel)
                showMessageAndExit(ResourceUtils.getString(R.string.ma), true)
            }
            view.findViewById<View>(R.id.a36).setOnClickListener {
                // Clearing the field after dismissing makes the next close tap build a fresh
                // dialog.
                alertDialog?.dismiss()
                alertDialog = null
            }
            alertDialog?.setCanceledOnTouchOutside(true)
            alertDialog?.show()
        }
    }

    /**
     * Opens the report dialog for the anchor with the "VideoCall" source; any exception thrown
     * along the way is caught and ignored.
     */
    fun showReportDialog() {
        try {
            binding.conversationLayout.root.buildDrawingCache()
            if (resolveAnchorInfo() != null) {
                ReportDialog.newInstance(
                    resolveAnchorInfo()?.userId,
                    resolveAnchorInfo()?.avatar,
                    "VideoCall"
                )
                    .show(requireActivity().supportFragmentManager)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Places either the clip or, while localVideoSwapped is true, a blurred anchor image into one
     * container. The target is videoWidget when the argument is true and videoFull otherwise.
     */
    private fun updateVideoLayout(isLocalFullscreen: Boolean) {
        if (localVideoSwapped) {
            videoPlayer?.let {
                it.removeFromParent()
            }
            val container = if (isLocalFullscreen) binding.conversationLayout.videoWidget else binding.conversationLayout.videoFull
            container.removeAllViews()
            // Shows a blurred cover of the anchor in place of the video
            SimpleDraweeView(getActivity()).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                setActualImageResource(R.drawable.uw)
                // The image starts fully transparent and fades to opaque over 300 ms, using the
                // cover, or the avatar when the cover is empty.
                alpha = 0f
                ViewAnimator.createAlphaTween(this, 300, LinearInterpolator(), null, 0f, 1f).start()
                var url = anchorInfo?.cover
                if (TextUtils.isEmpty(url)) {
                    url = anchorInfo?.avatar
                }
                LiveUtils.loadBlurredImage(this, url, 25, 5)
                container.addView(this)
            }
        } else if (videoPlayer?.parent == null) {
            val container = if (isLocalFullscreen) binding.conversationLayout.videoWidget else binding.conversationLayout.videoFull
            container.removeAllViews()
            container.addView(videoPlayer, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    /**
     * Swaps the local preview and the clip between the two containers. The value returned when the
     * local view is detached is compared with videoWidget to decide which way to swap.
     */
    private fun swapVideoViews() {
        val overlayContainer =
            (if (localCanvas != null) (localCanvas!!.view as? View)?.let { view ->
                view.removeFromParent()
            } else null)
        videoPlayer?.let { it.removeFromParent() }
        binding.conversationLayout.videoWidget.removeAllViews()
        binding.conversationLayout.videoFull.removeAllViews()
        if (overlayContainer == binding.conversationLayout.videoWidget) {
            (localCanvas?.view as? SurfaceView)?.setZOrderMediaOverlay(false)
            binding.conversationLayout.videoFull.addView(if (localCanvas != null) (localCanvas!!.view as? View) else null)
            updateVideoLayout(true)
        } else {
            (localCanvas?.view as? SurfaceView)?.setZOrderMediaOverlay(true)
            binding.conversationLayout.videoWidget.addView(if (localCanvas != null) (localCanvas!!.view as? View) else null)
            updateVideoLayout(false)
        }
    }

    /**
     * Opens the recharge dialog for the anchor with the current tracking parameters, in the child
     * fragment manager.
     */
    private fun showRechargeDialog() {
        val rechargeDialog = LiveRechargeDialogFragment.newInstance(anchorInfo?.userId, trackNode.trackParams)
        rechargeDialog.iBillingDialogListener = object : BillingDialogListener {
            override fun onClose() {
                // The first-recharge offer follows only when the registry is ready.
                if (CallbackRegistry.getInstance().isReady) {
                    activity?.let { BlurHelper.getInstance().blurActivity(it) }
                }
                // The call ends on close only after the clip has finished; closing during playback
                // leaves the call running.
                if (calling) {
                    reportCallStatus(MessageStatus.CallWithOtherAccept)
                    showMessageAndExit(ResourceUtils.getString(R.string.ma), true)
                }
            }

            override fun onPurchased(isSubscribe: Boolean) {
                if (calling) {
                    reportCallStatus(MessageStatus.CallWithOtherAccept)
                    showMessageAndExit(ResourceUtils.getString(R.string.ma), true)
                }
            }
        }
        rechargeDialog.show(childFragmentManager)
    }

    private fun showCoinStore() {
        // A new store opens unless a fragment tagged "CoinStore" is already visible, so repeated
        // taps don't stack stores.
        val storeFragment = childFragmentManager.findFragmentByTag("CoinStore")
        if (storeFragment == null || !storeFragment.isVisible) {
            val coinStore = CoinStoreFragment.newInstance(null, trackNode.trackParams)
            coinStore.iBillingDialogListener = object : BillingDialogListener {
                override fun onClose() {
                    // These handlers match showRechargeDialog: blur when the registry is ready,
                    // and end the call only once calling is true.
                    if (CallbackRegistry.getInstance().isReady) {
                        activity?.let { BlurHelper.getInstance().blurActivity(it) }
                    }
                    if (calling) {
                        reportCallStatus(MessageStatus.CallWithOtherAccept)
                        showMessageAndExit(ResourceUtils.getString(R.string.ma), true)
                    }
                }

                override fun onPurchased(isSubscribe: Boolean) {
                    if (calling) {
                        reportCallStatus(MessageStatus.CallWithOtherAccept)
                        showMessageAndExit(ResourceUtils.getString(R.string.ma), true)
                    }
                }
            }
            coinStore.show(childFragmentManager)
        }
    }

    /**
     * Reads the anchor from the "other_user_info" argument once and caches it. While it is
     * missing, every call toasts and finishes the activity and returns null.
     */
    private fun resolveAnchorInfo(): AnchorInfo? {
        if (anchorInfo == null) {
            anchorInfo = arguments?.getSerializable("other_user_info") as AnchorInfo?
        }
        if (anchorInfo == null) {
            showMessageAndExit(ResourceUtils.getString(R.string.b4), true)
        }
        return anchorInfo
    }

    /**
     * Reads "mock_url" from the arguments once and caches it. When it is missing, it toasts,
     * finishes the activity and returns null.
     */
    private fun resolveMockUrl(): String? {
        if (mockUrl == null) {
            mockUrl = arguments?.getString("mock_url")
        }
        if (mockUrl == null) {
            showMessageAndExit(ResourceUtils.getString(R.string.b4), true)
        }
        return mockUrl
    }

    /**
     * Only logs a successful hang-up; failures are ignored here, and subscribeIoIgnoreError
     * ignores request errors.
     */
    private fun onHangupRobotCallResponse(response: ApiResponse<*>) {
        if (response.isSuccess) {
            Logger2.info("MockLiveFragment", "hangupRobotCall")
        }
    }

    private fun onAcceptRobotCallResponse(response: ApiResponse<*>) {
        if (response.isSuccess) {
            Logger2.info("MockLiveFragment", "acceptRobotCall@Success")
        }
    }

    /**
     * Sends the call status message to the anchor with the current duration, and does nothing when
     * the cached anchor has no user id.
     */
    private fun reportCallStatus(status: MessageStatus) {
        val uid = anchorInfo?.userId
        if (uid == null || uid.isEmpty()) {
            return
        }
        // The duration is whatever the title shows: the last value formatted by liveTimer, or
        // "00:00" when the title is empty.
        val callDuration = binding.conversationLayout.titleText.text.toString()
        val normalizedDuration = if (TextUtils.isEmpty(callDuration)) "00:00" else callDuration
        anchorInfo?.let {
            MessageTextParser.sendVideoCallStatus(
                it.userId, it.userName, normalizedDuration, status, true
            )
        }
    }

    /**
     * A null message skips the toast; with shouldExit the hosting activity is finished, which
     * leads to onPause and onDestroy and therefore releaseResources.
     */
    fun showMessageAndExit(message: String?, shouldExit: Boolean) {
        message?.let {
            ToastUtils.showShortToast(requireContext(), it)
        }
        if (shouldExit) {
            activity?.finish()
        }
    }

    /**
     * Sends a gift from the gifts panel. Without enough gems it opens the coin store. Otherwise
     * the gift is charged on the server, then sent as an IM gift message, and the panel hides
     * right away without waiting for either result.
     */
    private val propClickListener = object : OnItemClickListener<VPBProp> {
        override fun onItemClick(item: VPBProp) {
            val remoteUser = resolveAnchorInfo() ?: return
            val targetId = remoteUser.userId ?: return

            if (UserAccountInfo.hasEnoughGems(item.gemsPrice)) {
                ApiProvider.consumeGiftForUser(targetId, item.id, object : ResponseCallback<Boolean?> {
                    override fun onResult(result: Boolean?) {
                        // Any result other than true from the charge, including null, shows the lx
                        // error toast.
                        if (result == true) {
                            MessageTextParser.sendGiftMessage(
                                targetId,
                                resolveAnchorInfo()?.userName,
                                item,
                                object : ResponseCallback<Any> {
                                    override fun onResult(result: Any) {
                                        // A String result from the gift message shows the lx
                                        // toast. Otherwise a built-in or downloaded prop plays
                                        // now, and any other prop starts a download of its file.
                                        if (result is String) {
                                            ToastUtils.showShortResToast(AppContext.getContext(), R.string.lx)
                                        } else if (ChatPropResolver.isBuiltIn(item) || ChatPropResolver.isDownloaded(item)) {
                                            LiveUtils.showPropAnimation(
                                                binding.conversationLayout.svgEffect,
                                                binding.conversationLayout.giftAnimView,
                                                item
                                            )
                                        } else if (!ChatPropResolver.isDownloaded(item)) {
                                            ChatHelper.getInstance().download(ChatPropResolver.getDownloadUrl(item))
                                        }
                                    }
                                }
                            )
                        } else {
                            ToastUtils.showShortResToast(AppContext.getContext(), R.string.lx)
                        }
                    }
                })
                binding.conversationLayout.giftsView.hide()
            } else {
                showCoinStore()
            }
        }
    }

    companion object Factory {
        /**
         * Builds the fragment with the given bundle as its arguments, which must carry
         * other_user_info and may carry mock_url and mute_key.
         */
        fun newInstance(bundle: Bundle): MockLiveFragment {
            return MockLiveFragment().apply {
                this.arguments = bundle
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChange(accountInfo: AccountSession) {
        binding.conversationLayout.giftsView.setPrice(accountInfo.account.gemsBalance, true)
    }

    override fun onDestroy() {
        // Resources are released before unregistering, and both happen before super.onDestroy.
        releaseResources()
        unregister(this)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        val activity = getActivity()
        // Releasing early when the activity is finishing stops the sound, player and timers
        // without waiting for onDestroy.
        if (activity != null && activity.isFinishing) {
            releaseResources()
        }
    }
}
