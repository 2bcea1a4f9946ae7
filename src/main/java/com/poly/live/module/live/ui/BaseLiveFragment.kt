/*
 * Base screen for a one-to-one video call with an anchor, which subclasses finish by implementing
 * updateState and onEndCallRequired. The numeric state in LiveManager's callState LiveData
 * switches between three layouts: loading, the incoming-call anchor card and the live
 * conversation. Other LiveData streams feed the room id, elapsed seconds, chat messages, gift
 * requests and the blur result into the same dataBinding. Gifts and chat are paid for from the
 * user's gem balance, and that balance also drives the low-balance countdown and the coin store
 * and recharge dialogs. onCreateView must run before anything touches dataBinding. EventBus and
 * CallbackRegistry registrations made in onCreate are undone in onDestroy.
 */
package com.poly.live.module.live.ui

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Vibrator
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.facebook.drawee.view.SimpleDraweeView
import com.microsoft.appcenter.analytics.Analytics
import com.poly.live.R
import com.poly.live.app.AppContext
import com.poly.live.app.RawResourceHolder
import com.poly.live.app.sdks.LiveManager
import com.poly.live.app.user.UserAccountInfo
import com.poly.live.app.user.UserCenter
import com.poly.live.data.ApiResponse
import com.poly.live.data.model.ListItemData
import com.poly.live.data.model.anchor.AnchorAlbum
import com.poly.live.data.model.anchor.AnchorInfo
import com.poly.live.data.model.chat.ChatMsg
import com.poly.live.data.model.chat.VPBProp
import com.poly.live.data.model.user.User
import com.poly.live.module.billing.coin.CoinStoreFragment
import com.poly.live.module.billing.coin.LiveRechargeDialogFragment
import com.poly.live.module.billing.vip.PolyVipSubActivity
import com.poly.live.module.chat.helper.ChatHelper
import com.poly.live.module.chat.helper.ChatPropResolver
import com.poly.live.module.helper.BlurHelper
import com.poly.live.module.helper.CallbackRegistry
import com.poly.live.module.helper.UnitPriceManager
import com.poly.live.module.live.adapter.ChatMsgAdapter
import com.poly.live.module.live.view.ClockCountDownView
import com.poly.live.module.live.view.VisibilityListener
import com.poly.live.module.live.view.VideoChatInputView
import com.poly.live.module.state.EndCallCode
import com.poly.live.module.ui.dialog.ReminderBlurDialog
import com.poly.live.module.ui.dialog.ReportDialog
import com.poly.live.util.DateTimeFormatter
import com.poly.live.util.DisplayUtils
import com.poly.live.util.LiveUtils
import com.poly.live.util.ResourceUtils
import com.poly.live.util.SoundPlayer
import com.poly.live.util.ToastUtils
import com.poly.live.util.ViewAnimator
import com.poly.live.util.ViewUtils
import com.poly.live.util.network.ApiClient
import com.poly.live.util.removeFromParent
import com.poly.live.widget.CountDownRing
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tim.uikit.modules.chat.model.GiftRequestMessage
import io.agora.rtc.video.VideoCanvas
import java.util.Timer
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.AccountSession
import unnamed.AnchorApi
import unnamed.BillingDialogListener
import unnamed.EventListener
import unnamed.FragmentLiveBinding
import unnamed.LifecycleCallback
import unnamed.ApiProvider
import unnamed.MessageTextParser
import unnamed.OnItemClickListener
import unnamed.PreferenceStore
import unnamed.RemainTimeDialog
import unnamed.ResponseCallback
import unnamed.ResultProvider
import unnamed.filterSensitive
import unnamed.UserIdInfo
import unnamed.VpbPropHolder
import unnamed.registerIfNeeded
import unnamed.unregister

/**
 * 视频聊天界面
 */
abstract class BaseLiveFragment : Fragment(), CallbackRegistry.Listener2 {
    /**
     * Cached by getLiveType. The value 0 means "not read yet", so an argument of 0 is read from
     * the arguments again on every call.
     */
    private var liveType = 0
    /**
     * Filled lazily by the anchor getter from the "other_user_info" argument. Code that reads this
     * field directly sees null until the getter has run once; calcVideoChatMinutes then falls back
     * to a price of 60.
     */
    private var anchorInfo: AnchorInfo? = null
    /**
     * Set only from non-empty channelId values and passed to consumeGift and endCall. It stays
     * null until the first such value arrives.
     */
    private var roomId: String? = null
    /**
     * Set to true after the first ReminderBlurDialog and never reset in this class. From then on
     * the appraiseResult observer returns early, so that dialog appears at most once per fragment
     * instance.
     */
    private var keyboardVisible = false
    /**
     * Read once at construction. GiftListener.onResume sets it to true and saves it under the same
     * preference key.
     */
    private var guideShown: Boolean = PreferenceStore.getInstance()
        .getBoolean("video_gift_guide_has_show")
    /**
     * The end-call dialog is kept so showEndCallDialog can avoid stacking a second copy and
     * releaseResources can dismiss it.
     */
    private var dialog: AlertDialog? = null
    /**
     * Only cancelled here: in releaseResources and when callState becomes 5.
     */
    private var timer: Timer? = null
    /**
     * Created by createFullCanvas on videoFull. Its view is moved between videoFull and
     * videoWidget by switchVideoLayout and swapVideoWidgets.
     */
    private var localCanvas: VideoCanvas? = null
    /**
     * Created by createWidgetCanvas on videoWidget. swapVideoWidgets uses its view's current
     * parent to decide which way to swap.
     */
    private var remoteCanvas: VideoCanvas? = null

