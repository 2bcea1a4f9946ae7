/*
 * Shows a full-screen, non-cancelable dialog for one purchasable item, with subclasses supplying
 * extra views through setupViews and a gate through isValid. onCreateDialog wires in InvokeDialog
 * so that a back press dismisses the fragment. onCreateView inflates the shared binding, and
 * onViewCreated fills the title, reward and price from skuItem according to its placement. A
 * receiver registered with RechargeResultHelper in onViewCreated dismisses the dialog on a
 * broadcast, and onDestroy unregisters it. skuItem must be assigned before the view is created for
 * its fields to appear.
 */
package com.poly.live.module.billing.invoke

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.poly.live.R
import com.poly.live.module.base.BaseDialogFragment
import com.poly.live.module.billing.bi.RechargeResultHelper
import com.poly.live.module.billing.bi.SkuItem
import com.poly.live.module.billing.bi.SkuPlacement
import com.poly.live.util.LiveUtils
import com.poly.live.util.ResourceUtils
import com.poly.live.util.ViewUtils
import unnamed.InvokeFragmentBinding
import java.util.Locale

abstract class BaseInvokeFragment : BaseDialogFragment(), InvokeDialog.BackPressListener {
    /**
     * Set in onCreateView; reading it earlier, including through setupRewardView, throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var layoutBinding : InvokeFragmentBinding
    /**
     * When this is null at view creation, the title, reward and price texts keep their inflated
     * content.
     */
    var skuItem: SkuItem? = null

    /**
     * InvokeDialog calls this instead of its default handling, so back still closes the dialog
     * even though isCancelable is false.
     */
    override fun onBackPressed() {
        dismissAllowingStateLoss();
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = InvokeDialog(requireContext(), theme)
        dialog.setOnBackPressListener(this)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setStyle()
        isCancelable = false
        layoutBinding = InvokeFragmentBinding.inflate(inflater, container, false)
        return layoutBinding.getRoot()
    }

    override fun onDestroy() {
        super.onDestroy()
        RechargeResultHelper.unregisterReceiver(broadcastReceiver)
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart because the dialog window exists by then; MATCH_PARENT in both
        // directions makes the dialog cover the screen.
        dialog?.window?.let { window ->
            window.setGravity(Gravity.CENTER)
            window.setWindowAnimations(R.style.g1)
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are filled and the receiver registered only when isValid returns false; otherwise
        // the dialog closes straight away.
        if (!isValid()) {
            ViewUtils.addStatusBarPadding(layoutBinding.contentLayout)
            setupViews()
            skuItem?.let {
                when (it.skuPlacement) {
                    // skuPlacement is compared with the value property of the SkuPlacement
                    // constants.
                    SkuPlacement.MESSAGE_UNLOCK.value -> {
                        layoutBinding.titleText.text = resources.getString(R.string.ld)
                        layoutBinding.iconView.visibility = View.GONE
                    }
                    SkuPlacement.SUBSCRIBE.value -> {
                        layoutBinding.titleText.text = String.format("%s VIP", LiveUtils.formatDuration(it))
                        layoutBinding.iconView.visibility = View.GONE
                        if (it.rewardCounts > 0) {
                            layoutBinding.rewardText.text = String.format("+%s", ResourceUtils.getFormattedString(R.string.gd, it.rewardCounts))
                            layoutBinding.rewardText.visibility = View.VISIBLE;
                        } else {
                            layoutBinding.rewardText.visibility = View.GONE
                        }
                    }
                    else -> {
                        // Shows base plus bonus, e.g. counts 100 and rewardCounts 20 give "120";
                        // here the reward line depends on rewardDays, not rewardCounts.
                        layoutBinding.titleText.text = (it.counts + it.rewardCounts).toString()
                        if (it.rewardDays > 0) {
                            layoutBinding.rewardText.text = LiveUtils.formatVipTitle(it)
                            layoutBinding.rewardText.visibility = View.VISIBLE;
                        } else {
                            layoutBinding.rewardText.visibility = View.GONE
                        }
                    }
                }
                layoutBinding.priceText.text = it.price
            }
            layoutBinding.confirmButton.setOnClickListener {
                dismiss()
            }
            // Registered only on this branch and paired with the unregister call in onDestroy.
            RechargeResultHelper.registerReceiver(broadcastReceiver)
        } else {
            dismissAllowingStateLoss()
        }
    }

    /**
     * A non-null price replaces the price set in onViewCreated; otherwise skuItem's price is used,
     * so skuItem must then be non-null. A rewardCount of 5 shows "+5", zero or less hides the
     * label, and Locale.US keeps the digits ASCII.
     */
    fun setupRewardView(rewardCount: Int, price: String?) {
        if (price != null) {
            layoutBinding.priceText.text = price
        } else {
            layoutBinding.priceText.text = skuItem!!.price
        }
        if (rewardCount > 0) {
            layoutBinding.rewardCountText.text = String.format(Locale.US, "+%d", rewardCount)
            layoutBinding.rewardCountText.visibility = View.VISIBLE;
        } else {
            layoutBinding.rewardCountText.visibility = View.GONE
        }
    }

    // Dismisses the dialog when the broadcast arrives while the activity is still alive.
    private val broadcastReceiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (ViewUtils.isActivityAlive(activity)) {
                dismissAllowingStateLoss()
            }
        }
    }

    abstract fun setupViews()
    abstract fun isValid(): Boolean;
}
