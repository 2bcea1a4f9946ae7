/*
 * Turns an Intent's action string into app navigation, SDK calls or billing flows, always started
 * from the home activity passed in. handleIntent is the single public entry point: it matches the
 * action against fixed poly.deep_link.action names, reads that branch's extras and hands them to
 * the screen or helper that acts on them. Most branches act at once. message_chat is deferred
 * through a main-thread Handler to openConversationFromIntent, and direct_recharge waits on the
 * optional view model's SKU LiveData before buying. The Boolean result tells the caller whether
 * the intent was recognised.
 */
package com.poly.live.app.deeplink

import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.poly.live.activity.PolyConversationActivity
import com.poly.live.activity.PolyHomeActivity
import com.poly.live.activity.PolyHostActivity
import com.poly.live.activity.PolyLoginActivity
import com.poly.live.app.sdks.AiHelpSdk
import com.poly.live.app.sdks.ImSdkManager
import com.poly.live.app.user.UserCenter
import com.poly.live.module.billing.PurchaseViewModel
import com.poly.live.module.billing.coin.CoinStoreFragment
import com.poly.live.module.billing.vip.PolyVipSubActivity
import com.poly.live.app.sdks.AppUpdateHelper
import com.poly.live.module.helper.BlurHelper
import com.poly.live.module.home.BrowseFragment
import com.poly.live.module.live.PolyLiveActivity
import com.poly.live.module.ui.dialog.FaceVipDialog
import com.poly.live.util.LiveUtils
import com.poly.live.util.ViewUtils
import unnamed.DetailFragment
import unnamed.LoginFragment
import unnamed.ResultCallback2
import unnamed.SearchFragment
import kotlin.system.exitProcess

/**
 * The home activity serves as context, lifecycle owner and fragment host. viewModel is used only
 * by direct_recharge, whose purchase steps are skipped when it is null.
 */