    /**
     * Assigned in onCreateView. Any earlier access, including from onDestroy or hideRunnable,
     * throws UninitializedPropertyAccessException.
     */
    protected lateinit var dataBinding: FragmentLiveBinding
    /**
     * Built lazily once by showRemainTimeDialog and reused on each later show.
     */
    private var actionMenu: RemainTimeDialog? = null
    /**
     * Mirrors muteSwitch. While true, switchVideoLayout shows a blurred cover in place of
     * localCanvas's view.
     */
    private var isSwitched = false
    /**
     * Created once in setupVideoCall. appendChatMessage drops messages while it is still null.
     */
    private var chatAdapter: ChatMsgAdapter? = null
    /**
     * Views and listeners are set up first, then the countdown is started from the current
     * balance.
     */
    private fun initViews() {
        setupLiveViews()
        updateCountDown()
    }

    /**
     * isSwitchRemote picks the target container: true means videoWidget and false means videoFull.
     * When not blurred, the local view is re-attached only if it has no parent. Adding a view that
     * already has a parent would throw IllegalStateException.
     */
    private fun switchVideoLayout(isSwitchRemote: Boolean) {
        if (!isSwitched) {
            if (localCanvas?.view?.parent == null) {
                val container = if (isSwitchRemote) dataBinding.conversationLayout.videoWidget else dataBinding.conversationLayout.videoFull
                container.removeAllViews()
                // The SurfaceView is given media-overlay z-order only when it goes into the small
                // widget, so it draws above the full-screen surface.
                if (localCanvas?.view is SurfaceView) {
                    (localCanvas!!.view as SurfaceView).setZOrderMediaOverlay(isSwitchRemote)
                }
                container.addView(
                    localCanvas?.view,
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                )
            }
        } else {
            // blurred: the video is replaced by a blurred cover of the anchor
            localCanvas?.view?.removeFromParent()
            val container = if (isSwitchRemote) dataBinding.conversationLayout.videoWidget else dataBinding.conversationLayout.videoFull
            container.removeAllViews()
            // A new placeholder is built on each call. removeAllViews above drops any earlier one.
            val placeholder = SimpleDraweeView(activity)
            placeholder.scaleType = ImageView.ScaleType.CENTER_CROP
            placeholder.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            placeholder.setActualImageResource(R.drawable.uw)
            placeholder.alpha = 0f
            // Fades the cover in from alpha 0 to 1 over 300 ms with a linear curve.
            ViewAnimator.createAlphaAnimator(
                placeholder,
                300,
                LinearInterpolator(),
                null,
                0f,
                1f
            ).start()
            // The anchor's cover is preferred. The avatar is used when the cover is null or empty,
            // and the path stays null when there is no anchorInfo.
            var path = if (anchorInfo == null) null else anchorInfo!!.cover
            if (TextUtils.isEmpty(path)) {
                path = if (anchorInfo == null) null else anchorInfo!!.avatar
            }
            LiveUtils.loadBlurredImage(placeholder, path, 25, 5)
            container.addView(placeholder)
        }
    }

    /**
     * Runs each time setupVideoCall calls initViews, so every listener here is re-registered on
     * each call rather than added twice.
     */
    private fun setupLiveViews() {
        dataBinding.conversationLayout.giftHintText.setText(R.string.gp)
        // The gift hint text is made visible only when guideShown is already true.
        if (guideShown) {
            dataBinding.conversationLayout.giftHintText.visibility = View.VISIBLE
        }
        dataBinding.conversationLayout.giftsView.setFragmentManager(childFragmentManager)
        dataBinding.conversationLayout.giftsView.setOnItemClickListener(propClickListener)
        // Any recharge click opens the coin store, whatever value it carries.
        dataBinding.conversationLayout.giftsView.setOnRechargeClickListener(
            object : ResponseCallback<Boolean?> {
                override fun onResult(value: Boolean?) {
                    showCoinStore()
                }
            }
        )
        dataBinding.conversationLayout.giftsView.setCategories(
            UserCenter.instance.getMainInfo().propCategories
        )
        // Starts from the current gem balance. onChange refreshes it whenever an AccountSession
        // event arrives.
        dataBinding.conversationLayout.giftsView.setPrice(
            UserCenter.instance.getAccount().gemsBalance, true
        )
        dataBinding.conversationLayout.giftsView.setFragmentManager(childFragmentManager)
        // Both the gift panel and the chat input report visibility changes, and each slides
        // bottomPanel through updateBottomState.
        dataBinding.conversationLayout.giftsView.setOnVisionChangeListener(object : VisibilityListener {
            override fun onVisibilityChanged(visible: Boolean, animated: Boolean, height: Int) {
                ViewAnimator.updateBottomState(dataBinding.bottomPanel, visible, animated)
            }
        })
        dataBinding.conversationLayout.giftsView.setVideoView(true)
        // The effect is nudged 20 dp toward the end side: -20 dp in right-to-left locales and +20
        // dp otherwise.
        if (DisplayUtils.isRtlLocale()) {
            dataBinding.conversationLayout.lottieEffect.translationX =
                ResourceUtils.dpToPx(-20f).toFloat()
        } else {
            dataBinding.conversationLayout.lottieEffect.translationX = ResourceUtils.dpToPx(20f).toFloat()
        }
        dataBinding.conversationLayout.lottieEffect.visibility = View.VISIBLE
        dataBinding.conversationLayout.lottieEffect.playAnimation()

        dataBinding.conversationLayout.chatInput.setInputTextEventsListener(
            object : VideoChatInputView.InputTextEventsListener {
                // The input is hidden before sending. sendChatMessage silently drops empty text.
                override fun onSend(message: String) {
                    dataBinding.conversationLayout.chatInput.hide()
                    sendChatMessage(anchorInfo, message)
                }
            }
        )
        dataBinding.conversationLayout.chatInput.setOnVisionChangeListener(object : VisibilityListener {
            override fun onVisibilityChanged(visible: Boolean, animated: Boolean, height: Int) {
                ViewAnimator.updateBottomState(dataBinding.bottomPanel, visible, animated)
            }
        })
        dataBinding.conversationLayout.muteSwitch.setChecked(isSwitched)
        // isSwitched is updated before switchVideoLayout runs, because that method reads it to
        // choose between the video and the blurred cover. Example: the remote view sits in
        // videoWidget, so the argument is false and the local content goes to videoFull.
        dataBinding.conversationLayout.muteSwitch.setOnCheckedChangeListener { _, checked ->
            isSwitched = checked
            switchVideoLayout(
                remoteCanvas?.view?.parent != dataBinding.conversationLayout.videoWidget
            )
        }
    }

