/*
 * Shows a VIP subscription screen: a swipeable pager of benefits with dot indicators on top, a
 * three-column grid of subscription products, and a purchase button. The view model pushes product
 * lists and purchase results through LiveData into this activity, which keeps the chosen product
 * in mWrapSkuItem and redraws the grid and per-week price from it. onCreate must bind the layout
 * before initViewModel, because every setup step there reads the binding. The "source" extra
 * written by launch picks the first benefit page shown.
 */
package com.poly.live.module.billing.vip

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager.widget.ViewPager
import com.poly.live.R
import com.poly.live.activity.PolyBaseActivity
import com.poly.live.app.AppContext
import com.poly.live.app.user.UserAccountInfo
import com.poly.live.module.billing.PurchaseResult
import com.poly.live.module.billing.vip.view.VipSubAdapter
import com.poly.live.module.billing.vip.view.VipTopPagerAdapter
import com.poly.live.module.helper.CallbackRegistry
import com.poly.live.module.ui.dialog.ButtonPairDialog
import com.poly.live.util.CustomToast
import com.poly.live.util.LiveUtils
import com.poly.live.util.ResourceUtils
import com.poly.live.util.ViewUtils
import com.poly.live.util.yesNoText
import com.poly.tracker.core.TrackParams
import com.poly.tracker.util.BundleTrackUtils
import com.poly.tracker.util.EventTracker
import me.drakeet.multitype.MultiTypeAdapter
import unnamed.ActivityNewVipSubBinding
import unnamed.OnItemClickListener

