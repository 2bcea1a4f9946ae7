/*
 * Drives a waiting screen by the shared call state: it sets the state to 2, then waits on a
 * one-shot random timer. Either the timer or a user accept decides what happens next. onTimeout
 * and acceptCall both branch on the current state: 0 closes the screen, other values hang up or
 * start a call. The timer is disposed on ON_DESTROY or when acceptCall runs. updateState is
 * overridden here to toast and finish without using the error code.
 */
package com.poly.live.module.live.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import autodispose2.AutoDispose
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider
import com.poly.live.app.sdks.LiveManager
import com.poly.live.app.user.UserAccountInfo
import com.poly.live.module.helper.AIBHelper
import com.poly.live.module.live.PolyLiveActivity
import com.poly.live.util.RandomUtils
import com.poly.live.util.ToastUtils
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import unnamed.IoScheduler
import unnamed.MainThreadScheduler

/**
 * Waiting screen that marks the call state as 2 (ringing) and ends the session when a random 15 to 25
 * second timer runs out, unless a video chat starts first.
 */
class LiveTimerFragment : BaseLiveFragment() {


    /**
     * Kept so acceptCall can cancel the pending timeout.
     */
    private var timerDisposable: Disposable? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before the timer starts, because onTimeout reads this value to decide between
        // finishing and hanging up.
        LiveManager.getInstance().callState.value = 2
        // Stop waiting after a random delay of 15 to 25 seconds.
        timerDisposable = Observable.timer(
            (RandomUtils.randomInt(15, 25)).toLong(),
            TimeUnit.SECONDS
        )
            .subscribeOn(IoScheduler.get())
            .observeOn(MainThreadScheduler.get())
            .to(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        this,
                        Lifecycle.Event.ON_DESTROY
                    )
                )
            )
            .subscribe({
                // Runs on the main thread because of observeOn, so the UI work in onTimeout is on
                // the right thread.
                onTimeout()
            }, {})
    }

    /**
     * dayIndex is incremented on every timeout. With state 0 the activity finishes. With state 2
     * it finishes and then hangs up. With null or any other state it only hangs up, e.g. state 1
     * only calls hangUp.
     */
    fun onTimeout() {
        AIBHelper.instance.dayIndex++
        val status: Int? = LiveManager.getInstance().callState.value
        if (status == null || status != 0) {
            if (status == null || status != 2) {
                LiveManager.getInstance().hangUp()
            } else {
                    updateState(
                    0,
                    null,
                    true
                )

                LiveManager.getInstance().hangUp()
            }
        } else {
                updateState(
                0,
                null,
                true
            )
        }
    }

     /**
      * errCode is ignored. A non-null message is toasted, and the activity finishes only when
      * finishActivity is true and one is attached.
      */
     override fun updateState(errCode: Int, message: String?, finishActivity: Boolean) {
        if (message != null) {
            ToastUtils.showShortToast(requireContext(), message)
        }
        if (finishActivity) {
            if (activity != null) {
                requireActivity().finish()
            }
        }
    }

    /**
     * Finishes the current activity first, then opens the live room, as long as a context is still
     * attached.
     */
    override fun onEndCallRequired() {
        if (activity != null) {
            requireActivity().finish()
        }
        if(context != null) {
            PolyLiveActivity.startLiveRoom(requireContext())
        }
    }

    /**
     * The timer is disposed first, so a timeout cannot fire after the user accepted, including on
     * the recharge path.
     */
    override fun acceptCall() {
        timerDisposable?.dispose()
        val anchorInfo = anchor
        if (anchorInfo == null) {
             updateState(
                0,
                null,
                true
            )
            return
        }
        // Too few gems for the anchor's video price opens the recharge dialog instead of calling.
        if (!UserAccountInfo.hasEnoughGems(anchorInfo.videoChatPrice)) {
            showRechargeDialog()
        } else {
            val status: Int? = LiveManager.getInstance().callState.value
            // Any state other than 0, including null, starts the call. State 0 closes the screen.
            if (status == null || status != 0) {
                // Reads anchor again and returns silently if it became null.
                val anchor = this.anchor ?: return
                if (activity != null) {
                    LiveManager.getInstance().startCall(anchor, getLiveType())
                    // Hides the price and prompt views before switching to the waiting state.
                    dataBinding.anchorLayout.tipView.visibility = View.GONE
                    dataBinding.anchorLayout.priceText.visibility = View.GONE
                    dataBinding.anchorLayout.callingText.visibility = View.GONE
                    showWaitingState()
                }
            } else {
                 updateState(
                    0,
                    null,
                    true
                )
            }
        }
    }

    companion object {
        /**
         * The bundle is attached as the fragment's arguments.
         */
        fun newInstance(bundle: Bundle): LiveTimerFragment {
            val fragment = LiveTimerFragment()
            fragment.setArguments(bundle)
            return fragment
        }
    }
}
