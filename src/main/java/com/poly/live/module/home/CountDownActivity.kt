/*
 * Runs a full-screen dialog offering one SkuItem from FirstRechargeViewModel, with a looping video
 * and a countdown, and closes on countdown end, successful purchase or back. The view model's
 * skuListLiveData fills the price views, resultLiveData feeds handlePurchaseResult, and the buy
 * button hands the SkuItem back to it. BlurHelper supplies both the animation origin and the
 * onTime ticks, so its listener is added in onCreate and removed in onDestroy, paired with
 * AppContext.registerCountDown.
 */
package com.poly.live.module.home

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.poly.live.R
import com.poly.live.activity.PolyBaseActivity
import com.poly.live.app.AppContext
import com.poly.live.app.user.UserCenter
import com.poly.live.module.billing.PurchaseResult
import com.poly.live.module.billing.bi.SkuItem
import com.poly.live.module.helper.BlurHelper
import com.poly.live.util.CustomToast
import com.poly.live.util.LocaleManager
import com.poly.live.util.ResourceUtils
import com.poly.live.util.ViewUtils
import com.poly.live.util.yesNoText
import com.poly.live.widget.player.VideoPlayer
import com.poly.tracker.core.TrackParams
import com.poly.tracker.util.BundleTrackUtils
import com.poly.tracker.util.EventTracker
import unnamed.ActivityCountdownBinding
import kotlin.math.abs

/**
 * 首次充值弹窗
 */
