/*
 * Picks the live-screen fragment named by the intent's live_type extra. It returns a fragment
 * already held by the FragmentManager under that class's simple name, and otherwise creates a new
 * one. The caller adds the result.
 */
package unnamed

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.poly.live.module.live.ui.EndCallConfirmFragment
import com.poly.live.module.live.ui.FaceCallingFragment
import com.poly.live.module.live.ui.FaceLiveWaitingFragment
import com.poly.live.module.live.ui.LiveTimerFragment
import com.poly.live.module.live.ui.MockLiveFragment

class LiveFragmentFactory(private val fragmentManager: FragmentManager) {

    fun createFragment(intent: Intent?): Fragment? {
        // A null intent or an intent without extras yields null.
        intent ?: return null
        val args = intent.extras ?: return null
        // A missing live_type reads as 0 and selects the waiting screen.
        val liveType = args.getInt("live_type", 0)
        var fragment: Fragment? = null
        when (liveType) {
            99 -> {
                fragment =
                    fragmentManager.findFragmentByTag(EndCallConfirmFragment::class.java.simpleName)
                if (fragment == null) {
                    // This type alone is created without the intent's extras.
                    fragment = EndCallConfirmFragment.newInstance()
                }
            }
            0 -> {
                fragment =
                    fragmentManager.findFragmentByTag(FaceLiveWaitingFragment::class.java.simpleName)
                if (fragment == null) {
                    fragment = FaceLiveWaitingFragment.newInstance(args)
                }
            }
            2 -> {
                fragment =
                    fragmentManager.findFragmentByTag(LiveTimerFragment::class.java.simpleName)
                if (fragment == null) {
                    fragment = LiveTimerFragment.newInstance(args)
                }
            }
            11 -> {
                fragment =
                    fragmentManager.findFragmentByTag(FaceCallingFragment::class.java.simpleName)
                if (fragment == null) {
                    fragment = FaceCallingFragment.newInstance(args)
                }
            }
            4 -> {
                fragment =
                    fragmentManager.findFragmentByTag(MockLiveFragment::class.java.simpleName)
                if (fragment == null) {
                    fragment = MockLiveFragment.newInstance(args)
                }
            }
            else -> {
            }
        }
        // Any live_type other than 99, 0, 2, 11 or 4 returns null.
        return fragment
    }
}
