/*
 * Runs a one-to-one paid video call with an anchor, from the connecting screen through the live
 * conversation to closing the activity. onViewCreated reads the anchor from the arguments, plays
 * the connecting intro and observes LiveManager's LiveData; callState is the main driver: 3 shows
 * connecting, 5 swaps to the conversation layout and builds video canvases, chat and gifts, and 6
 * either returns to the live room or keeps the screen open while a coin store is visible. Balance
 * events restart the minute countdown, and gift and chat events reach the views through the
 * event-bus subscribers. Billing dialogs, the end-call dialog and the call actions all close
 * through finishWithError and finishWithResult. The arguments must carry match_user_info before
 * the view is created, because getMatchItem reads them lazily and closes the screen when the item
 * is missing.
 */
package com.poly.live.module.live.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.net.Uri
import android.os.Bundle
import android.os.Vibrator
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.facebook.drawee.view.SimpleDraweeView
import com.microsoft.appcenter.analytics.Analytics
import com.poly.live.R
import com.poly.live.activity.PolyConversationActivity
import com.poly.live.app.RawResourceHolder
import com.poly.live.app.sdks.LiveManager
import com.poly.live.app.user.UserAccountInfo
import com.poly.live.app.user.UserCenter
import com.poly.live.data.model.chat.ChatMsg
import com.poly.live.data.model.chat.VPBProp
import com.poly.live.data.model.match.MatchAnchorItem
import com.poly.live.data.model.user.User
import com.poly.live.module.billing.coin.CoinStoreFragment
import com.poly.live.module.billing.coin.LiveRechargeDialogFragment
import com.poly.live.module.billing.vip.PolyVipSubActivity
import com.poly.live.module.chat.helper.ChatHelper
import com.poly.live.module.chat.helper.ChatPropResolver
import com.poly.live.module.helper.BlurHelper
import com.poly.live.module.helper.CallbackRegistry
import com.poly.live.module.helper.UnitPriceManager
import com.poly.live.module.live.PolyLiveActivity
import com.poly.live.module.live.adapter.ChatMsgAdapter
import com.poly.live.module.live.view.ClockCountDownView
import com.poly.live.module.live.view.VideoChatInputView
import com.poly.live.module.live.view.VisibilityListener
import com.poly.live.module.state.EndCallCode
import com.poly.live.module.ui.dialog.ReminderBlurDialog
import com.poly.live.module.ui.dialog.ReportDialog
import com.poly.live.util.DateTimeFormatter
import com.poly.live.util.DisplayUtils
import com.poly.live.util.LiveUtils
import com.poly.live.util.ResourceUtils
import com.poly.live.util.SoundPlayer
import com.poly.live.util.ViewAnimator
import com.poly.live.util.ViewUtils
import com.poly.live.util.removeFromParent
import com.poly.live.widget.CountDownRing
import com.tencent.imsdk.v2.V2TIMManager
import io.agora.rtc.video.VideoCanvas
import java.util.Timer
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AccountSession
import unnamed.ApiProvider
import unnamed.BillingDialogListener
import unnamed.EventListener
import unnamed.FragmentFaceLiveBinding
import unnamed.MessageTextParser
import unnamed.OnItemClickListener
import unnamed.PreferenceStore
import unnamed.RemainTimeDialog
import unnamed.ResultCallback
import unnamed.ResultProvider
import unnamed.filterSensitive
import unnamed.UserIdInfo
import unnamed.VpbPropHolder
import unnamed.registerIfNeeded
import unnamed.unregister

/**
 * Also registers as a CallbackRegistry listener for the fragment's whole life, from onCreate to
 * onDestroy, so that onRootChanged can blur the host activity.
 */
class FaceLiveFragment : Fragment(), CallbackRegistry.Listener2 {

