/*
 * Shows one matched anchor as a full-screen card: it fills in the profile, plays the anchor's
 * on-cam video through a shared ShowVideoWrapPlayer, and runs a 12-second countdown that ends the
 * card unless the user acts. The host must call the setters (callback, view model, item,
 * played-URL set) before bindVideoPlayer, because binding and playback read them. Two like paths
 * run independently: the user's tap leads to the likeUser request, and the anchor's simulated like
 * comes from scheduleGuide, only when isLikeUser is true. onLikeCompleted proceeds only once
 * isLikeStarted, isPlayed and likeResponse are all set, so whichever path finishes last triggers
 * the success animation. Skip, countdown expiry and onLeave all end in stopAndReset, which sets
 * isReleased so that late timer, network and animation callbacks stop acting on the card.
 */
package com.poly.live.module.faceu.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeController
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.poly.live.R
import com.poly.live.app.AppContext
import com.poly.live.app.user.UserAccountInfo
import com.poly.live.app.user.UserCenter
import com.poly.live.data.model.faceu.UserClickLikeResponse
import com.poly.live.data.model.match.MatchAnchorItem
import com.poly.live.module.billing.vip.PolyVipSubActivity
import com.poly.live.module.faceu.FaceuViewModel
import com.poly.live.module.faceu.player.LivePlayProListener
import com.poly.live.module.faceu.player.ShowVideoWrapPlayer
import com.poly.live.module.ui.dialog.ReportDialog
import com.poly.live.util.LiveUtils
import com.poly.live.util.RandomUtils
import com.poly.live.util.DateUtils
import com.poly.live.util.ResourceUtils
import com.poly.live.util.ScreenUtils
import com.poly.live.util.ToastUtils
import com.poly.live.util.ViewAnimator
import com.poly.live.util.ViewUtils
import com.poly.live.util.network.ApiClient
import com.poly.live.widget.CountDownLineView

import java.util.LinkedHashSet

import unnamed.AnchorApi
import unnamed.ApiResponseHandler
import unnamed.IoScheduler
import unnamed.ItemFaceBinding
import unnamed.MainThreadScheduler
import unnamed.PreferenceStore

class FaceItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * Inflates the layout and attaches it to this FrameLayout at once, so every binding reference
     * is usable from init on.
     */
    private val binding = ItemFaceBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Main-looper handler for the delayed heart reveal and the anchor's randomized like;
     * stopAndReset clears every pending post on it at once.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    private var matchAnchorItem: MatchAnchorItem? = null

    /**
     * Wall-clock start of playback in ms; watchSeconds is derived from it as whole elapsed seconds
     * plus one.
     */
    private var startTime: Long = 0
    private var watchSeconds = 0
    /**
     * Set true when the video is prepared and false on error; stopAndReset uses it to blank
     * lastAction.
     */
    private var isVideoEnded = false
    /**
     * URLs already counted against the free on-cam allowance. setPlayedUrl replaces this with the
     * caller's set, so passing one set to several cards makes each URL count only once across all
     * of them.
     */
    private var playedUrls: MutableSet<String> = LinkedHashSet()
    private var callback: LikeCallback? = null
    private var faceViewModel: FaceuViewModel? = null
    private var isAnchorView = false
    private var hasLiked = false

    /**
     * Host hooks: onRetry from the retry area, onCancel when the card ends or the liker is not
     * logged in at success, onNoVideo when a non-VIP user has no balance, and onLikeSuccess after
     * both likes complete for a logged-in user.
     */
    interface LikeCallback {
        fun onRetry()
        fun onCancel()
        fun onNoVideo()
        fun onLikeSuccess(item: MatchAnchorItem?, response: UserClickLikeResponse?)
    }

    init {
        ViewUtils.addStatusBarPadding(binding.topBar)
        binding.btnSkip.setOnClickListener {
            //跳过本主播
            trackLikeEvent("skip")
            // Skipping ends the card the same way as countdown expiry, only with a different
            // action label.
            finishLike("skip")
        }
        if (isAnchorView) {
            binding.likeMask.visibility = View.INVISIBLE
        }
        // Default tap opens the VIP page; the no-balance branch of startPlayback replaces this
        // listener with the retry callback.
        binding.likeArea.setOnClickListener {
            openVipPage() //去开通vip
        }
        binding.ivHeartTemp.setOnClickListener {
            onLikeTap() // 点赞按钮
        }
    }

    fun setCallback(callback: LikeCallback?) {
        this.callback = callback
    }

    fun setFaceViewModel(faceViewModel: FaceuViewModel?) {
        this.faceViewModel = faceViewModel
    }

    fun setMatchAnchorItem(item: MatchAnchorItem?) {
        matchAnchorItem = item
    }

    fun setPlayedUrl(playedUrl: MutableSet<String>) {
        playedUrls = playedUrl
    }

    //绑定主播信息并开始播放
    fun bindVideoPlayer(showVideoWrapPlayer: ShowVideoWrapPlayer) {
        // Profile first, then playback; both read matchAnchorItem, so setMatchAnchorItem must come
        // before this call.
        bindAnchorInfo()
        startPlayback(showVideoWrapPlayer)
    }

    private var videoPlayer: ShowVideoWrapPlayer? = null

    // 开始播放视频并执行动画
    private fun startPlayback(player: ShowVideoWrapPlayer) {
        videoPlayer = player
        binding.leftHeart.isEnabled = isAnchorView
        // Reveals the left heart and starts the looping pulse and guide animations 300 ms later;
        // stopAndReset cancels this post if the card ends sooner.
        mainHandler.postDelayed({
            binding.leftHeart.visibility = View.VISIBLE
            if (!isAnchorView) {
                binding.likeHint.visibility = View.VISIBLE
            }
            startPulseAnimation()
            startGuideAnimation()
        }, 300)

        if (isAnchorView) {
            startCountDown()
            scheduleGuide()
        } else {
            // VIP or balance gate: a VIP plays regardless of balance, while a non-VIP with a
            // balance of 0 or below, or with no view model (treated as 0), gets the retry layout
            // and no video.
            if (!isLoggedIn() && ((faceViewModel?.balanceValue ?: 0) <= 0)) {
                //非VIP且没有余额
                callback?.onNoVideo()
                binding.shimmer.stopShimmer()
                // The countdown and the anchor-like schedule still run without a video, so the
                // card can still time out or show the anchor's like.
                startCountDown()
                scheduleGuide()
                binding.leftHeart.isEnabled = true
                binding.tvStatus.visibility = View.GONE
                binding.retryLayout.visibility = View.VISIBLE
                binding.likeArea.setOnClickListener { callback?.onRetry() }
            } else {
                binding.shimmer.startShimmer()
                // Resets the watch timing and the ended flag for this play; the player listener
                // fills them in on prepare or error.
                startTime = System.currentTimeMillis()
                watchSeconds = 0
                isVideoEnded = false
                videoPlayer?.playUrl(
                    matchAnchorItem?.anchorInfo?.onCamVideo,
                    createPlayerListener()
                )
            }
        }
    }

    // 绑定主播数据
    private fun bindAnchorInfo() {
        val anchor = matchAnchorItem?.anchorInfo ?: return

        // 背景封面
        val coverUrl = if (!TextUtils.isEmpty(anchor.cover)) anchor.cover else anchor.avatar
        // Falls back to the avatar when no cover is set.
        binding.ivCover.setImageURI(coverUrl)

        // 头像模糊
        if (!TextUtils.isEmpty(anchor.avatar)) {
            // Loads a blurred copy of the avatar through a Fresco postprocessor; passing the old
            // controller lets Fresco reuse it instead of building a new one on each bind.
            val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(anchor.avatar))
                .setPostprocessor(IterativeBoxBlurPostProcessor(25, 20))
                .build()
            val controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(binding.draweeAvatar.controller)
                .build()
            binding.draweeAvatar.controller = controller as PipelineDraweeController
        }

        // 名字
        if (!TextUtils.isEmpty(anchor.userName)) {
            binding.tvName.text = anchor.userName
            binding.tvName.visibility = View.VISIBLE
            // Caps the name at half the screen minus 20 dp and the skip button. For example, a
            // 1080 px screen where 20 dp is 60 px and the button is 200 px gives 540 - 60 - 200 =
            // 280 px. Before layout the button width reads 0, so only the first two terms apply.
            binding.tvName.maxWidth =
                ScreenUtils.getScreenWidth(context) / 2 - ResourceUtils.dpToPx(20f) - binding.btnSkip.width
        }

        // 年龄、性别、生日
        if (anchor.gender == 2) {
            ViewUtils.setLeftDrawable(binding.tvAge, R.drawable.rb)
        } else {
            ViewUtils.setLeftDrawable(binding.tvAge, R.drawable.s0)
        }
        val age = DateUtils.getAgeYears(anchor.birthday)
        // A non-positive age from the birthday counts as unknown and hides the field.
        if (age > 0) {
            binding.tvAge.text = age.toString()
            binding.tvAge.visibility = View.VISIBLE
        } else {
            binding.tvAge.visibility = View.GONE
        }

        // 国家
        val flag = LiveUtils.getCountryFlag(anchor.countryCode)
        if (flag != null) {
            binding.ivFlag.setImageDrawable(flag)
            binding.ivFlag.visibility = View.VISIBLE
        } else {
            binding.ivFlag.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(anchor.country)) {
            binding.tvCountry.text = anchor.country
            binding.tvCountry.visibility = View.VISIBLE
        } else {
            binding.tvCountry.visibility = View.GONE
        }

        // tvAbout is only ever shown here and never hidden, so its visibility falls back to the
        // layout's setting when about is empty.
        if (!TextUtils.isEmpty(anchor.about)) {
            binding.tvAbout.text = anchor.about
            binding.tvAbout.visibility = View.VISIBLE
        }

        binding.btnReport.setOnClickListener {
            // Requires the view's context to be an AppCompatActivity; any other context makes this
            // cast throw when the button is tapped.
            ReportDialog.newInstance(anchor.userId, anchor.avatar)
                .show((context as AppCompatActivity).supportFragmentManager)
        }
    }

    // 视频状态监听
    private fun createPlayerListener(): LivePlayProListener {
        return object : LivePlayProListener {
            override fun onPlayPrepared() {
                // Only non-VIP users with a view model are charged. Each URL is counted once via
                // playedUrls, the balance is republished to observers (as -1 when the value is
                // null), and useFreeOncam is sent for the item's uid.
                if (!isLoggedIn() && faceViewModel != null) {
                    // 同一个视频只计一次
                    if (!playedUrls.contains(matchAnchorItem?.anchorInfo?.onCamVideo)) {
                        matchAnchorItem?.anchorInfo?.onCamVideo?.let { playedUrls.add(it) }
                        faceViewModel?.balanceLiveData?.value = faceViewModel?.balanceValue ?: -1
                        matchAnchorItem?.uid?.let { faceViewModel?.useFreeOncam(it) }
                        hasLiked = true
                    }
                }
                binding.leftHeart.isEnabled = true
                isVideoEnded = true
                // Whole seconds since startTime, rounded down, plus one: 2,500 ms gives 2 + 1 = 3.
                watchSeconds = ((System.currentTimeMillis() - startTime) / 1000).toInt() + 1
                Thread.currentThread().name
                binding.shimmer.stopShimmer()
                videoPlayer?.resetParentTranslation()
                // The countdown and the anchor-like schedule start only once the video is ready,
                // not when playback is requested.
                startCountDown()
                scheduleGuide()
            }

            /**
             * On error the countdown still runs so the card ends itself, but scheduleGuide is not
             * started from here; the player's action becomes the exit label.
             */
            override fun onPlayError(action: String?) {
                isVideoEnded = false
                watchSeconds = ((System.currentTimeMillis() - startTime) / 1000).toInt() + 1
                binding.shimmer.stopShimmer()
                binding.tvStatus.setText(R.string.ns)
                binding.ivStatus.setImageResource(R.drawable.zo)
                startCountDown()
                lastAction = action
            }

            override fun onPlayCompleted() {
                lastAction = "onCompletion"
            }
        }
    }

    /**
     * Exit label: finishLike and onLeave fill it only when it is still empty, and stopAndReset
     * blanks it when the video had prepared.
     */
    private var lastAction: String? = null

    /**
     * True once the anchor's simulated like has started; this is one of the three conditions
     * onLikeCompleted waits for.
     */
    private var isPlayed = false

    /**
     * Set by stopAndReset; the countdown, like-response and heart-animation callbacks check it and
     * do nothing after release.
     */
    private var isReleased = false

    private fun trackLikeEvent(action: String) {
        if (!isPlayed && matchAnchorItem?.isLikeUser ?: return) {
        }
    }

    private fun finishLike(action: String) {
        trackLikeEvent(action)
        // Keeps an earlier label, such as a player error; otherwise the exit reason becomes the
        // label.
        if (TextUtils.isEmpty(lastAction)) {
            lastAction = action
        }
        stopAndReset()
        callback?.onCancel()
    }

    private fun startCountDown() {
        val countDownLine = binding.countDownLine
        // 12,000 ms countdown. When it finishes on a card that has not been released, it ends the
        // card as an "auto" exit, which reports onCancel.
        countDownLine.withDuration(12000)
        countDownLine.start()
        countDownLine.withListener(object : CountDownLineView.OnFinishListener {
            override fun onFinish() {
                if (!isReleased) {
                    trackLikeEvent("auto")
                    finishLike("auto")
                }
            }
        })
        countDownLine.start()
    }

    /**
     * Set on the first like tap and never cleared; it blocks repeat taps and stops the pulse and
     * guide loops at the end of their current cycle.
     */
    private var isLikeStarted = false // 标记点击后动画播放阶段

    private var guideAnimator: AnimatorSet? = null

    private fun startGuideAnimation() {
        // The guide shows only until the user has liked once; the flag is written after the first
        // like animation finishes.
        if (PreferenceStore.getInstance().getBoolean("has_faceu_click_like")) {
            binding.tvGuide.text = ""
            return
        }
        binding.tvGuide.visibility = View.VISIBLE
        binding.guideLayout.visibility = View.VISIBLE
        binding.arrowGuide.visibility = View.VISIBLE

        // Both phases move by 4 dp. The first runs 400 ms up while alpha rises from 0.7 to 1, the
        // second 700 ms back down while alpha falls to 0.7, making a 1,100 ms cycle.
        val up = 4f
        val slideUp1 = PropertyValuesHolder.ofFloat(
            "translationY",
            0f,
            ResourceUtils.dpToPx(up).toFloat()
        )
        val fadeIn1 = PropertyValuesHolder.ofFloat("alpha", 0.7f, 1f)
        val phase1Arrow =
            ObjectAnimator.ofPropertyValuesHolder(binding.arrowGuide, slideUp1, fadeIn1)
        val phase1Text = ObjectAnimator.ofPropertyValuesHolder(binding.tvGuide, slideUp1, fadeIn1)
        val phase1Set = AnimatorSet().setDuration(400)
        phase1Set.playTogether(phase1Arrow, phase1Text)

        // 第二阶段：箭头复位 + 透明度恢复
        val slideDown = PropertyValuesHolder.ofFloat(
            "translationY",
            ResourceUtils.dpToPx(up).toFloat(), 0f
        )
        val fadeIn2 = PropertyValuesHolder.ofFloat("alpha", 1f, 0.7f)
        val phase2Arrow =
            ObjectAnimator.ofPropertyValuesHolder(binding.arrowGuide, slideDown, fadeIn2)
        val phase2Text = ObjectAnimator.ofPropertyValuesHolder(binding.tvGuide, slideDown, fadeIn2)
        val phase2Set = AnimatorSet().setDuration(700)
        phase2Set.playTogether(phase2Arrow, phase2Text)

        // 完整动画链
        guideAnimator = AnimatorSet()
        guideAnimator?.playSequentially(phase1Set, phase2Set)

        // Restarts the whole chain on each end so it loops until a like starts;
        // cancelGuideAnimator removes this listener first so that cancelling does not restart it.
        guideAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (!isLikeStarted) {
                    guideAnimator?.start()
                }
            }
        })

        guideAnimator?.start()
    }

    private var heartAnimator: AnimatorSet? = null

    private fun startPulseAnimation() {
        // Scales the four heart views from 1 to 1.1 and back together every 800 ms, restarting
        // until isLikeStarted is set; it is not cancelled here, so it stops only at the end of a
        // cycle.
        heartAnimator = AnimatorSet()
        val scaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.1f, 1f)
        val scaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.1f, 1f)

        val animator = ObjectAnimator
            .ofPropertyValuesHolder(binding.ivHeartTemp, scaleX, scaleY)
        val heartLeft = ObjectAnimator.ofPropertyValuesHolder(binding.leftHeart, scaleX, scaleY)
        val heartRight = ObjectAnimator.ofPropertyValuesHolder(binding.rightHeart, scaleX, scaleY)
        val heartCenter = ObjectAnimator.ofPropertyValuesHolder(binding.ivHeart, scaleX, scaleY)
        heartAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (!isLikeStarted) {
                    heartAnimator?.start()
                }
            }
        })
        heartAnimator?.duration = 800
        heartAnimator?.playTogether(animator, heartLeft, heartRight, heartCenter)
        heartAnimator?.start()
    }

    // 点赞按钮
    private fun onLikeTap() {
        // Ignores every tap after the first.
        if (!isLikeStarted) {
            isLikeStarted = true
            // Stops the guide loop before the guide text is rewritten.
            releaseResources()
            // If the anchor's like has not started yet, shows the tap text; scheduleGuide later
            // prepends its own text to it.
            if (!isPlayed) {
                binding.tvGuide.text = resources.getString(R.string.fz, getName())
                binding.tvGuide.visibility = View.VISIBLE
                binding.guideLayout.visibility = View.VISIBLE
            }
            ViewAnimator.setVisibilityAnimated(binding.btnSkip, View.GONE)
            playHeartAnimation(false, object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    binding.rightHeart.visibility = View.GONE
                    // The icon depends on whether the anchor's like has begun; the center heart
                    // appears only in the mutual case.
                    binding.ivHeartTemp.setImageResource(if (isPlayed) R.drawable.q1 else R.drawable.q3)
                    if (isPlayed) {
                        binding.ivHeart.visibility = View.VISIBLE
                    }
                    // The like request is sent only after the right-heart animation ends, and the
                    // once-only guide flag is stored at the same moment.
                    matchAnchorItem?.uid?.let { sendLikeRequest(it) }
                    PreferenceStore.getInstance().putBoolean("has_faceu_click_like", true)
                }
            })
        }
    }

    private var likeResponse: UserClickLikeResponse? = null

    // 发送点赞请求
    private fun sendLikeRequest(uid: String) {
        // A response is kept only when handleResponse returns false and the card is still live;
        // onLikeCompleted then checks whether the anchor's like is done too. An error shows a
        // toast and leaves likeResponse null, so no success follows.
        ApiClient.getRetrofit().create(AnchorApi::class.java)
            .likeUser(uid)
            .subscribeOn(IoScheduler.get())
            .observeOn(MainThreadScheduler.get())
            .subscribe({ response ->
                if (!ApiResponseHandler.handleResponse(response) && !isReleased) {
                    likeResponse = response.data as UserClickLikeResponse?
                    onLikeCompleted()
                }
            }, {
                ToastUtils.showShortResToast(AppContext.getContext(), R.string.hn)
            })
    }

    /**
     * 对方喜欢过我时，随机延迟后展示对方的点赞动画
     */
    fun scheduleGuide() {
        // Does nothing when the item or its isLikeUser flag is null or false.
        val isLikeUser = matchAnchorItem?.isLikeUser ?: return
        if (!isLikeUser) {
            return
        }
        // Runs after a random delay drawn between 3000 and 6000 ms, unless stopAndReset clears it
        // first.
        mainHandler.postDelayed({
            binding.countDownLine.setOrangeColor()
            // isPlayed is set before the animation, so a like response arriving in the meantime
            // already sees the anchor's like.
            isPlayed = true
            if (!isLikeStarted) {
                // Prepends the anchor's-like text to whatever guide text is there. After a tap it
                // precedes the tap text; when the guide flag was already set, the old text is
                // empty and only the new line remains.
                binding.tvGuide.text =
                    (resources.getString(R.string.fs, getName()) +
                            binding.tvGuide.text.toString().trim { it <= ' ' }).trim()
                binding.tvGuide.visibility = View.VISIBLE
                binding.guideLayout.visibility = View.VISIBLE
            }
            playHeartAnimation(true, object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // After release the animation end does nothing, so a stale animation cannot
                    // complete the like.
                    if (!isReleased) {
                        binding.leftHeart.visibility = View.GONE
                        binding.ivHeartTemp.setImageResource(if (isLikeStarted) R.drawable.q1 else R.drawable.q2)
                        if (isLikeStarted) {
                            binding.ivHeart.visibility = View.VISIBLE
                        }
                        onLikeCompleted()
                    }
                }
            })
        }, RandomUtils.randomInt(3000, 6000).toLong())
    }

    // 自己点赞、对方点赞且接口返回后展示点赞完成动画
    private fun onLikeCompleted() {
        // All three must hold: the user tapped, the anchor's like started and the like response
        // arrived. Both completion paths (the response and the end of the anchor's heart
        // animation) call this, and only the later one passes.
        if (!isLikeStarted || !isPlayed || likeResponse == null) {
            return
        }
        // 弹出点赞成功动画（View）
        showLikeFeedback()
        val uid = matchAnchorItem?.anchorInfo?.userId
        if (!TextUtils.isEmpty(uid)) {
            // When the anchor has a userId, also sends followUser for the item's uid; its result
            // only goes to handleResponse, and failures are ignored.
            matchAnchorItem?.uid?.let { sendLikeToServer(it) }
        }
    }

    // 爱心淡出后显示点赞成功并回调
    private fun showLikeFeedback() {
        val alpha = PropertyValuesHolder.ofFloat("alpha", 1f, 0f)
        val hideHeart = ObjectAnimator.ofPropertyValuesHolder(binding.ivHeart, alpha)
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(hideHeart)
        // Fades the center heart out over 1 s, then shows the badge and the success text.
        animatorSet.duration = 1000
        animatorSet.interpolator = AccelerateDecelerateInterpolator()
        animatorSet.start()
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                binding.likeBadge.visibility = View.VISIBLE
                binding.tvLikeSuccess.visibility = View.VISIBLE
                binding.tvLikeSuccess.text =
                    ResourceUtils.getFormattedString(
                        R.string.fq, matchAnchorItem?.anchorInfo?.userName
                    )
                if (callback == null) {
                    return
                }
                // A logged-in user's host gets onLikeSuccess with the stored response; otherwise a
                // toast is shown and the card reports onCancel.
                if (UserCenter.isLoggedIn()) {
                    callback?.onLikeSuccess(matchAnchorItem, likeResponse)
                } else {
                    ToastUtils.showShortResToast(context, R.string.ah)
                    callback?.onCancel()
                }
            }
        })
    }

    private fun sendLikeToServer(uid: String) {
        ApiClient.getRetrofit().create(AnchorApi::class.java)
            .followUser(uid)
            .subscribeOn(IoScheduler.get())
            .observeOn(MainThreadScheduler.get())
            .subscribe({ response ->
                ApiResponseHandler.handleResponse(response)
            }, {
            })
    }

    // 播放爱心动画
    private fun playHeartAnimation(fromLike: Boolean, listener: Animator.AnimatorListener) {
        // fromLike true plays the left heart (the anchor's like) and false plays the right heart
        // (the user's tap), each with its own raw animation; listeners accumulate until
        // stopAndReset removes them.
        val heartView = if (fromLike) binding.leftHeart else binding.rightHeart
        heartView.visibility = View.VISIBLE
        heartView.setAnimation(if (fromLike) R.raw.c else R.raw.d)
        heartView.addAnimatorListener(listener)
        heartView.playAnimation()
    }

    // 是否VIP
    private fun isLoggedIn(): Boolean {
        // Returns the account's VIP flag; every caller in this class uses it as the VIP gate.
        return UserAccountInfo.isVip
    }

    private fun getName(): String? {
        // Empty string when there is no item or no anchor info.
        return if (matchAnchorItem != null && matchAnchorItem?.anchorInfo != null) {
            matchAnchorItem?.anchorInfo?.userName
        } else ""
    }


    /**
     * Host call when the card leaves the screen. It labels the exit "load_leave" unless an earlier
     * label exists and, unlike finishLike, reports nothing to the callback.
     */
    fun onLeave() {
        trackLikeEvent("leave")
        if (TextUtils.isEmpty(lastAction)) {
            lastAction = "load_leave"
        }
        stopAndReset()
    }

    // 停止，清理动画
    private fun stopAndReset() {
        // Fills watchSeconds for exits before prepare or error, using the same elapsed-plus-one
        // formula.
        if (watchSeconds == 0) {
            watchSeconds = ((System.currentTimeMillis() - startTime) / 1000).toInt() + 1
        }
        if (isVideoEnded || lastAction == null) {
            lastAction = ""
        }
        // Marked released before the cleanup, so callbacks triggered by the cleanup already see
        // the flag.
        isReleased = true
        // A null token removes every pending post, including the delayed heart reveal and the
        // anchor's like.
        mainHandler.removeCallbacksAndMessages(null)
        // The shared player is stopped and its listener cleared, so a late prepare or error cannot
        // reach this released card.
        videoPlayer?.let { player ->
            player.stopPlay()
            player.slideParentOut()
            player.setListener(null)
        }
        releaseResources()
        binding.countDownLine.stop()

        // 停止动画并彻底释放资源
        binding.leftHeart.cancelAnimation()
        binding.leftHeart.removeAllAnimatorListeners()
        binding.leftHeart.setOnClickListener(null)
        // The left heart stays visible only in the completed mutual-like state.
        if (!isLikeStarted || !isPlayed || likeResponse == null) {
            binding.leftHeart.visibility = View.INVISIBLE
        }
        binding.likeHint.visibility = View.INVISIBLE

        binding.rightHeart.cancelAnimation()
        binding.rightHeart.removeAllAnimatorListeners()

        binding.btnSkip.isEnabled = false
        binding.leftHeart.isEnabled = false
    }

    // 停止动画
    private fun releaseResources() {
        clearHeartState()
        cancelGuideAnimator()
    }

    private fun clearHeartState() {
    }

    /**
     * Listeners are removed before cancel because cancel fires onAnimationEnd, which would
     * otherwise restart the loop.
     */
    private fun cancelGuideAnimator() {
        if (guideAnimator != null) {
            guideAnimator?.removeAllListeners()
            guideAnimator?.cancel()
        }
    }

    /**
     * Detaching only stops the guide loop; handler posts, the countdown and the player are
     * released only by stopAndReset.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        releaseResources()
    }

    fun isVipAnchor(): Boolean {
        // False when there is no item.
        return matchAnchorItem?.isVip ?: false
    }

    private fun openVipPage() {
        // Opens the subscription page only for a non-VIP user with no balance (a null view model
        // counts as zero); otherwise the tap does nothing.
        if (isLoggedIn() != true && (faceViewModel?.balanceValue ?: 0) <= 0 ) {
            PolyVipSubActivity.launch(context, "on_cam")
        }
    }
}
