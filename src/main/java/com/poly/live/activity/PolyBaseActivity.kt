/*
 * Serves as a shared base for the app's activities. When a subclass supplies a fragment, onCreate
 * builds a container layout, puts an optional title view at its top and adds the fragment on first
 * creation only. Every resume logs in to the IM SDK, refreshes LiveManager and runs purchase
 * verification when UserCenter has a non-empty source. For tracking, fillTrackParams merges
 * cur_page and this activity's own trackParams, and referrerTrackNode rebuilds the referrer from
 * the launching intent's extras. Rx streams bound through bindAutoDispose stop at ON_DESTROY, and
 * a single LoadingDialog is created lazily and reused.
 */
package com.poly.live.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

import autodispose2.AutoDispose
import autodispose2.AutoDisposeConverter
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider

import com.poly.live.R
import com.poly.live.app.sdks.ImSdkManager
import com.poly.live.app.sdks.LiveManager
import com.poly.live.app.user.UserCenter
import com.poly.live.module.base.AutoDisposeViewer
import com.poly.live.util.PurchaseVerifier
import com.poly.live.util.ResourceUtils
import com.poly.live.widget.Toolbar
import com.poly.tracker.core.IPageTrackNode
import com.poly.tracker.core.ITrackNode
import com.poly.tracker.core.NoParentTrackNodeImpl
import com.poly.tracker.core.TrackManager
import com.poly.tracker.core.TrackParams
import com.poly.tracker.core.TrackParamsMerger
import com.poly.tracker.util.BundleTrackUtils

import unnamed.LoadingDialog
import unnamed.StatusBarUtil

open class PolyBaseActivity : AppCompatActivity(), AutoDisposeViewer, IPageTrackNode {
    override val viewer: PolyBaseActivity
        get() = this

    /**
     * Created on first access and merged into every fillTrackParams call, so values a subclass
     * puts here appear in each of this page's tracking events.
     */
    val trackParams: TrackParams by lazy {
        TrackParams()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Subclasses that supply a fragment get a container layout with an optional title view
        createFragment()?.let { fragment ->
            val viewGroup = layoutInflater.inflate(R.layout.a2, null, false) as ViewGroup
            createTitleView(layoutInflater, viewGroup)?.let {
                // Index 0 puts the title view above the fragment container.
                viewGroup.addView(it, 0)
            }
            setContentView(viewGroup)
            val fragmentManager = supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            // A recreated activity gets its fragment back from the fragment manager, so the
            // fragment is only placed on first creation. Replacing it again would throw away the
            // restored instance.
            if (savedInstanceState == null) {
                transaction.replace(R.id.ll, fragment)
                transaction.commit()
            }
            setStatusBarColor()
        }


    }

    /**
     * The default is null, so onCreate sets no content view and the subclass must set its own
     * layout.
     */
    open fun createFragment(): Fragment? {
        return null
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not only the first one.
        ImSdkManager.login(ImSdkManager.listener)
        LiveManager.getInstance().refresh()

        if (!TextUtils.isEmpty(UserCenter.instance.getSource())) {
            PurchaseVerifier.verify(this, UserCenter.instance.getSource())
        }
    }

    open fun setStatusBarColor() {
        StatusBarUtil.setColor(this, ResourceUtils.getColor(R.color.ie), 30)
    }

    open fun createTitleView(layoutInflater: LayoutInflater?, parent: ViewGroup?): View? {
        return null
    }

    /**
     * Returning null leaves cur_page out of the tracking params.
     */
    open fun getCurrentPage(): String? {
        return null
    }

    override fun fillTrackParams(params: TrackParams) {
        val currentPage = getCurrentPage()
        if (currentPage != null) {
            // This is written with putIfNull before this activity's own trackParams are merged.
            params.putIfNull("cur_page", currentPage)
        }
        params.merge(trackParams)
    }

    override fun referrerKeyMap(): Map<String, String>? {
        return null
    }

    /**
     * This returns false for every permission in this activity and all its subclasses.
     */
    override fun shouldShowRequestPermissionRationale(permission: String): Boolean {
        return false
    }

    // Builds the referrer node from the track params carried by the launching intent
    override fun referrerTrackNode(): ITrackNode {
        // This stays null when there is no intent or the extras yield no track params. The node is
        // then built with null params.
        var referrerParams: TrackParams? = null

        intent?.let {
            BundleTrackUtils.toTrackParams(it.extras)?.let { bundle ->
                referrerParams = TrackParams()
                // The subclass key map is applied first, then the global extra-param mapping, both
                // reading the same bundle.
                TrackParamsMerger.mergeWithKeys(referrerParams, referrerKeyMap(), bundle)
                TrackParamsMerger.mergeWithKeys(
                    referrerParams, TrackManager.extraParams, bundle
                )
            }
        }
        return NoParentTrackNodeImpl(referrerParams)
    }

    private var progressDialog: LoadingDialog? = null
    /**
     * Streams converted with this are disposed when the activity reaches ON_DESTROY.
     */
    override fun <X : Any> bindAutoDispose(): AutoDisposeConverter<X> {
        return AutoDispose.autoDisposable(
            AndroidLifecycleScopeProvider.from(
                this,
                Lifecycle.Event.ON_DESTROY
            )
        )
    }

    override fun setTitle(title: CharSequence) {
        super.setTitle(title)

        // The safe call lets activities without a Toolbar of id a20 still get the window title.
        findViewById<Toolbar>(R.id.a20)?.setTbTitle(title.toString())
    }

    override fun setTitle(titleId: Int) {
        super.setTitle(titleId)

        // This calls the CharSequence overload so the toolbar title updates as well.
        setTitle(getString(titleId))
    }

    fun showProgress(visible: Boolean) {
        // The dialog is created once per activity and reused by later calls.
        if (progressDialog == null) {
            progressDialog = LoadingDialog(this)
        }
        progressDialog?.show(visible)
    }

    fun hideProgress() {
        // Hiding is skipped while the activity is finishing, and any exception thrown by hide is
        // ignored.
        if (!isFinishing) {
            try {
                progressDialog?.hide()
            } catch (e: Exception) {
            }
        }
    }
}
