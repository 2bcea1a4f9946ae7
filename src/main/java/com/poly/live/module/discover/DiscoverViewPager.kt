/*
 * A view pager subclass that holds page titles and fragments in two lists, both set to empty lists
 * at construction. Its inner adapter reads the pager's fragment list on every call, so pages come
 * from whatever list is currently assigned to mFragments.
 */
package com.poly.live.module.discover

import android.content.Context
import android.util.AttributeSet

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.poly.live.widget.rtlviewpager.RtlViewPager

class DiscoverViewPager : RtlViewPager {
    var mTitles: List<String>? = null
    var mFragments: List<Fragment>? = null
    var mPagerAdapter: DiscoverPagerAdapter? = null
        set(value) {}

    init {
        mTitles = ArrayList()
        mFragments = ArrayList()
    }


    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * getCount returns 0 when mFragments is null. getItem force-unwraps the list, so it needs a
     * non-null list and a position below its size.
     */
    inner class DiscoverPagerAdapter protected constructor(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
        override fun getCount(): Int = mFragments?.size ?: 0

        override fun getItem(position: Int): Fragment = mFragments!![position]
    }
}
