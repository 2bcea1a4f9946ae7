/*
 * Runs the app's home screen: five fragments sit in a ViewPager2 whose swiping is turned off, so
 * only the bottom bar's tab callbacks and code in this class change the page. onCreate builds the
 * pages and registers the helper callbacks, then queues two delayed steps on the shared
 * HomeHandler. One is a terms check that leads on to the permission check and a prompt dialog; the
 * other is an update lookup. onResume routes the last stored intent through the deep-link router
 * once. onStart queues message 1, which restores in-app purchases two seconds later unless onStop
 * removes it first, and onDestroy clears every pending handler task and releases the helpers.
 */
package com.poly.live.activity

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewpager2.widget.ViewPager2

import com.gyf.immersionbar.ImmersionBar
import com.poly.live.R
import com.poly.live.app.AppContext
import com.poly.live.app.deeplink.DeepLinkIntentRouter
import com.poly.live.app.sdks.AppUpdateHelper
import com.poly.live.app.user.UserCenter
import com.poly.live.data.model.anchor.AnchorInfo
import com.poly.live.data.model.other.FakeVideoCall
import com.poly.live.module.billing.bi.BillingRestorer
import com.poly.live.module.chat.helper.ChatHelper
import com.poly.live.module.discover.DiscoveryFragment
import com.poly.live.module.faceu.FaceFragment
import com.poly.live.module.helper.AIAHelper
import com.poly.live.module.helper.AIBHelper
import com.poly.live.module.helper.BlurHelper
import com.poly.live.module.helper.HeartBeatHelper
import com.poly.live.module.home.BottomBar
import com.poly.live.module.home.HomePagerAdapter
import com.poly.live.module.live.PolyLiveActivity
import com.poly.live.module.message.MessagesFragment
import com.poly.live.module.ui.dialog.FaceVipDialog
import com.poly.live.module.ui.dialog.NotifySettingDialog
import com.poly.live.module.ui.dialog.PromptDialog
import com.poly.live.module.ui.dialog.TermsDialog
import com.poly.live.module.upgrade.PolyUpgradeDialogActivity
import com.poly.live.util.ResourceUtils
import com.poly.live.util.ToastUtils
import com.poly.live.util.network.ApiClient

import java.lang.ref.WeakReference
import java.util.ArrayList

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pub.devrel.easypermissions.EasyPermissions

import unnamed.ActivityHomeBinding
import unnamed.ApiProvider
import unnamed.BadgeCounter
import unnamed.CameraPermissions
import unnamed.LiveApi
import unnamed.Logger2
import unnamed.NearbyFragment
import unnamed.PermissionDialogFragment
import unnamed.PermissionSettingsDialog
import unnamed.PreferenceStore
import unnamed.ResultCallback3
import unnamed.UnreadCountRefresher
import unnamed.UpdateEvent
import unnamed.UserCenterFragment
import unnamed.registerIfNeeded
import unnamed.unregister

class PolyHomeActivity : PolyBaseActivity(), EasyPermissions.PermissionCallbacks {

    /**
     * Inflated in onCreate; nearly every other method reads it, so none of them may run before
     * onCreate.
     */
    private lateinit var activityHomeBinding: ActivityHomeBinding

    /**
     * Assigned in onCreate and kept in fields so the face, discovery and messages pages can be
     * called directly.
     */
    private lateinit var mFaceFragment: FaceFragment
    private lateinit var mDiscoveryFragment: DiscoveryFragment
    private lateinit var mMessagesFragment: MessagesFragment

    /**
     * Intent still waiting to be routed; set in onCreate and onNewIntent, then cleared in onResume
     * so each intent is handled only once.
     */
    private var mLastIntent: Intent? = null
    /**
     * Insertion order fixes the page indices 0 to 4; indices 1 and 3 are hard-coded elsewhere for
     * discovery and messages.
     */
    private val mFragments: MutableList<Fragment> = ArrayList()
    /**
     * Time in milliseconds of the back press that opened the exit window; 0 means no window is
     * open.
     */
    private var lastPressedBackTime: Long = 0
    private val mRouter: DeepLinkIntentRouter = DeepLinkIntentRouter(this)
    /**
     * One handler carries all delayed work of this screen, so releaseResources can cancel it all
     * in a single call.
     */
    private val mHandler: HomeHandler = HomeHandler(this)
    private val unReadCountRunnable = UnreadCountRefresher()