    /**
     * Returns how many whole minutes the balance covers, using Long division of gems by the
     * per-minute price. A balance of 250 at price 60 gives 4. A price of 0 returns -1, and a zero
     * balance returns 0. Without anchorInfo the price is 60.
     */
    private fun calcVideoChatMinutes(): Long {
        val videoChatPrice =
            if (anchorInfo != null) anchorInfo!!.videoChatPrice else 60
        var price = videoChatPrice
        // -1: the price comes from the unit price table
        if (videoChatPrice == -1) {
            price = UnitPriceManager.getInstance().getUnitPrice(if (anchorInfo == null) null else anchorInfo!!.userId).videoChatPrice
        }
        if (price == 0) {
            return -1L
        }
        val gemsBalance = UserAccountInfo.gemsBalance
        return if (gemsBalance != 0L) gemsBalance / price else 0L
    }

    /**
     * Works only when the anchor has a user id. With enough gems it asks the server to consume the
     * gift and hides the gift panel at once, without waiting for the reply. With too few gems it
     * opens the coin store instead.
     */
    private fun onPropClick(prop: VPBProp) {
        // Reading anchor can report a missing-argument error through updateState if the argument
        // is absent.
        val anchor = this.anchor
        val anchorId = if (anchor == null) null else anchor.userId
        if (anchorId == null) return
        if (UserAccountInfo.hasEnoughGems(prop.gemsPrice)) {
            ApiProvider.consumeGift(
                roomId, anchorId, prop.id,
                object : ResponseCallback<Boolean?> {
                    override fun onResult(value: Boolean?) {
                        // Only a true result sends the gift through IM. False or null shows the
                        // failure toast.
                        if (value == true) {
                            val currentAnchor = this@BaseLiveFragment.anchor
                            MessageTextParser.sendGiftMessage(
                                anchorId,
                                if (currentAnchor == null) null else currentAnchor.userName,
                                prop,
                                object : ResponseCallback<Any> {
                                    override fun onResult(value: Any) {
                                        // A String result from sendGiftMessage shows the failure
                                        // toast. A prop that is neither built in nor downloaded is
                                        // downloaded instead of animated. onGiftItemDownloaded
                                        // plays the animation when a VpbPropHolder event arrives.
                                        if (value is String) {
                                            ToastUtils.showShortResToast(AppContext.getContext(), R.string.lx)
                                        } else if (!ChatPropResolver.isBuiltIn(prop) && !ChatPropResolver.isDownloaded(prop)) {
                                            if (!ChatPropResolver.isDownloaded(prop)) {
                                                ChatHelper.getInstance().download(
                                                    ChatPropResolver.getDownloadUrl(prop)
                                                )
                                            }
                                        } else {
                                            LiveUtils.showPropAnimation(
                                                dataBinding.conversationLayout.svgEffect,
                                                dataBinding.conversationLayout.giftAnimView,
                                                prop
                                            )
                                        }
                                    }
                                })
                            // After a successful gift, the gift-request banner is hidden and its
                            // pending auto-hide is cancelled, so hideRunnable does not run later.
                            ViewAnimator.setVisibilityAnimated(dataBinding.conversationLayout.container, View.GONE)
                            dataBinding.root.removeCallbacks(hideRunnable)
                        } else {
                            ToastUtils.showShortResToast(AppContext.getContext(), R.string.lx)
                        }
                    }
                }
            )
            dataBinding.conversationLayout.giftsView.hide()
        } else {
            showCoinStore()
        }
    }

    /**
     * Sends a C2C text to clientInfo's user id when hasBalance allows. Otherwise it opens the VIP
     * subscription screen with the "message_chat" source.
     */
    private fun sendChatMessage(clientInfo: User?, messageText: String) {
        if (TextUtils.isEmpty(messageText)) {
            return
        }
        if (MessageTextParser.hasBalance()) {
            // The filtered text is what gets sent. The local chat list shows the original
            // messageText.
            V2TIMManager.getInstance().sendC2CTextMessage(
                filterSensitive(messageText),
                if (clientInfo == null) null else clientInfo.userId,
                object : V2TIMValueCallback<V2TIMMessage> {
                    override fun onSuccess(v2TIMMessage: V2TIMMessage?) {
                        // The message count is consumed only for non-VIP users and only after the
                        // send succeeds. onError shows nothing.
                        if (!UserAccountInfo.isVip) {
                            ApiProvider.consumeMessageCount(clientInfo?.userId, null)
                        }
                        appendChatMessage(
                            ChatMsg(messageText, UserCenter.getCurrentLoginUser()?.userName)
                        )
                    }

                    override fun onError(i: Int, s: String?) {
                    }
                })
        } else {
            PolyVipSubActivity.launch(requireContext(), "message_chat")
        }
    }

