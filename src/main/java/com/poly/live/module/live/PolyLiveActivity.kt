/*
 * Hosts a live call screen in one of two ways, chosen in onCreate from the launching intent. When
 * "from_faceu" is true, the extras go to FaceLiveFragment, which is added to container li.
 * Otherwise LiveFragmentFactory builds a fragment from the intent, which is added to lj on the
 * back stack, or the activity finishes when none is built. The companion launchers build those
 * intents with a "live_type" value and anchor or match data; several first fetch AnchorInfo by id
 * through ApiProvider.getAnchorInfo2 and start the activity only inside that callback.
 * faceConnectFragment is the state shared between onCreate and removeFaceConnectFragment.
 */
package com.poly.live.module.live

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.WindowManager
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.microsoft.appcenter.analytics.Analytics
import com.poly.live.R
import com.poly.live.activity.PolyBaseActivity
import com.poly.live.app.sdks.LiveManager
import com.poly.live.app.user.UserCenter
import com.poly.live.data.model.anchor.AnchorInfo
import com.poly.live.data.model.match.MatchAnchorItem
import com.poly.live.module.helper.AIAHelper
import com.poly.live.module.helper.UnitPriceManager
import com.poly.live.module.live.ui.EndCallConfirmFragment
import com.poly.live.module.live.ui.FaceLiveFragment
import com.poly.live.util.LocaleManager
import com.poly.live.util.ViewUtils

import pub.devrel.easypermissions.EasyPermissions

import unnamed.ApiProvider
import unnamed.LiveFragmentFactory
import unnamed.PermissionSettingsDialog
import unnamed.ResultCallback2

/**
 * Implements EasyPermissions.PermissionCallbacks so that results forwarded from
 * onRequestPermissionsResult come back to onPermissionsDenied and onPermissionsGranted.
 */
class PolyLiveActivity : PolyBaseActivity(), EasyPermissions.PermissionCallbacks {
  /**
   * Set only on the non-face path in onCreate; the face path leaves it null.
   */
  private var currentFragment: Fragment? = null
  /**
   * Kept so that removeFaceConnectFragment can later remove the same instance; it is null when
   * that path was not taken or after removal.
   */
  private var faceConnectFragment: Fragment? = null
  private var livePresent: LiveFragmentFactory? = null

