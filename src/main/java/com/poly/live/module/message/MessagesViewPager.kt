/*
 * Serves three fixed pages with titles, built once by setupPages, through a
 * FragmentStatePagerAdapter on the host fragment's child FragmentManager. mTitles and mFragments
 * are parallel lists indexed by page position. The adapter hands out fragments from mFragments.
 * Its instantiateItem writes back whatever fragment the manager actually shows, so currentFragment
 * and conversationsFragment point at the live instances even after state restore.
 */
package com.poly.live.module.message

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.poly.live.R
import com.poly.live.widget.rtlviewpager.RtlViewPager
import unnamed.AnchorListFragment
import unnamed.ConversationListFragment
import unnamed.VideoHistoryFragment

class MessagesViewPager : RtlViewPager {
    var mPagerAdapter: PagerAdapter? = null
    var mTitles: MutableList<String> = mutableListOf()
    var mFragments: MutableList<Fragment>? = mutableListOf()
    var conversationsFragment: ConversationListFragment? = null
    val titles: List<String> get() = mTitles
    /**
     * Returns null for a null or empty list or a position past its end; e.g. with three pages and
     * currentItem 3 the result is null.
     */
    val currentFragment: Fragment? get() = if (mFragments == null || mFragments!!.size == 0 || mFragments!!.size - 1 < currentItem) null else mFragments!![currentItem]
    /**
     * Each title is added right before its fragment, so index i in mTitles labels index i in
     * mFragments.
     */
    fun setupPages(fragment: Fragment) {
        mTitles.add(context.resources.getString(R.string.ij))
        conversationsFragment = ConversationListFragment.FACTORY.create()
        mFragments!!.add(conversationsFragment!!)
        mTitles.add(context.resources.getString(R.string.gf))
        mFragments!!.add(AnchorListFragment.createFragment())
        mTitles.add(context.resources.getString(R.string.gy))
        mFragments!!.add(VideoHistoryFragment.newInstance(VideoHistoryFragment.defaultArguments())!!)
        mPagerAdapter = PagerAdapter(fragment.childFragmentManager)
        // With exactly three pages, a limit of 3 keeps every page instantiated, so switching tabs
        // does not recreate them.
        offscreenPageLimit = 3
        // The adapter is set after the lists are filled, so its first getCount already sees all
        // three pages.
        adapter = mPagerAdapter
    }

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    inner class PagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
        override fun getCount(): Int {
            return if (mFragments == null) 0 else mFragments!!.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return mTitles[position]
        }

        override fun getItem(position: Int): Fragment {
            return mFragments!![position]
        }

        // FragmentStatePagerAdapter may return a fragment restored from saved state instead of the
        // one getItem supplied. Storing it keeps the lists and conversationsFragment in step with
        // what is on screen.
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val item = super.instantiateItem(container, position)
            if (item is Fragment) {
                mFragments!![position] = item
                if (item is ConversationListFragment) conversationsFragment = item
            }
            return item
        }

    }
}