    private fun vibrate() {
        // With repeat -1 the pattern plays once: wait 200 ms, vibrate 200 ms, wait 200 ms, vibrate
        // 200 ms.
        val vibrator = activity?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        vibrator?.vibrate(longArrayOf(200, 200, 200, 200), -1)
    }

    /**
     * More than 3 affordable minutes, or a free call (-1), hides the timer. With 1 to 3 minutes and no timer running, a
     * full-minute countdown starts. Otherwise, including a running timer or 0 minutes, it restarts
     * in step with the call's elapsed seconds.
     */
    private fun updateCountDown() {
        val videoChatMinutes = calcVideoChatMinutes()
        if (videoChatMinutes > 3 || videoChatMinutes < 0) {
            dataBinding.conversationLayout.countDownView.stopCountDown()
            dataBinding.conversationLayout.countDownView.visibility = View.GONE
        } else if (!dataBinding.conversationLayout.countDownView.isRunning() && videoChatMinutes > 0) {
            dataBinding.conversationLayout.countDownView
                .startCountDown(TimeUnit.MINUTES.toMillis(videoChatMinutes))
            // The listener is attached after each start, so countDownListener gets the remain
            // callbacks of the new countdown.
            dataBinding.conversationLayout.countDownView.setRemainListener(countDownListener)
            dataBinding.conversationLayout.countDownView.visibility = View.VISIBLE
        } else {
            dataBinding.conversationLayout.countDownView.stopCountDown()
            // Example: 2 affordable minutes with a countdown already running, and callDuration at
            // 75 s. Total is 3 min, or 180000 ms. The modulo 60 and the multiply by 1000 apply
            // left to right, so 15 s, or 15000 ms, is removed, leaving 165000 ms.
            val totalTime = TimeUnit.MINUTES.toMillis(videoChatMinutes + 1)
            val s = LiveManager.getInstance().callDuration.value
            // the seconds already passed in the current minute are taken off
            val remainTime = totalTime - (if (s == null) 0 else s) % 60 * 1000
            dataBinding.conversationLayout.countDownView.startCountDown(remainTime)
            dataBinding.conversationLayout.countDownView.setRemainListener(countDownListener)
            dataBinding.conversationLayout.countDownView.visibility = View.VISIBLE
        }
    }

    /**
     * Looks up CoinStoreFragment.TAG in the child fragment manager. The callState observer uses it
     * to decide whether state 6 ends the call.
     */
    private fun isCoinStoreShowing(): Boolean {
        val fragment = childFragmentManager.findFragmentByTag(CoinStoreFragment.TAG)
        return fragment != null && fragment.isVisible
    }

    /**
     * Messages are dropped while chatAdapter is null. Otherwise the list scrolls to the newly
     * added last item.
     */
    private fun appendChatMessage(message: ChatMsg) {
        val adapter = chatAdapter
        if (adapter != null) {
            adapter.addMessage(message)
            dataBinding.conversationLayout.messageList.scrollToPosition(adapter.itemCount - 1)
        }
    }

    /**
     * Returns early when the fragment is detached. The anchor's userId must parse as an Int,
     * because toInt throws NumberFormatException otherwise. Both canvases are created for that
     * same id.
     */
    private fun attachVideoCanvases() {
        val activity = activity ?: return
        val userId = anchorInfo?.userId
        if (userId != null) {
            localCanvas = LiveManager.getInstance().createFullCanvas(
                activity,
                dataBinding.conversationLayout.videoFull,
                userId.toInt()
            )
            remoteCanvas = LiveManager.getInstance().createWidgetCanvas(
                activity,
                dataBinding.conversationLayout.videoWidget,
                userId.toInt()
            )
        }
    }

    /**
     * Called with the liveStateData code and message, and with code 0 after purchases, closed
     * dialogs, hang-up and accept. The anchor getter calls it with code 1. showCoin is false for
     * the recharge dialog and when callState is 6.
     */
    abstract fun updateState(errCode: Int, errMsg: String?, showCoin: Boolean)
    /**
     * Invoked when callState becomes 6 while the coin store is not visible.
     */
    abstract fun onEndCallRequired()
    /**
     * Fills the incoming-call card. The ripple uses the color resource only when the avatar is
     * empty, and color 0 otherwise. The price shown comes from the unit price table, not from
     * anchor.videoChatPrice.
     */
    open fun updateAnchorCard() {
        val anchor = this.anchor
        if (anchor == null) {
            return
        }
        var rippleColor = ResourceUtils.getColor(R.color.i0)
        val avatar = anchor.avatar
        if (avatar.length > 0) {
            dataBinding.anchorLayout.avatarImage.setImageURI(avatar)
            rippleColor = 0
        }
        dataBinding.anchorLayout.banner.setRippleColor(rippleColor)
        dataBinding.anchorLayout.banner.startRipple()
        dataBinding.anchorLayout.nameText.text = anchor.userName
        dataBinding.anchorLayout.countryText.text = anchor.country
        dataBinding.anchorLayout.genderIcon.setImageResource(if (anchor.gender == 2) R.drawable.r_ else R.drawable.ry)
        dataBinding.anchorLayout.lottieEffect.visibility = View.GONE
        val unitPrice = UnitPriceManager.getInstance().getUnitPrice(anchor.userId)
        dataBinding.anchorLayout.priceText
            .setText(ResourceUtils.getFormattedString(R.string.nr, unitPrice.videoChatPrice))
        showAnchorAlbum(anchor)
    }

