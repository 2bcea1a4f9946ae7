/*
 * Runs the outgoing face call screen for one anchor. onCreate starts the call through the shared
 * LiveManager with a ring time from getLiveType. onViewCreated then reads LiveManager's call state
 * and either shows the anchor card or closes the activity. setupVideoCall checks the gem balance
 * before the base class sets up video, and a required end of call closes this screen and reopens
 * the live room.
 */
package com.poly.live.module.live.ui

import android.os.Bundle
import android.view.View
import com.poly.live.R
import com.poly.live.app.sdks.LiveManager
import com.poly.live.app.user.UserAccountInfo
import com.poly.live.module.live.PolyLiveActivity
import com.poly.live.util.ResourceUtils
import com.poly.live.util.ToastUtils
import java.util.Timer

class FaceCallingFragment : BaseLiveFragment() {

    /**
     * 10 applies only when onCreate finds no anchor info. Otherwise the live type replaces it.
     */
    private var ringSeconds: Int = 10
    private var timer: Timer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without an anchor, onCreate starts no call at all.
        val anchorInfo = anchor ?: return
        ringSeconds = getLiveType()
        LiveManager.getInstance().startCall(anchorInfo, ringSeconds)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val status = LiveManager.getInstance().callState.value
        // A null state counts like any non-zero one. Only an exact 0 at view creation finishes the
        // activity through updateState.
        if (status == null || status != 0) {
            dataBinding.anchorLayout.root.visibility = View.VISIBLE
        } else {
            updateState(0, null, true)
        }
    }

    override fun updateAnchorCard() {
        super.updateAnchorCard()
        dataBinding.anchorLayout.callingText.text =
            String.format(ResourceUtils.getString(R.string.fl), anchor?.userName)
    }

    override fun hangUp() {
        super.hangUp()
        timer?.cancel()
    }

    /**
     * requireContext throws if the fragment is detached, so a message must only be passed while it
     * is attached.
     */
    override fun updateState(reason: Int, message: String?, finishActivity: Boolean) {
        if (message != null) {
            ToastUtils.showShortToast(requireContext(), message)
        }
        if (finishActivity) {
            activity?.finish()
        }
    }

    override fun setupVideoCall() {
        val anchorInfo = anchor ?: run {
            updateState(0, null, true)
            return
        }
        // With too few gems for the anchor's video price, the recharge dialog is shown and the
        // card keeps its avatar and buttons.
        if (!UserAccountInfo.hasEnoughGems(anchorInfo.videoChatPrice)) {
            showRechargeDialog()
            return
        }
        dataBinding.anchorLayout.avatarView.visibility = View.GONE
        dataBinding.anchorLayout.hangUpButton.visibility = View.GONE
        dataBinding.anchorLayout.tipView.visibility = View.GONE
        super.setupVideoCall()
    }

    override fun onDestroy() {
        timer?.cancel()
        super.onDestroy()
    }

    override fun onEndCallRequired() {
        activity?.finish()
        context?.let { PolyLiveActivity.startLiveRoom(it) }
    }

    companion object {
        fun newInstance(args: Bundle): FaceCallingFragment {
            return FaceCallingFragment().apply { arguments = args }
        }
    }
}
