/*
 * Shows a bottom-anchored, non-cancelable dialog that lists coin products in a three-column grid
 * and starts a purchase when an item is tapped. The fragment creates a RechargeListViewModel in
 * onViewCreated, and its SKU list and purchase result LiveData feed updateSkuList and
 * handlePurchaseResult. A first-recharge SKU is drawn by FirstRechargeView across the full row,
 * and BlurHelper countdown callbacks refresh its timer and then remove it when the countdown
 * stops. Attaching registers the fragment for event-bus balance updates, and onDestroy unregisters
 * it and clears the showing flag that show sets.
 */
package com.poly.live.module.billing.coin

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.poly.live.R
import com.poly.live.app.AppContext
import com.poly.live.app.user.UserAccountInfo
import com.poly.live.module.base.BaseDialogFragment
import com.poly.live.module.base.BaseListAdapter
import com.poly.live.module.base.ViewCreator
import com.poly.live.module.billing.PurchaseResult
import com.poly.live.module.billing.bi.SkuItem
import com.poly.live.module.billing.bi.SkuPlacement
import com.poly.live.module.helper.BlurHelper
import com.poly.live.module.helper.CallbackRegistry
import com.poly.live.util.CustomToast
import com.poly.live.util.LiveUtils
import com.poly.live.util.LocaleManager
import com.poly.live.util.ResourceUtils
import com.poly.live.util.ViewUtils
import com.poly.live.util.yesNoText
import com.poly.tracker.core.TrackParams
import com.poly.tracker.util.BundleTrackUtils
import com.poly.tracker.util.EventTracker
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AccountSession
import unnamed.BillingDialogListener
import unnamed.ChatListBinding
import unnamed.CoinStoreItemBinding
import unnamed.FirstRechargeCoinStoreBinding
import unnamed.registerIfNeeded
import unnamed.unregister

