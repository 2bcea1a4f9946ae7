/*
 * Base view model that starts purchases through a BillingPresenter and posts their outcomes to
 * resultLiveData. paymentFlow stays null until init is called, so clicks made before init start no
 * purchase. Results come by two routes. A broadcast receiver, registered at construction and
 * unregistered in onCleared, reports web payments as "WebPay". The onVerified callback reports
 * store purchases as "GooglePlay". selectedSku links a click to its verification and is reset
 * after either route reports.
 */
package com.poly.live.module.billing

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.android.billingclient.api.Purchase
import com.poly.live.app.user.UserCenter
import com.poly.live.data.model.billing.iab.IABVerifyResponse
import com.poly.live.module.billing.bi.BillingCallback
import com.poly.live.module.billing.bi.BillingPresenter
import com.poly.live.module.billing.bi.RechargeResultHelper
import com.poly.live.module.billing.bi.SkuItem
import com.poly.live.module.billing.bi.iab.model.CodedResult
import com.poly.live.module.billing.bi.iab.model.SkuType
import com.poly.live.module.helper.BlurHelper
import com.poly.live.util.PurchaseVerifier
import com.poly.live.util.ViewUtils
import com.poly.tracker.core.TrackParams
import com.poly.tracker.util.EventTracker

abstract class PurchaseViewModel : ViewModel(), BillingCallback {

    private var activity: Activity? = null

    private var paymentFlow: BillingPresenter? = null

    val resultLiveData = MutableLiveData<PurchaseResult>()

    val skuListLiveData = MutableLiveData<List<SkuItem>>()

    val loadingLiveData = MutableLiveData<Boolean>()

    /**
     * Set on each click and compared with the verified purchase's first product id. Cleared after
     * verification and after any recharge broadcast.
     */
    private var selectedSku: SkuItem? = null

    fun getPaymentFlow() = paymentFlow

    fun onSkuItemClick(activity: FragmentActivity?, sku: SkuItem?, trackParams: TrackParams? = null) {
        if (!ViewUtils.isActivityAlive(activity) || sku == null) {
            return
        }
        trackParams?.let {
            it.set("product_id", sku.productId)
            EventTracker.track(activity, "click_product", trackParams)
        }
        selectedSku = sku
        // Third-party payment accounts use the presenter's purchase call and all others its store
        // purchase flow; both get the same sku.
        if (UserCenter.instance.getMainInfo().isThirdPartyPayment) {
            paymentFlow?.purchase(activity!!, sku)
        } else {
            paymentFlow?.startPurchaseFlow(activity, sku)
        }

    }

    private val purchaseReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A broadcast whose source does not match the configured currency posts no result, but
            // it still clears the selected sku below.
            if (RechargeResultHelper.isFromSource(intent, paymentFlow?.thirdPartyChannel?.currency)) {
                resultLiveData.value = if (RechargeResultHelper.isRechargeSuccess(intent)) {
                    BlurHelper.getInstance().clear()
                    PurchaseResult(true, "WebPay")
                } else {
                    PurchaseResult(false, "WebPay")
                }
            }
            updateSelectedSku(null)
        }
    }

    init {
        RechargeResultHelper.registerReceiver(purchaseReceiver)
    }

    override fun onCleared() {
        super.onCleared()
        activity = null
        paymentFlow?.release()
        // Pairs with the registration in the init block, so the receiver does not outlive the view
        // model.
        RechargeResultHelper.unregisterReceiver(purchaseReceiver)
    }

    fun init(
        activity: Activity,
        fragmentManager: FragmentManager?,
        currency: String?
    ) {
        this.activity = activity
        paymentFlow = BillingPresenter(
            activity, this@PurchaseViewModel
        ).apply {
            // The currency set here is what incoming recharge broadcasts are later matched
            // against.
            thirdPartyChannel.setFragmentManager(fragmentManager)
            thirdPartyChannel.currency = currency
        }
    }

    fun setLoading(show: Boolean) {
        if (ViewUtils.isActivityAlive(activity)) {
            // Billing reconnects on every call, whether the loader is being shown or hidden, as
            // long as isActivityAlive accepts the held activity.
            paymentFlow?.connectBilling()
            loadingLiveData.value = show
        }
    }

    override fun onSkuSelected(sku: SkuItem?) {
        // Only prepares the verifier with the held activity; the sku argument is ignored.
        PurchaseVerifier.prepare(activity)
    }

    fun updateSelectedSku(sku: SkuItem?) {
        selectedSku = sku
    }

    override fun onProcessingChanged(processing: Boolean) {

    }

    override fun onLoadingChanged(loading: Boolean) {

    }

    override fun onPurchasesLoaded(result: CodedResult<Map<String, Purchase>>?) {

    }

    override fun onVerified(response: IABVerifyResponse?, offline: Boolean, skuType: SkuType?, purchase: Purchase?) {
        // 非离线模式，检查商品ID是否与选中商品一致
        if (!offline && purchase?.skus?.get(0) == selectedSku?.productId) {
            val productId = purchase?.skus?.get(0)
            val verifyResultEntity = if (response?.isSuccess() != true) {
                PurchaseResult(false, "GooglePlay")
            } else {
                BlurHelper.getInstance().clear()
                PurchaseResult(true, "GooglePlay")
            }
            resultLiveData.value = verifyResultEntity
        }
        // Reset even when the purchase was offline or for another product, so a later verification
        // cannot match the old click.
        selectedSku = null
    }

    override fun onConsumed(result: CodedResult<String>?) {

    }

    override fun onError(result: CodedResult<*>) {

    }
}
