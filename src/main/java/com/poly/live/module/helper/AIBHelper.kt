/*
 * Runs a main-thread timer that, when it fires, fetches an anchor and passes it to anchorCallback.
 * scheduleNextAnchor posts the delayed message. handleMessage then checks the config switch, the
 * gems balance and a per-24-hour count, and starts up to five fetch attempts. A fetched anchor is
 * delivered and counted only when notifications can be shown. Otherwise, and when every attempt
 * fails, the call goes to AIAHelper.instance.scheduleNextAnchor. stop drops the queued message and
 * disposes pending requests.
 */
package com.poly.live.module.helper

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.poly.live.app.user.UserAccountInfo
import com.poly.live.app.user.UserCenter
import com.poly.live.data.model.anchor.AnchorInfo
import com.poly.live.util.LiveUtils
import com.poly.live.util.RandomUtils
import io.reactivex.rxjava3.disposables.Disposable
import java.util.LinkedHashSet
import java.util.concurrent.TimeUnit
import kotlin.random.Random
import unnamed.ApiProvider
import unnamed.Logger2
import unnamed.PreferenceStore

class AIBHelper private constructor() : Handler.Callback {

    companion object {
        val instance by lazy {
            AIBHelper()
        }

        private const val MSG_WHAT_AIB = 0xEE02

    }

    private var anchorCallback: ((AnchorInfo) -> Unit)? = null

    /**
     * Each unit adds 30 seconds to the computed interval.
     */
    var dayIndex: Int = 0

    private val handler = Handler(Looper.getMainLooper(), this)

    private val disposables: MutableSet<Disposable> = LinkedHashSet()

    fun setAnchorCallback(anchorCallback: ((AnchorInfo) -> Unit)?) {
        this.anchorCallback = anchorCallback
    }

    private fun computeIntervalSeconds(): Int {
        try {
            val chatConfig = UserCenter.instance.getChatConfig()    // ChatConfig
            val aibConfig = chatConfig?.aibConfig    // ChatConfig.AIBConfig
            if (aibConfig != null) {
                // Interval text is either a single number or "min-max". Any parse error falls
                // through to the 60-second default below.
                val parts = aibConfig.interval.split("-")
                val interval: Int
                if (parts.isEmpty()) {
                    interval = aibConfig.interval.toInt()
                } else if (parts.size == 1) {
                    interval = parts[0].toInt()
                } else {
                    interval = IntRange(parts[0].toInt(), parts[1].toInt()).random(Random)
                }
                // Example: from "60-120", pick 90, add 7 from RandomUtils, with dayIndex 2: 90 + 7
                // + 60 = 157 seconds. Results are capped at 300.
                return (interval + RandomUtils.randomInt(1, 15) + 30 * dayIndex).coerceAtMost(300)
            }
        } catch (e: Exception) {
        }
        return (60 + RandomUtils.randomInt(1, 15) + 30 * dayIndex).coerceAtMost(300)
    }

    private fun fetchAnchorInfo(retryCount: Int, callback: (AnchorInfo) -> Unit, failedCallback: () -> Unit) {
        if (retryCount <= 0) {
            failedCallback.invoke()
            return
        }
        // The delay passed grows with each retry: 0, 2, 4, 6 and 8 seconds for retryCount 5 down
        // to 1. At 0, failedCallback runs instead.
        val delayInSec: Long = (5 - retryCount).toLong() * 2L
        disposables.add(
            ApiProvider.autoCallAnchor2(delayInSec) {
                Logger2.debug("AIBHelper", "fetchAnchorInfo: userId=${it?.userId}")
                if (it != null) {
                    callback.invoke(it)
                } else {
                    fetchAnchorInfo(retryCount - 1, callback, failedCallback)
                }
            }
        )
    }

    private fun cancelPending() {
        disposables.forEach {
            if (it.isDisposed == false) {
                it.dispose()
            }
        }
    }

    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == MSG_WHAT_AIB) {
            val chatConfig = UserCenter.instance.getChatConfig()
            val config = chatConfig?.aibConfig
            if (config != null && config.isOpen == false) {
                return true
            }
            // Missing config means the timer is on and needs at least 60 gems.
            val minCoins = config?.minCoins ?: 60
            if (UserAccountInfo.gemsBalance < minCoins) {
                return true
            }
            val now = System.currentTimeMillis()
            var lastDay = PreferenceStore.getInstance().getLong("aib_last_day_time")
            var count = PreferenceStore.getInstance().getInt("aib_last_day_count")
            // A stored value below 1 means the window was never started, so it starts now.
            if (lastDay < 1) {
                lastDay = now
                PreferenceStore.getInstance().putLong("aib_last_day_time", lastDay)
            }
            // The window is a rolling 24 hours from its stored start, not a calendar day.
            if (now - lastDay > TimeUnit.DAYS.toMillis(1)) {
                count = 0
                PreferenceStore.getInstance().putLong("aib_last_day_time", now)
                PreferenceStore.getInstance().putInt("aib_last_day_count", 0)
            }
            // Only a count greater than the maximum stops here. Without config the maximum is 0,
            // so a count of 0 continues and 1 stops.
            if (count > (config?.maximum ?: 0)) {
                return true
            }
            val onAnchorReady: (AnchorInfo) -> Unit = {
                handleAnchorReady(it, count)
            }
            val error: () -> Unit = {
                AIAHelper.instance.scheduleNextAnchor(force = false)
            }
            // Earlier fetches are disposed first so that only this chain of attempts can deliver
            // an anchor.
            cancelPending()
            fetchAnchorInfo(5, onAnchorReady, error)
        }
        return true
    }

    private fun handleAnchorReady(anchorInfo: AnchorInfo, i: Int) {
        if (LiveUtils.canShowNotification() == false) {
            AIAHelper.instance.scheduleNextAnchor(force = false)
        } else {
            // The count rises only when the anchor is actually delivered.
            PreferenceStore.getInstance().putInt("aib_last_day_count", i + 1)
            anchorCallback?.invoke(anchorInfo)
        }
    }

    fun release() {
        stop()
    }

    fun stop() {
        handler.removeMessages(MSG_WHAT_AIB)
        cancelPending()
    }

    fun scheduleNextAnchor(
        i: Long = computeIntervalSeconds().toLong(),
        b: Boolean = true
    ) {
        // With b false, an already queued message is kept. Otherwise any queued message and
        // pending fetch are dropped, and a new delay of i seconds is posted.
        if (handler.hasMessages(MSG_WHAT_AIB) == true && b == false) {
            Logger2.debug("AIBHelper", "nextAnchor in queue")
        } else {
            Logger2.debug("AIBHelper", "nextAnchor:" + i)
            stop()
            handler.sendEmptyMessageDelayed(MSG_WHAT_AIB, TimeUnit.SECONDS.toMillis(i))
        }
    }
}
