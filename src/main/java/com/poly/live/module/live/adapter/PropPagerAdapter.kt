/*
 * Supplies one PropsPagerFragment per prop category. The fragment's arguments carry the category's
 * active props, sorted by priority and cut into pages, plus the fromSource flag. The click
 * listener is handed over through setProps. Because getItemPosition returns POSITION_NONE,
 * setCategories makes the pager rebuild every fragment.
 */
package com.poly.live.module.live.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.poly.live.data.model.chat.PropCategory
import com.poly.live.data.model.chat.VPBProp
import com.poly.live.module.live.ui.PropsPagerFragment
import java.util.ArrayList
import unnamed.OnItemClickListener

class PropPagerAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {
    private val categories = ArrayList<PropCategory>()
    private var clickListener: OnItemClickListener<VPBProp>? = null
    private var fromSource = false

    /**
     * Negative when o1 has the lower priority, so lower values sort first; for example, priorities
     * 2 and 5 give -3.
     */
    private fun compareByPriority(o1: VPBProp, o2: VPBProp): Int{
        return o1.priority - o2.priority
    }

    override fun getItem(position: Int): Fragment {
        // An out-of-range position gets an empty fragment with no arguments.
        if (position in 0 until categories.size){
            val c = categories[position]
            // Inactive props are dropped before sorting; for example, 19 active props become
            // chunks of 8, 8 and 3.
            val props = c.vpbProps.filter {
                it.isActive
            }.sortedWith { o1, o2 ->
                compareByPriority(o1, o2)
            }
            // The sorted props are cut into pages of 8, the number of items one grid page shows.
            val partition = ArrayList(props.chunked(8))
            val fragment = PropsPagerFragment()
            val args = Bundle().apply {
                // The ArrayList wrapper gives putSerializable a Serializable outer list.
                putSerializable("data", partition)
                putBoolean("source", fromSource)
            }
            fragment.arguments = args
            fragment.setProps(clickListener)
            return fragment
        }
        return PropsPagerFragment()
    }

    override fun getCount(): Int = categories.size

    override fun getPageTitle(position: Int): CharSequence? {
        // An out-of-range position gets an empty title.
        return if (position >= 0 && position < categories.size){
            categories[position].categoryName
        } else{
            ""
        }
    }

    fun setClickListener(clickListener: OnItemClickListener<VPBProp>?) {
        this.clickListener = clickListener
    }

    /**
     * Null is ignored; an empty list removes all categories.
     */
    fun setCategories(categories: List<PropCategory>?) {
        if (categories != null){
            this.categories.clear()
            this.categories.addAll(categories)
            notifyDataSetChanged()
        }
    }

    override fun getItemPosition(obj: Any): Int = PagerAdapter.POSITION_NONE

    /**
     * Read only in getItem, so fragments already built keep the old value until they are rebuilt.
     */
    fun setFromSource(fromSource: Boolean) {
        this.fromSource = fromSource
    }
}