class CountDownActivity : PolyBaseActivity(),
    BlurHelper.CountDownListener, VideoPlayer.OnPreparedListener, VideoPlayer.OnCompletionListener {

    companion object {
        const val TAG = "CountDownActivity"
        /**
         * Opens the dialog with no window transition; autoStatus true skips the slide animations,
         * and trackParams travel in the intent.
         */
        fun start(activity: Activity, autoStatus: Boolean, trackParams: TrackParams? = null) {
            activity.startActivity(Intent(activity, CountDownActivity::class.java).apply {
                putExtra("auto_status", autoStatus)
                BundleTrackUtils.putTrackParams(this, trackParams)
            })
            activity.overridePendingTransition(0, 0)
        }
    }

    private lateinit var mActivityCountdownBinding: ActivityCountdownBinding

    private var auto: Boolean = false
    private var firstRechargeViewModel: FirstRechargeViewModel? = null
    private var mSkuItem: SkuItem? = null
    /**
     * Set on the first back press so later presses cannot start a second close.
     */
    private var backPressed = false
    /**
     * Pixel offset the open animation starts from and the close animation ends at, computed once
     * in onCreate.
     */
    private var pointX = 0
    private var pointY = 0
    private var lastClickBuyTimeStamp = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On Android 9 and later the window is laid out edge to edge and into short-edge display
        // cutouts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window?.run {
                addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                val lp = attributes
                lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                attributes = lp
            }
        }
        mActivityCountdownBinding = DataBindingUtil.setContentView(
            this,
            R.layout.a4
        )
        val viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(
            FirstRechargeViewModel::class.java
        )
        viewModel.init(this, supportFragmentManager, TAG)
        // Only the first SKU is shown; a null or empty list leaves the views as they are.
        viewModel.skuListLiveData.observe(this) { skuItems ->
            if (skuItems == null || skuItems.isEmpty()) {
                return@observe
            }
            mSkuItem = skuItems[0]
            mActivityCountdownBinding.tvCount.text = mSkuItem?.counts.toString()
            mActivityCountdownBinding.tvPrice.text = mSkuItem?.price.toString()
            val discount = mSkuItem?.discount ?: 0f
            // Discount is a fraction: 0.25 shows 25, and (0.155 * 100).toInt() truncates to 15.
            // With no discount the view keeps the visibility the layout gives it.
            if (discount > 0f) {
                mActivityCountdownBinding.tvDiscount.visibility = View.VISIBLE
                mActivityCountdownBinding.tvDiscount.text =
                    getString(R.string.da, (discount * 100).toInt())
            }
        }
        viewModel.resultLiveData.observe(this) { purchaseResult ->
            handlePurchaseResult(purchaseResult)
        }
        viewModel.setLoading(false)
        firstRechargeViewModel = viewModel
        mActivityCountdownBinding.ivClose.setOnClickListener { onBackPressed() }
        mActivityCountdownBinding.btnBuy.setOnClickListener {
            // Clicks within one second of the last accepted one are dropped, and abs also drops
            // them if the clock moved back. Example: accepted at 4000 ms, click at 4600 gives 600,
            // ignored, and 4000 stays stored.
            val diffTimeStamp = System.currentTimeMillis() - lastClickBuyTimeStamp
            if (abs(diffTimeStamp) < 1000L) {
                return@setOnClickListener
            }
            // The time is stored before the SKU check, so a click while no SKU has loaded still
            // starts a new one-second window.
            lastClickBuyTimeStamp = System.currentTimeMillis()
            mSkuItem ?: return@setOnClickListener
            if (ViewUtils.isActivityAlive(this@CountDownActivity)) {
                firstRechargeViewModel?.onSkuItemClick(this, mSkuItem!!, trackParams)
            }
        }
        // Point the dialog scales out of and back into
        val screenPoint = BlurHelper.getInstance().getPosition()
        pointX = screenPoint.x
        val screenHeight = ViewUtils.getScreenHeight()
        val screenWidth = ViewUtils.getScreenWidth(this)
        // Subtracts half of (height - width) from the point's y, then adds 41 dp. Example: a
        // 1080x2340 screen and y 300 give 300 - 630 = -330 before the dp offset.
        pointY = screenPoint.y - (screenHeight - screenWidth) / 2
        pointY += ResourceUtils.dpToPx(41f)
        auto = intent.getBooleanExtra("auto_status", false)
        if (!auto) {
            playSlideAnimation(false)
        }
        // Opening the raw resource resolves the URI handed to the player; any failure is printed
        // and the dialog stays up without video.
        try {
            val dataSpec = DataSpec(RawResourceDataSource.buildRawResourceUri(R.raw.s))
            val rawResourceDataSource = RawResourceDataSource(this)
            rawResourceDataSource.open(dataSpec)
            mActivityCountdownBinding.videoPlayer.createPlayer()
            mActivityCountdownBinding.videoPlayer.setOnPreparedListener(this)
            mActivityCountdownBinding.videoPlayer.setOnCompletionListener(this)
            mActivityCountdownBinding.videoPlayer.setLooping(true)
            mActivityCountdownBinding.videoPlayer.setVideoPath(rawResourceDataSource.uri.toString())
            mActivityCountdownBinding.videoPlayer.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        BlurHelper.getInstance().addListener(this)
        AppContext.registerCountDown(true)
        EventTracker.track(this, "coins_show")
    }

    override fun onDestroy() {
        super.onDestroy()
        mActivityCountdownBinding.videoPlayer.release()
        BlurHelper.getInstance().unregisterListener(this)
        AppContext.registerCountDown(false)
    }

    override fun onPause() {
        super.onPause()
        mActivityCountdownBinding.videoPlayer.pause()
    }

    override fun onResume() {
        super.onResume()
        mActivityCountdownBinding.videoPlayer.resume()
    }

    /**
     * A tick of 0 closes the dialog. Otherwise seconds split into two-digit fields in the
     * configured locale: 3725 gives 01, 02, 05 in the three-field string, while 125 has hour 0, so
     * only 02 and 05 fill the two-field string.
     */
    override fun onTime(leftSecond: Int) {
        if (leftSecond == 0) {
            finish()
            return
        }
        val leftHour = leftSecond / 3600
        val hour = String.format(LocaleManager.getInstance().configLocale, "%02d", leftHour)
        val min = String.format(LocaleManager.getInstance().configLocale, "%02d", leftSecond / 60 % 60)
        val second = String.format(LocaleManager.getInstance().configLocale, "%02d", leftSecond % 60)
        val countDownText = if (leftHour <= 0) mActivityCountdownBinding.tvTime.resources.getString(
            R.string.g9, min, second
        ) else mActivityCountdownBinding.tvTime.resources.getString(
            R.string.g8, hour, min, second
        )
        mActivityCountdownBinding.tvTime.text = countDownText
    }

    /**
     * Required by the player and BlurHelper listener interfaces; this screen takes no action on
     * these events.
     */
    override fun onCompletion(iMediaPlayer: VideoPlayer) {
    }

    override fun onPrepared(iMediaPlayer: VideoPlayer) {
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Also reached from the close icon. Auto mode finishes at once with no transition;
        // otherwise the close animation finishes the activity when it ends.
        if (!backPressed) {
            backPressed = true
            if (auto) {
                finish()
                overridePendingTransition(0, 0)
            } else {
                playSlideAnimation(true)
            }
        }
    }

    /**
     * Runs over 300 ms: opening fades and scales from 0 to 1 while moving from (pointX, pointY) to
     * zero offset, closing runs the reverse. No pivot is given, so scaling is about the content's
     * top-left corner.
     */
    private fun playSlideAnimation(closeDialog: Boolean) {
        val fromAlpha = if (closeDialog) 1f else 0f
        val toAlpha = if (closeDialog) 0f else 1f
        val alphaAnimation = AlphaAnimation(fromAlpha, toAlpha)
        val scaleAnimation =
            ScaleAnimation(fromAlpha, toAlpha, fromAlpha, toAlpha)
        val fromXValue = if (closeDialog) 0f else pointX.toFloat()
        val toXValue = if (closeDialog) pointX.toFloat() else 0f
        val fromYValue = if (closeDialog) 0f else pointY.toFloat()
        val toYValue = if (closeDialog) pointY.toFloat() else 0f
        val translateAnimation = TranslateAnimation(
            fromXValue,
            toXValue,
            fromYValue,
            toYValue
        )
        val animationSet = AnimationSet(true)
        animationSet.addAnimation(alphaAnimation)
        animationSet.addAnimation(scaleAnimation)
        animationSet.addAnimation(translateAnimation)
        // fillAfter keeps the end state, so faded-out content does not reappear before finish
        // takes effect.
        animationSet.fillAfter = true
        animationSet.duration = 300
        animationSet.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                if (closeDialog) {
                    finish()
                    overridePendingTransition(0, 0)
                }
            }
        })
        mActivityCountdownBinding.content.startAnimation(animationSet)
    }

    override fun onMove(x: Int, y: Int) {
    }

    override fun onStartTime(leftSecond: Int) {
    }

    override fun onStopTime(showDialog: Boolean) {
    }

    /**
     * Records whether the channel was googleplay and whether payment succeeded, then sends
     * purchase_coin. Success shows a toast, refreshes the user's main info and closes; failure
     * shows a toast and leaves the dialog open.
     */
    private fun handlePurchaseResult(result: PurchaseResult) {
        trackParams.set("google_pay", yesNoText(result.channel == "googleplay"))
        trackParams.set("pay_result", yesNoText(result.isSuccess))
        EventTracker.track(this@CountDownActivity, "purchase_coin")
        if (result.isSuccess) {
            CustomToast.makeCustomToastRes(this@CountDownActivity, R.string.kr, Toast.LENGTH_SHORT).show()
            UserCenter.instance.refreshMainInfo(null)
            finish()
        } else {
            CustomToast.makeCustomToastRes(this@CountDownActivity, R.string.kq, Toast.LENGTH_SHORT).show()
        }
    }
}
