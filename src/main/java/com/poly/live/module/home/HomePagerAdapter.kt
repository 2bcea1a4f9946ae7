/*
 * Feeds a fixed fragment list to ViewPager2 by position; a null list reports zero pages, so
 * ViewPager2 never asks createFragment for one.
 */
package com.poly.live.module.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class HomePagerAdapter(
    fragmentActivity: FragmentActivity,
    private val fragments: List<Fragment>?
) : FragmentStateAdapter(
    fragmentActivity
) {
    override fun createFragment(position: Int): Fragment {
        return fragments!![position]
    }

    override fun getItemCount(): Int {
        return fragments?.size ?: 0
    }
}
