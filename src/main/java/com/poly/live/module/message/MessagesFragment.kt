/*
 * Hosts a tab strip over a MessagesViewPager holding a conversation list, an anchor list and a
 * video history page. onViewCreated builds the pages, then selects the tab kept in pendingTab,
 * then listens for page changes. setCurrentTab can be called before the view exists, because it
 * only records pendingTab until the pager is available. Each page selection asks the newly shown
 * page to reload. The video history page always reloads, and the anchor list reloads only when
 * empty.
 */
package com.poly.live.module.message

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.poly.live.module.base.BaseFragment
import com.poly.live.module.base.BaseViewModel
import com.poly.live.util.ViewUtils
import unnamed.AnchorListFragment
import unnamed.MessagesTabBinding
import unnamed.VideoHistoryFragment

class MessagesFragment : BaseFragment<BaseViewModel>() {
    private lateinit var binding: MessagesTabBinding
    // The tab asked for before the view existed (a link routed in home's first onResume).
    private var pendingTab = 0
    override fun createContentView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = MessagesTabBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewUtils.addStatusBarPadding(binding.tabLayout)
        // setupPages attaches the adapter, so it must run before currentItem is set, or there
        // would be no page to select.
        binding.viewPager.setupPages(this)
        // Applies a tab requested before the view existed; it is 0, the first page, when nothing
        // was requested.
        binding.viewPager.currentItem = pendingTab
        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                val messagesViewPager = binding.viewPager ?: return
                // The video history page reloads on every selection. The anchor list is only asked
                // to reload if it has nothing shown.
                if (messagesViewPager.currentFragment is VideoHistoryFragment) {
                    (messagesViewPager.currentFragment as VideoHistoryFragment).refresh()
                }
                if (messagesViewPager.currentFragment is AnchorListFragment) {
                    (messagesViewPager.currentFragment as AnchorListFragment).refreshIfEmpty()
                }
            }
        })
        binding.tabLayout.setViewPager(binding.viewPager)
    }

    fun setCurrentTab(type: Int) {
        // Only indexes 0 and 1 are accepted. For example, 2 is dropped, and pendingTab keeps its
        // previous value.
        if (type >= 2) return
        pendingTab = type
        // Before onViewCreated the lateinit binding is unset, so the request is only stored here
        // and applied in onViewCreated.
        if (view != null) binding.viewPager.setCurrentItem(type, true)
    }

    companion object {
        fun newInstance(): MessagesFragment {
            return MessagesFragment()
        }
    }
}