class DeepLinkIntentRouter(
    private val homeActivity: PolyHomeActivity,
    private val viewModel: PurchaseViewModel? = null
) {
    /**
     * Bound to the main looper, so delayed work posted here runs on the UI thread whatever thread
     * called handleIntent.
     */
    private var handler = Handler(Looper.getMainLooper())

    /**
     * Returns true for every recognised action, including ones that do nothing. Returns false for
     * a null intent, a null action or an unknown action, so a caller can fall through to other
     * handling.
     */
    fun handleIntent(intent: Intent?): Boolean {
        intent ?: return false
        val action = intent.action ?: return false
        when (action) {
            "poly.deep_link.action.browser" -> {
                val url = intent.getStringExtra("url")
                val title = intent.getStringExtra("title")
                PolyHostActivity.launch(homeActivity, 14, BrowseFragment.createArgs(url, title))
            }
            "poly.deep_link.action.check_update" -> {
                AppUpdateHelper.startImmediateUpdate(homeActivity)
            }
            "poly.deep_link.action.customer_service" -> {
                // Progress stays visible until the help service reports back through the callback,
                // which hides it and only then opens the conversation.
                homeActivity.showProgress(false)
                AiHelpSdk.getInstance().initHelpService(homeActivity, UserCenter.getUserId(),
                    UserCenter.getCurrentLoginUser()?.userName, object : ResultCallback2<Any> {
                        override fun onResult(data: Any) {
                            homeActivity.hideProgress()
                            AiHelpSdk.getInstance().openConversation()
                        }
                    })
            }
            "poly.deep_link.action.logout" -> {
                UserCenter.instance.logout()
                PolyLoginActivity.launch(homeActivity, null, LoginFragment.buildArguments("AppDeepLinkRouter"))
            }
            "poly.deep_link.action.login" -> {
                PolyLoginActivity.launch(homeActivity, null, LoginFragment.buildArguments("AppDeepLinkRouter"))
            }
            "poly.deep_link.action.make_call" -> {
                val callerId = intent.getStringExtra("callerId")
                PolyLiveActivity.makeCall(homeActivity, callerId)
            }
            "poly.deep_link.action.receive_call" -> {
                val callerId = intent.getStringExtra("callerId")
                PolyLiveActivity.startReservedLiveById(homeActivity, callerId)
            }
            "poly.deep_link.action.receive_mock" -> {
                val callerId = intent.getStringExtra("callerId")
                val url = intent.getStringExtra("url")
                val mute = intent.getStringExtra("mute")
                // Only the exact string "1" yields true; a missing extra or a value such as "true"
                // yields false.
                PolyLiveActivity.startMockLive(homeActivity, callerId, url, mute == "1")
            }
            "poly.deep_link.action.auto_call" -> {
                val callerId = intent.getStringExtra("callerId")
                PolyLiveActivity.startLoggedInLiveById(homeActivity, callerId)
            }
            "poly.deep_link.action.message_chat" -> {
                // The delay is 50 ms when the IM SDK is already logged in and 2000 ms otherwise.
                // openConversationFromIntent checks login again when the delay ends, so if login
                // is still unfinished after 2000 ms, no conversation opens.
                handler.postDelayed({
                    openConversationFromIntent(intent, this)
                }, if (ImSdkManager.isLoggedIn) 50L else 2000L)
            }
            "poly.deep_link.action.recharge" -> {
                val productId = intent.getStringExtra("productId")
                val fragment = CoinStoreFragment.newInstance(productId)
                fragment.show(homeActivity.supportFragmentManager)
            }
            "poly.deep_link.action.direct_recharge" -> {
                homeActivity.showProgress(false)
                val productId = intent.getStringExtra("productId")
                viewModel?.let {
                    it.setLoading(false)
                    // The observer is tied to homeActivity's lifecycle and can fire several times.
                    // It ignores emissions until the billing helper reports connected, then acts
                    // once.
                    it.skuListLiveData.observe(homeActivity) { skuItems: List<com.poly.live.module.billing.bi.SkuItem>? ->
                        if (it.getPaymentFlow()?.billingHelper?.isConnected == true) {
                            homeActivity.hideProgress()
                            // Removing the observers stops later SKU list updates from starting
                            // the purchase again. This drops every observer homeActivity owns on
                            // this LiveData.
                            it.skuListLiveData.removeObservers(homeActivity)
                            // Matches by exact productId: productId "coins_100" picks the SKU
                            // whose productId is "coins_100". With no match or a null list nothing
                            // is bought, though progress has already been hidden.
                            skuItems?.find { sku -> sku.productId == productId }?.let { item ->
                                it.onSkuItemClick(homeActivity, item)
                            }
                        }
                    }
                }
            }
            "poly.deep_link.action.first_recharge" -> {
                // Uses the first-recharge offer when it is available; otherwise opens the coin
                // store with no preselected product.
                if (BlurHelper.firstRechargeState.isAvailable) {
                    BlurHelper.firstRechargeState.purchase(homeActivity)
                } else {
                    val fragment = CoinStoreFragment.newInstance(null)
                    fragment.show(homeActivity.supportFragmentManager)
                }

            }
            "poly.deep_link.action.open_app" -> {
                // do nothing
            }
            "poly.deep_link.action.subscription" -> {
                PolyVipSubActivity.launch(homeActivity, null)
            }
            "poly.deep_link.action.share" -> {
                val title = intent.getStringExtra("title")
                val content = intent.getStringExtra("content")
                LiveUtils.shareText(homeActivity, title, content, null)
            }
            "poly.deep_link.action.open_third_part" -> {
                val url = intent.getStringExtra("uri")
                ViewUtils.openUrl(homeActivity, url)
            }
            "poly.deep_link.action.search" -> {
                val key = intent.getStringExtra("key")
                PolyHostActivity.launch(homeActivity, 11, SearchFragment.create(key))
            }
            "poly.deep_link.action.view_messages" -> {
                homeActivity.selectMessageTab(false)
            }
            "poly.deep_link.action.view_discover" -> {
                // The page extra is read but not acted on here.
                intent.getStringExtra("page")
            }
            "poly.deep_link.action.reward" -> {
                // A missing count passes null. Otherwise the string goes through toLong, so "30"
                // becomes 30L.
                FaceVipDialog.showWithBalance(intent.getStringExtra("count")?.toLong(), homeActivity)
            }
            "poly.deep_link.action.view_anchor_detail" -> {
                val id = intent.getStringExtra("id")
                PolyHostActivity.launch(homeActivity, 5, DetailFragment.buildArguments(id))
            }
            "poly.deep_link.action.close_app" -> {
                // exitProcess never returns, so the return below is not reached for this action.
                exitProcess(0)
            }
            else -> return false
        }
        return true
    }

    /**
     * Runs after the delay posted by message_chat. controller is the router itself and supplies
     * the home activity. The launch happens only if the IM SDK is logged in by then.
     */
    private fun openConversationFromIntent(intent: Intent, controller: DeepLinkIntentRouter) {
        if (ImSdkManager.isLoggedIn) {
            val targetId = intent.getStringExtra("targetId")
            val title = intent.getStringExtra("title")
            val greet = intent.getStringExtra("greet")
            PolyConversationActivity.launch(controller.homeActivity, PolyConversationActivity.buildUri(targetId, title, greet))
        }
    }
}
