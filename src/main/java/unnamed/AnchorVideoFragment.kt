/*
 * Plays one anchor's video in a fragment, or covers it with a locked layer that sells access.
 * newInstance stores the AnchorVideoInfo in the arguments, and onViewCreated reads it back.
 * onViewCreated then either starts playback through playVideo or shows the locked layer, whose two
 * click targets call purchaseVideo2 and play the returned path. onPrepared fades out the cover
 * that playVideo fades in. The fragment registers with CallbackRegistry in onViewCreated and
 * unregisters in onDestroy, where it also releases the player.
 */
package unnamed

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.poly.live.R
import com.poly.live.app.user.UserAccountInfo
import com.poly.live.data.model.anchor.AnchorVideoInfo
import com.poly.live.module.base.BaseFragment
import com.poly.live.module.base.BaseViewModel
import com.poly.live.module.billing.coin.CoinStoreFragment
import com.poly.live.module.billing.vip.PolyVipSubActivity
import com.poly.live.module.helper.BlurHelper
import com.poly.live.module.helper.CallbackRegistry
import com.poly.live.util.CustomToast
import com.poly.live.util.LiveUtils
import com.poly.live.util.ViewAnimator
import com.poly.live.widget.player.VideoPlayer

/*
 * @desc 视频部分的Fragment、控制逻辑的实现以及对播放的管理。
 */