  /**
   * On API 24 and later the base context is wrapped with the configured locale, falling back to
   * the current locale when no locale is configured; older versions keep the incoming context
   * unchanged.
   */
  public override fun attachBaseContext(context: Context) {
    val localizedContext = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      LocaleManager.createLocalizedContext(
        context,
        LocaleManager.getInstance().configLocale
          ?: LocaleManager.getInstance().currentLocale
      )
    } else {
      context
    }
    super.attachBaseContext(localizedContext)
  }

  public override fun finish() {
    super.finish()
    // Called after super.finish() so that the animation pair applies to this activity's exit
    // transition.
    overridePendingTransition(R.anim.a7, R.anim.ag)
  }

  public override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // FLAG_SECURE stops screenshots and screen recording of this window.
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    overridePendingTransition(R.anim.a_, R.anim.a8)
    // Keep-on, turn-on and show-when-locked flags let the call appear and stay visible even when
    // the device is asleep or locked.
    val attributes = getWindow().getAttributes().apply {
      this.flags = (this.flags or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
      this.flags = (this.flags or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
      this.flags = (this.flags or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
    }
    // The changed attributes take effect only once they are passed back through setAttributes.
    getWindow().setAttributes(attributes)

    setContentView(R.layout.a6)

    // The factory is built before the branch, but only the non-face path uses it.
    livePresent = LiveFragmentFactory(getSupportFragmentManager())
    val intent: Intent? = getIntent()
    var fragment: Fragment?
    if (intent != null && intent.getBooleanExtra("from_faceu", false)) {
      val bundle: Bundle? = intent.getExtras()
      // When the intent has no extras, no fragment is added and the activity still does not
      // finish.
      if (bundle != null) {
        fragment = FaceLiveFragment.newInstance(bundle)
        faceConnectFragment = fragment
        if (fragment != null) {
          getSupportFragmentManager().beginTransaction().apply {
            add(R.id.li, fragment, null)
            setCustomAnimations(R.anim.a7, R.anim.a8)
            commitAllowingStateLoss()
          }
        }
      }
    }else {
      livePresent?.let {
        // The factory reads the original intent, including its "live_type" extra, to decide which
        // fragment to build.
        currentFragment = it.createFragment(getIntent())
      }


      fragment = currentFragment
      if (fragment == null) {
        // With no fragment to show there is nothing to display, so the activity closes itself.
        finish()
      } else if (fragment != null) {
        val beginTransaction =
          getSupportFragmentManager().beginTransaction()
        beginTransaction.add(
          R.id.lj,
          fragment!!,
          null as String?
        )
        // EndCallConfirmFragment gets its own animation pair; every other fragment gets a7/a8.
        if (currentFragment is EndCallConfirmFragment) {
          beginTransaction.setCustomAnimations(
            R.anim.ah,
            R.anim.aj
          )
        } else {
          beginTransaction.setCustomAnimations(
            R.anim.a7,
            R.anim.a8
          )
        }
        if (!beginTransaction.isAddToBackStackAllowed) {
          throw IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.")
        }
        beginTransaction.addToBackStack(null as String?)
        // commitAllowingStateLoss lets the commit go ahead even if state was already saved, at the
        // cost of the change not being restored.
        beginTransaction.commitAllowingStateLoss()
      }
    }
    // The secure flag is applied again only while the activity is still alive and has a window.
    if (ViewUtils.isActivityAlive(this) && getWindow() != null) {
      getWindow().setFlags(
        WindowManager.LayoutParams.FLAG_SECURE,
        WindowManager.LayoutParams.FLAG_SECURE
      )
    }
  }

  companion object {
    /**
     * Launch live call activity.
     */
    @JvmStatic
    fun makeCall(context: Context, info: AnchorInfo?) {
      startLive(context, info)
    }

    @JvmStatic
    fun makeCall(context: Context, id: String?) {
      startLiveById(context, id)
    }

    /**
     * A null lookup result silently drops the launch; a non-null result goes through the login
     * check in startLoggedInLive.
     */
    fun startLoggedInLiveById(context: Context, id: String?) {
      ApiProvider.getAnchorInfo2(id, object : ResultCallback2<AnchorInfo> {
        override fun onResult(info: AnchorInfo?) {
          if (info != null) {
            startLoggedInLive(context, info)
          }
        }
      })
    }

    fun startLive(context: Context, info: AnchorInfo?) {
      // A null info only shows the R.string.ah toast and starts nothing.
      if (info == null) {
        Toast.makeText(
          context,
          context.getResources().getString(R.string.ah),
          Toast.LENGTH_SHORT
        ).show()
      } else {
        // A price of 0 is replaced on the passed object itself with the unit price looked up for
        // the anchor's user id.
        if (info.getVideoChatPrice() == 0) {
          info.setVideoChatPrice(
            UnitPriceManager.getInstance().getUnitPrice(info.getUserId()).getVideoChatPrice()
          )
        }
        val intent: Intent = Intent(context, PolyLiveActivity::class.java)
        intent.putExtra("other_user_info", info as Parcelable?)
        intent.putExtra("live_type", 0)
        // FLAG_ACTIVITY_NEW_TASK lets these launchers start the activity from a non-activity
        // context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
      }
    }

    fun startLiveRoom(context: Context) {
      val intent = Intent(context, PolyLiveActivity::class.java)
      // Sends only the live type, with no anchor or match extras.
      intent.putExtra("live_type", 99)
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      context.startActivity(intent)
    }

    /**
     * Start live activity for the anchor; requires a logged-in user.
     */

    fun startLoggedInLive(context: Context, anchorInfo: AnchorInfo) {
      // A logged-out user gets the same toast as a null anchor in startLive and no launch.
      if (!UserCenter.isLoggedIn()) {
        Toast.makeText(
          context,
          context.getResources().getString(R.string.ah),
          Toast.LENGTH_SHORT
        ).show()
        return
      }
      val intent: Intent = Intent(context, PolyLiveActivity::class.java)
      intent.putExtra("other_user_info", anchorInfo as Parcelable?)
      intent.putExtra("live_type", 2)
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      context.startActivity(intent)
    }

    fun startMockLive(context: Context, uid: String?, videoPath: String?, muteKey: Boolean) {
      // An empty uid or path records the "UserInfoIsNull" event and returns, which is what makes
      // the following non-null assertion hold.
      if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(videoPath)) {
        Analytics.trackEvent("UserInfoIsNull")
        return
      }
      // Copied to a non-null local so the callback below can capture it.
      val finalVideoUrl: String = videoPath!!
      ApiProvider.getAnchorInfo2(uid, object : ResultCallback2<AnchorInfo> {
        override fun onResult(info: AnchorInfo?) {
          if (info != null) {
            val intent: Intent = Intent(context, PolyLiveActivity::class.java)
            intent.putExtra("mock_url", finalVideoUrl)
            intent.putExtra("other_user_info", info as Parcelable?)
            intent.putExtra("mute_key", muteKey)
            intent.putExtra("live_type", 4)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
          }
        }
      })
    }

    fun startReservedLiveById(context: Context, id: String?) {
      // A missing id or a failed lookup both end the call through LiveManager.hangUp() instead of
      // opening the screen.
      if (id.isNullOrEmpty()) {
        LiveManager.getInstance().hangUp()
        return
      }
      ApiProvider.getAnchorInfo2(id, object : ResultCallback2<AnchorInfo> {
        override fun onResult(info: AnchorInfo?) {
          if (info == null) {
            LiveManager.getInstance().hangUp()
            return
          }
          val intent: Intent = Intent(context, PolyLiveActivity::class.java)
          intent.putExtra("other_user_info", info as Parcelable?)
          intent.putExtra("live_type", 11)
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
          context.startActivity(intent)
        }
      })
    }

    /**
     * Setting "from_faceu" to true routes onCreate to the FaceLiveFragment branch. Because the
     * activity is started from the fragment with request code 372, the result comes back to that
     * fragment's onActivityResult. No NEW_TASK flag is set here.
     */
    fun startMatchLiveForResult(`fragment`: Fragment, matchUserData: MatchAnchorItem, online: Boolean) {
      val context: Context? = `fragment`.getContext()
      val intent: Intent = Intent(context, PolyLiveActivity::class.java)
      intent.putExtra("from_faceu", true)
      intent.putExtra("anchor_online", online)
      intent.putExtra("match_user_info", matchUserData as Parcelable?)
      intent.putExtra("live_type", 3)
      `fragment`.startActivityForResult(intent, 372)
    }

    fun startLiveById(context: Context, id: String?) {
      // A successful lookup goes through startLive, so a zero price is filled in there too.
      ApiProvider.getAnchorInfo2(id, object : ResultCallback2<AnchorInfo> {
        override fun onResult(info: AnchorInfo?) {
          if (info != null) {
            startLive(context, info)
          }
        }
      })
    }
  }

  /**
   * The empty body means the back key neither closes this activity nor pops its back stack.
   */
  override fun onBackPressed() {
  }

  override fun onDestroy() {
    super.onDestroy()
    // Runs each time this activity is destroyed, after super.onDestroy().
    AIAHelper.instance.scheduleNextAnchor()
  }

  override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
    // The settings dialog is shown only when at least one permission was permanently denied. Any
    // exception from creating or showing it is caught and ignored.
    if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
      try {
        PermissionSettingsDialog.newInstance(
          "live",
          kotlin.collections.ArrayList(
            perms
          )
        ).show(
          getSupportFragmentManager(),
          "PermissionSettingsDialogFragment"
        )
      } catch (`e`: Exception) {
      }
    }
  }

  /**
   * Nothing is done when permissions are granted.
   */
  override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
  }

  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<String>,
    grantResults: IntArray
  ) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    // Forwarding to EasyPermissions is what triggers the PermissionCallbacks methods above.
    EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults)
  }

  /**
   * Removes the face fragment added in onCreate and clears the reference, so repeated calls do
   * nothing.
   */
  fun removeFaceConnectFragment() {
    if (faceConnectFragment != null) {
      if (faceConnectFragment != null) {
        val beginTransaction =
          getSupportFragmentManager().beginTransaction()
        beginTransaction.remove(faceConnectFragment!!)
        beginTransaction.commitAllowingStateLoss()
      }
      faceConnectFragment = null
    }
  }
}
