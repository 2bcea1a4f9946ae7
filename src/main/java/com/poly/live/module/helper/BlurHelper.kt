/*
 * Runs the timer of the first-recharge offer from one deadline kept in PreferenceStore. 0 means
 * not started, a positive value is the end time in milliseconds, and -1 means ended for good. show
 * sets the deadline at the first display and starts tick. tick reposts itself every second on the
 * main thread and calls stop when time runs out or the offer no longer applies. refresh, clear and
 * release each end the countdown for their own reason.
 */
package com.poly.live.module.helper

import android.app.Activity
import android.graphics.Point
import android.os.Handler
import android.os.Looper
import com.poly.live.app.AppContext
import com.poly.live.app.user.UserCenter
import com.poly.live.module.billing.bi.SkuPlacement
import com.poly.live.module.home.CountDownActivity
import com.poly.live.util.ResourceUtils
import com.poly.live.util.ViewUtils
import com.poly.live.widget.CountDownView
import java.util.Collections
import java.util.WeakHashMap
import unnamed.PreferenceStore

/**
 * The first-recharge offer: one discounted coin pack for users who have never paid, open for
 * OFFER_SECONDS from the first time it is shown. It counts down once a second and tells its
 * listeners (the floating CountDownView of the home screen, the countdown dialog, the coin store);
 * it also keeps where the user dragged the floating view.
 */
class BlurHelper private constructor() {

    /**
     * Only onTime must be implemented; the other events do nothing by default.
     */
    interface CountDownListener {
        fun onMove(x: Int, y: Int) {}
        fun onStartTime(time: Int) {}
        fun onTime(time: Int)
        /**
         * needRemove is true when the offer ended or no longer applies, and false when only the
         * home screen went away.
         */
        fun onStopTime(needRemove: Boolean) {}
    }

    /** The offer as the deep links see it. */
    class FirstRechargeState {
        /**
         * Read afresh on every access, so it follows the deadline and the account as they change.
         */
        val isAvailable: Boolean
            get() = instance.isCountingDown()

        fun purchase(activity: Activity) {
            // Opens the countdown dialog with false; blurActivity passes true.
            CountDownActivity.start(activity, false)
        }
    }

    /** Held weakly, so a listener that never unregisters does not outlive its screen. */
    private val listeners: MutableSet<CountDownListener> = Collections.newSetFromMap(WeakHashMap())
    /**
     * Main-looper handler, so tick always runs on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Null until the user drags the view; getPosition falls back to a default spot until then.
     */
    private var position: Point? = null
    /**
     * Only DISPLAY_FLOATING lets show start; release resets it to 0.
     */
    private var displayMode = 0
    /**
     * True from a successful show until stop. addListener uses it to give a late listener the
     * current time at once.
     */
    private var showing = false

    private val tick = object : Runnable {
        override fun run() {
            // The deadline is read again on every tick, so clear takes effect within a second.
            val left = leftSeconds()
            // isSupported is checked again every second, so a purchase or a main info without the
            // pack also ends the countdown.
            if (left <= 0 || !isSupported()) {
                stop(true)
                return
            }
            CountDownView.countDownTime = left
            // Iterates over a copy, so a listener that unregisters inside onTime does not break
            // the loop.
            listeners.toList().forEach { it.onTime(left) }
            // Reposting from inside run keeps one chain going; show removes any pending tick
            // first.
            handler.postDelayed(this, 1000L)
        }
    }

    /** The user has never paid and the main info offers a first-recharge pack. */
    fun isSupported(): Boolean {
        // -1, written by clear, ends the offer whatever the account or the SKUs say.
        if (PreferenceStore.getInstance().getLong(KEY_DEADLINE) < 0L) return false
        val center = UserCenter.instance
        if (center.getAccount().isPaid) return false
        // Comparing with true treats a null SKU list as no offer.
        return center.getMainInfo().iabSkus?.any { it.placement == SkuPlacement.FIRST_RECHARGE.value } == true
    }

    fun isCountingDown(): Boolean = isSupported() && leftSeconds() > 0

    fun isFirstRechargeVisible(): Boolean = isCountingDown()

    fun isShowing(): Boolean = showing

    fun setDisplayMode(mode: Int) {
        displayMode = mode
    }

