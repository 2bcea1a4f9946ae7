/*
 * Shows a dialog that cannot be cancelled and offers coin packs for recharge. newInstance builds
 * it with a user id and tracking params. onViewCreated wires a CoinStoreViewModel whose SKU list
 * feeds SkuAdapter, which picks FirstRechargeItemHolder or CoinItemHolder for each item. Tapping a
 * row asks the view model to purchase, and the result comes back through handlePurchaseResult.
 * show and onDismiss keep AppContext's recharge-showing flag and CallbackRegistry state in step,
 * and iBillingDialogListener hears onPurchased and onClose until dismissal clears it.
 */
package com.poly.live.module.billing.coin

import android.content.Context
import android.content.DialogInterface
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.poly.live.R
import com.poly.live.app.AppContext
import com.poly.live.module.base.BaseDialogFragment
import com.poly.live.module.base.BaseListAdapter
import com.poly.live.module.base.ViewCreator
import com.poly.live.module.billing.PurchaseResult
import com.poly.live.module.billing.bi.SkuItem
import com.poly.live.module.billing.bi.SkuPlacement
import com.poly.live.module.helper.CallbackRegistry
import com.poly.live.module.helper.UnitPriceManager
import com.poly.live.util.CustomToast
import com.poly.live.util.LiveUtils
import com.poly.live.util.ResourceUtils
import com.poly.live.util.ViewUtils
import com.poly.live.util.yesNoText
import com.poly.tracker.core.TrackParams
import com.poly.tracker.util.BundleTrackUtils
import com.poly.tracker.util.EventTracker
import unnamed.BillingDialogListener
import unnamed.FirstRechargeItemBinding
import unnamed.InfoTextBinding
import unnamed.RecyclerItemBinding

class LiveRechargeDialogFragment : BaseDialogFragment() {

    private lateinit var dialogLiveRechargeBinding: RecyclerItemBinding

    private var mAdapter: SkuAdapter? = null

    /**
     * Row click listeners read this field through a safe call, so a tap does nothing while it is
     * still null.
     */
    private var liveRechargeViewModel: CoinStoreViewModel? = null

    /**
     * Public so the caller can set it after newInstance. onDismiss clears it, so no callbacks
     * reach the caller once the dialog is gone.
     */
    var iBillingDialogListener: BillingDialogListener? = null

    private fun handlePurchaseResult(purchaseResult: PurchaseResult) {
        // Both tracking values are set before the single purchase_coin event, so the event carries
        // the outcome and the channel check, which is true only for the exact channel string
        // googleplay.
        trackParams.set("google_pay", yesNoText(purchaseResult.channel == "googleplay"))
        trackParams.set("pay_result", yesNoText(purchaseResult.isSuccess))
        EventTracker.track(this, "purchase_coin")
        if (purchaseResult.isSuccess) {
            CustomToast.makeCustomToastRes(
                getActivity(),
                R.string.kr, Toast.LENGTH_SHORT
            ).show()
            iBillingDialogListener?.onPurchased(true)
            // state code 257: recharge succeeded
            CallbackRegistry.getInstance().setState(257)
            // Dismissal happens only on success. dismissAllowingStateLoss avoids throwing if the
            // result arrives after the host has saved its state.
            dismissAllowingStateLoss()
        } else {
            CustomToast.makeCustomToastRes(
                getActivity(),
                R.string.kq, Toast.LENGTH_SHORT
            ).show()
            // On failure the dialog stays open and its rows stay clickable.
            iBillingDialogListener?.onPurchased(false)
        }
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        // With cancel disabled, back and outside taps do nothing, so the close icon is the only
        // path that reports onClose.
        isCancelable = false
        setStyle()
        dialogLiveRechargeBinding = RecyclerItemBinding.inflate(
            layoutInflater, viewGroup,
            false
        )
        // The close icon is the only handler here that calls onClose. It notifies the listener
        // before dismissing, while onDismiss has not yet cleared it.
        dialogLiveRechargeBinding.icon
            .setOnClickListener {
                iBillingDialogListener?.onClose()
                dismissAllowingStateLoss()
            }
        return dialogLiveRechargeBinding.root
    }

