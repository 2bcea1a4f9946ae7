/*
 * Shows the end-of-call summary screen. When the view is created it shows a progress message,
 * loads the current user's avatar and a blurred background, and observes the call-end LiveData.
 * The first non-null summary hides the progress message, fills the text views and plays the
 * animation. It also writes the remaining coins into the stored account as the gems balance. The
 * button only finishes the host activity.
 */
package com.poly.live.module.live.ui

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeController
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder
import com.facebook.drawee.controller.AbstractDraweeController
import com.facebook.imagepipeline.postprocessors.BlurPostProcessor
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.poly.live.R
import com.poly.live.app.AppContext
import com.poly.live.app.sdks.LiveManager
import com.poly.live.app.user.UserCenter
import com.poly.live.data.model.account.UserAccount
import com.poly.live.data.model.anchor.AnchorInfo
import com.poly.live.data.model.call.CallEndBean
import com.poly.live.data.model.user.User
import com.poly.live.module.base.BaseFragment
import com.poly.live.module.base.BaseViewModel
import com.poly.live.util.DateTimeFormatter
import com.poly.live.util.ResourceUtils
import unnamed.ItemProfileBinding

class EndCallConfirmFragment : BaseFragment<BaseViewModel>() {
    private lateinit var binding: ItemProfileBinding

    /**
     * Runs once per non-null value the observer delivers, so a later summary overwrites the views
     * and the stored balance again.
     */
    private fun showCallSummary(summary: CallEndBean) {
        hideProgress()
        // The total duration is treated as seconds and converted to milliseconds for the
        // formatter, e.g. 95 becomes 95000.
        val duration: String = DateTimeFormatter.formatDuration(
            summary.getTotalVideoChatDuration() * 1000
        )
        binding.cityView.text = duration
        binding.ageView.text = java.lang.Long.toString(summary.getTotalVideoChatPrice())
        binding.priceView.text = java.lang.Long.toString(summary.getTotalGiftCoins())
        binding.nameView.text = java.lang.Long.toString(summary.getRemainCoins())
        binding.animationView.playAnimation()
        // Reads the account, changes the field and sets it back, so later reads of the account see
        // the balance left after the call.
        saveGemsBalance(summary.getRemainCoins())
    }

    private fun loadBlurredBackground(uri: String?) {
        // Callers only pass a non-empty string. The Fresco postprocessor blurs the decoded image
        // with radius 25 and one iteration.
        val request: ImageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(uri))
            .setPostprocessor(
                BlurPostProcessor(
                    25, AppContext.getContext(),
                    1
                )
            ).build()
        val builder: PipelineDraweeControllerBuilder =
            Fresco.newDraweeControllerBuilder()
        builder.setImageRequest(request)
        // Passing the current controller lets Fresco reuse it rather than attach an unrelated one
        // to the view.
        builder.setOldController(binding.coverView.controller)
        val controller: AbstractDraweeController<*, *> = builder.build()
        binding.coverView.controller = controller as PipelineDraweeController
    }

    /**
     * Copies the balance into the shared account held by UserCenter and stores it back through
     * setAccount.
     */
    private fun saveGemsBalance(balance: Long) {
        val account: UserAccount = UserCenter.instance.getAccount()
        account.gemsBalance = balance
        UserCenter.instance.setAccount(account)
    }

    private fun loadUserInfo() {
        val user: User? = LiveManager.getInstance().currentUser
        if (user != null) {
            val avatar: String? = user.getAvatar()
            if (avatar != null) {
                binding.avatarView.setImageURI(avatar)
            }
            // Anchors use their cover image and other users use their avatar. If that value is
            // empty, the avatar is tried again, e.g. an anchor with an empty cover and a set
            // avatar gets a blurred avatar.
            val cover: String? =
                if (user is AnchorInfo) user.cover else user.getAvatar()
            if (!TextUtils.isEmpty(cover)) {
                loadBlurredBackground(cover)
            } else if (!TextUtils.isEmpty(user.getAvatar())) {
                loadBlurredBackground(user.getAvatar())
            }
            // Reads the current user a second time rather than reusing the one above.
            val username: User? = LiveManager.getInstance().currentUser
            binding.tagView.text = username?.userName
        }
        // Plays even when there is no current user.
        binding.animationView.playAnimation()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ItemProfileBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.followButton.setOnClickListener { view1: View? ->
            if (mActivity != null) {
                mActivity!!.finish()
            }
        }
        val message = ResourceUtils.getString(R.string.hs)
        // The progress message stays up until showCallSummary hides it.
        showProgress(message, false)
        loadUserInfo()
        // Bound to viewLifecycleOwner, so observation stops when the view is destroyed. A value
        // already set before this call is delivered on subscription.
        LiveManager.getInstance().callEndData
            .observe(viewLifecycleOwner, Observer { summary: CallEndBean? ->
                if (summary != null) {
                    showCallSummary(summary)
                }
            })
    }

    companion object {
        fun newInstance(): EndCallConfirmFragment {
            return EndCallConfirmFragment()
        }
    }
}