class CoinStoreFragment : BaseDialogFragment(), BlurHelper.CountDownListener {
    @JvmField
    var iBillingDialogListener: BillingDialogListener? = null
    /**
     * Assigned in onCreateView and read by every later callback, so none of them may run before
     * the view is created.
     */
    private lateinit var coinStoreLayoutBinding: ChatListBinding
    private var coinStoreAdapter: CoinStoreAdapter? = null
    private var coinStoreViewModel: RechargeListViewModel? = null
    /**
     * Read and cleared only in updateSkuList, where a matching SKU is bought automatically once
     * billing is connected.
     */
    private var mProductId: String? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        setStyle(STYLE_NORMAL, R.style.wk)
        // Pairs with unregister in onDestroy so onChange receives AccountSession events only while
        // the fragment exists.
        registerIfNeeded(this)
        BlurHelper.getInstance().addListener(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setStyle()
        // Back presses and outside taps cannot close the dialog, so the icon below is the only way
        // to dismiss it from the UI.
        setCancelable(false)
        coinStoreLayoutBinding = ChatListBinding.inflate(inflater, container, false)
        coinStoreLayoutBinding.iconImage.setOnClickListener { v: View? ->
            iBillingDialogListener?.onClose()
            dismissAllowingStateLoss()
        }
        return coinStoreLayoutBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        unregister(this)
        iBillingDialogListener = null
        // Undoes the flag that show sets, so the app-wide showing state is reset however the
        // dialog went away.
        AppContext.setCoinStoreShowing(false)
        CallbackRegistry.getInstance().notifyRootChanged("CoinStoreFragment")
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                val params = window.attributes
                // Docks the window at the bottom edge at full screen width with its own animation;
                // this runs on every start, so it is set again after the window is recreated.
                params.gravity = Gravity.BOTTOM
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                window.attributes = params
                window.setWindowAnimations(R.style.g1)
            }
        }
    }

    /**
     * The first list builds the adapter, grid and spacing once; later lists reuse that adapter and
     * only swap its contents, so the decoration is never added twice.
     */
    private fun updateSkuList(skuList: List<SkuItem>) {
        if (coinStoreAdapter == null) {
            coinStoreAdapter = CoinStoreAdapter(context, skuList)
            val recyclerView = coinStoreLayoutBinding.itemList
            val gridLayoutManager = GridLayoutManager(context, 3)
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val item: SkuItem? = coinStoreAdapter?.items2?.get(position)
                    // With three columns, a first-recharge item spans all 3 and takes a row alone,
                    // while any other item takes 1, so they sit three to a row.
                    return if (item != null && item.skuPlacement == SkuPlacement.FIRST_RECHARGE.value) {
                        3
                    } else 1
                }
            }
            recyclerView.layoutManager = gridLayoutManager
            coinStoreLayoutBinding.itemList.addItemDecoration(GridSpacingDecoration(3, ResourceUtils.dpToPx(4f), ResourceUtils.dpToPx(4f)))
            coinStoreLayoutBinding.itemList.adapter = coinStoreAdapter
        } else if (coinStoreAdapter != null) {
            coinStoreAdapter!!.items2?.clear()
            coinStoreAdapter!!.items2?.addAll(skuList)
            coinStoreAdapter!!.notifyDataSetChanged()
            val viewModel: RechargeListViewModel? = coinStoreViewModel
            val helper = viewModel?.getPaymentFlow()?.billingHelper
            // The pending product is handled only once billing is connected; until then mProductId
            // is kept so a later list can retry.
            if (viewModel != null && helper != null && helper.isConnected) {
                val productId: String? = mProductId
                if (productId != null && ViewUtils.isActivityAlive(activity)) {
                    val list: MutableList<SkuItem>? = coinStoreAdapter!!.items2
                    var targetItem: SkuItem? = null
                    if (list != null) {
                        for (item in list) {
                            if (productId == item.productId) {
                                targetItem = item
                                break
                            }
                        }
                    }
                    // If no listed SKU has the pending productId, targetItem stays null and is
                    // passed on unchanged.
                    viewModel.onSkuItemClick(activity, targetItem, trackParams)
                }
                // Cleared even when the activity is gone, so one pending product triggers at most
                // one purchase attempt.
                mProductId = null
            }
        }
    }

    private fun handlePurchaseResult(result: PurchaseResult) {
        // Both flags are written into trackParams before the event, so the purchase_coin event
        // carries the channel and the outcome.
        trackParams["google_pay"] = yesNoText(result.channel == "googleplay")
        trackParams["pay_result"] = yesNoText(result.isSuccess)
        EventTracker.track(this, "purchase_coin")
        // On success the dialog closes after notifying the listener; on failure it stays open so
        // the user can try another item.
        if (result.isSuccess) {
            CustomToast.makeCustomToastRes(activity, R.string.kr, Toast.LENGTH_SHORT).show()
            coinStoreAdapter?.notifyDataSetChanged()
            iBillingDialogListener?.onPurchased(true)
            CallbackRegistry.getInstance().setState(257)
            dismissAllowingStateLoss()
        } else {
            CustomToast.makeCustomToastRes(activity, R.string.kq, Toast.LENGTH_SHORT).show()
            iBillingDialogListener?.onPurchased(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChange(session: AccountSession?) {
        // Ignores the event payload and rereads the balance from UserAccountInfo, on the main
        // thread as the annotation requires.
        coinStoreLayoutBinding.titleText.text = UserAccountInfo.gemsBalance.toString()
    }

    override fun onStartTime(time: Int) {
        super.onStartTime(time)
    }

    override fun onTime(time: Int) {
        // Returns early before the first list arrives, since the adapter does not exist yet.
        val adapter: CoinStoreAdapter = coinStoreAdapter ?: return
        val items = adapter.items2 ?: return
        val targetItem: SkuItem? = items.firstOrNull { it.skuPlacement == SkuPlacement.FIRST_RECHARGE.value }
        if (targetItem != null) {
            val index = items.indexOf(targetItem)
            // Returns null while the item is off screen or not yet bound; that tick is then
            // skipped, and the next bind draws fresh data.
            val holder = coinStoreLayoutBinding.itemList.findViewHolderForAdapterPosition(index)
            if (holder != null) {
                val bindingHolder = holder as BaseListAdapter.BindingViewHolder<SkuItem>
                // Safe only because getDelegate returns FirstRechargeView for the first-recharge
                // view type.
                val delegate = bindingHolder.delegate as FirstRechargeView
                delegate.updateCountdown(time)
            }
        }
    }

    override fun onStopTime(time: Boolean) {
        val adapter: CoinStoreAdapter = coinStoreAdapter ?: return
        val items = adapter.items2 ?: return
        // The loop stops right after removeAt, so it never reads indices that shifted, and
        // notifyItemRemoved(i) matches the removed position.
        for (i in items.indices) {
            val item = items[i]
            if (item.skuPlacement == SkuPlacement.FIRST_RECHARGE.value) {
                items.removeAt(i)
                adapter.notifyItemRemoved(i)
                break
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val trackParams = trackParams
        trackParams["cur_page"] = "CoinStore"
        EventTracker.track(this, "coins_show")
        coinStoreLayoutBinding.titleText.text = UserAccountInfo.gemsBalance.toString()
        // Scoped to this fragment, so it survives configuration changes but not the dialog's
        // destruction.
        val viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(RechargeListViewModel::class.java)
        viewModel.init(requireActivity(), childFragmentManager, TAG)
        // Observers bind to viewLifecycleOwner, so updates stop when the view is destroyed even if
        // the fragment lives on.
        viewModel.skuListLiveData.observe(viewLifecycleOwner) { list: List<SkuItem> ->
            updateSkuList(list)
        }
        viewModel.resultLiveData.observe(viewLifecycleOwner) { result: PurchaseResult ->
            handlePurchaseResult(result)
        }
        viewModel.setLoading(false)
        coinStoreViewModel = viewModel
    }

    fun show(fragmentManager: FragmentManager) {
        // The flag and registry state are set right after show is called with the fixed TAG, which
        // the ViewModel also receives in onViewCreated.
        super.show(fragmentManager, TAG)
        AppContext.setCoinStoreShowing(true)
        CallbackRegistry.getInstance().setState(258)
    }

    inner class CoinStoreAdapter(context: Context?, items: List<SkuItem>) : BaseListAdapter<SkuItem>(context, items) {
        /**
         * Exposes the adapter's backing list as mutable so updateSkuList and onStopTime can change
         * it in place.
         */
        val items2: MutableList<SkuItem>? get() = getItems() as MutableList<SkuItem>?

        override fun getViewType(position: Int, model: SkuItem): Int {
            // View type 0 marks the first-recharge item and 1 marks any other item; getDelegate
            // maps each type to its view creator.
            return if (model.skuPlacement == SkuPlacement.FIRST_RECHARGE.value) {
                0
            } else 1
        }

        override fun getDelegate(viewType: Int): ViewCreator<SkuItem> {
            return if (viewType == 0) {
                FirstRechargeView()
            } else {
                CoinItemHolder()
            }
        }
    }

    inner class CoinItemHolder : ViewCreator<SkuItem> {
        private lateinit var coinStoreItemLayoutBinding: CoinStoreItemBinding
        override fun createView(inflater: LayoutInflater, parent: ViewGroup?): View {
            return inflater.inflate(R.layout.an, parent, false)
        }

        override fun onItemChildClick(view: View?, position: Int) {
            // Binds the holder's layout to the given view; onItemClick2 writes into this binding,
            // so it must run first.
            coinStoreItemLayoutBinding = CoinStoreItemBinding.bind(view!!)
        }

        override fun onItemClick2(position: Int, model: SkuItem, itemCount: Int) {
            val discountText: String? = LiveUtils.formatRatio(model.discount)
            // INVISIBLE keeps the badge's space, so grid cells with and without a discount keep
            // the same layout.
            if (TextUtils.isEmpty(discountText)) {
                coinStoreItemLayoutBinding.discountText.visibility = View.INVISIBLE
            } else {
                coinStoreItemLayoutBinding.discountText.visibility = View.VISIBLE
                coinStoreItemLayoutBinding.discountText.text = discountText
            }
            coinStoreItemLayoutBinding.countText.text = model.counts.toString()
            if (model.rewardCounts > 0) {
                coinStoreItemLayoutBinding.rewardText.visibility = View.VISIBLE
                // A reward of 50 shows as "+50"; zero or less hides the text.
                coinStoreItemLayoutBinding.rewardText.text = String.format("+%s", model.rewardCounts)
            } else {
                coinStoreItemLayoutBinding.rewardText.visibility = View.INVISIBLE
            }
            coinStoreItemLayoutBinding.priceText.text = model.price
            coinStoreItemLayoutBinding.iconImage.setImageResource(LiveUtils.getCoinIconRes(model.productId))
            if (model.rewardDays > 0) {
                coinStoreItemLayoutBinding.rewardDaysText.visibility = View.VISIBLE
                coinStoreItemLayoutBinding.rewardDaysText.text = LiveUtils.formatVipTitle(model)
            } else {
                coinStoreItemLayoutBinding.rewardDaysText.visibility = View.INVISIBLE
            }
            // Each bind sets a new listener capturing this model, so a recycled view buys the SKU
            // it currently shows.
            coinStoreItemLayoutBinding.root.setOnClickListener { v: View? ->
                coinStoreViewModel?.onSkuItemClick(
                        activity, model, trackParams)
            }
        }
    }

    inner class FirstRechargeView : ViewCreator<SkuItem> {
        private lateinit var firstRechargeCoinStoreBinding: FirstRechargeCoinStoreBinding

        override fun createView(inflater: LayoutInflater, parent: ViewGroup?): View {
            return inflater.inflate(R.layout.dn, parent, false)
        }

        override fun onItemChildClick(view: View?, position: Int) {
            firstRechargeCoinStoreBinding = FirstRechargeCoinStoreBinding.bind(view!!)
        }

        /**
         * Splits seconds into fields: 3725 gives hours 1, minutes 3725/60%60 = 2, seconds 5, so
         * "01","02","05" fill the three-field string; 125 gives hours 0, so only "02","05" fill
         * the two-field string.
         */
        fun updateCountdown(time: Int) {
            val timeInSeconds = time
            val hours = timeInSeconds / 3600
            val locale = LocaleManager.getInstance().configLocale
            val h = String.format(locale, "%02d", hours)
            val m = String.format(locale, "%02d", timeInSeconds / 60 % 60)
            val s = String.format(locale, "%02d", timeInSeconds % 60)
            val text = if (hours > 0) {
                ResourceUtils.getFormattedString(R.string.g8, h, m, s)
            } else {
                ResourceUtils.getFormattedString(R.string.g9, m, s)
            }
            firstRechargeCoinStoreBinding.countdownText.text = text
        }

        override fun onItemClick2(position: Int, model: SkuItem, itemCount: Int) {
            firstRechargeCoinStoreBinding.countText.text = model.counts.toString()
            firstRechargeCoinStoreBinding.priceText.text = model.price
            // With a discount, the original price is shown with a strike-through flag; without
            // one, both views are GONE and take no space.
            if (model.discount > 0) {
                firstRechargeCoinStoreBinding.discountText.visibility = View.VISIBLE
                firstRechargeCoinStoreBinding.discountText.text = LiveUtils.formatRatio(model.discount)
                firstRechargeCoinStoreBinding.originalPriceText.visibility = View.VISIBLE
                firstRechargeCoinStoreBinding.originalPriceText.text = LiveUtils.formatDiscountedPrice(model)
                val paint = firstRechargeCoinStoreBinding.originalPriceText.paint
                paint.isAntiAlias = true
                // Assigning flags replaces any existing paint flags, so only anti-aliasing and
                // strike-through remain.
                paint.flags = Paint.ANTI_ALIAS_FLAG or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                firstRechargeCoinStoreBinding.originalPriceText.visibility = View.GONE
                firstRechargeCoinStoreBinding.discountText.visibility = View.GONE
            }
            firstRechargeCoinStoreBinding.root.setOnClickListener { v: View? -> coinStoreViewModel?.onSkuItemClick(activity, model, trackParams) }
        }
    }

    companion object {
        const val TAG = "CoinStore"

        @JvmStatic
        fun newInstance(productId: String? = null): CoinStoreFragment {
            return newInstance(productId, null)
        }

        @JvmStatic
        fun newInstance(productId: String?, params: TrackParams?): CoinStoreFragment {
            val fragment = CoinStoreFragment()
            val args = Bundle()
            // The product_id key is written only for a non-null id, so its absence means no
            // preselected product.
            if (productId != null) {
                args.putString("product_id", productId)
            }
            // Attaches the caller's tracking params to the same arguments bundle.
            BundleTrackUtils.putTrackParams(args, params)
            fragment.arguments = args
            return fragment
        }
    }

}
