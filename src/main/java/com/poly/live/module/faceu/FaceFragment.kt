/*
 * Runs a match screen that stacks anchor cards in faceLayout over a live camera preview.
 * startCameraWithPermission clears the two ready flags, requests the anchor list and plays the
 * cover animation. Both the list observer and the circle animation's finish listener call
 * showViewsIfReady, which only proceeds once both flags are true. It then fades the cover, hands
 * the anchors to faceLayout and starts the camera 1.5 s later. onPause releases the camera and
 * clears the window flags, and onResume sets the flags again and restarts the camera only while
 * the cover is not visible.
 */
package com.poly.live.module.faceu

import android.Manifest
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.camera.view.PreviewView
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.poly.live.R
import com.poly.live.app.AppContext
import com.poly.live.app.user.UserAccountInfo
import com.poly.live.data.model.faceu.UserClickLikeResponse
import com.poly.live.data.model.match.MatchAnchorItem
import com.poly.live.module.base.BaseFragment
import com.poly.live.module.base.BaseViewModel
import com.poly.live.module.faceu.view.FaceLayout
import com.poly.live.module.helper.CameraHelper
import com.poly.live.module.live.PolyLiveActivity
import com.poly.live.util.ToastUtils
import com.poly.live.util.ViewAnimator
import com.poly.live.util.ViewUtils
import com.poly.live.util.network.NetworkUtils
import com.poly.live.util.removeFromParent
import com.poly.live.widget.AnimatedGradientDrawable
import com.poly.live.widget.CircleScaleView
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pub.devrel.easypermissions.EasyPermissions
import unnamed.AccountSession
import unnamed.FaceBindingBase
import unnamed.UserIdInfo
import unnamed.registerIfNeeded
import unnamed.unregister