    /**
     * Starts the countdown of the floating view, in the floating display mode only, with the view
     * at x, y; view is the floating view to add as a listener, or null for those already added.
     */
    fun show(view: CountDownView?, x: Int, y: Int) {
        // Outside floating mode, or when the offer does not apply, nothing changes: no deadline is
        // set and no listener is added.
        if (displayMode != DISPLAY_FLOATING || !isSupported()) return
        view?.let { addListener(it) }
        // Only the first show starts the clock; later shows keep the saved deadline, which is
        // still there after a restart. A first show at T ms saves T + 86,400,000.
        if (PreferenceStore.getInstance().getLong(KEY_DEADLINE) == 0L) {
            PreferenceStore.getInstance().putLong(KEY_DEADLINE, System.currentTimeMillis() + OFFER_SECONDS * 1000L)
        }
        val left = leftSeconds()
        // Once the deadline has passed this returns with showing still false, although the view
        // was already added as a listener.
        if (left <= 0) return
        showing = true
        CountDownView.countDownTime = left
        // Each listener gets the start time, then the position.
        listeners.toList().forEach {
            it.onStartTime(left)
            it.onMove(x, y)
        }
        // Removing first keeps a repeated show from running two tick chains.
        handler.removeCallbacks(tick)
        handler.post(tick)
    }

    /** Checks the offer again, e.g. after a purchase changed the account. */
    fun refresh() {
        // stop(true) tells the listeners to remove the offer.
        if (!isCountingDown()) stop(true)
    }

    /** Ends the offer for good: a purchase was made. */
    fun clear() {
        // -1 makes isSupported false from now on, even after a restart.
        PreferenceStore.getInstance().putLong(KEY_DEADLINE, -1L)
        stop(true)
    }

    /** The home screen is gone: the countdown stops and the floating view hides until shown again. */
    fun release() {
        displayMode = 0
        // false means the listeners stop but keep the offer. The deadline stays, so a later show
        // resumes the time that is left.
        stop(false)
    }

    /**
     * Offers the first recharge over activity once more, e.g. when the coin store was closed
     * without a purchase.
     */
    fun blurActivity(activity: Activity) {
        // Only a live activity, as ViewUtils reports it, gets the dialog.
        if (isCountingDown() && ViewUtils.isActivityAlive(activity)) {
            CountDownActivity.start(activity, true)
        }
    }

    fun addListener(listener: CountDownListener) {
        listeners.add(listener)
        // A listener added during the countdown gets the current seconds at once instead of at the
        // next tick.
        if (showing) listener.onTime(leftSeconds())
    }

    fun unregisterListener(listener: CountDownListener) {
        listeners.remove(listener)
    }

    fun savePosition(view: CountDownView, x: Int, y: Int) {
        position = Point(x, y)
        // The dragged view itself is skipped, and every other listener moves to the same spot. The
        // position is kept in memory only.
        listeners.filter { it !== view }.forEach { it.onMove(x, y) }
    }

    fun savedPosition(): Point? = position

    /** Where the floating view is: where it was dragged to, else the right edge at mid height. */
    fun getPosition(): Point = position ?: Point(
        ViewUtils.getScreenWidth(AppContext.getContext()) - ResourceUtils.dpToPx(80f),
        ViewUtils.getScreenHeight() / 2
    )

    /**
     * Deadline 0 gives 86,400 (the full offer, not yet started) and -1 gives 0. A deadline 90,500
     * ms away gives 90, because the division truncates, and a deadline already past is raised to
     * 0.
     */
    private fun leftSeconds(): Int {
        val deadline = PreferenceStore.getInstance().getLong(KEY_DEADLINE)
        if (deadline <= 0L) return if (deadline == 0L) OFFER_SECONDS else 0
        return ((deadline - System.currentTimeMillis()) / 1000L).toInt().coerceAtLeast(0)
    }

    /**
     * Leaves the deadline alone, so stop never ends the offer by itself; only clear writes -1.
     */
    private fun stop(needRemove: Boolean) {
        handler.removeCallbacks(tick)
        showing = false
        listeners.toList().forEach { it.onStopTime(needRemove) }
    }

    companion object {
        /** Floating view on the home screen. */
        const val DISPLAY_FLOATING = 2
        /**
         * 86,400 seconds, one day.
         */
        const val OFFER_SECONDS = 24 * 3600
        /**
         * PreferenceStore key of the deadline that every check above reads.
         */
        private const val KEY_DEADLINE = "first_recharge_deadline"

        /**
         * Created eagerly. FirstRechargeState and Java callers reach this one object through
         * instance or getInstance.
         */
        @JvmField
        val instance = BlurHelper()

        @JvmField
        val firstRechargeState = FirstRechargeState()

        @JvmStatic
        fun getInstance(): BlurHelper = instance
    }
}
