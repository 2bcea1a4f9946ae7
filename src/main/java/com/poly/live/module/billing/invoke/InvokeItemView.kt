/*
 * Renders one payment channel row with a checkbox, icon, optional name and reward badge, and
 * reports a selection to the listener when tapped.
 */
package com.poly.live.module.billing.invoke

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.poly.live.module.billing.channel.pre.ChannelItem
import unnamed.InvokeItemBinding
import unnamed.OnItemClickListener
import java.util.Locale

class InvokeItemView(
    context: Context?,
    var itemClickListener: OnItemClickListener<ChannelItem>
) : FrameLayout(context!!) {

    var invokeItemLayoutBinding: InvokeItemBinding

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // attachToParent true adds the inflated layout as a child of this FrameLayout.
        invokeItemLayoutBinding = InvokeItemBinding.inflate(LayoutInflater.from(getContext()), this, true)
    }

    fun bind(prePaymentItem: ChannelItem) {
        invokeItemLayoutBinding.checkBox.isChecked = prePaymentItem.selected
        invokeItemLayoutBinding.iconImage.setImageURI(prePaymentItem.iconUrl)
        if (prePaymentItem.name != null) {
            invokeItemLayoutBinding.nameText.text = prePaymentItem.name
            invokeItemLayoutBinding.nameText.visibility = View.VISIBLE;
        } else {
            invokeItemLayoutBinding.nameText.visibility = View.GONE;
        }
        // position is shown as the reward amount, e.g. 3 becomes "+3"; zero or negative hides the
        // whole reward layout.
        if (prePaymentItem.position > 0) {
            invokeItemLayoutBinding.rewardText.text = String.format(Locale.US, "+%d", prePaymentItem.position);
            invokeItemLayoutBinding.rewardLayout.visibility = View.VISIBLE;
        } else {
            invokeItemLayoutBinding.rewardLayout.visibility = View.GONE;
        }
        // Only an unchecked row reacts: the listener is told first and then the box is checked, so
        // tapping a checked row does nothing.
        invokeItemLayoutBinding.root.setOnClickListener {
            if (!invokeItemLayoutBinding.checkBox.isChecked) {
                itemClickListener.onItemClick(prePaymentItem)
                invokeItemLayoutBinding.checkBox.isChecked = !invokeItemLayoutBinding.checkBox.isChecked
            }
        }
        // Hidden on every bind, whatever the item holds.
        invokeItemLayoutBinding.badgeView.visibility = View.GONE
        invokeItemLayoutBinding.arrowView.visibility = View.GONE

    }
}