    /**
     * Removing before posting debounces the refresh: tab taps 100 ms apart give one run, 500 ms
     * after the last tap.
     */
    private fun scheduleUnReadCountUpdate() {
        mHandler.removeCallbacks(unReadCountRunnable)
        mHandler.postDelayed(unReadCountRunnable, 500L)
    }

    /**
     * Both callbacks capture this activity; releaseResources calls release on both helpers.
     */
    private fun registerHelperListeners() {
        registerIfNeeded(this)
        // A fake call opens the mock live screen with the call's user id, video URL and mute flag.
        AIAHelper.instance.listener = object : ResultCallback3<FakeVideoCall, Unit> {
            override fun invoke(call: FakeVideoCall) {
                PolyLiveActivity.startMockLive(this@PolyHomeActivity, call.userId, call.videoUrl, call.mute)
            }
        }
        AIBHelper.instance.setAnchorCallback { anchor: AnchorInfo ->
            PolyLiveActivity.startLoggedInLive(this, anchor)
        }
    }

    /**
     * Moves the pager and the bottom bar to index 1 together so the two stay in step, then
     * refreshes the discovery page.
     */
    private fun showDiscoveryTab(activity: PolyHomeActivity) {
        activity.activityHomeBinding.viewPager.setCurrentItem(1)
        activity.activityHomeBinding.bottomBar.selectTab(1)
        activity.mDiscoveryFragment.refreshTab()
    }

    private fun showPromptDialog(activity: PolyHomeActivity) {
        // With no prompt config, nothing is shown.
        val config = UserCenter.instance.getMainInfo().getPromptConfig()
        if (config != null) {
            PromptDialog(activity, config).showIfNeeded()
        }
    }

    /**
     * Does nothing once all camera permissions are held. The first time, the flag is saved before
     * the explanation dialog appears, so that dialog is shown only once. Later calls go straight
     * to the system request with code 0, and its result returns through
     * onRequestPermissionsResult.
     */
    private fun checkPermissions() {
        val permissions = CameraPermissions.PERMISSIONS
        if (!EasyPermissions.hasPermissions(this, *permissions)) {
            if (!PreferenceStore.getInstance().getBoolean("permission_prompt")) {
                PreferenceStore.getInstance().putBoolean("permission_prompt", true)
                try {
                    val dialogFragment = PermissionDialogFragment()
                    dialogFragment.show(supportFragmentManager, dialogFragment.javaClass.name)
                    dialogFragment.lifecycle.addObserver(object : LifecycleObserver {
                        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                        fun onDestroy() {
                            // The camera is started only if the face page is still the current one
                            // when the dialog goes away.
                            if (activityHomeBinding.viewPager.currentItem == 0) {
                                mFaceFragment.startCameraWithPermission()
                            }
                        }
                    })
                } catch (e: Exception) {
                }
            } else {
                EasyPermissions.requestPermissions(this, "", 0, *permissions)
            }
        }
    }

    /**
     * Runs 500 ms after onCreate, on the shared handler.
     */
    private fun scheduleTermsCheck() {
        val activity = this
        mHandler.postDelayed({ checkTermsOfService(activity) }, 500L)
    }

    /**
     * Skips the call if the floating view is already showing; otherwise it shows it at the
     * position the helper has stored.
     */
    private fun showFloatingView() {
        if (!BlurHelper.getInstance().isShowing()) {
            BlurHelper.getInstance().show(null, BlurHelper.getInstance().getPosition().x, BlurHelper.getInstance().getPosition().y)
        }
    }

    /**
     * Without the stored agreement flag, the terms dialog is shown instead of the permission
     * check. Its listener runs on every dismissal, whatever ended the dialog. With the flag set,
     * permissions are checked at once and the prompt dialog follows two seconds later.
     */
    private fun checkTermsOfService(activity: PolyHomeActivity) {
        if (!PreferenceStore.getInstance().getBoolean("agreed_to_terms_of_service")) {
            try {
                val dialog = TermsDialog()
                dialog.setOnDismissListener { di: DialogInterface ->
                    onTermsAccepted(activity, di)
                }
                dialog.show(activity.supportFragmentManager, "TermOfServiceDialogFragment")
            } catch (e: Exception) {
            }
        } else {
            activity.checkPermissions()
            activity.mHandler.postDelayed({ showPromptDialog(activity) }, 2000L)
        }
    }

