/*
 * Pages through VipBenefit entries, one page per benefit showing its icon, title and description.
 * Each page is built once per position and cached. destroyItem only detaches a page from the
 * pager, so instantiateItem can attach the cached view again.
 */
package com.poly.live.module.billing.vip.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import com.poly.live.module.billing.vip.VipBenefit

import unnamed.VipTopPagerBinding

class VipTopPagerAdapter(private val context: Context, private var benefits: List<VipBenefit>?) :
    PagerAdapter() {
    /**
     * Entries are never removed, so at most one view per benefit is kept for the adapter's
     * lifetime.
     */
    private val viewCache: MutableMap<Int, View> = HashMap()
    private var vipTopPagerBinding: VipTopPagerBinding? = null

    private fun createPageView(position: Int): View {
        // The field keeps only the binding of the most recently built page.
        vipTopPagerBinding = VipTopPagerBinding.inflate(LayoutInflater.from(context), null, false)
        val benefit: VipBenefit = benefits!![position]
        vipTopPagerBinding!!.iconImage.setImageURI("res://com.poly.live/" + benefit.iconRes)
        vipTopPagerBinding!!.titleText.setText(benefit.titleRes)
        vipTopPagerBinding!!.descText.setText(benefit.descRes)
        return vipTopPagerBinding!!.getRoot()
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        var view = viewCache[position]
        if (view == null) {
            view = createPageView(position)
            viewCache[position] = view
        }
        container.addView(view)
        return view
    }

    override fun getCount(): Int {
        // Zero pages when benefits is null.
        return if (benefits != null) benefits!!.size else 0
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // instantiateItem returns the page view itself, so an identity check is enough.
        return view === `object`
    }
}