    companion object {
        /**
         * The bundle is read lazily under the keys match_user_info, anchor_online and live_type by
         * getMatchItem, isAnchorOnline and getLiveType.
         */
        fun newInstance(bundle: Bundle): FaceLiveFragment {
            val fragment = FaceLiveFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Filled only by non-empty channelId values, so it stays null until the channel is known;
     * sendGift and the end-call paths pass it along as it stands.
     */
    private var roomId: String? = null
    internal lateinit var dataBinding: FragmentFaceLiveBinding
    private var chatAdapter: ChatMsgAdapter? = null
    /**
     * Cached by getMatchItem. startVideoCall and the chat send read the field directly, which
     * works because onViewCreated calls getMatchItem first.
     */
    internal var matchItem: MatchAnchorItem? = null
    private var dialog: AlertDialog? = null
    /**
     * Zero means the value has not been read yet, so getLiveType keeps re-reading the arguments
     * while it is still 0.
     */
    private var liveType: Int = 0
    /**
     * Chooses which branch of the intro animation and of showCallingState runs.
     */
    private var anchorOnline: Boolean = false
    /**
     * Makes the blur reminder dialog appear at most once per fragment instance.
     */
    private var blurShown = false
    private var localCanvas: VideoCanvas? = null
    private var remoteCanvas: VideoCanvas? = null
    private var timer: Timer? = null
    /**
     * Mirrors muteSwitch. While it is true, updateVideoLayout shows a blurred anchor cover in
     * place of the remote video.
     */
    private var switched: Boolean = false
    /**
     * Built lazily on the first showPopup and reused on every later one, so its click listener is
     * set only once.
     */
    private var popup: RemainTimeDialog? = null
    /**
     * Read once when the fragment is constructed; after that only the gift panel's first opening
     * changes it, setting it to true in memory and in the store.
     */
    private var videoGiftGuideShown =
        PreferenceStore.getInstance().getBoolean("video_gift_guide_has_show")
    /**
     * Kept as a single instance so that removeCallbacks can cancel a pending postDelayed of it.
     * That cancellation happens when a new gift request arrives and in onDestroy.
     */
    private val hideGuideTask: Runnable = object : Runnable {
        override fun run() {
            ViewAnimator.setVisibilityAnimated(dataBinding.conversationLayout.container, View.GONE)
            dataBinding.root.removeCallbacks(this)
        }
    }
    /**
     * Attached to the countdown clock each time updateCountDown starts it. Only onRemainTwenty has
     * an effect, which is to open the remaining-time popup; onRemainThirty does nothing.
     */
    private val countDownListener: ClockCountDownView.RemainListener =
        object : ClockCountDownView.RemainListener {
            override fun onRemainTwenty() {
                showPopup()
            }

            override fun onRemainThirty() {
            }
        }
    /**
     * Forwards a tap on a gift in the gift panel to sendGift.
     */
    private val giftClickListener: OnItemClickListener<VPBProp> =
        object : OnItemClickListener<VPBProp> {
            override fun onItemClick(item: VPBProp) {
                this@FaceLiveFragment.sendGift(item)
            }
        }

    /**
     * Stops the ringing sound that the online branch of the intro starts, together with the timer.
     */
    private fun stopCallTimers() {
        timer?.cancel()
        SoundPlayer.stop()
    }

    /**
     * Looks the fragment up under CoinStoreFragment.TAG and reports true only while it is attached
     * and visible. Call state 6 uses this to decide whether the screen stays open.
     */
    private fun isCoinStoreVisible(): Boolean {
        val fragment = childFragmentManager.findFragmentByTag(CoinStoreFragment.TAG)
        return fragment != null && fragment.isVisible
    }

    /**
     * An empty message does nothing. With a balance, the filtered text goes to the anchor's user
     * id as a one-to-one text message, and the callback receives the unfiltered original. Without
     * a balance, the VIP subscription screen opens with the source message_chat.
     */
    private fun sendMessage(anchor: User?, message: String) {
        if (TextUtils.isEmpty(message)) return
        if (MessageTextParser.hasBalance()) {
            val filteredMessage = filterSensitive(message)
            V2TIMManager.getInstance().sendC2CTextMessage(filteredMessage, anchor?.userId, FaceLiveMessageSendCallback(anchor, this, message))
        } else {
            PolyVipSubActivity.launch(requireContext(), "message_chat")
        }
    }

    /**
     * Runs after each balance event and from refreshViews once the call connects. It hides the
     * clock, starts it fresh, or restarts it aligned to the call's elapsed seconds.
     */
    private fun updateCountDown() {
        val remainMinutes = getAvailableMinutes()
        // More than three minutes of balance, or a free call, hides the clock, so it only appears
        // near the end of the balance.
        if (remainMinutes > 3 || remainMinutes < 0) {
            dataBinding.conversationLayout.countDownView.stopCountDown()
            dataBinding.conversationLayout.countDownView.visibility = View.GONE
        } else if (!dataBinding.conversationLayout.countDownView.isRunning() && remainMinutes > 0) {
            val remaining = TimeUnit.MINUTES.toMillis(remainMinutes)
            dataBinding.conversationLayout.countDownView.startCountDown(remaining)
            dataBinding.conversationLayout.countDownView.setRemainListener(countDownListener)
            dataBinding.conversationLayout.countDownView.visibility = View.VISIBLE
        } else {
            // This branch runs when a countdown is already going with three or fewer minutes left.
            // It also runs when remainMinutes is 0. A running countdown is
            // restarted, not extended.
            dataBinding.conversationLayout.countDownView.stopCountDown()
            // The remaining minute is shortened by the seconds already spent in the current minute
            val totalMinutes = TimeUnit.MINUTES.toMillis(remainMinutes + 1)
            val seconds = LiveManager.getInstance().callDuration.value ?: 0
            // The modulo is applied before the multiplication. With remainMinutes 2 and a
            // callDuration of 75 s: 180000 - (75 % 60) * 1000 = 180000 - 15000 = 165000 ms.
            val remainingMillis = totalMinutes - seconds % 60 * 1000
            dataBinding.conversationLayout.countDownView.startCountDown(remainingMillis)
            dataBinding.conversationLayout.countDownView.setRemainListener(countDownListener)
            dataBinding.conversationLayout.countDownView.visibility = View.VISIBLE
        }
    }

    // Minutes the current gems balance pays for; -1 when the call is free
    private fun getAvailableMinutes(): Long {
        // When there is no anchor info, the price defaults to 60. A price of -1 means the
        // per-anchor unit price from UnitPriceManager is used instead.
        var price = matchItem?.anchorInfo?.videoChatPrice ?: 60
        if (price == -1) {
            price = UnitPriceManager.getInstance().getUnitPrice(matchItem?.anchorInfo?.userId).videoChatPrice
        }
        if (price == 0) {
            return -1L
        }
        val balance = UserAccountInfo.gemsBalance
        // This is integer division: a balance of 250 at price 60 gives 4 minutes, which hides the
        // clock, and a zero balance gives 0.
        return if (balance != 0L) balance / price else 0L
    }

    /**
     * Only the status text and the ring are set up when the anchor info is missing. Otherwise the
     * two avatars are shifted 8 dp toward each other, mirrored for RTL. The root stays disabled
     * until the calling Lottie animation ends, and the intro is posted so that it runs on a later
     * main-thread pass instead of inside onViewCreated.
     */
    private fun showCallingPreview() {
        dataBinding.connectingLayout.statusText.text = ResourceUtils.getString(R.string.cy)
        dataBinding.connectingLayout.ringView.visibility = View.VISIBLE
        dataBinding.connectingLayout.ringView.playAnimation()
        val anchorInfo = getMatchItem()?.anchorInfo
        if (anchorInfo != null) {
            val unitPrice = UnitPriceManager.getInstance().getUnitPrice(anchorInfo.userId)
            dataBinding.connectingLayout.priceText.text = ResourceUtils.getFormattedString(R.string.nr, unitPrice.videoChatPrice)
            LiveUtils.loadBlurredImage(dataBinding.connectingLayout.blurBackground, anchorInfo.avatar, 25, 5)
            dataBinding.connectingLayout.ivAvatarAnchor.setImageURI(anchorInfo.avatar)
            val isRtl = DisplayUtils.isRtlLocale()
            dataBinding.connectingLayout.ivAvatarUser.translationX =
                (if (isRtl) ResourceUtils.dpToPx(8.0f) else ResourceUtils.dpToPx(-8.0f)).toFloat()
            dataBinding.connectingLayout.ivAvatarAnchor.translationX =
                (if (isRtl) ResourceUtils.dpToPx(-8.0f) else ResourceUtils.dpToPx(8.0f)).toFloat()
            val loginUser = UserCenter.instance.getLoginUser()
            dataBinding.connectingLayout.ivAvatarUser.setImageURI(loginUser?.avatar)
            dataBinding.connectingLayout.nameText.text = ResourceUtils.getFormattedString(R.string.fq, anchorInfo.userName)
            dataBinding.connectingLayout.inviteText.text = ResourceUtils.getFormattedString(R.string.fl, anchorInfo.userName)
            ViewUtils.addStatusBarPadding(dataBinding.connectingLayout.introLayer)
            dataBinding.connectingLayout.root.isEnabled = false
            dataBinding.connectingLayout.root.post { playIntroAnimation() }
        }
    }

    /**
     * The animation runs in three stages. First the header, name and caller slide in together over
     * 250 ms. Then both avatars scale from 0.4 to 1 and fade in over 210 ms while the wave plays.
     * Then, 80 ms later, the calling Lottie starts together with one of two ending branches. The
     * root is enabled again only when the Lottie ends.
     */
    private fun playIntroAnimation() {
        val header = ViewAnimator.fadeSlideIn(dataBinding.connectingLayout.headerLayer, 0.24f)
        val name = ViewAnimator.fadeSlideIn(dataBinding.connectingLayout.nameText, 0.14f)
        val caller = ViewAnimator.fadeSlideIn(dataBinding.connectingLayout.callerLayer, 0.07f)
        val set = AnimatorSet()
        set.playTogether(header, name, caller)
        set.interpolator = AccelerateDecelerateInterpolator()
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                val scaleX = PropertyValuesHolder.ofFloat("scaleX", 0.4f, 1.0f)
                val scaleY = PropertyValuesHolder.ofFloat("scaleY", 0.4f, 1.0f)
                val alpha = PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f)
                val userAvatar = ObjectAnimator.ofPropertyValuesHolder(dataBinding.connectingLayout.ivAvatarUser, alpha, scaleX, scaleY)
                val anchorAvatar = ObjectAnimator.ofPropertyValuesHolder(dataBinding.connectingLayout.ivAvatarAnchor, alpha, scaleX, scaleY)
                val avatarSet = AnimatorSet()
                avatarSet.playTogether(userAvatar, anchorAvatar)
                avatarSet.interpolator = AccelerateDecelerateInterpolator()
                avatarSet.setDuration(210L).start()
                dataBinding.connectingLayout.waveView.visibility = View.VISIBLE
                dataBinding.connectingLayout.waveView.playAnimation()
                dataBinding.connectingLayout.root.postDelayed({
                    dataBinding.connectingLayout.callingLottie.playAnimation()
                    dataBinding.connectingLayout.callingLottie.addAnimatorListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            dataBinding.connectingLayout.root.isEnabled = true
                        }
                    })
                    // The online branch reveals the actions row, subtitle and invite text over 430
                    // ms and then starts the ringing sound. The offline branch slides in the
                    // anchor layer and, 80 ms later, the user layer, and plays no sound.
                    if (anchorOnline) {
                        val actions = ViewAnimator.fadeSlideIn(dataBinding.connectingLayout.actionsRow, 0.07f)
                        val title = ViewAnimator.fadeSlideIn(dataBinding.connectingLayout.subtitleLabel, 0.07f)
                        val invite = ViewAnimator.fadeSlideIn(dataBinding.connectingLayout.inviteText, 0.07f)
                        val finalSet = AnimatorSet()
                        finalSet.playTogether(actions, title, invite)
                        finalSet.interpolator = AccelerateDecelerateInterpolator()
                        finalSet.addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                dataBinding.connectingLayout.subtitleLabel.playAnimation()
                                dataBinding.connectingLayout.waveView.visibility = View.VISIBLE
                                dataBinding.connectingLayout.waveView.playAnimation()
                                val context = requireContext()
                                // The sound started here keeps going until stopCallTimers runs or
                                // call state 5 stops it.
                                val uri = Uri.parse(RawResourceHolder.getResourceUri())
                                SoundPlayer.play(context, uri)
                            }

                            override fun onAnimationStart(animation: Animator) {
                                dataBinding.connectingLayout.onlineLayer.visibility = View.VISIBLE
                            }
                        })
                        finalSet.setDuration(430L).start()
                    } else {
                        val anchorAnimator = ViewAnimator.fadeSlideIn(dataBinding.connectingLayout.anchorLayer, 0.12f)
                        anchorAnimator.interpolator = AccelerateDecelerateInterpolator()
                        anchorAnimator.addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationStart(animation: Animator) {
                                super.onAnimationStart(animation)
                                dataBinding.connectingLayout.anchorLayer.visibility = View.VISIBLE
                            }
                        })
                        anchorAnimator.setDuration(430L).start()
                        val userAnimator = ViewAnimator.fadeSlideIn(dataBinding.connectingLayout.userLayer, 0.07f)
                        userAnimator.interpolator = AccelerateDecelerateInterpolator()
                        userAnimator.startDelay = 80L
                        userAnimator.addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationStart(animation: Animator) {
                                super.onAnimationStart(animation)
                                dataBinding.connectingLayout.userLayer.visibility = View.VISIBLE
                            }
                        })
                        userAnimator.setDuration(430L).start()
                    }
                }, 80L)
            }

            // Views are made visible when the animation starts, not before, so they do not flash
            // in their final position before sliding in. The caller layer is shown only for an
            // offline anchor.
            override fun onAnimationStart(animation: Animator) {
                dataBinding.connectingLayout.headerLayer.visibility = View.VISIBLE
                dataBinding.connectingLayout.nameText.visibility = View.VISIBLE
                if (!anchorOnline) {
                    dataBinding.connectingLayout.callerLayer.visibility = View.VISIBLE
                }
            }
        })
        set.setDuration(250L).start()
    }

    /**
     * This path is reached from CallActions, from the end-call dialog in state 0, and from
     * openConversation.
     */
    fun endCall() {
        val state = LiveManager.getInstance().callState.value
        // Call state 0 means there is no active call, so the screen just closes. Any other state,
        // or no value yet, goes through LiveManager.hangUp instead.
        if (state == null || state != 0) {
            LiveManager.getInstance().hangUp()
        } else {
            finishWithError(0, null, true)
        }
    }

    /**
     * Opened by startVideoCall when the gems do not cover the anchor's price. The dialog is scoped
     * to the anchor's user id and shown in the child fragment manager.
     */
    fun showRechargeDialog() {
        val dialog = LiveRechargeDialogFragment.newInstance(matchItem?.anchorInfo?.userId)
        dialog.iBillingDialogListener = object : BillingDialogListener {
            override fun onClose() {
                this@FaceLiveFragment.finishWithError(0, null, true)
                // Closing the dialog closes the screen first. The activity is blurred only if the
                // registry reports ready.
                if (CallbackRegistry.getInstance().isReady) {
                    this@FaceLiveFragment.activity?.let { activity ->
                        BlurHelper.getInstance().blurActivity(activity)
                    }
                }
            }

            override fun onPurchased(success: Boolean) {
                // A purchase closes the screen only in call state 0.
                val state = LiveManager.getInstance().callState.value
                if (state != null && state == 0) {
                    this@FaceLiveFragment.finishWithError(0, null, true)
                }
            }
        }
        dialog.show(childFragmentManager)
    }

    /**
     * The code and result do not change what happens. end=true finishes the activity, and
     * end=false does nothing.
     */
    fun finishWithError(code: Int, result: String?, end: Boolean) {
        if (end) {
            finishWithResult()
        }
    }

    /**
     * This is skipped when a fragment tagged CoinStore is already visible. Unlike the recharge
     * dialog, closing it finishes the screen only in call state 0, so an ongoing call survives a
     * visit to the store.
     */
    fun showCoinStore() {
        val existing = childFragmentManager.findFragmentByTag("CoinStore")
        if (existing == null || !existing.isVisible) {
            val dialog = CoinStoreFragment.newInstance()
            dialog.iBillingDialogListener = object : BillingDialogListener {
                override fun onClose() {
                    val state = LiveManager.getInstance().callState.value
                    if (state != null && state == 0) {
                        this@FaceLiveFragment.finishWithError(0, result = null, end = true)
                    }
                    if (CallbackRegistry.getInstance().isReady) {
                        activity?.let { BlurHelper.getInstance().blurActivity(it) }
                    }
                }

                override fun onPurchased(success: Boolean) {
                    val state = LiveManager.getInstance().callState.value
                    if (state != null && state == 0) {
                        this@FaceLiveFragment.finishWithError(0, result = null, end = true)
                    }
                }
            }
            dialog.show(childFragmentManager)
        }
    }

    /**
     * When the anchor is online, the calling Lottie and its backdrop are removed. An empty anchor
     * id returns early and leaves the intro layers as they are. Otherwise the layers used by the
     * intro branch are faded out, and the call buttons and ring take their place.
     */
    private fun showCallingState() {
        if (anchorOnline) {
            dataBinding.connectingLayout.callingLottie.cancelAnimation()
            dataBinding.connectingLayout.callingLottie.visibility = View.GONE
            dataBinding.connectingLayout.callingBackdrop.visibility = View.GONE
        }
        val anchorUserId = getMatchItem()?.anchorInfo?.userId
        if (TextUtils.isEmpty(anchorUserId)) return
        if (anchorOnline) {
            ViewAnimator.setVisibilityAnimated(dataBinding.connectingLayout.onlineLayer, View.GONE)
        } else {
            ViewAnimator.setVisibilityAnimated(dataBinding.connectingLayout.anchorLayer, View.GONE)
            ViewAnimator.setVisibilityAnimated(dataBinding.connectingLayout.userLayer, View.GONE)
            ViewAnimator.setVisibilityAnimated(dataBinding.connectingLayout.callerLayer, View.GONE)
        }
        ViewAnimator.setVisibilityAnimated(dataBinding.connectingLayout.callButtons, View.VISIBLE)
        dataBinding.connectingLayout.ringView.playAnimation()
    }

    /**
     * Runs on call state 5. It builds the video canvases, fills the anchor header and starts a
     * 6000 ms countdown ring that can be clicked only until it stops. It also resets the close
     * icon and reuses one chat adapter across calls, so earlier messages stay in the list.
     */
    private fun showAnchorInfo() {
        val anchorInfo = getMatchItem()?.anchorInfo
        if (anchorInfo != null) {
            createVideoCanvases()
            dataBinding.conversationLayout.avatar.setImageURI(anchorInfo.avatar)
            val padding = ResourceUtils.dpToPx(100.0f)
            // The nickname may take the screen width minus 100 dp.
            dataBinding.conversationLayout.nickname.maxWidth = ResourceUtils.getScreenWidth() - padding
            dataBinding.conversationLayout.nickname.text = anchorInfo.userName
            dataBinding.conversationLayout.footerIcon.visibility = View.GONE
            // Gender 2 selects one icon; any other value selects the other.
            dataBinding.conversationLayout.genderIcon.setImageResource(if (anchorInfo.gender == 2) R.drawable.r_ else R.drawable.ry)
        }
        dataBinding.conversationLayout.countDownRing.isClickable = true
        dataBinding.conversationLayout.countDownRing.visibility = View.VISIBLE
        dataBinding.conversationLayout.countDownRing.start(6000L, object : CountDownRing.OnStopListener {
            override fun onStop() {
                dataBinding.conversationLayout.countDownRing.isClickable = false
            }
        })
        dataBinding.conversationLayout.closeIcon.alpha = 1.0f
        dataBinding.conversationLayout.closeIcon.translationY = 0.0f
        dataBinding.conversationLayout.closeIcon.visibility = View.VISIBLE
        if (chatAdapter == null) {
            chatAdapter = ChatMsgAdapter()
        }
        dataBinding.conversationLayout.messageList.adapter = chatAdapter
        refreshViews()
    }

    /**
     * Until call state 5 creates the adapter, incoming messages are dropped. After each insertion
     * the list scrolls to the newest item.
     */
    internal fun appendMessage(msg: ChatMsg) {
        val adapter = chatAdapter ?: return
        adapter.addMessage(msg)
        val lastPosition = adapter.itemCount - 1
        dataBinding.conversationLayout.messageList.scrollToPosition(lastPosition)
    }

    /**
     * Called through CallbackRegistry; the activity is blurred only while the registry reports
     * ready.
     */
    override fun onRootChanged(root: String) {
        if (CallbackRegistry.getInstance().isReady) {
            activity?.let { BlurHelper.getInstance().blurActivity(it) }
        }
    }

    /**
     * Needs both a host activity and LiveManager's current user, and returns silently without
     * either. In the popup, the a4p view dismisses it and any other click opens the coin store.
     */
    fun showPopup() {
        val currentActivity = activity ?: return
        val localUser = LiveManager.getInstance().currentUser
        if (localUser != null) {
            if (popup == null) {
                popup = RemainTimeDialog(currentActivity, localUser)
                popup?.clickListener = View.OnClickListener { view ->
                    if (view.id == R.id.a4p) {
                        popup?.dismiss()
                    } else {
                        this@FaceLiveFragment.showCoinStore()
                    }
                }
            }
            popup?.show()
        }
    }

    /**
     * Any exception from building the drawing cache or showing the dialog is swallowed. The report
     * dialog goes on the activity's fragment manager with the source VideoCall.
     */
    fun showReportDialog() {
        try {
            dataBinding.conversationLayout.root.buildDrawingCache()
            if (getMatchItem() != null) {
                val anchorUserId = getMatchItem()?.anchorInfo?.userId
                val anchorAvatar = getMatchItem()?.anchorInfo?.avatar
                ReportDialog.newInstance(anchorUserId, anchorAvatar, "VideoCall")
                    .show(this@FaceLiveFragment.requireActivity().supportFragmentManager)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * -1 is Activity.RESULT_OK on Android.
     */
    fun finishWithResult() {
        activity?.setResult(-1)
        activity?.finish()
    }

    /**
     * useWidget chooses which container receives the remote side. When switched is set, the remote
     * view is detached and the container gets a cover image that fades in over 300 ms; the image
     * falls back to the avatar when the cover URL is empty. When switched is not set, the remote
     * surface is re-added only if it has no parent.
     */
    private fun updateVideoLayout(useWidget: Boolean) {
        if (this.switched) {
            // Show the blurred anchor cover instead of the remote video
            remoteCanvas?.view?.removeFromParent()
            val container: ViewGroup =
                if (useWidget) dataBinding.conversationLayout.videoWidget else dataBinding.conversationLayout.videoFull
            container.removeAllViews()
            val frescoView = SimpleDraweeView(activity)
            frescoView.setScaleType(ImageView.ScaleType.CENTER_CROP)
            frescoView.setLayoutParams(
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
            frescoView.setActualImageResource(R.drawable.uw)
            frescoView.setAlpha(0.0f)
            ViewAnimator.createAlphaTween(
                frescoView,
                300,
                LinearInterpolator(),
                null,
                0.0f,
                1.0f
            ).start()
            var coverUrl = getMatchItem()?.anchorInfo?.cover
            if (TextUtils.isEmpty(coverUrl)) {
                coverUrl = getMatchItem()?.anchorInfo?.avatar
            }
            LiveUtils.loadBlurredImage(frescoView, coverUrl, 25, 5)
            container.addView(frescoView)
        } else {
            val remoteParent = remoteCanvas?.view?.parent
            if (remoteParent == null) {
                val container =
                    if (useWidget) dataBinding.conversationLayout.videoWidget else dataBinding.conversationLayout.videoFull
                container.removeAllViews()
                val surfaceView = remoteCanvas?.view as? SurfaceView
                // A SurfaceView placed in the small widget must be a media overlay so that it
                // draws above the full-screen surface.
                surfaceView?.setZOrderMediaOverlay(useWidget)
                container.addView(
                    remoteCanvas?.view,
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                )
            }
        }
    }

    private fun showConnecting() {
        dataBinding.connectingLayout.actionsRow.visibility = View.GONE
        dataBinding.connectingLayout.statusText.text = ResourceUtils.getString(R.string.cy)
        dataBinding.connectingLayout.ringView.visibility = View.VISIBLE
        dataBinding.connectingLayout.ringView.playAnimation()
    }

    // Swaps the local and remote video between the full screen and the small widget
    private fun attachVideoViews() {
        // The value returned here is compared with the widget container below to tell where the
        // local video was before the swap.
        val localParent = localCanvas?.view?.removeFromParent()
        remoteCanvas?.view?.removeFromParent()
        dataBinding.conversationLayout.videoWidget.removeAllViews()
        dataBinding.conversationLayout.videoFull.removeAllViews()
        // The local video moves to the other container, and the remote side goes to the opposite
        // one. For example, local in the widget becomes local full screen with the remote side in
        // the widget.
        if (localParent === dataBinding.conversationLayout.videoWidget) {
            val surfaceView = localCanvas?.view as? SurfaceView
            surfaceView?.setZOrderMediaOverlay(false)
            dataBinding.conversationLayout.videoFull.addView(localCanvas?.view)
            updateVideoLayout(true)
        } else {
            val surfaceView = localCanvas?.view as? SurfaceView
            surfaceView?.setZOrderMediaOverlay(true)
            dataBinding.conversationLayout.videoWidget.addView(localCanvas?.view)
            updateVideoLayout(false)
        }
    }

    /**
     * Both canvases use the anchor's user id converted with toInt, which throws
     * NumberFormatException for non-numeric ids. The remote video starts full screen and the local
     * video starts in the widget.
     */
    private fun createVideoCanvases() {
        val currentActivity = activity ?: return
        val anchorUserId = getMatchItem()?.anchorInfo?.userId ?: return
        remoteCanvas = LiveManager.getInstance().createFullCanvas(
            currentActivity,
            dataBinding.conversationLayout.videoFull,
            anchorUserId.toInt()
        )
        localCanvas = LiveManager.getInstance().createWidgetCanvas(
            currentActivity,
            dataBinding.conversationLayout.videoWidget,
            anchorUserId.toInt()
        )
    }

    /**
     * A missing anchor closes the screen. Too few gems for videoChatPrice opens the recharge
     * dialog instead of calling. The call starts only while the fragment is attached, and the
     * connecting UI follows.
     */
    fun startVideoCall() {
        val anchor = matchItem?.anchorInfo
        if (anchor == null) {
            finishWithError(0, null, true)
            return
        }
        if (!UserAccountInfo.hasEnoughGems(anchor.videoChatPrice)) {
            showRechargeDialog()
            return
        }
        if (activity != null) {
            LiveManager.getInstance().startCall(anchor, getLiveType())
            showConnecting()
            showCallingState()
        }
    }

    /**
     * The pattern alternates off and on times, starting with an off time: 200 ms wait, 200 ms
     * buzz, 200 ms wait, 200 ms buzz. A repeat index of -1 plays it once, and any failure is
     * ignored.
     */
    private fun vibrate() {
        try {
            val context = activity
            (context?.getSystemService("vibrator") as? Vibrator)?.vibrate(longArrayOf(200L, 200L, 200L, 200L), -1)
        } catch (e: Throwable) {
        }
    }

    /**
     * initViews must run first so that the countdown view and the gifts panel are wired before
     * updateCountDown starts the clock.
     */
    private fun refreshViews() {
        initViews()
        updateCountDown()
    }

    private fun returnToLive() {
        finishWithResult()
        context?.let { PolyLiveActivity.startLiveRoom(it) }
    }

    /**
     * Nothing happens without an anchor id. The gift is charged against roomId, which is null
     * until channelId has reported, and the panel hides at once instead of waiting for the result.
     * With too few gems, the coin store opens.
     */
    internal fun sendGift(prop: VPBProp) {
        val anchorUserId = getMatchItem()?.anchorInfo?.userId ?: return
        if (UserAccountInfo.hasEnoughGems(prop.gemsPrice)) {
            ApiProvider.consumeGift(roomId, anchorUserId, prop.id, FaceLiveBalanceCallback(anchorUserId, this, prop))
            dataBinding.conversationLayout.giftsView.hide()
        } else {
            showCoinStore()
        }
    }

    /**
     * Once the value is true it stays cached. While it is false, each call reads the arguments
     * again.
     */
    fun isAnchorOnline(): Boolean {
        if (this.anchorOnline.not()) {
            val arguments = arguments
            this.anchorOnline = arguments?.getBoolean("anchor_online") ?: false
        }
        return this.anchorOnline
    }

    fun getLiveType(): Int {
        if (this.liveType == 0) {
            val arguments = arguments
            this.liveType = arguments?.getInt("live_type") ?: 0
        }
        return this.liveType
    }

    /**
     * While the item is still missing, every call logs match_user_info_error and finishes the
     * activity again.
     */
    fun getMatchItem(): MatchAnchorItem? {
        if (this.matchItem == null) {
            val arguments = arguments
            this.matchItem = arguments?.getSerializable("match_user_info") as MatchAnchorItem?
        }
        if (this.matchItem == null) {
            Analytics.trackEvent("match_user_info_error")
            finishWithError(1, ResourceUtils.getString(R.string.b4), true)
        }
        return this.matchItem
    }

    /**
     * Does nothing unless the activity is alive, and does nothing while the previous dialog is
     * still showing. Confirming ends the call through LiveManager when the state is non-zero or
     * unset; in state 0 it goes through endCall, which only closes the screen.
     */
    fun showEndCallDialog() {
        if (ViewUtils.isActivityAlive(activity)) {
            if (dialog?.isShowing == true) {
                return
            }
            val dialogView = View.inflate(activity, R.layout.by, null)
            val builder = AlertDialog.Builder(requireContext(), R.style.fr)
            builder.setView(dialogView)
            dialog = builder.create()
            dialogView.findViewById<View>(R.id.a3a).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    dialog?.dismiss()
                    val state = LiveManager.getInstance().callState.value
                    if (state == null || state != 0) {
                        LiveManager.getInstance().endCall(this@FaceLiveFragment.roomId, EndCallCode.DEFAULT)
                    } else {
                        endCall()
                    }
                }
            })
            dialogView.findViewById<View>(R.id.a36).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    dialog?.dismiss()
                }
            })
            dialog?.setCanceledOnTouchOutside(true)
            dialog?.show()
        }
    }

    /**
     * Bound to the connecting layout in onViewCreated; each action forwards to the fragment's own
     * methods.
     */
    inner class CallActions {
        fun exit() {
            finishWithResult()
        }

        fun endCall() {
            this@FaceLiveFragment.endCall()
        }

        fun startCall() {
            this@FaceLiveFragment.startVideoCall()
        }

        /**
         * Opens the conversation with the anchor and then ends the call. It does nothing when the
         * fragment has no activity.
         */
        fun openConversation() {
            val currentActivity = this@FaceLiveFragment.activity
            currentActivity?.let { activity ->
                val anchorUserId = getMatchItem()?.anchorInfo?.userId
                val anchorUserName = getMatchItem()?.anchorInfo?.userName
                PolyConversationActivity.launch(activity, PolyConversationActivity.buildUri(anchorUserId, anchorUserName, "Hi!"))
                endCall()
            }
        }
    }

    /**
     * The conversation layout's controls, named as in EventListener: onStart opens the input,
     * onStop2 the coin store, onPause2 swaps the videos, onResume the gifts, onDestroyView the
     * report; onDetach hangs up.
     */
    inner class VideoChatCallbacks : EventListener {
        override fun close() {
            showEndCallDialog()
        }

        override fun onStart() {
            dataBinding.conversationLayout.chatInput.show2()
        }

        override fun onStop2() {
            showCoinStore()
        }

        override fun onPause2() {
            attachVideoViews()
        }

        /**
         * The first opening of the gift panel sets the guide flag in memory and in the preference
         * store, so later openings skip the write.
         */
        override fun onResume() {
            if (videoGiftGuideShown.not()) {
                videoGiftGuideShown = true
                PreferenceStore.getInstance().putBoolean("video_gift_guide_has_show", true)
            }
            dataBinding.conversationLayout.giftsView.show2()
        }

        override fun onDestroyView() {
            showReportDialog()
        }

        override fun onDetach() {
            LiveManager.getInstance().hangUp()
        }
    }

    /**
     * Returns the same Runnable every time, which is what allows the gift-request observer to
     * cancel a pending hide.
     */
    fun getHideGuideTask(): Runnable = hideGuideTask

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with unregister and removeListener in onDestroy.
        registerIfNeeded(this)
        CallbackRegistry.getInstance().addListener(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dataBinding = DataBindingUtil.inflate(inflater, R.layout.cj, container, false)
        // Gives the layout's bindings access to this fragment.
        dataBinding.setFragment(this)
        return dataBinding.root
    }

    /**
     * Cancels the pending guide hide so it cannot run after destruction; the listeners are removed
     * before super.onDestroy.
     */
    override fun onDestroy() {
        this.stopCallTimers()
        dataBinding.root.removeCallbacks(hideGuideTask)
        unregister(this)
        CallbackRegistry.getInstance().removeListener(this)
        super.onDestroy()
    }

    /**
     * Delivered on the main thread. A balance change updates the gift panel's price and may
     * restart the countdown clock.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChange(accountInfo: AccountSession) {
        dataBinding.conversationLayout.giftsView.setPrice(accountInfo.account.gemsBalance, true)
        updateCountDown()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGiftItemDownloaded(event: VpbPropHolder) {
        LiveUtils.showPropAnimation(dataBinding.conversationLayout.svgEffect, dataBinding.conversationLayout.giftAnimView, event.vpbProp)
    }

    /**
     * Sound and timers stop here only when the activity is finishing; an ordinary pause leaves
     * them running.
     */
    override fun onPause() {
        super.onPause()
        val activity = activity
        if (activity != null && activity.isFinishing) {
            this.stopCallTimers()
        }
    }

    /**
     * Any report event ends the call with the default code, using the current roomId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedReportEvent(reportEvent: UserIdInfo) {
        LiveManager.getInstance().endCall(this.roomId, EndCallCode.DEFAULT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The anchor is checked before any observer is attached, so a missing item closes the
        // screen without touching LiveManager.
        val anchor = getMatchItem()
        if (anchor?.anchorInfo == null) {
            finishWithError(0, ResourceUtils.getString(R.string.b4), true)
            return
        }
        this.anchorOnline = isAnchorOnline()
        this.dataBinding.conversationLayout.setListener(VideoChatCallbacks())
        this.dataBinding.connectingLayout.setCallActions(CallActions())

        // Every live-state event finishes the screen unless the call state is 6, where
        // finishWithError is called with end=false and so has no effect.
        val liveStateObserver = Observer<LiveManager.LiveState> { state ->
            val callState = LiveManager.getInstance().callState.value
            if (callState == null || callState != 6) {
                finishWithError(state.code, state.message, true)
            } else {
                finishWithError(state.code, state.message, false)
            }
        }
        LiveManager.getInstance().liveStateData.observe(viewLifecycleOwner, liveStateObserver)

        // States other than 3, 5 and 6 are ignored here.
        val callStateObserver = Observer<Int> { state ->
            when (state) {
                3 -> showConnecting()
                5 -> {
                    this@FaceLiveFragment.timer?.cancel()
                    this@FaceLiveFragment.vibrate()
                    SoundPlayer.stop()
                    dataBinding.connectingLayout.root.visibility = View.GONE
                    dataBinding.conversationLayout.root.visibility = View.VISIBLE
                    showAnchorInfo()
                }
                6 -> {
                    if (isCoinStoreVisible()) {
                        // Setting state 0 keeps the screen open under the coin store. This
                        // observer then receives 0, which no branch handles, and the store's
                        // onClose and onPurchased see state 0 and finish the screen.
                        LiveManager.getInstance().callState.value = 0
                        dataBinding.conversationLayout.titleText.visibility = View.GONE
                        dataBinding.conversationLayout.countDownView.stopCountDown()
                        dataBinding.conversationLayout.countDownView.visibility = View.GONE
                    } else {
                        returnToLive()
                    }
                }
            }
        }
        LiveManager.getInstance().callState.observe(viewLifecycleOwner, callStateObserver)

        // Null or empty channel ids are ignored, so the last valid id is kept.
        val roomIdObserver = Observer<String> { value ->
            if (!value.isNullOrEmpty()) {
                this@FaceLiveFragment.roomId = value
            }
        }
        LiveManager.getInstance().channelId.observe(viewLifecycleOwner, roomIdObserver)

        dataBinding.conversationLayout.titleText.text = DateTimeFormatter.formatDuration(1000L)

        // The elapsed seconds are shown as the title: for example, 75 s is formatted from 75000
        // ms.
        val timerObserver = Observer<Int> { seconds ->
            if (seconds != null) {
                lifecycleScope.launch(Dispatchers.Main) {
                    dataBinding.conversationLayout.titleText.text =
                        DateTimeFormatter.formatDuration(TimeUnit.SECONDS.toMillis(seconds.toLong()))
                }
            }
        }
        LiveManager.getInstance().callDuration.observe(viewLifecycleOwner, timerObserver)

        // Only requests from the anchor whose title matches a known prop are shown; an unknown
        // title is ignored. Each new request cancels the pending hide and posts it again, so the
        // hint stays for 12 s after the latest request.
        val giftMsgObserver = Observer<com.tencent.qcloud.tim.uikit.modules.chat.model.GiftRequestMessage> { msg ->
            val senderId = msg.requesterId
            val anchorUserId = getMatchItem()?.anchorInfo?.userId
            if (senderId == anchorUserId) {
                val prop = ChatHelper.getInstance().getProps().firstOrNull { p ->
                    msg.propTitle.equals(p.title)
                } ?: return@Observer
                dataBinding.root.removeCallbacks(getHideGuideTask())
                dataBinding.conversationLayout.container.visibility = View.VISIBLE
                dataBinding.conversationLayout.giftRequestIcon.setImageURI(ChatPropResolver.getIconUrl(prop))
                dataBinding.conversationLayout.giftRequestSend.setOnClickListener(FaceLiveGiftClickListener(this@FaceLiveFragment, prop))
                dataBinding.root.postDelayed(getHideGuideTask(), TimeUnit.SECONDS.toMillis(12L))
            }
        }
        LiveManager.getInstance().propMessage.observe(viewLifecycleOwner, giftMsgObserver)

        // Messages from anyone but the current anchor are not shown.
        val chatMsgObserver = Observer<ChatMsg> { msg ->
            val anchorUserId = getMatchItem()?.anchorInfo?.userId
            if (msg.userId == anchorUserId) {
                appendMessage(msg)
            }
        }
        LiveManager.getInstance().chatMessage.observe(viewLifecycleOwner, chatMsgObserver)

        // Acts only while the blur_switcher preference is off, the reminder has not appeared yet,
        // and the activity is alive. Checking muteSwitch fires its listener from initViews, which
        // sets switched and rebuilds the video layout. Dismissing the reminder turns blur_switcher
        // on, and from then on later results are ignored.
        val blurObserver = Observer<Boolean> { shouldBlur ->
            val blurSwitch = PreferenceStore.getInstance().getBoolean("blur_switcher")
            if (!blurSwitch && !blurShown && ViewUtils.isActivityAlive(activity)) {
                dataBinding.conversationLayout.muteSwitch.setChecked(shouldBlur)
                if (shouldBlur) {
                    val reminder = ReminderBlurDialog()
                    reminder.removeListener = ResultProvider {
                        PreferenceStore.getInstance().putBoolean("blur_switcher", true)
                    }
                    reminder.show(childFragmentManager)
                    blurShown = true
                }
            }
        }
        LiveManager.getInstance().appraiseResult.observe(viewLifecycleOwner, blurObserver)

        // The connecting layout shows first; call state 5 swaps in the conversation layout.
        dataBinding.connectingLayout.root.visibility = View.VISIBLE
        dataBinding.conversationLayout.root.visibility = View.GONE
        showCallingPreview()
    }

    /**
     * Runs on every call state 5 through refreshViews, so each listener is replaced rather than
     * stacked. The gift hint becomes visible only when the guide flag is already set.
     */
    private fun initViews() {
        dataBinding.conversationLayout.giftHintText.setText(R.string.gp)
        if (videoGiftGuideShown) {
            dataBinding.conversationLayout.giftHintText.visibility = View.VISIBLE
        }
        dataBinding.conversationLayout.giftsView.setFragmentManager(childFragmentManager)
        dataBinding.conversationLayout.giftsView.setOnItemClickListener(giftClickListener)
        dataBinding.conversationLayout.giftsView.setOnRechargeClickListener(object : ResultCallback<Boolean?> {
            override fun onResult(result: Boolean?) {
                showCoinStore()
            }
        })
        dataBinding.conversationLayout.giftsView.setCategories(UserCenter.instance.getMainInfo().propCategories)
        dataBinding.conversationLayout.giftsView.setPrice(UserCenter.instance.getAccount().gemsBalance, true)
        dataBinding.conversationLayout.giftsView.setFragmentManager(childFragmentManager)
        dataBinding.conversationLayout.giftsView.setOnVisionChangeListener(object : VisibilityListener {
            override fun onVisibilityChanged(isVisible: Boolean, isAnimated: Boolean, duration: Int) {
                // The bottom panel follows the gift panel's visibility and animation flag.
                ViewAnimator.updateBottomState(dataBinding.bottomPanel, isVisible, isAnimated)
            }
        })
        dataBinding.conversationLayout.giftsView.setVideoView(true)
        // The effect is shifted 20 dp toward the leading side, mirrored for RTL.
        if (DisplayUtils.isRtlLocale()) {
            dataBinding.conversationLayout.lottieEffect.translationX = ResourceUtils.dpToPx(-20.0f).toFloat()
        } else {
            dataBinding.conversationLayout.lottieEffect.translationX = ResourceUtils.dpToPx(20.0f).toFloat()
        }
        dataBinding.conversationLayout.lottieEffect.visibility = View.VISIBLE
        dataBinding.conversationLayout.lottieEffect.playAnimation()
        dataBinding.conversationLayout.chatInput.setInputTextEventsListener(object : VideoChatInputView.InputTextEventsListener {
            // The input hides before sending, so it also closes when the message is empty or the
            // balance is missing.
            override fun onSend(message: String) {
                dataBinding.conversationLayout.chatInput.hide()
                val anchorInfo = matchItem?.anchorInfo
                sendMessage(anchorInfo, message)
            }
        })
        dataBinding.conversationLayout.chatInput.setOnVisionChangeListener(object : VisibilityListener {
            override fun onVisibilityChanged(isVisible: Boolean, isAnimated: Boolean, duration: Int) {
                ViewAnimator.updateBottomState(dataBinding.bottomPanel, isVisible, isAnimated)
            }
        })
        // The saved state is restored before the listener is attached, so restoring it does not
        // swap the videos. The listener then puts the remote side in the container the local video
        // is not using: the full view when the local video sits in the widget, and the widget
        // otherwise.
        dataBinding.conversationLayout.muteSwitch.isChecked = switched
        dataBinding.conversationLayout.muteSwitch.setOnCheckedChangeListener { _, checked ->
            switched = checked
            val parent = localCanvas?.view?.parent
            updateVideoLayout(if (parent === dataBinding.conversationLayout.videoWidget) false else true)
        }
    }
}
