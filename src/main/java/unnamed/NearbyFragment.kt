/*
 * Shows nearby users inside a NearbyLayout that is rebuilt on every resume and torn down shortly
 * after each pause. On resume the fragment shows the current user's avatar and starts a nearby
 * request on the I/O scheduler. It handles the result on the main thread, showing the location
 * text and posting the list to the layout with setData. onEmpty repeats the same request but
 * passes the result to mergeData. onInfoClick sends users who are not logged in or not VIP to the
 * subscription screen, and opens a detail screen for everyone else. binding is set only in
 * createContentView, so every other method depends on that having run.
 */
package unnamed

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.poly.live.activity.PolyHostActivity
import com.poly.live.app.user.UserAccountInfo
import com.poly.live.app.user.UserCenter
import com.poly.live.data.model.nearby.NearbyInfo
import com.poly.live.data.model.nearby.NearbyResponse
import com.poly.live.module.base.BaseViewModel
import com.poly.live.module.base.BaseFragment
import com.poly.live.module.billing.vip.PolyVipSubActivity
import com.poly.live.module.nearby.widget.NearbyLayout
import com.poly.live.util.ViewUtils
import com.poly.live.util.network.ApiClient
import io.reactivex.rxjava3.disposables.Disposable

class NearbyFragment : BaseFragment<BaseViewModel>(), NearbyLayout.Callback2 {
    companion object {
        /**
         * Uses the given bundle as the fragment's arguments without copying it, and it may be
         * null; createArgs supplies a bundle with "transparent" set to true.
         */
        fun newInstance(bundleForActivity: Bundle?): NearbyFragment = NearbyFragment().apply {
            arguments = bundleForActivity
        }

        fun createArgs(): Bundle = Bundle().apply {
            putBoolean("transparent", true)
        }
    }

    /**
     * Holds the latest nearby request; onPause and onEmpty dispose it before it is replaced or
     * dropped.
     */
    private var disposable: Disposable? = null
    private lateinit var binding: FragmentNearbyBinding
    /**
     * Null between the delayed cleanup after a pause and the next resume.
     */
    private var nearbyLayout: NearbyLayout? = null

    override fun apply() {
        // no-op
    }

    override fun onPause() {
        super.onPause()
        // The cleanup runs 20 ms after onPause returns instead of inline; it stops the layout
        // before removing it from the container.
        postDelayed({
            disposable?.let { if (!it.isDisposed) it.dispose() }
            val layout = this.nearbyLayout
            if (layout != null) {
                layout.stop()
                binding.container.removeView(this.nearbyLayout)
                this.nearbyLayout = null
            }
        }, 20)
    }

    override fun onResume() {
        super.onResume()
        if (ViewUtils.isActivityAlive(activity)) {
            // With no logged-in user, the avatar is left unset.
            val currentUser = UserCenter.getCurrentLoginUser()
            val avatar = currentUser?.avatar
            if (!TextUtils.isEmpty(avatar)) {
                binding.avatarView.setImageURI(avatar)
            }
            // Removing the previous layout before adding a new one keeps at most one NearbyLayout
            // in the container through this path.
            val existing = nearbyLayout
            if (existing != null) {
                binding.container.removeView(existing)
                nearbyLayout = null
            }
            val appCtx = requireContext()
            val newLayout = NearbyLayout(appCtx)
            nearbyLayout = newLayout
            binding.container.addView(newLayout, ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT))
            nearbyLayout!!.post {
            }
        }

        // The request is made even when the activity is not alive; then no layout exists, and the
        // result only updates the location text.
        disposable = ApiClient.getInstance().create(NearbyApi::class.java)
            .getNearby()
            .map { apiResponse ->
                // an incomplete page (not exactly 20 entries) is dropped
                if (apiResponse.isSuccess && apiResponse.data != null && apiResponse.data!!.nearbyInfos != null &&
                    apiResponse.data!!.nearbyInfos.size != 20
                ) {
                    // The list is emptied, not removed, so a 15-entry page still reaches the
                    // subscriber with a location and an empty list, while a 20-entry page passes
                    // unchanged.
                    apiResponse.data!!.nearbyInfos.clear()
                }
                apiResponse
            }
            .subscribeOn(IoScheduler.get())
            .observeOn(MainThreadScheduler.get())
            .to(this.`bindAutoDispose`())
            .subscribe({ response ->
                if (!ApiResponseHandler.handleResponse(response)) {
                    // This branch runs only when handleResponse returns false for the response.
                    val data = response.data
                    showLocation(data as NearbyResponse)
                    val layout = nearbyLayout
                    layout?.let { l ->
                        l.post {
                            val userList = nearbyLayout!!
                            val userData = response.data as NearbyResponse
                            // Passes this fragment, as a NearbyLayout.Callback2, so the layout can
                            // call back into onInfoClick and onEmpty.
                            userList.setData(userData, this@NearbyFragment)
                        }
                    }
                }
            }, { throwable ->
                throwable.printStackTrace()
            })
    }

    /**
     * binding is lateinit and is assigned in createContentView, which must run before this line.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewUtils.setHeightToStatusBar(binding.statusBarView)
    }

    fun showLocation(nearbyResponse: NearbyResponse) {
        val loc = nearbyResponse.location
        // A null or empty location hides the label; any other value is shown.
        if (TextUtils.isEmpty(loc)) {
            binding.locationText.visibility = View.GONE
        } else {
            binding.locationText.text = nearbyResponse.location
            binding.locationText.visibility = View.VISIBLE
        }
    }

    @SuppressLint("AutoDispose")
    override fun onEmpty() {
        // The previous request is disposed first, so only one nearby fetch is running at a time.
        disposable?.let { if (!it.isDisposed) it.dispose() }
        disposable = ApiClient.getInstance().create(NearbyApi::class.java)
            .getNearby()
            .map { apiResponse ->
                // an incomplete page (not exactly 20 entries) is dropped
                if (apiResponse.isSuccess && apiResponse.data != null && apiResponse.data!!.nearbyInfos != null &&
                    apiResponse.data!!.nearbyInfos.size != 20
                ) {
                    apiResponse.data!!.nearbyInfos.clear()
                }
                apiResponse
            }
            .subscribeOn(IoScheduler.get())
            .observeOn(MainThreadScheduler.get())
            .to(this.`bindAutoDispose`())
            .subscribe({ response ->
                if (!ApiResponseHandler.handleResponse(response)) {
                    val data = response.data
                    showLocation(data as NearbyResponse)
                    val layout = nearbyLayout
                    layout?.let { l ->
                        l.post {
                            val userList = nearbyLayout!!
                            val userData = response.data as NearbyResponse
                            // Unlike onResume, the result goes to mergeData instead of setData.
                            userList.mergeData(userData)
                        }
                    }
                }
            }, { throwable ->
                throwable.printStackTrace()
            })
    }

    override fun onInfoClick(info: NearbyInfo?) {
        // A missing login or a non-VIP account opens the subscription screen with the source tag
        // "nearby" and never reaches the detail screen.
        if (UserCenter.getCurrentLoginUser() == null || !UserAccountInfo.isVip) {
            if (ViewUtils.isActivityAlive(activity)) {
                PolyVipSubActivity.launch(requireActivity(), "nearby")
            }
            return
        }
        // A null info or an empty anchor user id is ignored without any feedback.
        if (info != null && !TextUtils.isEmpty(info.anchorInfo.userId)) {
            PolyHostActivity.launch(
                requireActivity(),
                5,
                DetailFragment.buildArguments(info.anchorInfo.userId)
            )
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentNearbyBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }
}