    override fun onDismiss(dialogInterface: DialogInterface) {
        super.onDismiss(dialogInterface)
        // Clears the flag that show raised. Because this runs in onDismiss, it covers every
        // dismissal path, both purchase success and the close icon.
        AppContext.setRechargeShowing(false)
        iBillingDialogListener = null
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                window.setWindowAnimations(R.style.g1)
                // Width is the screen width less dpToPx(58f), which leaves side margins, and
                // height wraps the list. This is applied in onStart, when the dialog window
                // exists.
                window.setLayout(
                    ViewUtils.getScreenWidth(AppContext
                            .getContext()) - ResourceUtils
                            .dpToPx(58f), ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // The user id passed to newInstance selects whose unit price fills the title's
        // videoChatPrice value.
        val string = arguments?.getString("user_id")
        dialogLiveRechargeBinding.title.text = ResourceUtils.getFormattedString(
            R.string.nn, UnitPriceManager.getInstance()
                .getUnitPrice(string).videoChatPrice
        )
        trackParams.set("cur_page", TAG)
        EventTracker.track(this, "coins_show")
        // Scoped to this fragment and built by NewInstanceFactory, so the view model is created
        // without arguments and survives configuration changes of this fragment.
        val liveRechargeViewModel =
            ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(
                CoinStoreViewModel::class.java
            )
        liveRechargeViewModel.init(requireActivity(), childFragmentManager, TAG)
        // Each non-empty list gets a new layout manager and a new SkuAdapter. A null or empty list
        // only hides the RecyclerView, and the notify below then reaches a previously built
        // adapter, if there is one.
        liveRechargeViewModel.skuListLiveData.observe(viewLifecycleOwner) { skuItems: List<SkuItem>? ->
            if (skuItems == null || skuItems.isEmpty()) {
                dialogLiveRechargeBinding.recyclerView.visibility = View.GONE
            } else {
                dialogLiveRechargeBinding.recyclerView.visibility = View.VISIBLE
                dialogLiveRechargeBinding.recyclerView.layoutManager = LinearLayoutManager(
                    dialogLiveRechargeBinding.recyclerView.context, RecyclerView.VERTICAL, false
                )
                mAdapter = SkuAdapter(context, skuItems)
                dialogLiveRechargeBinding.recyclerView.adapter = mAdapter
            }
            mAdapter?.notifyDataSetChanged()
        }
        // Each PurchaseResult is handled while the view exists, because observing with
        // viewLifecycleOwner drops the observer when the view is destroyed.
        liveRechargeViewModel.resultLiveData
            .observe(viewLifecycleOwner) { purchaseResult: PurchaseResult ->
                handlePurchaseResult(
                    purchaseResult
                )
            }
        liveRechargeViewModel.setLoading(false)
        // Stored last, after both observers are registered. The row click listeners use this
        // field.
        this.liveRechargeViewModel = liveRechargeViewModel
    }

    /**
     * Not an override. It adds the fixed TAG, then raises the recharge-showing flag and sets state
     * 258, which onDismiss and a successful purchase later change.
     */
    fun show(fragmentManager: FragmentManager) {
        super.show(fragmentManager, TAG)
        AppContext.setRechargeShowing(true)
        // state code 258: recharge dialog shown
        CallbackRegistry.getInstance().setState(258)
    }

    inner class SkuAdapter(context: Context?, skuItems: List<SkuItem>?) :
        BaseListAdapter<SkuItem>(context, skuItems) {
        override fun getViewType(
            i: Int,
            skuItem: SkuItem
        ): Int {
            // Example: an item whose skuPlacement equals FIRST_RECHARGE.value gets type 1, and any
            // other item gets 0. getDelegate maps that type back to a holder.
            return if (skuItem.skuPlacement == SkuPlacement.FIRST_RECHARGE.value) 1 else 0
        }

        override fun getDelegate(i: Int): ViewCreator<SkuItem> {
            // Any type other than 1 falls to CoinItemHolder.
            return if (i == 1) FirstRechargeItemHolder() else CoinItemHolder()
        }

    }

    inner class FirstRechargeItemHolder : ViewCreator<SkuItem> {

        /**
         * Set in onItemChildClick by binding the inflated row. onItemClick2 reads it, so
         * onItemChildClick must run first on the same holder or the lateinit access throws.
         */
        private lateinit var firstRechargeBinding: FirstRechargeItemBinding

        override fun createView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?): View {
            return layoutInflater.inflate(R.layout.ic, viewGroup, false)
        }

        override fun onItemChildClick(view: View?, i: Int) {
            firstRechargeBinding = FirstRechargeItemBinding.bind(view!!)
        }

        override fun onItemClick2(
            i: Int,
            skuItem: SkuItem,
            i2: Int
        ) {
            firstRechargeBinding.countText.text = skuItem.counts.toString()
            firstRechargeBinding.priceText.text = skuItem.price
            // A positive discount shows the original price from LiveUtils.formatDiscountedPrice,
            // struck through. A zero or negative discount hides it.
            if (skuItem.discount > 0.0f) {
                firstRechargeBinding.originalPriceText.visibility = View.VISIBLE
                firstRechargeBinding.originalPriceText.text = LiveUtils.formatDiscountedPrice(skuItem)
                firstRechargeBinding.originalPriceText.paint.isAntiAlias = true
                // Assigning flags replaces the whole set, so anti-alias is included again
                // alongside strike-through.
                firstRechargeBinding.originalPriceText.paint.flags = Paint.ANTI_ALIAS_FLAG or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                firstRechargeBinding.originalPriceText.visibility = View.GONE
            }
            // The listener captures this row's skuItem and reads the fragment's view model at tap
            // time, passing the fragment's trackParams along with the purchase.
            firstRechargeBinding.root.setOnClickListener {
                val liveRechargeViewModel = liveRechargeViewModel
                liveRechargeViewModel?.onSkuItemClick(
                    getActivity(), skuItem, trackParams)
            }
        }

    }