    private fun showAnchorAlbum(anchor: AnchorInfo) {
        loadAnchorAlbum(anchor)
    }

    /**
     * Requests one album photo (page 1, size 1). On network failure, a null body or an empty list,
     * the avatar is shown instead.
     */
    private fun loadAnchorAlbum(anchor: AnchorInfo) {
        val album = ApiClient.getRetrofit().create(AnchorApi::class.java)
        album.fetchUserAlbums(anchor.userId, "photo", 1, 1)
            .enqueue(object : Callback<ApiResponse<ListItemData<AnchorAlbum>>> {
                override fun onFailure(
                    call: Call<ApiResponse<ListItemData<AnchorAlbum>>>,
                    t: Throwable
                ) {
                    dataBinding.anchorLayout.albumImage.setImageURI(anchor.avatar)
                }

                override fun onResponse(
                    call: Call<ApiResponse<ListItemData<AnchorAlbum>>>,
                    response: Response<ApiResponse<ListItemData<AnchorAlbum>>>
                ) {
                    val data = response.body()
                    val albums = data?.data?.items
                    if (albums != null && albums.size > 0) {
                        dataBinding.anchorLayout.albumImage
                            .setImageURI(albums[0].url)
                    } else {
                        dataBinding.anchorLayout.albumImage.setImageURI(anchor.avatar)
                    }
                }
            })
    }

    /**
     * Hook run when callState becomes 1, after the loading layout is shown. The base version does
     * nothing.
     */
    open fun onCallStateChanged() {}

    /**
     * Does nothing if a fragment tagged "CoinStore" is already visible. After a purchase or on
     * close, updateState(0, null, true) runs only when callState is 0. Closing also re-blurs the
     * activity when CallbackRegistry is ready.
     */
    fun showCoinStore() {
        val fragment = childFragmentManager.findFragmentByTag("CoinStore")
        if (fragment != null && fragment.isVisible) return
        val coinStoreFragment = CoinStoreFragment.newInstance("")
        coinStoreFragment.iBillingDialogListener = object : BillingDialogListener {
            override fun onPurchased(success: Boolean) {
                val callStatus = LiveManager.getInstance()
                    .callState.value

                if (callStatus != null && callStatus == 0) {
                    updateState(0, null, true)
                }
            }

            override fun onClose() {
                val callStatus = LiveManager.getInstance()
                    .callState.value
                if (callStatus != null && callStatus == 0) {
                    updateState(0, null, true)
                }
                if (CallbackRegistry.getInstance().isReady) {
                    val activity1 = this@BaseLiveFragment.activity
                    if (activity1 != null) {
                        BlurHelper.getInstance().blurActivity(activity1)
                    }
                }
            }
        }
        coinStoreFragment.show(childFragmentManager)
    }

    /**
     * Works like showCoinStore but passes showCoin false. Here onClose calls updateState whatever
     * the call state is.
     */
    open fun showRechargeDialog() {
        val fragment = LiveRechargeDialogFragment.newInstance(anchorInfo?.userId)
        fragment.iBillingDialogListener = object : BillingDialogListener {
            override fun onPurchased(success: Boolean) {
                val callStatus = LiveManager.getInstance()
                    .callState.value
                if (callStatus != null && callStatus == 0) {
                    updateState(0, null, false)
                }
            }

            override fun onClose() {
                updateState(0, null, false)
                if (CallbackRegistry.getInstance().isReady) {
                    val activity1 = this@BaseLiveFragment.activity
                    if (activity1 != null) {
                        BlurHelper.getInstance().blurActivity(activity1)
                    }
                }
            }
        }
        fragment.show(childFragmentManager)
    }

    /**
     * Can run twice: from onPause when the activity is finishing, and again from onDestroy.
     */
    private fun releaseResources() {
        if (timer != null) {
            timer!!.cancel()
        }
        if (actionMenu != null) {
            actionMenu!!.dismiss()
        }
        if (dialog != null) {
            dialog!!.dismiss()
        }
        SoundPlayer.release()
    }

    /**
     * The EventBus and CallbackRegistry registrations made here are undone in onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerIfNeeded(this)
        CallbackRegistry.getInstance().addListener(this)
    }

    override fun onPause() {
        super.onPause()
        if (activity?.isFinishing == true) {
            releaseResources()
        }
    }

    /**
     * Touches dataBinding, so it relies on onCreateView having run. The pending banner auto-hide
     * is cancelled before unregistering.
     */
    override fun onDestroy() {
        releaseResources()
        dataBinding.root.removeCallbacks(hideRunnable)
        unregister(this)
        CallbackRegistry.getInstance().removeListener(this)
        super.onDestroy()
    }

