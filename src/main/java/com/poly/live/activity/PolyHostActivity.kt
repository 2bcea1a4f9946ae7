/*
 * Shows one of several screens inside a single host, chosen by an integer code carried in the
 * launch extras. The companion launchers take the caller's bundle, or a new one, add the code
 * under "host_type" and start the activity. createFragment then reads that code and passes the
 * same bundle to the chosen fragment's factory, so fragment arguments and host options travel
 * together. Two optional booleans in the bundle change the window: "fullscreen" lifts layout
 * limits and "transparent" skips the base status bar coloring.
 */
package com.poly.live.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.fragment.app.Fragment
import com.poly.live.module.home.BrowseFragment
import com.poly.live.module.live.ui.FaceLiveFragment
import com.poly.live.module.user.info.UserInfoEditFragment
import unnamed.BillingDetailFragment
import unnamed.DetailFragment
import unnamed.EditNavigator
import unnamed.NearbyFragment
import unnamed.ProfileFragment
import unnamed.SearchFragment
import unnamed.SettingFragment
import unnamed.SettingsFragment
import unnamed.UserCenterFragment
import unnamed.UserListFragment
import unnamed.VideoHistoryFragment

/**
 * An [Activity] to host some [Fragment]
 */
class PolyHostActivity : PolyBaseActivity() {

    override fun createFragment(): Fragment? {
        // Extras must be present; both companion launchers always attach a bundle, so activities
        // started through them satisfy this.
        val bundle = intent.extras!!
        // A missing key reads as 0 through getInt's default, which matches no constant below and
        // falls through to the base class's fragment.
        val hostType = bundle.getInt("host_type")
        val fullscreen = bundle.getBoolean("fullscreen", false)
        // The flag is set before the fragment is created, so the window already allows layout past
        // the screen insets when the fragment lays out.
        if (fullscreen) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        }

        // Every factory receives the whole bundle, including the "host_type", "fullscreen" and
        // "transparent" keys meant for the host.
        return when (hostType) {
            EDIT_TYPE -> UserInfoEditFragment.newInstance(bundle)
            TEXT_EDIT_TYPE -> EditNavigator.newInstance(bundle)
            NEARBY_TYPE -> NearbyFragment.newInstance(bundle)
            BILLING_HISTORY_TYPE -> BillingDetailFragment.newInstance(bundle)
            ANCHOR_DETAIL_TYPE -> DetailFragment.newInstance(bundle)
            SETTING_TYPE -> SettingFragment.newInstance(bundle)
            BLACKLIST_TYPE -> UserListFragment.newInstance(bundle)
            ABOUT_US_TYPE -> SettingsFragment.newInstance(bundle)
            CONTACT_US_TYPE -> ProfileFragment.newInstance(bundle)
            VIDEO_HISTORY_TYPE -> VideoHistoryFragment.newInstance(bundle)
            SEARCH_TYPE -> SearchFragment.newInstance(bundle)
            MINE_TYPE -> UserCenterFragment.newInstance(bundle)
            FACE_LIVE -> FaceLiveFragment.newInstance(bundle)
            BROWSE_TYPE -> BrowseFragment.newInstance(bundle)
            else -> super.createFragment()
        }
    }

    override fun setStatusBarColor() {
        val bundle = intent.extras!!
        // When "transparent" is true, base coloring is skipped entirely; when it is absent, the
        // default of false keeps the base behavior.
        val transparent = bundle.getBoolean("transparent", false)
        if (!transparent) {
            super.setStatusBarColor()
        }
    }


    /**
     * Codes run from 1 to 14 and must stay unique and non-zero, because an absent "host_type"
     * reads as 0.
     */
    companion object {
        const val EDIT_TYPE = 1
        const val TEXT_EDIT_TYPE = 2
        const val NEARBY_TYPE = 3
        const val BILLING_HISTORY_TYPE = 4
        const val ANCHOR_DETAIL_TYPE = 5
        const val SETTING_TYPE = 6
        const val BLACKLIST_TYPE = 7
        const val ABOUT_US_TYPE = 8
        const val CONTACT_US_TYPE = 9
        const val VIDEO_HISTORY_TYPE = 10
        const val SEARCH_TYPE = 11
        const val MINE_TYPE = 12
        const val FACE_LIVE = 13
        const val BROWSE_TYPE = 14

        /**
         * Launch
         */
        @JvmStatic
        fun launch(context: Context, type: Int, bundle: Bundle?) {
            val intent = Intent(context, PolyHostActivity::class.java)
            // apply writes "host_type" into the caller's own bundle when one is passed, so a
            // reused bundle keeps that key.
            intent.putExtras((bundle ?: Bundle())
                .apply {
                    putInt("host_type", type)
                })
            context.startActivity(intent)
        }

        /**
         * Launch for result
         */
        @JvmStatic
        fun launchForResult(fragment: Fragment, requestCode: Int, type: Int, bundle: Bundle?) {
            val intent = Intent(fragment.context, PolyHostActivity::class.java)
            intent.putExtras((bundle ?: Bundle())
                .apply {
                    putInt("host_type", type)
                })
            // The result comes back to this fragment under requestCode rather than to its
            // activity.
            fragment.startActivityForResult(intent, requestCode)
        }
    }
}
