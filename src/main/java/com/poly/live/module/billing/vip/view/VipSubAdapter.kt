/*
 * Binds each VipSkuDisplay to a plan card in a MultiType list. Prices, discount and reward count
 * come from the display and its SkuItem. The trial footer appears only when the view model reports
 * the plan's probation as still available, and the selected state switches the card background and
 * text colors. Clicks on the card go to the OnItemClickListener given at construction.
 */
package com.poly.live.module.billing.vip.view

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.poly.live.R
import com.poly.live.module.billing.vip.VipSkuDisplay
import com.poly.live.module.billing.vip.VipSubscribeViewModel
import com.poly.live.util.ResourceUtils

import me.drakeet.multitype.ItemViewBinder

import unnamed.CardTextBinding
import unnamed.OnItemClickListener

class VipSubAdapter(
    private val clickListener: OnItemClickListener<VipSkuDisplay>,
    private val vipSubViewModel: VipSubscribeViewModel
) :
    ItemViewBinder<VipSkuDisplay, VipSubAdapter.VipItemHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, container: ViewGroup): VipItemHolder {
        return VipItemHolder(
            inflater.inflate(R.layout.ij, container, false)
        )
    }

    override fun onBindViewHolder(holder: VipItemHolder, viewSkuDisplay: VipSkuDisplay) {
        val skuItem = viewSkuDisplay.skuItem
        // Displays without a SkuItem are left untouched, so a recycled holder keeps its previous
        // card.
        if (skuItem != null) {
            if (!TextUtils.isEmpty(viewSkuDisplay.discountText)) {
                holder.binding.subtitleText.setText(viewSkuDisplay.discountText)
                holder.binding.subtitleText.setVisibility(View.VISIBLE)
            } else {
                holder.binding.subtitleText.setVisibility(View.GONE)
            }
            // The price text and the monthly texts are written only when non-empty; otherwise a
            // recycled holder keeps its earlier values.
            if (!TextUtils.isEmpty(viewSkuDisplay.totalPrice)) {
                holder.binding.priceText.setText(viewSkuDisplay.totalPrice)
            }
            if (!TextUtils.isEmpty(viewSkuDisplay.monthlyPrice)) {
                holder.binding.originPriceText.setText(viewSkuDisplay.monthlyPrice)
                // The label is updated only together with the monthly price.
                holder.binding.tagText.setText(viewSkuDisplay.priceLabel)
            }
            // An enabled plan that is eligible for a trial shows the trial day count in the footer
            // instead of the price and subtitle. Otherwise the footer is INVISIBLE, so it still
            // takes up its space.
            if (viewSkuDisplay.enabled && vipSubViewModel.isProbationEligible(skuItem)) {
                holder.binding.countText.setText(
                    ResourceUtils.getFormattedString(
                        R.string.db,
                        skuItem.probationDays
                    )
                )
                holder.binding.footerLayout.setVisibility(View.VISIBLE)
                holder.binding.priceText.setVisibility(View.GONE)
                holder.binding.subtitleText.setVisibility(View.GONE)
            } else {
                holder.binding.footerLayout.setVisibility(View.INVISIBLE)
                holder.binding.priceText.setVisibility(View.VISIBLE)
                holder.binding.subtitleText.setVisibility(View.VISIBLE)
            }
            // Each branch sets the same eight views, so a recycled card never keeps a stale
            // selection style.
            if (viewSkuDisplay.isSelected) {
                holder.binding.cardView.setBackgroundResource(R.drawable.ev)
                holder.binding.priceText.setTextColor(ResourceUtils.getColor(R.color.jr))
                holder.binding.tagText.setTextColor(ResourceUtils.getColor(R.color.jr))
                holder.binding.subtitleText.setTextColor(ResourceUtils.getColor(R.color.br))
                holder.binding.originPriceText.setTextColor(ResourceUtils.getColor(R.color.jr))
                holder.binding.badgeText.setTextColor(ResourceUtils.getColor(R.color.jr))
                holder.binding.countText.setTextColor(ResourceUtils.getColor(R.color.jr))
                holder.binding.titleText.setTextColor(ResourceUtils.getColor(R.color.jr))
            } else {
                holder.binding.titleText.setTextColor(ResourceUtils.getColor(R.color.be))
                holder.binding.cardView.setBackgroundResource(R.drawable.ew)
                holder.binding.priceText.setTextColor(ResourceUtils.getColor(R.color.dq))
                holder.binding.tagText.setTextColor(ResourceUtils.getColor(R.color.bj))
                holder.binding.subtitleText.setTextColor(ResourceUtils.getColor(R.color.dq))
                holder.binding.originPriceText.setTextColor(ResourceUtils.getColor(R.color.dq))
                holder.binding.badgeText.setTextColor(ResourceUtils.getColor(R.color.bj))
                holder.binding.countText.setTextColor(ResourceUtils.getColor(R.color.dq))
            }
            // A count of 50 shows "+50"; with no count, INVISIBLE keeps the title's space.
            if (skuItem.rewardCounts > 0) {
                holder.binding.titleText.setVisibility(View.VISIBLE)
                holder.binding.titleText.setText("+%s".format(skuItem.rewardCounts))
            } else {
                holder.binding.titleText.setVisibility(View.INVISIBLE)
            }
            // Set on every bind, so a click reports the display currently bound rather than the
            // one the holder was created for.
            holder.binding.cardView.setOnClickListener(View.OnClickListener { v: View? ->
                handleItemClick(
                    viewSkuDisplay,
                    v!!
                )
            })
        }
    }

    private fun handleItemClick(item: VipSkuDisplay, v: View) {
        clickListener.onItemClick(item)
    }

    /**
     * Binds the views once when the holder is created, so onBindViewHolder only reads from the
     * stored binding.
     */
    class VipItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding: CardTextBinding

        init {
            binding = CardTextBinding.bind(itemView)
        }
    }
}