class PolyVipSubActivity
    : PolyBaseActivity(), OnItemClickListener<VipSkuDisplay> {
    private lateinit var activityNewVipSubBinding: ActivityNewVipSubBinding
    lateinit var vipSubViewModel: VipSubscribeViewModel
    // Product the user has currently chosen; null until a list arrives with a selected item or the
    // user taps one, and purchase does nothing while it is null.
    var mWrapSkuItem: VipSkuDisplay? = null
    private lateinit var multiTypeAdapter: MultiTypeAdapter

    private var newVipTopAdapter: VipTopPagerAdapter? = null

    private fun setupViewPager() {
        // 初始化权益数据（确保数据存在）
        if (vipSubViewModel.featureKeys.isEmpty()) {
            vipSubViewModel.initBenefits()
        }
        // 从 Intent 获取 source 参数
        val source = intent.extras?.getString("source")
        // indexOf gives -1 when source is null or not a feature key, so any unknown source, like
        // index 0, opens page 0; e.g. a key at index 2 opens page 2.
        val initialPosition = vipSubViewModel.featureKeys.indexOf(source).let {
            if (it in vipSubViewModel.featureKeys.indices && it > 0) it else 0
        }

        // 清空并重建指示器
        val indicators = mutableListOf<TextView>()
        activityNewVipSubBinding.dotsContainer.removeAllViews()

        // 动态创建指示器 View
        for (i in vipSubViewModel.getBenefits().indices) {
            // One dot per benefit page; drawable zu marks the selected dot and zv the others.
            val indicator = TextView(this).apply {
                // 默认选中第一个
                if (i == 0) {
                    setBackgroundResource(R.drawable.zu)
                } else {
                    setBackgroundResource(R.drawable.zv)
                }

                layoutParams = LinearLayout.LayoutParams(
                    ResourceUtils.dpToPx(6.0f),
                    ResourceUtils.dpToPx(6.0f)
                ).apply {
                    setMargins(ResourceUtils.dpToPx(3.0f), 0, ResourceUtils.dpToPx(3.0f), 0)
                }

            }
            activityNewVipSubBinding.dotsContainer.addView(indicator)
            indicators.add(indicator)
        }

        // 初始化 ViewPager
        newVipTopAdapter = VipTopPagerAdapter(this, vipSubViewModel.getBenefits()).also {
            activityNewVipSubBinding.viewPager.adapter = it
        }

        // 页面切换监听（按 position % 数量 选中指示器）
        activityNewVipSubBinding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // 更新指示器状态
                for (i in indicators.indices) {
                    // The modulo maps any page position onto a dot index, e.g. position 5 with 3
                    // dots highlights dot 2.
                    if (position % indicators.size == i) {
                        indicators[i].setBackgroundResource(R.drawable.zu)
                    } else {
                        indicators[i].setBackgroundResource(R.drawable.zv)
                    }

                }
            }
        })

        // 滚动到初始位置
        activityNewVipSubBinding.viewPager.currentItem = initialPosition.takeIf { it in vipSubViewModel.getBenefits().indices } ?: 0
    }

    private fun updateSkuList(items: List<VipSkuDisplay>?) {
        // An empty or null list returns before the loading view is hidden, so the spinner stays
        // up.
        if (items.isNullOrEmpty()) return
        
        for (item in items) {
            // A fresh list holds new objects, so the previous choice is matched by productId and
            // replaced with the new instance; it stays selected only if that product is enabled.
            if (mWrapSkuItem != null) {
                if (TextUtils.equals(mWrapSkuItem?.skuItem?.productId, item.skuItem.productId)) {
                    mWrapSkuItem = item
                    mWrapSkuItem!!.isSelected = mWrapSkuItem!!.enabled
                }
            }
        }
        
        // With no earlier choice, the last item the list itself marks as selected becomes the
        // choice.
        if (mWrapSkuItem == null) {
            for (item in items) {
                if (item.isSelected) {
                    mWrapSkuItem = item
                }
            }
        }
        
        updatePriceText()
        multiTypeAdapter.items = items
        multiTypeAdapter.notifyDataSetChanged()
        activityNewVipSubBinding.loadingView.setLoadingVisibility(View.GONE)
    }

    private fun updatePriceText() {
        val skuItem = mWrapSkuItem?.skuItem
        // The per-week price line is shown only for a chosen product that the view model reports
        // as eligible for a trial.
        if (skuItem == null
            || !vipSubViewModel.isProbationEligible(skuItem)
        ) {
            activityNewVipSubBinding.priceText.visibility = View.GONE
            return
        }

        // The text is made visible after a 200 ms delay on the price container, while text and
        // hiding take effect at once.
        activityNewVipSubBinding.priceContainer.postDelayed({ activityNewVipSubBinding.priceText.visibility = View.VISIBLE }, 200)
        val amount = LiveUtils.microsToAmount(skuItem.priceMicros)
        // Duration is counted in weeks: 14 days gives 2 and 3 months gives 12, so the price shown
        // is the total divided by that week count.
        val duration: Int = if (skuItem.days > 0) skuItem.days / 7 else skuItem.months * 4
        activityNewVipSubBinding.priceText.text =
            ResourceUtils.getFormattedString(
                R.string.a7,
                LiveUtils.formatPriceValue(
                    skuItem.currency,
                    amount / duration
                )
            )
    }

    private fun purchase() {
        if (mWrapSkuItem == null) return
        // A user who is already VIP must first confirm in a two-button dialog, whose secondary
        // button starts the same purchase.
        if (UserAccountInfo.isVip) {
            showLoginDialog()
        } else {
            vipSubViewModel.onSkuItemClick(this, mWrapSkuItem?.skuItem, trackParams)
        }
    }

    private fun handlePurchaseResult(result: PurchaseResult) {
        // Both tracking fields are written before the event so purchase_vip carries the channel
        // and outcome.
        trackParams["google_pay"] = yesNoText(result.channel == "googleplay")
        trackParams["pay_result"] = yesNoText(result.isSuccess)
        EventTracker.track(this, "purchase_vip")
        if (result.isSuccess) {
            val dialog = VipSubscribedDialog()
            // The registry state is set and the screen closed only once the success dialog is
            // dismissed, not when it is shown.
            dialog.setOnDismissListener {
                CallbackRegistry.getInstance().setState(257)
                finish()
                overridePendingTransition(R.anim.a7, R.anim.aj)
            }
            dialog.show(supportFragmentManager, "VipSubscribedDialog")
        } else {
            CustomToast.makeCustomToastRes(this, R.string.kq, Toast.LENGTH_SHORT).show()
        }
    }

    private fun initViewModel() {
        val factory = ViewModelProvider.NewInstanceFactory()
        vipSubViewModel = ViewModelProvider(this, factory)[VipSubscribeViewModel::class.java]
        vipSubViewModel.init(this, supportFragmentManager, TAG)
        // LiveData delivers values only once the activity is started, after onCreate returns, so
        // multiTypeAdapter, created further down, exists before updateSkuList runs.
        vipSubViewModel.subItems.observe(this, this::updateSkuList)
        vipSubViewModel.resultLiveData.observe(this, this::handlePurchaseResult)
        vipSubViewModel.setLoading(false)
        ViewUtils.addStatusBarPadding(activityNewVipSubBinding.topBar)
        activityNewVipSubBinding.closeButton.setOnClickListener { view: View? ->
            finish()
            overridePendingTransition(R.anim.a7, R.anim.aj)
        }
        activityNewVipSubBinding.purchaseButton.setOnClickListener {
            purchase()
        }

        multiTypeAdapter = MultiTypeAdapter()
        multiTypeAdapter.register(VipSkuDisplay::class.java, VipSubAdapter(this, vipSubViewModel))
        activityNewVipSubBinding.recyclerView.layoutManager = GridLayoutManager(this, 3)
        activityNewVipSubBinding.recyclerView.adapter = multiTypeAdapter
        // The loading view stays visible until updateSkuList receives a non-empty list.
        activityNewVipSubBinding.loadingView.setLoadingVisibility(View.VISIBLE)

        setupViewPager()
    }

    private fun showLoginDialog() {
        val dialog = ButtonPairDialog(this)
        dialog.setListener(object : ButtonPairDialog.ButtonPairListener {
            override fun onSecondaryClick(v: View) {
                dialog.dismiss()
                vipSubViewModel.onSkuItemClick(this@PolyVipSubActivity, mWrapSkuItem?.skuItem, trackParams)
            }

            override fun onPrimaryClick(v: View) {
                dialog.dismiss()
            }
        })
        dialog.show()

    }

    override fun setStatusBarColor() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityNewVipSubBinding = DataBindingUtil.setContentView(this, R.layout.a8)
        // Paired with setInVipPage(false) in onDestroy, so the flag is true only while this screen
        // exists.
        AppContext.setInVipPage(true)
        CallbackRegistry.getInstance().setState(258)
        initViewModel()
        EventTracker.track(this, "vip_show")
    }

    override fun onDestroy() {
        ViewUtils.fixInputMethodLeak(this)
        AppContext.setInVipPage(false)
        CallbackRegistry.getInstance().notifyRootChanged("NewVipSubActivity")
        super.onDestroy()
    }

    override fun onItemClick(item: VipSkuDisplay) {
        // Tapping the product that is already chosen does nothing.
        if (mWrapSkuItem != item) {
            val items = multiTypeAdapter.items
            val index = items.indexOf(item)
            var old = 0
            // Every item is cleared while the index of the last selected one is kept, so only the
            // old and new rows need redrawing.
            for (i in 0 until items.size) {
                val wrapSkuItem = items[i] as VipSkuDisplay
                if (wrapSkuItem.isSelected) {
                    old = i
                }
                wrapSkuItem.isSelected = false
            }
            // The flag is set on the tapped object itself, which is the same instance held in the
            // adapter list.
            item.isSelected = true
            mWrapSkuItem = item
            updatePriceText()
            multiTypeAdapter.notifyItemChanged(index)
            multiTypeAdapter.notifyItemChanged(old)
        }
    }

    override fun getCurrentPage(): String {
        return TAG
    }

    companion object {
        const val TAG: String = "VipSubActivity"

        /**
         * Stores source for setupViewPager and passes the tracking params through the intent; the
         * custom transition is applied only when the caller is an Activity.
         */
        @JvmStatic
        fun launch(context: Context, source: String?, trackParams: TrackParams?) {
            val intent = Intent(context, PolyVipSubActivity::class.java)
            intent.putExtra("source", source)
            BundleTrackUtils.putTrackParams(intent, trackParams)
            context.startActivity(intent)
            if (context is Activity) {
                context.overridePendingTransition(R.anim.ah, R.anim.a8)
            }
        }


        @JvmStatic
        fun launch(context: Context, source: String?) {
            launch(context, source, null)
        }
    }
}
