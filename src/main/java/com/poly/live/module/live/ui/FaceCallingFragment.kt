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
     * 10 applies only when onCreate finds no anchor info. Otherwise getRingSeconds() replaces it.
     */
    private var ringSeconds: Int = 10
    private var timer: Timer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing anchor info skips ringing, but view creation continues.
        val anchorInfo = getAnchorInfo() ?: return
        ringSeconds = getRingSeconds()
        LiveManager.getInstance().startRinging(anchorInfo, ringSeconds)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val status = LiveManager.getInstance().callState.value
        // A call state of 0 closes the activity. Null or any other state shows the calling layout.
        if (status == null || status != 0) {
            dataBinding.callingLayout.root.visibility = View.VISIBLE
        } else {
            finishWithToast(0, null, true)
        }
    }

    override fun setupCallingLayout() {
        super.setupCallingLayout()
        // If the anchor info or name is missing, the format inserts the text "null".
        dataBinding.callingLayout.callingText.text =
            String.format(ResourceUtils.getString(R.string.fl), getAnchorInfo()?.userName)
    }

    override fun stopCalling() {
        super.stopCalling()
        timer?.cancel()
    }

    override fun finishWithToast(reason: Int, message: String?, finishActivity: Boolean) {
        if (message != null) {
            ToastUtils.showShortToast(requireContext(), message)
        }
        if (finishActivity) {
            activity?.finish()
        }
    }

    override fun onCallConnected() {
        val anchorInfo = getAnchorInfo() ?: run {
            finishWithToast(0, null, true)
            return
        }
        // When the balance is short at connect time, the base connect handling is skipped and the
        // calling views stay visible.
        if (!UserAccountInfo.hasEnoughGems(anchorInfo.videoChatPrice)) {
            showInsufficientBalance()
            return
        }
        dataBinding.callingLayout.avatarView.visibility = View.GONE
        dataBinding.callingLayout.hangUpButton.visibility = View.GONE
        dataBinding.callingLayout.tipView.visibility = View.GONE
        super.onCallConnected()
    }

    override fun onDestroy() {
        timer?.cancel()
        super.onDestroy()
    }

    override fun leaveToLive() {
        activity?.finish()
        context?.let { PolyLiveActivity.startLiveRoom(it) }
    }

    companion object {
        fun newInstance(args: Bundle): FaceCallingFragment {
            return FaceCallingFragment().apply { arguments = args }
        }
    }
}