    /**
     * Re-applies the activity blur only while CallbackRegistry reports ready and the fragment is
     * attached.
     */
    override fun onRootChanged(root: String) {
        if (CallbackRegistry.getInstance().isReady) {
            val activity1 = this.activity
            if (activity1 != null) {
                BlurHelper.getInstance().blurActivity(activity1)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChange(accountInfo: AccountSession) {
        dataBinding.conversationLayout.giftsView.setPrice(accountInfo.account.gemsBalance, true)
        updateCountDown()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedReportEvent(reportEvent: UserIdInfo) {
        LiveManager.getInstance().endCall(roomId, EndCallCode.DEFAULT)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGiftItemDownloaded(event: VpbPropHolder) {
        LiveUtils.showPropAnimation(
            dataBinding.conversationLayout.svgEffect,
            dataBinding.conversationLayout.giftAnimView, event.vpbProp
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view starts on the loading layout. The callState observer switches layouts later.
        dataBinding = DataBindingUtil.inflate(inflater, R.layout.cm, container, false)
        dataBinding.setHost(this)
        dataBinding.loadingLayout.root.visibility = View.VISIBLE
        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers below are tied to viewLifecycleOwner, so they stop when the view is destroyed.
        dataBinding.conversationLayout.setListener(GiftListener())
        dataBinding.anchorLayout.setListener(CallListener())
        LiveManager.getInstance().liveStateData.observe(
            viewLifecycleOwner,
            Observer { state ->
                if (state != null) {
                    val callStatus = LiveManager.getInstance()
                        .callState.value
                    // showCoin is false only when the current callState is 6.
                    if (callStatus == null || callStatus != 6) {
                        updateState(state.code, state.message, true)
                    } else {
                        updateState(state.code, state.message, false)
                    }
                }
            })
        LiveManager.getInstance().callState.observe(
            viewLifecycleOwner,
            Observer { state ->
                if (state == null || state != 1) {
                    if (state == null || state != 2) {
                        if (state == null || state != 3) {
                            if (state == null || state != 5) {
                                if (state != null && state == 6) {
                                    if (isCoinStoreShowing()) {
                                        // While the coin store is visible, state 6 does not end
                                        // the call. It resets the state to 0, which re-enters this
                                        // observer and matches no branch, and hides the timer
                                        // texts.
                                        LiveManager.getInstance().callState.value = 0
                                        dataBinding.conversationLayout.titleText
                                            .visibility = View.GONE
                                        dataBinding.conversationLayout.countDownView.stopCountDown()
                                        dataBinding.conversationLayout.countDownView.visibility =
                                            View.GONE
                                    } else {
                                        onEndCallRequired()
                                    }
                                }
                            } else {
                                if (timer != null) timer!!.cancel()
                                vibrate()
                                SoundPlayer.stop()
                                dataBinding.loadingLayout.root.visibility = View.GONE
                                dataBinding.anchorLayout.root.visibility = View.GONE
                                dataBinding.conversationLayout.root.visibility = View.VISIBLE
                                setupVideoCall()
                            }
                        } else {
                            showWaitingState()
                        }
                    } else {
                        // Plays the sound from RawResourceHolder's URI while the anchor card is
                        // shown. SoundPlayer.stop in acceptCall or state 5 ends it.
                        SoundPlayer.play(
                            requireContext(),
                            Uri.parse(RawResourceHolder.getResourceUri())
                        )
                        dataBinding.anchorLayout.root.visibility = View.VISIBLE
                        dataBinding.loadingLayout.root.visibility = View.GONE
                        dataBinding.conversationLayout.root.visibility = View.GONE
                        updateAnchorCard()
                    }
                } else {
                    dataBinding.loadingLayout.root.visibility = View.VISIBLE
                    dataBinding.anchorLayout.root.visibility = View.GONE
                    dataBinding.conversationLayout.root.visibility = View.GONE
                    onCallStateChanged()
                }
            })
        LiveManager.getInstance().channelId.observe(
            viewLifecycleOwner,
            Observer { id ->
                if (!TextUtils.isEmpty(id)) {
                    // Empty ids are ignored, so roomId keeps its last non-empty value.
                    roomId = id
                }
            })
        // The title starts at the formatted 1-second duration until callDuration delivers a value.
        dataBinding.conversationLayout.titleText.setText(DateTimeFormatter.formatDuration(1000L))
        LiveManager.getInstance().callDuration.observe(
            viewLifecycleOwner,
            Observer { duration ->
                if (duration != null) {
                    // callDuration is in seconds. It is converted to milliseconds for
                    // formatDuration, so 75 becomes 75000.
                    lifecycleScope.launch(Dispatchers.Main) {
                        dataBinding.conversationLayout.titleText
                            .setText(DateTimeFormatter.formatDuration(duration * 1000L))
                    }
                }
            })
        LiveManager.getInstance().propMessage.observe(
            viewLifecycleOwner,
            Observer { message: GiftRequestMessage ->
                val toUserId = message.requesterId
                // Only requests from the current anchor are shown.
                if (toUserId != if (anchorInfo == null) null else anchorInfo!!.userId) return@Observer
                var prop: VPBProp? = null
                // The first prop whose title equals the message's propTitle is used. Without a
                // match the request is dropped.
                for (temp in ChatHelper.getInstance().props) {
                    if (message.propTitle == temp.title) {
                        prop = temp
                        break
                    }
                }
                val foundProp = prop ?: return@Observer
                // Any pending hide is removed first, so each new request gets a full 12 seconds
                // before the banner hides.
                dataBinding.root.removeCallbacks(hideRunnable)
                dataBinding.conversationLayout.container.visibility = View.VISIBLE
                dataBinding.conversationLayout.giftRequestIcon
                    .setImageURI(ChatPropResolver.getIconUrl(foundProp))
                dataBinding.conversationLayout.giftRequestSend.setOnClickListener { onPropClick(foundProp) }
                dataBinding.root
                    .postDelayed(hideRunnable, TimeUnit.SECONDS.toMillis(12L))
            })
        LiveManager.getInstance().chatMessage.observe(
            viewLifecycleOwner,
            Observer { value ->
                val targetUserId = value.userId
                // Only messages whose userId equals the anchor's id are added to the list.
                if (targetUserId == if (anchorInfo == null) null else anchorInfo!!.userId) {
                    appendChatMessage(value)
                }
            })
        LiveManager.getInstance().appraiseResult.observe(
            viewLifecycleOwner,
            Observer { isBlurOpen ->
                if (PreferenceStore.getInstance().getBoolean("blur_switcher") || keyboardVisible || !ViewUtils.isActivityAlive(
                        activity
                    )
                ) {
                    return@Observer
                }
                dataBinding.conversationLayout.muteSwitch.setChecked(isBlurOpen)
                if (isBlurOpen) {
                    val dialog = ReminderBlurDialog()
                    // Dismissing the reminder through removeListener unchecks the switch again.
                    dialog.removeListener = ResultProvider { dataBinding.conversationLayout.muteSwitch.setChecked(false) }
                    dialog.show(childFragmentManager)
                    keyboardVisible = true
                }
            })
    }

    /**
     * Public and shared by the banner's auto-hide and by onPropClick. Its removeCallbacks(this)
     * also drops any other pending post of the same runnable.
     */
    val hideRunnable: Runnable = object : Runnable {
        override fun run() {
            ViewAnimator.setVisibilityAnimated(dataBinding.conversationLayout.container, View.GONE)
            dataBinding.root.removeCallbacks(this)
        }
    }

    /**
     * When callState is 0, subscribers are told through updateState before LiveManager hangs up.
     */
    open fun hangUp() {
        val callStatus = LiveManager.getInstance()
            .callState.value
        if (callStatus != null && callStatus == 0) {
            updateState(0, null, true)
        }
        LiveManager.getInstance().hangUp()
    }

    /**
     * Stops ringing and shows waiting. It answers only when callState is not 0 and the fragment is
     * attached. When the state is 0 it calls updateState(0, null, true) instead.
     */
    open fun acceptCall() {
        SoundPlayer.stop()
        showWaitingState()
        val callStatus = LiveManager.getInstance()
            .callState.value
        if (callStatus == null || callStatus != 0) {
            if (activity != null) {
                LiveManager.getInstance().answerCall()
            }
        } else {
            updateState(0, null, true)
        }
    }

    /**
     * Only the twenty callback acts, by showing the remain-time dialog. The thirty callback is
     * left empty.
     */
    private val countDownListener: ClockCountDownView.RemainListener =
        object : ClockCountDownView.RemainListener {
            override fun onRemainThirty() {}
            override fun onRemainTwenty() {
                showRemainTimeDialog()
            }
        }

    /**
     * The incoming call card: onStart hangs up, onStop3 accepts.
     */
    inner class CallListener : LifecycleCallback {
        override fun onStart() {
            hangUp()
        }

        override fun onStop3() {
            acceptCall()
        }
    }

    /**
     * The conversation layout's controls: onPause2 swaps the videos, onStart opens the chat input,
     * onStop2 the coin store, onResume the gifts, onDestroyView the report; onDetach ends the call.
     */
    inner class GiftListener : EventListener {
        override fun onPause2() {
            swapVideoWidgets()
        }

        override fun onStart() {
            dataBinding.conversationLayout.chatInput.show2()
        }

        override fun onStop2() {
            showCoinStore()
        }

        override fun close() {
            showEndCallDialog()
        }

        override fun onResume() {
            if (!guideShown) {
                guideShown = true
                PreferenceStore.getInstance().putBoolean("video_gift_guide_has_show", true)
            }
            dataBinding.conversationLayout.giftsView.show2()
        }

        override fun onDestroyView() {
            reportUser()
        }

        override fun onDetach() {
            LiveManager.getInstance().hangUp()
        }
    }

    private val propClickListener: OnItemClickListener<VPBProp> =
        object : OnItemClickListener<VPBProp> {
            override fun onItemClick(item: VPBProp) {
                this@BaseLiveFragment.onPropClick(item)
            }
        }

    /**
     * Detaches both videos and empties both containers. If the remote view was in videoWidget, it
     * moves to full screen with normal z-order and the local content goes to the widget; otherwise
     * the reverse.
     */
    private fun swapVideoWidgets() {
        var currentParent: ViewGroup? = null
        if (remoteCanvas?.view != null) {
            // removeFromParent returns the former parent. When the remote view is null,
            // currentParent stays null and the else branch puts the remote view in the widget.
            currentParent = remoteCanvas?.view?.removeFromParent()
        }
        localCanvas?.view?.removeFromParent()
        dataBinding.conversationLayout.videoWidget.removeAllViews()
        dataBinding.conversationLayout.videoFull.removeAllViews()
        if (currentParent == dataBinding.conversationLayout.videoWidget) {
            if (remoteCanvas?.view is SurfaceView) (remoteCanvas!!.view as SurfaceView).setZOrderMediaOverlay(
                false
            )
            dataBinding.conversationLayout.videoFull.addView(remoteCanvas?.view)
            switchVideoLayout(true)
        } else {
            if (remoteCanvas?.view is SurfaceView) (remoteCanvas!!.view as SurfaceView).setZOrderMediaOverlay(
                true
            )
            dataBinding.conversationLayout.videoWidget.addView(remoteCanvas?.view)
            switchVideoLayout(false)
        }
    }

    /**
     * 激活
     */
    open fun setupVideoCall() {
        // Without an anchor the canvases and header are skipped, but the ring, close icon and chat
        // list are still set up.
        val anchor = this.anchor
        if (anchor != null) {
            attachVideoCanvases()
            dataBinding.conversationLayout.avatar.setImageURI(anchor.avatar)
            dataBinding.conversationLayout.nickname.maxWidth = ResourceUtils.getScreenWidth() - ResourceUtils.dpToPx(100f)
            dataBinding.conversationLayout.nickname.text = anchor.userName
            dataBinding.conversationLayout.footerIcon.visibility = View.GONE
            dataBinding.conversationLayout.genderIcon
                .setImageResource(if (anchor.gender == 2) R.drawable.r_ else R.drawable.ry)
        }
        dataBinding.conversationLayout.countDownRing.isClickable = true
        dataBinding.conversationLayout.countDownRing.visibility = View.VISIBLE
        // The ring runs for 6000 ms and stays clickable only until it stops.
        dataBinding.conversationLayout.countDownRing.start(
            6000L, object : CountDownRing.OnStopListener {
                override fun onStop() {
                    dataBinding.conversationLayout.countDownRing.isClickable = false
                }
            })
        // Resets the close icon's alpha and offset so it starts fully visible in its place.
        dataBinding.conversationLayout.closeIcon.alpha = 1f
        dataBinding.conversationLayout.closeIcon.translationY = 0f
        dataBinding.conversationLayout.closeIcon.visibility = View.VISIBLE
        if (chatAdapter == null) {
            chatAdapter = ChatMsgAdapter()
        }
        val layoutManager = LinearLayoutManager(requireContext())
        // stackFromEnd keeps a short message list pinned to the bottom. The adapter is reused
        // across calls, but a new layout manager is made each time.
        layoutManager.stackFromEnd = true
        dataBinding.conversationLayout.messageList.layoutManager = layoutManager
        dataBinding.conversationLayout.messageList.adapter = chatAdapter
        initViews()
    }

    /**
     * Returns when the activity is not alive or the dialog is already showing.
     */
    open fun showEndCallDialog() {
        if (!ViewUtils.isActivityAlive(activity)) return
        if (dialog != null && dialog!!.isShowing) return
        val view = View.inflate(activity, R.layout.by, null)
        val dialogBuilder = AlertDialog.Builder(requireContext(), R.style.fr)
        dialogBuilder.setView(view)
        dialog = dialogBuilder.create()
        // Confirm ends the call in roomId unless callState is 0, in which case it hangs up through
        // hangUp. The field is not cleared here, but a dismissed dialog is no longer showing, so a
        // new one is built next time.
        view.findViewById<View>(R.id.a3a).setOnClickListener {
            dialog?.dismiss()
            val callStatus = LiveManager.getInstance().callState.value
            if (callStatus == null || callStatus != 0) {
                LiveManager.getInstance().endCall(roomId, EndCallCode.DEFAULT)
            } else {
                hangUp()
            }
        }
        // Cancel dismisses the dialog and clears the field.
        view.findViewById<View>(R.id.a36).setOnClickListener {
            dialog?.dismiss()
            dialog = null
        }
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.show()
    }

    /**
     * Shows the report dialog for the anchor in the activity's fragment manager. Any exception is
     * caught and ignored, so a failure shows nothing.
     */
    fun reportUser() {
        try {
            dataBinding.conversationLayout.root.buildDrawingCache()
            if (anchor != null) {
                ReportDialog.newInstance(
                    if (anchor == null) null else anchor!!.userId,
                    if (anchor == null) null else anchor!!.avatar,
                    "VideoCall"
                )
                    .show(requireActivity().supportFragmentManager)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Hides the accept and decline actions and plays the waiting animation with the waiting text.
     */
    fun showWaitingState() {
        dataBinding.anchorLayout.actionLayout.visibility = View.GONE
        dataBinding.anchorLayout.statusText.text = ResourceUtils.getString(R.string.cy)
        dataBinding.anchorLayout.waitingView.visibility = View.VISIBLE
        dataBinding.anchorLayout.waitingView.playAnimation()
    }

    /**
     * Loads anchorInfo from the arguments on first access. While the argument is missing, every
     * access logs an analytics event and calls updateState(1, ...) again before returning null.
     */
    val anchor: AnchorInfo?
        get() {
            if (anchorInfo == null) {
                anchorInfo = arguments?.getSerializable("other_user_info") as AnchorInfo?
            }
            if (anchorInfo == null) {
                Analytics.trackEvent("other_user_info_error")
                updateState(
                    1,
                    ResourceUtils.getString(R.string.b4),
                    true
                )
            }
            return anchorInfo
        }

    /**
     * Needs an attached activity and a currentUser. The dialog is built once with the user of that
     * first call. A click on a4p only dismisses it; any other click opens the coin store.
     */
    fun showRemainTimeDialog() {
        val activity = activity
        if (activity == null) return
        val currentUser = LiveManager.getInstance().currentUser
        if (currentUser != null) {
            if (actionMenu == null) {
                actionMenu = RemainTimeDialog(activity, currentUser)
                actionMenu?.clickListener = View.OnClickListener { v: View ->
                    if (v.id == R.id.a4p) {
                        actionMenu?.dismiss()
                    } else {
                        showCoinStore()
                    }
                }
            }
            actionMenu?.show()
        }
    }

    /**
     * Reads "live_type" from the arguments, defaulting to 0 when there are no arguments.
     */
    fun getLiveType(): Int {
        if (liveType == 0) {
            liveType = arguments?.getInt("live_type") ?: 0
        }
        return liveType
    }
}
