/*
 * Builds the discover screen: a horizontal tab strip, a child fragment for the selected tab, and a
 * banner carousel. onViewCreated loads the tab config, and setupTabs selects the first tab;
 * selectTab then updates each TabInfo.selected flag and swaps in a new DiscoverFragment. Selection
 * is held both in selectedTab and in the per-item flags, which the view holder reads when binding
 * a row. loadBanner builds the banner at most once, and only for the first tab's key. Banner
 * clicks go through a URI router that shares a purchase view model, and that model's results
 * become toasts.
 */
package com.poly.live.module.discover

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.poly.live.R
import com.poly.live.activity.PolyBaseActivity
import com.poly.live.activity.PolyHostActivity
import com.poly.live.app.deeplink.DeepLinkUriRouter
import com.poly.live.app.user.UserCenter
import com.poly.live.data.model.discover.TabInfo
import com.poly.live.data.model.other.BannerEntity
import com.poly.live.module.base.BaseFragment
import com.poly.live.module.base.BaseListAdapter
import com.poly.live.module.base.BaseViewModel
import com.poly.live.module.base.ViewCreator
import com.poly.live.module.billing.DirectPurchaseViewModel
import com.poly.live.module.billing.PurchaseResult
import com.poly.live.module.billing.PurchaseViewModel
import com.poly.live.module.billing.vip.PolyVipSubActivity
import com.poly.live.module.discover.tab.TabConfigLoader
import com.poly.live.module.discover.view.DiscoverBannerAdapter
import com.poly.live.module.discover.view.RTLCircleIndicator
import com.poly.live.util.CustomToast
import com.poly.live.util.ResourceUtils
import com.poly.live.util.ViewUtils
import com.youth.banner.listener.OnBannerListener

import unnamed.ApiProvider
import unnamed.BannerHomeBinding
import unnamed.ItemTagBinding
import unnamed.Logger2
import unnamed.ResultCallback2
import unnamed.SearchFragment

class DiscoveryFragment : BaseFragment<BaseViewModel>() {
    /**
     * Assigned in createContentView; reading it before then throws.
     */
    private lateinit var viewbinding: BannerHomeBinding
    /**
     * The child shown in R.id.lh, replaced on every tab switch; refreshTab forwards to it and does
     * nothing while it is null.
     */
    private var currentTabFragment: DiscoverFragment? = null
    /**
     * The last tab that passed selectTab's checks, used to ignore repeated taps on the same tab.
     */
    private var selectedTab: TabInfo? = null

    /**
     * Needs onItemChildClick to run on a view before onItemClick2; otherwise the lateinit binding
     * throws.
     */
    inner class TabViewHolder : ViewCreator<TabInfo> {
        private lateinit var mItemTagViewBinding: ItemTagBinding

        override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
            return inflater.inflate(R.layout.dz, container, false)
        }

        override fun onItemChildClick(viewContainer: View?, viewType: Int) {
            mItemTagViewBinding = ItemTagBinding.bind(viewContainer!!)
        }

