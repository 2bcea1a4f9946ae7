/*
 * Shows a two-tab pager holding a CoinsOutFragment and a RechargeHistoryFragment under a titled
 * bar. createContentView inflates the binding first, then onViewCreated sets the title, pads the
 * spacer to status-bar height, rebuilds the page list and links the tab strip to the pager.
 * TabsAdapter serves pages from the shared fragments list through the child fragment manager. The
 * companion wraps a caller's arguments bundle, and createArguments builds one with fullscreen set
 * to false.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.poly.live.R
import com.poly.live.module.base.BaseFragment
import com.poly.live.module.base.BaseViewModel
import com.poly.live.util.ResourceUtils
import com.poly.live.util.ViewUtils

class BillingDetailFragment : BaseFragment<BaseViewModel?>() {
    /**
     * Assigned in createContentView; onViewCreated reads it afterward.
     */
    private lateinit var mFragmentBillingDetailBinding: TabPagerBinding2
    private var pagerAdapter: TabsAdapter? = null
    /**
     * Shared with TabsAdapter, and its order sets the tab order.
     */
    private val fragments: MutableList<Fragment> = ArrayList(2)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mFragmentBillingDetailBinding!!.includedLayout.titleBar.setTbTitle(R.string.k5)
        ViewUtils.setHeightToStatusBar(mFragmentBillingDetailBinding!!.spacer)
        // Clearing first means a recreated view holds exactly two new pages, not four.
        fragments.clear()
        fragments.add(CoinsOutFragment.newInstance())
        fragments.add(RechargeHistoryFragment.newInstance())
        val fm = childFragmentManager
        pagerAdapter = TabsAdapter(fm)
        // A limit of 2 keeps both pages alive when switching tabs.
        mFragmentBillingDetailBinding!!.viewPager.setOffscreenPageLimit(2)
        mFragmentBillingDetailBinding!!.viewPager.adapter = pagerAdapter
        val tabLayout = mFragmentBillingDetailBinding!!.tabLayout
        tabLayout.setViewPager(mFragmentBillingDetailBinding!!.viewPager)
    }

    protected override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mFragmentBillingDetailBinding = TabPagerBinding2.inflate(inflater, container, false)
        return mFragmentBillingDetailBinding!!.root
    }

    private inner class TabsAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getCount(): Int {
            return fragments!!.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            // Position 0 gets the bq title, and every other position gets l5.
            return ResourceUtils.getString(if (position == 0) R.string.bq else R.string.l5)
        }

        override fun getItem(position: Int): Fragment {
            return fragments!![position]
        }
    }

    companion object {
        fun newInstance(args: Bundle?): BillingDetailFragment {
            val fragment = BillingDetailFragment()
            fragment.setArguments(args)
            return fragment
        }

        fun createArguments(): Bundle {
            val args = Bundle()
            args.putBoolean("fullscreen", false)
            return args
        }
    }
}
