package com.poly.live.app.deeplink

import android.net.Uri
import com.poly.live.activity.PolyBaseActivity
import com.poly.live.activity.PolyConversationActivity
import com.poly.live.activity.PolyHostActivity
import com.poly.live.activity.PolyLoginActivity
import com.poly.live.app.sdks.AiHelpSdk
import com.poly.live.app.sdks.AppUpdateHelper
import com.poly.live.app.sdks.ImSdkManager
import com.poly.live.app.user.UserCenter
import com.poly.live.module.billing.PurchaseViewModel
import com.poly.live.module.billing.bi.SkuItem
import com.poly.live.module.billing.coin.CoinStoreFragment
import com.poly.live.module.billing.vip.PolyVipSubActivity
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
 * baseActivity serves as context, lifecycle owner and fragment host for every branch. source
 * labels the login screens opened by login and logout.
 */
class DeepLinkUriRouter(
    private val baseActivity: PolyBaseActivity,
    private val source: String,
    private val viewModel: PurchaseViewModel?
) {

    /**
     * Returns false for a null string or an unrecognised key and true otherwise, including for
     * keys that do nothing.
     */
    fun handleUri(uriString: String?): Boolean {
        uriString ?: return false
        val uri = Uri.parse(uriString)
        val uriKey = "${uri.scheme}://${uri.authority}"
        when (uriKey) {
            "poly://browser" -> {
                val title = uri.getQueryParameter("title")
                val url = uri.getQueryParameter("url")
                PolyHostActivity.launch(baseActivity, 14, BrowseFragment.createArgs(url, title))
            }
            "poly://check_update" -> {
                AppUpdateHelper.startImmediateUpdate(baseActivity)
            }
            "poly://customer_service" -> {
                // Progress stays visible until the help service calls back. The callback hides it
                // and then opens the conversation.
                baseActivity.showProgress(false)
                AiHelpSdk.getInstance().initHelpService(baseActivity, UserCenter.getUserId(),
                    UserCenter.getCurrentLoginUser()?.userName, object : ResultCallback2<Any> {
                        override fun onResult(data: Any) {
                            baseActivity.hideProgress()
                            AiHelpSdk.getInstance().openConversation()
                        }
                    })
            }
            "poly://make_call" -> {
                val callerId = uri.getQueryParameter("callerId")
                PolyLiveActivity.makeCall(baseActivity, callerId)
            }
            "poly://receive_call" -> {
                val callerId = uri.getQueryParameter("callerId")
                PolyLiveActivity.startReservedLiveById(baseActivity, callerId)
            }
            "poly://auto_call" -> {
                val callerId = uri.getQueryParameter("callerId")
                PolyLiveActivity.startLoggedInLiveById(baseActivity, callerId)
            }
            "poly://login" -> {
                PolyLoginActivity.launch(baseActivity, null, LoginFragment.buildArguments(source))
            }
            "poly://logout" -> {
                // The session is cleared first, then the login screen opens tagged with the
                // constructor's source.
                UserCenter.instance.logout()
                PolyLoginActivity.launch(baseActivity, null, LoginFragment.buildArguments(source))
            }
            "poly://share" -> {
                val title = uri.getQueryParameter("title")
                val content = uri.getQueryParameter("content")
                LiveUtils.shareText(baseActivity, title, content, null)

            }
            "poly://search" -> {
                val key = uri.getQueryParameter("key")
                PolyHostActivity.launch(baseActivity, 11, SearchFragment.create(key))
            }
            "poly://recharge" -> {
                val productId = uri.getQueryParameter("productId")
                val fragment = CoinStoreFragment.newInstance(productId)
                fragment.show(baseActivity.supportFragmentManager)
            }
            "poly://direct_recharge" -> {
                // Progress is shown only when a view model exists, because only its observer below
                // hides it.
                if (viewModel != null) baseActivity.showProgress(false)
                val productId = uri.getQueryParameter("productId")
                viewModel?.let {
                    it.setLoading(false)
                    // Emissions are ignored until the billing helper is connected. The first
                    // connected emission hides progress and removes this activity's observers so
                    // later updates cannot buy again. It then buys the SKU whose productId equals
                    // the parameter, or nothing if none matches.
                    it.skuListLiveData.observe(baseActivity) { skuItems: List<SkuItem>? ->
                        if (it.getPaymentFlow()?.billingHelper?.isConnected == true) {
                            baseActivity.hideProgress()
                            it.skuListLiveData.removeObservers(baseActivity)
                            skuItems?.find { sku -> sku.productId == productId }?.let { item ->
                                it.onSkuItemClick(baseActivity, item)
                            }
                        }
                    }
                }
            }
            "poly://first_recharge" -> {
                // Takes the first-recharge offer when available; otherwise opens the coin store
                // without a preselected product.
                if (BlurHelper.firstRechargeState.isAvailable) {
                    BlurHelper.firstRechargeState.purchase(baseActivity)
                } else {
                    val fragment = CoinStoreFragment.newInstance()
                    fragment.show(baseActivity.supportFragmentManager)
                }
            }
            "poly://conversation" -> {
                // The conversation opens only if the IM SDK is already logged in. Unlike the
                // intent path there is no delay, so otherwise the link is accepted but does
                // nothing.
                if (ImSdkManager.isLoggedIn) {
                    val targetId = uri.getQueryParameter("targetId")
                    val title = uri.getQueryParameter("title")
                    val greet = uri.getQueryParameter("greet")
                    PolyConversationActivity.launch(baseActivity, PolyConversationActivity.buildUri(targetId, title, greet))
                }
            }
            "poly://reward" -> {
                // toLongOrNull turns a missing or non-numeric count into null: "30" becomes 30L
                // and "abc" becomes null.
                FaceVipDialog.showWithBalance(uri.getQueryParameter("count")?.toLongOrNull(), baseActivity)
            }
            "poly://open" -> {
                //do nothing
            }
            "poly://subscription" -> {
                PolyVipSubActivity.launch(baseActivity, null)
            }
            "poly://open_third_part" -> {
                val url = uri.getQueryParameter("uri")
                ViewUtils.openUrl(baseActivity, url)
            }
            "poly://view_anchor_detail" -> {
                val id = uri.getQueryParameter("id")
                PolyHostActivity.launch(baseActivity, 5, DetailFragment.buildArguments(id))
            }
            "poly://exit" -> {
                // exitProcess does not return, so the return below is never reached for this key.
                exitProcess(0)
            }
            "poly://receive_mock" -> {
                val callerId = uri.getQueryParameter("callerId")
                val url = uri.getQueryParameter("url")
                val mute = uri.getQueryParameter("mute")
                // Only the exact value "1" yields true; a missing or different mute parameter
                // yields false.
                PolyLiveActivity.startMockLive(baseActivity, callerId, url, mute == "1")
            }
            else -> return false
        }
        return true
    }
}