class AnchorVideoFragment : BaseFragment<BaseViewModel>(),
    VideoPlayer.OnPreparedListener,
    VideoPlayer.OnCompletionListener,
    CallbackRegistry.Listener2 {
    private lateinit var binding: VideoPlayerBindingBase
    /**
     * Inflated in onViewCreated straight into binding.layer, and re-added by showLockedLayer when
     * the lock must be shown.
     */
    private lateinit var lockedBinding: ItemMatchBinding
    /**
     * Stays null until onViewCreated reads the arguments; the click handlers read it only when
     * clicked, so they see the loaded value.
     */
    private var anchorVideoInfo: AnchorVideoInfo? = null

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player and drops both listeners so playback callbacks stop reaching this
        // fragment after destruction.
        if (binding.videoView != null) {
            binding.videoView.release()
            binding.videoView.setOnPreparedListener(null)
            binding.videoView.setOnCompletionListener(null)
        }
        // Pairs with the addListener call in onViewCreated.
        CallbackRegistry.getInstance().removeListener(this)
    }

    override fun onPrepared(mediaPlayer: VideoPlayer) {
        // Cover and placeholder stay up until the player reports it is prepared.
        ViewAnimator.fadeToVisibility(binding.coverView, false)
        ViewAnimator.fadeToVisibility(binding.placeholderView, false)
    }

    override fun onCompletion(mediaPlayer: VideoPlayer) {
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        CallbackRegistry.getInstance().addListener(this)

        // Runs after createContentView, because binding is lateinit and supplies the parent layer.
        lockedBinding = ItemMatchBinding.inflate(LayoutInflater.from(context), binding.layer, true)

        lockedBinding.contentLayout.setOnClickListener(View.OnClickListener { v: View? ->
            if (!UserAccountInfo.hasEnoughGems(anchorVideoInfo?.coins?:0)) {
                CoinStoreFragment.newInstance().show(childFragmentManager)
                return@OnClickListener
            }

            // The request is added to disposables, so it is tracked with the fragment's other
            // subscriptions.
            disposables.add(
                ApiProvider.purchaseVideo2(
                    anchorVideoInfo?.uid,
                    anchorVideoInfo?.ID,
                    object : ResultCallback2<String?> {

                        override fun onResult(videoPath: String?) {
                            // A null or empty path shows the second toast and starts no playback.
                            if (!TextUtils.isEmpty(videoPath)) {
                                CustomToast.makeCustomToastRes(
                                    activity, R.string.mf, Toast.LENGTH_SHORT
                                ).show()
                                playVideo(videoPath)
                            } else {
                                CustomToast.makeCustomToastRes(
                                    activity, R.string.kq, Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    })
            )
        })

        lockedBinding.footerLayout.setOnClickListener {
            // Non-VIP users are sent to the VIP subscription screen, tagged "private_video",
            // instead of purchasing.
            if (!UserAccountInfo.isVip) {
                PolyVipSubActivity.launch(requireContext(), "private_video" )
                return@setOnClickListener
            }

            disposables.add(
                ApiProvider.purchaseVideo2(
                    anchorVideoInfo?.uid,
                    anchorVideoInfo?.ID,
                    object : ResultCallback2<String?> {

                        override fun onResult(videoPath: String?) {
                            if (!TextUtils.isEmpty(videoPath)) {
                                CustomToast.makeCustomToastRes(
                                    activity, R.string.mf, Toast.LENGTH_SHORT
                                ).show()
                                playVideo(videoPath)
                            } else {
                                CustomToast.makeCustomToastRes(
                                    activity, R.string.kq, Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    })
            )
        }
        // Only locked == 1 without VIP shows the layer and skips playback; every other case plays
        // the url, including when the info is null.
        anchorVideoInfo = arguments?.getSerializable(ARG_ANCHOR_VIDEO) as AnchorVideoInfo?
        anchorVideoInfo?.let {
            if (it.locked == 1) {
                if (UserAccountInfo.isVip) {
                    showLockedLayer(false)
                    playVideo(anchorVideoInfo?.url)
                } else {
                    showLockedLayer(true)
                }
            } else {
                showLockedLayer(false)
                playVideo(anchorVideoInfo?.url)
            }
        } ?: kotlin.run {
            showLockedLayer(false)
            playVideo(anchorVideoInfo?.url)
        }

        // Loads the thumbnail into the locked layer's background whether or not the layer is
        // shown.
        LiveUtils.loadBlurredImage(
            lockedBinding.backgroundView,
            anchorVideoInfo?.thumbnail,
            25,
            5
        )

    }

    override fun onRootChanged(root: String) {
        // Blurs only when the registry reports ready and the fragment is still attached to an
        // activity.
        if (CallbackRegistry.getInstance().isReady) {
            val activity = this.activity
            if (activity != null) {
                BlurHelper.getInstance().blurActivity(activity)
            }
        }
    }

    override fun createContentView(
        inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?
    ): View {
        binding = VideoPlayerBindingBase.inflate(inflater, group, false)
        return binding.root
    }

    fun playVideo(videoPath: String?) {
        // Creates a player on each call and re-registers this fragment as both listeners, so a
        // purchase made after the view is set up replays through the same path.
        binding.videoView.createPlayer()
        binding.videoView.setOnPreparedListener(this)
        binding.videoView.setOnCompletionListener(this)
        binding.videoView.setLooping(true)
        binding.videoView.setVideoPath(videoPath)
        binding.videoView.start()

        ViewAnimator.fadeToVisibility(binding.coverView, true)
    }

    private fun showLockedLayer(show: Boolean) {
        if (show) {
            // Clears the layer first so the locked view, already attached at inflation, is present
            // exactly once.
            binding.layer.removeAllViews()
            binding.layer.addView(lockedBinding.root)
            ViewAnimator.fadeToVisibility(binding.layer, true)
        } else {
            ViewAnimator.fadeToVisibility(binding.layer, false)
        }
    }

    companion object {
        private const val ARG_ANCHOR_VIDEO = "anchorVideoInfo"

        /**
         * A null info is allowed; onViewCreated then plays with a null url and no lock.
         */
        fun newInstance(anchorVideoInfo: AnchorVideoInfo?): Fragment {
            val fragment: Fragment = AnchorVideoFragment()
            val args = Bundle()
            args.putSerializable(ARG_ANCHOR_VIDEO, anchorVideoInfo)
            fragment.setArguments(args)
            return fragment
        }
    }
}