    inner class CoinItemHolder : ViewCreator<SkuItem> {

        /**
         * Follows the same order rule as FirstRechargeItemHolder: onItemChildClick binds the row,
         * then onItemClick2 fills it.
         */
        private lateinit var rechargeBinding: InfoTextBinding

        override fun createView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?): View {
            return layoutInflater.inflate(R.layout.ib, viewGroup, false)
        }

        override fun onItemChildClick(view: View?, i: Int) {
            rechargeBinding = InfoTextBinding.bind(view!!)
        }

        override fun onItemClick2(
            i: Int,
            skuItem: SkuItem,
            i2: Int
        ) {
            rechargeBinding.valueText.text = skuItem.price
            rechargeBinding.dateText.text = skuItem.counts.toString()
            val discountFormatType = LiveUtils.formatRatio(skuItem.discount)
            // The badge shows only when LiveUtils.formatRatio returns a non-null, non-empty string
            // for the discount.
            if (!TextUtils.isEmpty(discountFormatType)) {
                rechargeBinding.labelText.text = discountFormatType
                rechargeBinding.labelText.visibility = View.VISIBLE
            } else {
                rechargeBinding.labelText.visibility = View.GONE
            }
            // The bonus count and the VIP line show only for positive rewardCounts and rewardDays.
            // Zero or negative values hide them.
            if (skuItem.rewardCounts > 0) {
                rechargeBinding.statusText.visibility = View.VISIBLE
                rechargeBinding.statusText.text = skuItem.rewardCounts.toString()
            } else {
                rechargeBinding.statusText.visibility = View.GONE
            }
            if (skuItem.rewardDays > 0) {
                rechargeBinding.timeText.visibility = View.VISIBLE
                rechargeBinding.timeText.text = LiveUtils.formatVipTitle(skuItem)
            } else {
                rechargeBinding.timeText.visibility = View.GONE
            }
            // Uses the same purchase path as the first-recharge row, with the view model read at
            // tap time.
            rechargeBinding.root.setOnClickListener {
                liveRechargeViewModel?.onSkuItemClick(getActivity(), skuItem, trackParams)
            }
        }

    }

    companion object {
        const val TAG = "LiveRecharge"
        @JvmStatic
        fun newInstance(str: String?, trackParams: TrackParams? = null): LiveRechargeDialogFragment =
            LiveRechargeDialogFragment().apply {
                arguments = Bundle().apply {
                    putString("user_id", str)
                    BundleTrackUtils.putTrackParams(this, trackParams)
                }
            }
    }
}
