/*
 * Caches the pay-channel response for one channel type and hands it to every registered listener.
 * requestChannels asks shouldReload whether to call ApiProvider.getPayChannels or replay the
 * cached response. A non-null result updates the cached type, response and load time before
 * listeners are notified. A null result is passed on but leaves the cache as it was. release
 * clears listeners and disposes the pending request, but keeps the cached response.
 */
package com.poly.live.module.billing.channel.pre

import android.os.SystemClock
import android.text.TextUtils
import com.poly.live.data.model.billing.PayChannelsResponse
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import unnamed.ApiProvider
import unnamed.ResultCallback

class ChannelDataManager {
    private var cachedChannelType: String? = null
    private var cachedResponse: PayChannelsResponse? = null
    /**
     * Milliseconds from SystemClock.elapsedRealtime, so changes to the wall clock do not affect
     * the ten-minute expiry; 0 until the first successful load.
     */
    private var lastLoadTime: Long = 0
    private val listeners = mutableSetOf<ResultCallback<PayChannelsResponse>>()
    private var disposable: Disposable? = null

    companion object {
        /**
         * One process-wide manager, created lazily on first access, so every controller shares its
         * cache and listener set.
         */
        val instance by lazy { ChannelDataManager() }
    }

    fun setCachedResponse(cachedResponse: PayChannelsResponse?) {
        this.cachedResponse = cachedResponse
    }

    fun release() {
        listeners.clear()
        disposable?.dispose()
        disposable = null
    }

    fun addListener(listener: ResultCallback<PayChannelsResponse>?) {
        listener?.let { listeners.add(it) }
    }

    fun getCachedResponse(): PayChannelsResponse? = cachedResponse

    fun removeListener(listener: ResultCallback<PayChannelsResponse>?) {
        listener?.let { listeners.remove(it) }
    }

    // 参数变化、无缓存或缓存超过10分钟时重新请求
    private fun shouldReload(channelType: String?): Boolean {
        // Example: loaded at 1,000,000 ms and checked at 1,600,000 ms gives a 600,000 ms gap,
        // which equals ten minutes, so it reloads.
        return !TextUtils.equals(channelType, cachedChannelType) ||
                cachedResponse == null ||
                abs(SystemClock.elapsedRealtime() - lastLoadTime) >= TimeUnit.MINUTES.toMillis(10)
    }

    private fun notifyListeners(response: PayChannelsResponse?) {
        // Listener callbacks run while this manager's monitor is held.
        synchronized(this) {
            for (listener in listeners) {
                listener.onResult(response)
            }
        }
    }

    fun requestChannels(channelType: String?) {
        if (shouldReload(channelType)) {
            // Only the latest request's Disposable is kept; release disposes it.
            disposable = ApiProvider.getPayChannels(channelType, object : ResultCallback<PayChannelsResponse> {
                override fun onResult(result: PayChannelsResponse?) {
                    // On a null result, listeners still get null while getCachedResponse keeps
                    // returning the older data.
                    result?.let {
                        cachedChannelType = channelType
                        setCachedResponse(it)
                        lastLoadTime = SystemClock.elapsedRealtime()
                    }
                    notifyListeners(result)
                }
            })
        } else {
            notifyListeners(cachedResponse)
        }
    }
}
