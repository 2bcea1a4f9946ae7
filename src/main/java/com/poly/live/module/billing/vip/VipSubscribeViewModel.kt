/*
 * Supplies the VIP screen with a fixed set of benefit pages and with the subscription plans to
 * show, published through subItems. onSkuItemsLoaded builds the plans from the SUBSCRIBE
 * placement's SKUs and enables only plans longer than the longest one already owned.
 * isProbationEligible tells the adapter whether a plan's free trial can still be offered.
 */
package com.poly.live.module.billing.vip

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.android.billingclient.api.Purchase
import com.poly.live.R
import com.poly.live.app.user.UserAccountInfo
import com.poly.live.module.billing.PurchaseViewModel
import com.poly.live.module.billing.bi.BillingRestorer
import com.poly.live.module.billing.bi.SkuItem
import com.poly.live.module.billing.bi.SkuPlacement
import com.poly.live.module.billing.bi.iab.model.CodedResult

class VipSubscribeViewModel : PurchaseViewModel() {

    val subItems = MutableLiveData<List<VipSkuDisplay>>()
    val featureKeys: MutableList<String> = ArrayList()
    private val benefitList: MutableList<VipBenefit> = ArrayList()

    /**
     * Builds the list on first use; later calls return the same list.
     */
    fun getBenefits(): List<VipBenefit> {
        if (benefitList.isEmpty()) initBenefits()
        return benefitList
    }

    /**
     * Appends to both lists without clearing them; getBenefits calls it only while benefitList is
     * empty.
     */
    fun initBenefits() {
        featureKeys.add("on_cam")
        featureKeys.add("nearby")
        featureKeys.add("message_chat")
        featureKeys.add("private_video")
        featureKeys.add("unique_logo")
        featureKeys.add("discover")
        benefitList.add(VipBenefit(R.string.h6, R.string.h7, R.drawable.zf))
        benefitList.add(VipBenefit(R.string.na, R.string.nb, R.drawable.w8))
        benefitList.add(VipBenefit(R.string.ga, R.string.gb, R.drawable.ze))
        benefitList.add(VipBenefit(R.string.kn, R.string.km, R.drawable.x0))
        benefitList.add(VipBenefit(R.string.ki, R.string.kj, R.drawable.zd))
        benefitList.add(VipBenefit(R.string.n_, R.string.bg, R.drawable.zg))
    }


    override fun onPurchasesLoaded(map: CodedResult<Map<String, Purchase>>?) {

    }

    override fun onSkuItemsLoaded(map: Map<Int, List<SkuItem>>?) {
        val activeMonths: Int
        val displays: MutableList<VipSkuDisplay> = ArrayList()
        // Throws if map is null; with no items for the placement it returns without posting, so
        // subItems keeps its previous value.
        val items = map!![SkuPlacement.SUBSCRIBE.value]
        if (items == null || items.isEmpty()) return
        // Active VIP users see only active plans, each shown disabled.
        if (UserAccountInfo.isVipActive) {
            for (i in items.indices) {
                if (items[i].isActive) {
                    displays.add(VipSkuDisplay(items[i], false))
                }
            }
            subItems.value = displays
            return
        }
        var pendingMonths = -1
        var pendingSku: SkuItem? = null
        // Scans from the end for purchased plans of growing length and stops at the first
        // acknowledged one. Example: months [1, 3, 12] with an acknowledged purchase on the
        // 3-month plan gives pendingMonths 3 and makes that plan pendingSku. An unacknowledged
        // purchase still raises pendingMonths but leaves pendingSku null.
        for (i in items.indices.reversed()) {
            if (items[i].purchase != null && items[i].months > pendingMonths) {
                pendingMonths = items[i].months
                if (items[i].purchase!!.isAcknowledged) {
                    pendingSku = items[i]
                    break
                }
            }
        }
        activeMonths = pendingMonths
        // Plans that are not longer than the owned one are shown disabled
        for (i in items.indices) {
            val item = items[i]
            // The owned plan is kept even when inactive; other plans with the same month count are
            // dropped.
            if (!item.isActive && item !== pendingSku) continue
            if (pendingSku != null && pendingSku !== item && item.months == pendingSku.months) continue
            // In the example, the 1- and 3-month plans are disabled and only the 12-month plan is
            // enabled; a plan stays selected only if it is also enabled.
            val display = VipSkuDisplay(item, item.months > activeMonths)
            display.isSelected = item.isSelected && display.enabled
            displays.add(display)
        }
        subItems.value = displays
    }

    /**
     * True only when a payment flow exists and the plan offers a probation with a non-empty trial
     * period. The product must also be missing from both the current purchases and a non-null
     * purchase history; a null history gives false.
     */
    fun isProbationEligible(item: SkuItem?): Boolean {
        if (getPaymentFlow() != null && item != null) {
            val isProbation = item.isProbation
            val freeTrialPeriod = item.freeTrialPeriod
            val purchaseHistory = BillingRestorer.getInstance().purchaseHistory
            if (isProbation && !TextUtils.isEmpty(freeTrialPeriod)) {
                val purchase = getPaymentFlow()?.purchases?.get(item.productId)
                if (purchase == null && purchaseHistory != null && (purchaseHistory.isEmpty() || purchaseHistory[item.productId] == null)) {
                    return true
                }
            }
        }
        return false
    }

    override fun onError(codedResult: CodedResult<*>) {

    }

    override fun onConsumed(purchaseToken: CodedResult<String>?) {

    }

    override fun onProcessingChanged(processing: Boolean) {

    }

    override fun onLoadingChanged(loading: Boolean) {

    }
}
