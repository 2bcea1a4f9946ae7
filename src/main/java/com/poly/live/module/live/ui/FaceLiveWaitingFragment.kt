/*
 * Runs the waiting screen before a face live call. Once the view exists, it starts the call
 * through LiveManager if the user has enough gems for the anchor's video price. Otherwise it loads
 * a blurred avatar background and opens the recharge dialog, whose result either starts the call
 * or finishes the activity. A call state change plays a pulse-and-scroll animation on the avatar,
 * followed by a Y animation that hides it.
 */
package com.poly.live.module.live.ui

import android.animation.ValueAnimator
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeController
import com.facebook.imagepipeline.postprocessors.BlurPostProcessor
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.poly.live.R
import com.poly.live.app.sdks.LiveManager
import com.poly.live.app.user.UserAccountInfo
import com.poly.live.module.billing.coin.LiveRechargeDialogFragment
import com.poly.live.module.helper.BlurHelper
import com.poly.live.module.helper.CallbackRegistry
import com.poly.live.module.live.PolyLiveActivity
import com.poly.live.util.ResourceUtils
import com.poly.live.util.ToastUtils
import com.poly.live.util.ViewAnimator
import unnamed.BillingDialogListener

class FaceLiveWaitingFragment : BaseLiveFragment() {

    /**
     * Collects each animator started by onCallStateChanged. The second one is added only when the
     * first invokes its callback.
     */
    private val valueAnimatorList = mutableListOf<ValueAnimator>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val anchorInfo = anchor
        if (anchorInfo == null) {
            updateState(0, null, true)
            return
        }
        if (UserAccountInfo.hasEnoughGems(anchorInfo.videoChatPrice)) {
            // No call starts once the fragment has lost its activity.
            if (activity != null) {
                LiveManager.getInstance().startCall(anchorInfo, getLiveType())
            }
        } else {
            loadAvatarBackground()
            showRechargeDialog()
        }
    }

    /**
     * Sets the plain avatar on waitingIvAvatar and a blurred copy of the same URI on avatarBg.
     * Without an anchor nothing loads, and without a context only the plain avatar is set.
     */
    private fun loadAvatarBackground() {
        val anchorInfo = anchor ?: return
        dataBinding.loadingLayout.waitingIvAvatar.setImageURI(anchorInfo.avatar)
        context?.let { ctx ->
            val postprocessor = BlurPostProcessor(25, ctx, 100)
            val imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(anchorInfo.avatar))
                .setPostprocessor(postprocessor)
                .build()
            val controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setOldController(dataBinding.loadingLayout.avatarBg.controller)
                .build() as PipelineDraweeController
            dataBinding.loadingLayout.avatarBg.controller = controller
        }
    }

    override fun showRechargeDialog() {
        val anchorInfo = anchor
        if (anchorInfo == null) {
            updateState(0, null, true)
            return
        }
        LiveRechargeDialogFragment.newInstance(anchorInfo.userId).apply {
            iBillingDialogListener = object : BillingDialogListener {
                // A failed purchase toasts m_ and closes the activity. A successful one reads the
                // anchor again and starts the call as onViewCreated would.
                override fun onPurchased(isSuccess: Boolean) {
                    if (!isSuccess) {
                        updateState(0, ResourceUtils.getString(R.string.m_), true)
                        return
                    }
                    val info = anchor
                    if (info == null) {
                        updateState(0, null, true)
                        return
                    }
                    // The qualifier is needed because inside the dialog's apply block a bare
                    // activity would resolve to the dialog fragment's own property.
                    if (this@FaceLiveWaitingFragment.activity != null) {
                        LiveManager.getInstance().startCall(info, getLiveType())
                    }
                }

                // Dismissal always closes the activity with the m_ toast. When the registry is
                // ready, the first-recharge offer is shown first.
                override fun onClose() {
                    if (CallbackRegistry.getInstance().isReady) {
                        this@FaceLiveWaitingFragment.activity?.let { BlurHelper.getInstance().blurActivity(it) }
                    }
                    updateState(0, ResourceUtils.getString(R.string.m_), true)
                }
            }
        }.show(childFragmentManager)
    }

    /**
     * The waiting screen keeps the anchor card but hides its avatar, hang-up button and tip.
     */
    override fun updateAnchorCard() {
        super.updateAnchorCard()
        dataBinding.anchorLayout.run {
            avatarView.visibility = View.GONE
            hangUpButton.visibility = View.GONE
            tipView.visibility = View.GONE
        }
    }

    /**
     * requireContext throws once the fragment is detached, so messages must only be passed while
     * it is attached.
     */
    override fun updateState(reason: Int, message: String?, finishActivity: Boolean) {
        if (message != null) {
            ToastUtils.showShortToast(requireContext(), message)
        }
        if (finishActivity) {
            activity?.finish()
        }
    }

    override fun onCallStateChanged() {
        // The animation is posted to the root view's queue, so it starts after this method
        // returns, while the avatar background below loads at once.
        dataBinding.root.post {
            valueAnimatorList.add(
                ViewAnimator.pulseAndScroll(dataBinding.loadingLayout.sv, dataBinding.loadingLayout.waitingIvAvatar) {
                    valueAnimatorList.add(
                        ViewAnimator.animateYAndRun(dataBinding.loadingLayout.waitingIvAvatar) {
                            dataBinding.loadingLayout.sv.visibility = View.GONE
                            dataBinding.loadingLayout.waitingIvAvatar.visibility = View.GONE
                        }
                    )
                }
            )
        }
        loadAvatarBackground()
    }

    /**
     * Closes this screen first, then opens the live room with the fragment's context if it still
     * has one.
     */
    override fun onEndCallRequired() {
        activity?.finish()
        context?.let { PolyLiveActivity.startLiveRoom(it) }
    }

    companion object {
        fun newInstance(args: Bundle): FaceLiveWaitingFragment {
            return FaceLiveWaitingFragment().apply { arguments = args }
        }
    }
}