class FaceFragment : BaseFragment<BaseViewModel>(), FaceLayout.Callback2,
    EasyPermissions.PermissionCallbacks {

    private lateinit var binding: FaceBindingBase
    private var cameraHelper: CameraHelper? = null
    /**
     * Holds the delayed camera-start coroutine; onPause cancels it so a pending start cannot
     * create a CameraHelper after the fragment has paused. onResume and showViewsIfReady each
     * overwrite it.
     */
    private var job: Job? = null
    /**
     * Set only by the circle animation's finish listener; together with dataLoaded it gates
     * showViewsIfReady, and startCameraWithPermission resets both to false.
     */
    private var animationDone = false
    private var dataLoaded = false
    /**
     * Null when the loaded list is empty; otherwise the list later passed to
     * faceLayout.addAnchors.
     */
    private var matchAnchors: List<MatchAnchorItem>? = null
    /**
     * True only while the cover click runs startCameraWithPermission synchronously, so that call
     * animates the loading/badge swap instead of switching them instantly.
     */
    private var restartingCamera = false
    /**
     * Created once on the first permitted start and reused afterwards; onPause and
     * showViewsIfReady cancel it without discarding it.
     */
    private var pulseAnimator: ObjectAnimator? = null

    private val viewModel: FaceuViewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        ).get(FaceuViewModel::class.java)
    }

    /**
     * Built once per fragment instance and reused across camera restarts, which is why
     * initCameraHelper detaches it from any old parent before adding it again.
     */
    private val cameraView: PreviewView by lazy {
        PreviewView(requireContext()).also {
            it.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        registerIfNeeded(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FaceBindingBase.inflate(inflater, container, false)
        ViewUtils.addStatusBarPadding(binding.loadingLayout.header)
        ViewUtils.addStatusBarPadding(binding.topBar)

        binding.faceLayout.setFaceViewModel(viewModel)
        binding.faceLayout.setPlayer(binding.player)
        binding.faceLayout.setCallback(this)

        binding.retryButton.setOnClickListener {
            startCameraWithPermission()
        }

        // Posting defers player.start() to a later pass of the main thread's message loop instead
        // of calling it during view creation.
        binding.player.post {
            binding.player.start()
        }

        binding.cover.coverClick.setOnClickListener {
            restartingCamera = true
            startCameraWithPermission()
            restartingCamera = false
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.anchorListLiveData.observe(viewLifecycleOwner) {
            // Items are handled only when non-null. An empty list sets dataLoaded but skips
            // showViewsIfReady here. If the circle animation finishes afterwards, showViewsIfReady
            // still runs and passes a null matchAnchors to addAnchors.
            it.items?.let { items ->
                // hide the loading layout and show the empty view if the loading layout is visible
                if (binding.loadingLayout.root.isVisible) {
                    clearLoadingState()
                    binding.emptyView.isVisible = true
                }
                dataLoaded = true
                if (items.isEmpty()) {
                    matchAnchors = null
                } else {
                    matchAnchors = items
                    showViewsIfReady()
                }
            }
        }

        viewModel.loadBalance()

        // the mask stays over the preview while the camera stream is idle
        cameraView.previewStreamState.observe(viewLifecycleOwner) { streamState ->
            if (streamState == PreviewView.StreamState.IDLE) {
                ViewAnimator.setVisibilityAnimated(binding.cameraMask, View.VISIBLE)
            } else {
                binding.cameraMask.isVisible = false
            }
        }

        updateAccountViews()
    }

    override fun onPause() {
        AppContext.setResumed(false)
        // During a video chat the cards are kept. Otherwise stopAllFaces runs in a coroutine and
        // resetViews makes the cover visible again, so the next onResume skips the automatic
        // camera start until the cover is tapped.
        if (!binding.faceLayout.isInVideoChat()) {
            lifecycleScope.launch {
                binding.faceLayout.stopAllFaces()
                resetViews()
            }
        }
        job?.cancel()
        // The helper is released on every pause; onResume or showViewsIfReady builds a new one.
        releaseCameraHelper()
        clearWindowFlags()

        binding.cover.coverAnim.stop()
        pulseAnimator?.cancel()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        AppContext.setResumed(true)
        binding.faceLayout.clearBillingLock()
        // A hidden cover means anchors are already showing, so only the camera needs restarting.
        // The 1500 ms delay matches the one used in showViewsIfReady.
        if (binding.cover.root.visibility != View.VISIBLE) {
            job = lifecycleScope.launch {
                delay(1500)
                initCameraHelper()
            }
        }

        setKeepScreenOnFlags()
    }

    private fun releaseCameraHelper() {
        // Releasing and then nulling is what lets initCameraHelper's null check create a fresh
        // helper next time.
        cameraHelper?.apply {
            release()
        }
        cameraHelper = null
    }

    override fun onDetach() {
        super.onDetach()
        unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedReportEvent(reportEvent: UserIdInfo) {
        if (!ViewUtils.isActivityAlive(activity)) {
            return
        }
        // The report event cancels the current card only while this fragment is resumed, so events
        // arriving in the background are ignored.
        if (isResumed) {
            binding.faceLayout.onCancel()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For request code 372, onPause has already cleared the window flags, so they are restored
        // before faceLayout ends the chat.
        if (requestCode == 372) {
            setKeepScreenOnFlags()
            binding.faceLayout.finishVideoChat()
        }
    }

    /**
     * Neither permission callback does anything, so after the camera permission is granted nothing
     * restarts; the retry button or the cover must be tapped again.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
    }

    override fun onFirstViewAdded() {
        //hide loading
        clearLoadingState()
        binding.emptyView.isVisible = false
    }

    private fun clearLoadingState() {
        // Stops and drops the animated drawable so it does not keep running while the loading
        // layout is hidden.
        loadingDrawable?.stop()
        loadingDrawable = null
        binding.loadingLayout.root.isVisible = false
    }

    private var loadingDrawable: AnimatedGradientDrawable? = null
    /**
     * When the last card leaves, the empty view and the loading layout return. A new gradient
     * drawable replaces the stopped one each time, because clearLoadingState nulls the old one.
     */
    override fun onAllViewsRemoved() {
        binding.emptyView.isVisible = true
        loadingDrawable?.stop()
        loadingDrawable = AnimatedGradientDrawable()
        binding.loadingLayout.root.isVisible = true
        binding.loadingLayout.loadingIcon.setImageDrawable(loadingDrawable)
        loadingDrawable?.start()
    }

    /**
     * A finished swipe hides the mask and bottom bar. onViewRemoved shows them again, but only
     * while the activity is alive.
     */
    override fun onSwipeFinished() {
        binding.loadingMask.isVisible = false
        binding.bottomBar.isVisible = false
    }

    override fun onViewRemoved() {
        if (ViewUtils.isActivityAlive(activity)) {
            binding.loadingMask.isVisible = true
            binding.bottomBar.isVisible = true
        }
    }

    override fun onLike(anchor: MatchAnchorItem?, matchInfo: UserClickLikeResponse?) {
        if (!ViewUtils.isActivityAlive(activity) || anchor == null) {
            return
        }
        // The boolean passed on is true only when matchInfo exists and its state equals 1; a null
        // matchInfo gives false.
        PolyLiveActivity.startMatchLiveForResult(this, anchor, matchInfo != null && matchInfo.state == 1)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserAccountChanged(account: AccountSession?) {
        updateAccountViews()
    }

    private fun updateAccountViews() {
        // Only ever shows these views; a non-VIP account leaves them in whatever state they
        // already had.
        if (UserAccountInfo.isVip) {
            binding.accountContainer.isVisible = true
            binding.vipLabel.isVisible = true
        }
    }

    private fun clearWindowFlags() {
        // Clears each flag that setKeepScreenOnFlags adds, including FLAG_SECURE.
        if (ViewUtils.isActivityAlive(activity)) {
            activity?.window?.clearFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
            )
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    private fun setKeepScreenOnFlags() {
        if (ViewUtils.isActivityAlive(activity)) {
            activity?.window?.let {
                // FLAG_SECURE goes through setFlags. The other three flags are OR-ed into the
                // attributes copy, which is then assigned back so the window applies them.
                it.setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE
                )
                val params = it.attributes
                params?.apply {
                    flags =
                        flags or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                            WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                    it.attributes = this
                }
            }
        }
    }

    private fun resetViews() {
        // Puts the cover back to its pre-start state: loading visible, badge hidden, effects
        // stopped. Pending view animations are cancelled first so a running fade cannot overwrite
        // these visibilities.
        with(binding) {
            loadingMask.isVisible = false
            bottomBar.isVisible = false
            cover.coverLoading.run {
                animate().cancel()
                isVisible = true
            }
            cover.coverBadge.run {
                animate().cancel()
                isVisible = false
            }
            cover.coverFx.stop()
            cover.root.run {
                animate().cancel()
                isVisible = true
            }
        }
    }

    fun showViewsIfReady() {
        // Reached from two sources, the list observer and the circle finish listener. Whichever
        // arrives second passes this check, so the body normally runs once per start. Example:
        // data arrives at 0.4 s while the circle ends at 1.2 s; only the 1.2 s call proceeds.
        if (dataLoaded && animationDone) {
            job = lifecycleScope.launch {
                delay(1500)
                initCameraHelper()
            }
            // Cover animations stop 300 ms later, after the cover's fade-out has begun, instead of
            // freezing visibly in place.
            lifecycleScope.launch {
                delay(300)
                binding.cover.circleView.reset()
                binding.cover.coverAnim.stop()
                binding.cover.coverFx.stop()
                pulseAnimator?.cancel()
            }
            ViewAnimator.setVisibilityAnimated(binding.cover.root, View.GONE)

            binding.faceLayout.addAnchors(matchAnchors)
        }
    }

    fun startCameraWithPermission() {
        val activity = requireActivity()
        // Without network the start is abandoned before any flags are reset or the list is
        // requested.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.showLongResToast(activity, R.string.ed)
            return
        }
        if (EasyPermissions.hasPermissions(activity, Manifest.permission.CAMERA)) {
            // These flags and the anchors are reset before loadAnchorList, so a late result from
            // an earlier load cannot combine with a fresh animation state.
            dataLoaded = false
            animationDone = false
            matchAnchors = null
            viewModel.loadAnchorList()

            binding.cover.root.isVisible = true
            if (restartingCamera) {
                ViewAnimator.setVisibilityAnimated(binding.cover.coverLoading, View.GONE)
                ViewAnimator.setVisibilityAnimated(binding.cover.coverBadge, View.VISIBLE)
            } else {
                binding.cover.coverLoading.isVisible = false
                binding.cover.coverBadge.isVisible = true
            }
            setKeepScreenOnFlags()
            with(binding.cover) {
                // The listener is replaced on every start, so only the current run's finish sets
                // animationDone.
                circleView.setListener(object : CircleScaleView.OnFinishListener {
                    override fun onFinish() {
                        animationDone = true
                        showViewsIfReady()
                    }
                })
                circleView.start()
                coverAnim.start()
                coverFx.start()

                // Pulses the badge from scale 1 to 1.2 and back over 1000 ms, repeating without
                // end.
                if (pulseAnimator == null) {
                    val scaleXHolder =
                        PropertyValuesHolder.ofFloat("scaleX", 1f, 1.2f, 1f)
                    val scaleYHolder =
                        PropertyValuesHolder.ofFloat("scaleY", 1f, 1.2f, 1f)
                    pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(
                        coverBadge,
                        scaleXHolder,
                        scaleYHolder
                    )
                    pulseAnimator?.repeatCount = ValueAnimator.INFINITE
                    pulseAnimator?.duration = 1000
                }
                // The pulse starts only if it is neither started nor running, so repeated starts
                // do not restart a pulse already in progress.
                if (pulseAnimator?.isStarted == false && pulseAnimator?.isRunning == false) {
                    pulseAnimator?.start()
                }
            }
        } else {
            // Asks for CAMERA with request code 6 and an empty rationale string.
            EasyPermissions.requestPermissions(
                activity,
                "",
                6,
                Manifest.permission.CAMERA
            )
        }
    }

    private fun initCameraHelper() {
        // The null check skips a second start while a helper already exists, for example when both
        // onResume and showViewsIfReady schedule one.
        if (cameraHelper == null) {
            cameraView.removeFromParent()
            binding.cameraContainer.addView(cameraView)
            cameraHelper = CameraHelper(viewLifecycleOwner, requireContext(), cameraView)
            cameraHelper?.start()
        }
    }

    companion object Factory {
        fun newInstance(): FaceFragment = FaceFragment()
    }
}