        /**
         * Binds one tab row: a tap calls selectTab, and the title style follows model.selected as
         * last set by selectTab.
         */
        override fun onItemClick2(position: Int, model: TabInfo, viewType: Int) {
            val container = mItemTagViewBinding.root
            container.setOnClickListener { v: View? ->
                selectTab(
                    model
                )
            }

            val fontFamily = "sans-serif"
            val typefaceNormal = Typeface.create(fontFamily, Typeface.NORMAL)
            val typefaceBold = Typeface.create(fontFamily, Typeface.BOLD)

            val tabTitle = mItemTagViewBinding.title
            tabTitle.setText(model.title)
            if (model.selected) {
                tabTitle.setTypeface(typefaceBold)
                tabTitle.setTextColor(ResourceUtils.getColor(R.color.jr))
                tabTitle.setBackgroundResource(R.drawable.d0)
            } else {
                tabTitle.setTypeface(typefaceNormal)
                tabTitle.setTextColor(ResourceUtils.getColor(R.color.aa))
                tabTitle.setBackgroundResource(R.drawable.cz)
            }

            val vipBadge = mItemTagViewBinding.vipBadge
            // privilege 0 hides the badge and any other value shows it; INVISIBLE keeps the
            // badge's space, so titles do not shift.
            vipBadge.setVisibility(if (model.privilege == 0) View.INVISIBLE else View.VISIBLE)
        }
    }

    /**
     * Has one view type (0) and creates a fresh TabViewHolder for every delegate request.
     */
    inner class TabAdapter(context: Context?, data: MutableList<TabInfo>) :
        BaseListAdapter<TabInfo>(context, data) {
        override fun getDelegate(viewType: Int): ViewCreator<TabInfo> {
            return TabViewHolder()
        }

        override fun getViewType(position: Int, model: TabInfo): Int {
            return 0
        }
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewbinding = BannerHomeBinding.inflate(inflater, container, false)
        return viewbinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ViewUtils.addStatusBarPadding(viewbinding.spacer)

        // If the loader leaves tabs null, no tab strip or child fragment is set up.
        TabConfigLoader.loadTabConfig()
        val tabList = TabConfigLoader.tabs
        if (tabList != null) {
            setupTabs(tabList)
        }

        viewbinding.coverImage.setOnClickListener { v: View? -> openHostActivity() }
    }

    private fun openHostActivity() {
        PolyHostActivity.launch(
            requireContext(),
            11,
            SearchFragment.create(null)
        )
    }

    /**
     * A horizontal, non-reversed layout; an empty list leaves nothing selected and no child
     * fragment shown.
     */
    private fun setupTabs(data: MutableList<TabInfo>) {
        val recyclerView = viewbinding.recyclerList
        val layoutManager =
            LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false)
        recyclerView.setLayoutManager(layoutManager)

        val adapter = TabAdapter(recyclerView.getContext(), data)
        recyclerView.setAdapter(adapter)

        // selectedTab is still null here, so the first tab passes the duplicate check. If that tab
        // has privilege 1 and the user is not VIP, the subscription screen opens instead.
        if (data.size > 0) selectTab(data.get(0))
    }

    fun refreshTab() {
        if (currentTabFragment != null) {
            currentTabFragment!!.refresh()
        }
    }

    /**
     * Example: tapping the selected tab returns at once. Tapping a privilege-1 tab as a non-VIP
     * user opens the subscription screen and keeps the old selection. Any other tab becomes
     * flagged, recorded and shown.
     */
    private fun selectTab(tab: TabInfo) {
        if (selectedTab == tab) return

        if (tab.privilege == 1 && !UserCenter.isVipUser()) { // VIP权限校验
            PolyVipSubActivity.launch(requireContext(), "discover")
            return
        }
        val recyclerView = viewbinding.recyclerList
        val adapter: RecyclerView.Adapter<*>? = recyclerView.getAdapter()
        if (adapter is TabAdapter) {
            val adp = adapter
            val items = adp.getItems()
            if (items != null) {
                for (t in items) {
                    // Flags the items equal to tab and clears all others, so only those rows draw
                    // in the selected style.
                    t.selected = tab == t
                    setSelectedTab(tab)
                }
            }
        }
        // Rebinds every row so the styling matches the new flags.
        viewbinding.recyclerList.getAdapter()?.notifyDataSetChanged()

        showTabFragment(tab)
    }

    /**
     * A null tab passes a null key; replace removes the previous child, and commit applies the
     * change asynchronously.
     */
    private fun showTabFragment(tab: TabInfo?) {
        currentTabFragment = DiscoverFragment.newInstance(tab?.key)

        val trans = childFragmentManager.beginTransaction()
        trans.replace(R.id.lh, currentTabFragment!!)
        trans.commit()
    }

    /**
     * Success shows the kr message, and any other result shows kq.
     */
    private fun handlePurchaseResult(result: PurchaseResult) {
        Logger2.log("DiscoveryFragment", "handlePurchaseResult")
        if (result.isSuccess) {
            CustomToast.makeCustomToastRes(getActivity(), R.string.kr, 0).show()
        } else {
            CustomToast.makeCustomToastRes(getActivity(), R.string.kq, 0).show()
        }
    }

    /**
     * Runs only while the banner has no adapter and tabKey equals the first tab's key. With tabs
     * [A, B], loadBanner("B") returns at once, while loadBanner("A") fetches the list. If tabs is
     * null, only a null tabKey proceeds.
     */
    fun loadBanner(tabKey: String?) {
        if (viewbinding.bannerView.getAdapter() != null) return

        val time = TabConfigLoader.tabs
        val key: String? = if (time != null) time.get(0)?.key else null
        if (key != tabKey) return

        ApiProvider.getBannerList2(object : ResultCallback2<MutableList<BannerEntity>> {
            override fun onResult(ret: MutableList<BannerEntity>?) {
                // The result arrives later, so it is dropped if the activity has died or the view
                // is gone.
                if (!ViewUtils.isActivityAlive(getActivity())) return
                if (getView() == null) return
                // A null or empty list hides the banner entirely.
                if (ret == null || ret.isEmpty()) {
                    viewbinding.bannerView.setVisibility(View.GONE)
                } else {
                    // Scoped to this fragment, so repeated lookups return the same instance while
                    // the fragment lives.
                    val skuViewModel: PurchaseViewModel =
                        ViewModelProvider(
                            this@DiscoveryFragment,
                            ViewModelProvider.NewInstanceFactory()
                        ).get(
                            DirectPurchaseViewModel::class.java
                        )
                    skuViewModel.init(
                        getActivity() as PolyBaseActivity, childFragmentManager,
                        "DiscoveryFragment"
                    )
                    // Tied to the view lifecycle, so observation stops when the view is destroyed;
                    // a null result throws at the force-unwrap.
                    skuViewModel.resultLiveData.observe(
                        getViewLifecycleOwner()
                    ) { result: PurchaseResult? ->
                        this@DiscoveryFragment.handlePurchaseResult(
                            result!!
                        )
                    }
                    // Shares skuViewModel, so purchases started from banner links report to the
                    // observer above.
                    val uriRouter = DeepLinkUriRouter(
                        getActivity() as PolyBaseActivity,
                        "DiscoveryFragment",
                        skuViewModel
                    )

                    viewbinding.bannerView.setVisibility(View.VISIBLE)
                    viewbinding.bannerView.setScrollTime(1000)
                    viewbinding.bannerView
                        .setAdapter(DiscoverBannerAdapter(ret))
                        .addBannerLifecycleObserver(getViewLifecycleOwner()) //添加生命周期观察者
                        .setIndicator(RTLCircleIndicator(requireContext()))
                        .setOnBannerListener(object : OnBannerListener<BannerEntity> {
                            override fun OnBannerClick(data: BannerEntity?, position: Int) {
                                // A null entry passes a null URI to the router.
                                uriRouter.handleUri(data?.uri)
                            }
                        })
                }
            }
        })
    }

    /**
     * Also called from selectTab, so external calls can be overwritten by the next selection.
     */
    fun setSelectedTab(selectedTab: TabInfo?) {
        this.selectedTab = selectedTab
    }

    companion object {
        fun newInstance(): DiscoveryFragment {
            return DiscoveryFragment()
        }
    }
}