    /**
     * An update answer of null does nothing. Example: a server version code of 42 against an
     * installed 41 opens the upgrade screen, while 41 against 41 does nothing.
     */
    private fun initAppServices(activity: PolyHomeActivity) {
        AppContext.init(activity)
        // A newer version on the backend than this one opens the upgrade prompt.
        val latest = ApiClient.getRetrofit().create(LiveApi::class.java).getLatestUpdate(packageName, 0)
        ApiProvider.request(latest) { info ->
            if (info != null && info.versionCode > packageManager.getPackageInfo(packageName, 0).versionCode) {
                PolyUpgradeDialogActivity.start(activity, info.isForceUpgrade, info.description, info.downUrl,
                    info.versionCode)
            }
        }
    }

    /**
     * Runs the permission check first, then offers the VIP dialog.
     */
    private fun onTermsAccepted(activity: PolyHomeActivity, di: DialogInterface) {
        activity.checkPermissions()
        FaceVipDialog.showIfGemsAvailable(activity)
    }

    private fun releaseResources() {
        activityHomeBinding.floatingView.release()
        unregister(this)
        // Drops every pending runnable and message 1, so no delayed lambda touches this activity
        // after it is destroyed.
        mHandler.removeCallbacksAndMessages(null)
        ChatHelper.release()
        AIBHelper.instance.release()
        AIAHelper.instance.release()
        HeartBeatHelper.stop()
    }

    private fun initHomeData() {
        UserCenter.instance.refreshMainInfo()
        UserCenter.instance.loadUnitPrices()
        HeartBeatHelper.scheduleHeartBeat()
        // Adds one to the stored count each time the home screen is created.
        PreferenceStore.getInstance().putInt("home_create_times", PreferenceStore.getInstance().getInt("home_create_times") + 1)
        BlurHelper.getInstance().setDisplayMode(2)
    }

    // Overrides

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes results on so the update helper can react to its own request codes.
        AppUpdateHelper.handleUpdateResult(requestCode, resultCode, data)
    }

    /**
     * From any page other than discovery, back returns to discovery and closes any exit window. On
     * discovery, a second press within 2000 ms exits. Example: a press at 10000 ms shows the
     * toast; a second press at 11500 ms is 1500 ms later and exits; a press at 12500 ms is 2500 ms
     * later and only opens a new window.
     */
    override fun onBackPressed() {
        if (1 != activityHomeBinding.viewPager.getCurrentItem()) {
            lastPressedBackTime = 0L
            val activity = this
            mHandler.post { showDiscoveryTab(activity) }
            return
        }
        if (System.currentTimeMillis() - lastPressedBackTime < 2000L) {
            super.onBackPressed()
        } else {
            lastPressedBackTime = System.currentTimeMillis()
            ToastUtils.showShortResToast(this, R.string.bj)
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(ColorDrawable(ResourceUtils.getColor(R.color.bg)))
        }
        activityHomeBinding = ActivityHomeBinding.inflate(LayoutInflater.from(this), null, false)
        setContentView(activityHomeBinding.getRoot())

        mFaceFragment = FaceFragment.newInstance()
        mFragments.add(mFaceFragment)
        mDiscoveryFragment = DiscoveryFragment.newInstance()
        mFragments.add(mDiscoveryFragment)
        mFragments.add(NearbyFragment.newInstance(NearbyFragment.createArgs()))
        mMessagesFragment = MessagesFragment.newInstance()
        mFragments.add(mMessagesFragment)
        mFragments.add(UserCenterFragment.newInstance(UserCenterFragment.createArguments()))

        // The offscreen limit equals the page count (5), so every page stays alive once created.
        activityHomeBinding.viewPager.setAdapter(HomePagerAdapter(this, mFragments))
        activityHomeBinding.viewPager.setOffscreenPageLimit(mFragments.size)
        activityHomeBinding.viewPager.setUserInputEnabled(false)
        activityHomeBinding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                activityHomeBinding.bottomBar.refreshTab(position)
                // Reaching the messages page may ask the user about notification settings.
                if (position == 3) {
                    NotifySettingDialog.showIfNeeded(this@PolyHomeActivity)
                }
            }
        })
        activityHomeBinding.bottomBar.addTabs(object : BottomBar.OnTabCheckedListener {
            override fun onTabChecked(position: Int) {
                // Switches without animation. Pages 0 and 2 get light status-bar text, and every
                // other page gets dark text.
                activityHomeBinding.viewPager.setCurrentItem(position, false)
                scheduleUnReadCountUpdate()
                if (position == 0 || position == 2) {
                    ImmersionBar.`with`(this@PolyHomeActivity).apply {
                        statusBarDarkFont(false)
                        init()
                    }
                } else {
                    ImmersionBar.`with`(this@PolyHomeActivity).apply {
                        statusBarDarkFont(true)
                        init()
                    }
                }
            }
        })

        // The pager and the bar both start on page 0 so they agree from the start.
        activityHomeBinding.viewPager.setCurrentItem(0, true)
        activityHomeBinding.bottomBar.selectTab(0)
        registerHelperListeners()
        initHomeData()
        scheduleTermsCheck()
        mLastIntent = getIntent()
        val activity = this
        // Both this step and the terms check are posted with a 500 ms delay, so they run after the
        // first frame has been requested.
        mHandler.postDelayed({ initAppServices(activity) }, 500)
    }

    override fun onDestroy() {
        super.onDestroy()
        releaseResources()
        BlurHelper.getInstance().release()
        AppContext.setInForeground(false)
    }

    /**
     * Stores the new intent for the next onResume to route.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        mLastIntent = intent
    }

    /**
     * Runs on the main thread and puts the total unread count on the messages tab (index 3).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNoticeEvent(event: UpdateEvent) {
        val count = BadgeCounter.instance.totalCount
        activityHomeBinding.bottomBar.setBadgeShow(3, count)
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        Logger2.d(PolyHomeActivity::class.java.name, "onPermissionsDenied:$perms")
        // Only permanently denied permissions lead to the settings dialog; other denials are just
        // logged.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            val dialog: DialogFragment = PermissionSettingsDialog.newInstance("Discover", ArrayList(perms))
            try {
                dialog.show(supportFragmentManager, dialog.javaClass.name)
            } catch (e: Exception) {
            }
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        Logger2.d("HomeActivity", "onPermissionsGranted:$perms")
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result so EasyPermissions calls onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onResume() {
        super.onResume()
        val intent = mLastIntent
        if (intent != null) {
            mRouter.handleIntent(intent)
            mLastIntent = null
        }
        activityHomeBinding.floatingView.resume()
        AppUpdateHelper.completeFlexibleUpdate(this)
    }

    override fun onStart() {
        super.onStart()
        // Posting to the view waits until it is attached before showing the floating view.
        activityHomeBinding.floatingView.post { showFloatingView() }
        // Message 1 triggers the in-app purchase check in HomeHandler
        mHandler.removeMessages(1)
        // Removing first means repeated starts never queue two purchase checks.
        mHandler.sendEmptyMessageDelayed(1, 2000L)
    }

    override fun onStop() {
        super.onStop()
        // Leaving within two seconds cancels the pending purchase check.
        mHandler.removeMessages(1)
    }

    /**
     * Left empty; the status bar is styled by ImmersionBar in the tab listener instead.
     */
    override fun setStatusBarColor() {
    }

    /**
     * Switches to the messages page; a highlight of true selects its inner tab 1, otherwise tab 0.
     */
    fun selectMessageTab(highlight: Boolean) {
        activityHomeBinding.viewPager.setCurrentItem(3)
        activityHomeBinding.bottomBar.selectTab(3)
        mMessagesFragment.setCurrentTab(if (highlight) 1 else 0)
    }

    // Nested companion and classes

    companion object {
        /**
         * The two flags clear the existing task, so this screen becomes its only activity; the
         * extras are copied only when a bundle is given.
         */
        @JvmStatic
        fun launch(context: Context, bundle: Bundle?) {
            val intent = Intent(context, PolyHomeActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            if (bundle != null) {
                intent.putExtras(bundle)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Holds the activity weakly, so queued messages do not keep it alive. Messages other than 1
     * are ignored, and so is any message that arrives once the activity is gone or finishing.
     */
    class HomeHandler(homeActivity: PolyHomeActivity) : Handler() {
        private val activityRef: WeakReference<PolyHomeActivity> = WeakReference(homeActivity)

        override fun handleMessage(msg: Message) {
            val activity: Activity? = activityRef.get()
            if (activity == null || activity.isFinishing() || msg.what != 1) {
                return
            }
            BillingRestorer.getInstance().checkInAppPurchases()
        }
    }
}
