/*
 * Shows a two-column staggered grid of anchors for one list type, fetching pages over the network,
 * dropping locally blocked users from each page, and sizing each card from the screen width.
 * newInstance stores the type and loading flags in the arguments. onAttach reads the type and
 * subscribes to events; a UserIdInfo event reloads the list. loadPage fetches synchronously and
 * filters the page. onDataLoaded then asks a parent DiscoveryFragment to load its banner. In
 * AnchorViewHolder, onItemChildClick assigns the binding and sets the card size, and onItemClick2
 * fills the card from that binding, so it needs onItemChildClick to have run first on the same
 * holder.
 */
package com.poly.live.module.discover

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.poly.live.R
import com.poly.live.activity.PolyConversationActivity
import com.poly.live.activity.PolyHostActivity
import com.poly.live.data.ApiResponse
import com.poly.live.data.local.db.BlockUser
import com.poly.live.data.local.db.UserDbHelper
import com.poly.live.data.model.ListItemData
import com.poly.live.data.model.anchor.AnchorInfo
import com.poly.live.module.base.BaseViewModel
import com.poly.live.module.base.RecycleViewFragment
import com.poly.live.module.base.ViewCreator
import com.poly.live.module.helper.UnitPriceManager
import com.poly.live.module.live.PolyLiveActivity
import com.poly.live.util.DateUtils
import com.poly.live.util.LiveUtils
import com.poly.live.util.ResourceUtils
import com.poly.live.util.network.ApiClient
import unnamed.AnchorApi
import unnamed.DetailFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ItemUserInfoBinding
import unnamed.UserIdInfo
import unnamed.registerIfNeeded
import unnamed.unregister

class DiscoverFragment : RecycleViewFragment<AnchorInfo,BaseViewModel?>() {
    private var listType:String? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Bundle.getString with a default also returns the default when the stored value is null,
        // so newInstance(null) still gives "recommend".
        listType = arguments?.getString("type", "recommend")
        // Registration here is paired with unregister in onDetach, so events are only received
        // while the fragment is attached.
        registerIfNeeded(this)
    }

    override fun onDetach() {
        super.onDetach()
        unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedReportEvent(reportEvent: UserIdInfo) {
        // The payload is ignored: any UserIdInfo post triggers a refresh, and the reload goes back
        // through loadPage, which reads the block list again.
        refresh()
    }

    override fun onDataLoaded(response: ApiResponse<*>) {
        super.onDataLoaded(response)
        val parent = parentFragment
        // The banner is loaded for this list's type only when the fragment is hosted inside
        // DiscoveryFragment; under any other parent this step is skipped.
        if (parent is DiscoveryFragment) {
            parent.loadBanner(listType)
        }
    }

    override fun createViewHolder(viewType: Int): ViewCreator<*> {
        return AnchorViewHolder()
    }

    override fun setupLayoutManager(view: RecyclerView?) {
        // 使用 2 列瀑布流布局
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // With GAP_HANDLING_NONE the layout manager does not move items between spans by itself,
        // so the scroll listener below clears span assignments manually.
        layoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        layoutManager.requestLayout()
        view!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val firstVisibleItems = layoutManager.findFirstVisibleItemPositions(null)
                if (firstVisibleItems != null) {
                    // The array has one entry per span (two here). A span with no visible item
                    // reports NO_POSITION (-1), which also satisfies the check below.
                    val pos = Math.min(firstVisibleItems[0], firstVisibleItems[1])
                    // 靠近顶部时重新计算 span 分配
                    if (pos < 4) {
                        layoutManager.invalidateSpanAssignments()
                    }
                }
            }
        })
        view.setLayoutManager(layoutManager)
    }

    override fun loadPage(isRefresh: Boolean, offset: Int, page: Int): ApiResponse<*>? {
        var res: ApiResponse<ListItemData<AnchorInfo>>? = null
        try {
            // execute() blocks, so loadPage must run off the main thread. Any exception, or a null
            // body, leaves res null, and a page holds at most 20 items.
            res = ApiClient.getRetrofit().create(AnchorApi::class.java).fetchAnchors(listType, page, 20).execute().body() as ApiResponse<ListItemData<AnchorInfo>>?
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (res != null) {
            val items = res.data?.items
            if (items != null) {
                val iterator = items.iterator()
                // The block list is read from the local database once per page, which is also a
                // blocking call.
                val blockUserList: List<BlockUser> = UserDbHelper.requireInstance.database.getBlockUserDao().getBlockedUsers()
                // 过滤掉已屏蔽的用户
                while (iterator.hasNext()) {
                    val userInfo = iterator.next()
                    var exists: BlockUser? = null
                    for (item in blockUserList) {
                        if (item.userId == userInfo.userId) {
                            exists = item
                            break
                        }
                    }
                    if (exists != null) {
                        iterator.remove()
                    }
                }
            }
        }
        // A failed fetch becomes an error response instead of null. A response with null data is
        // returned unchanged.
        if (res == null) {
            res = ApiResponse()
            res.isError = true
            res.msg = "Occur error"
        }
        return res
    }

    override fun getItemViewType(position: Int, model: AnchorInfo): Int {
        // Only the first position gets type 1, which onItemChildClick turns into a shorter card.
        return if (position == 0) 1 else 0
    }

    inner class AnchorViewHolder : ViewCreator<AnchorInfo> {
        /**
         * Assigned in onItemChildClick; reading it before that throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var binding: ItemUserInfoBinding

        override fun createView(inflater: LayoutInflater, parent: ViewGroup?): View {
            return inflater.inflate(R.layout.e1, parent, false)
        }

        override fun onItemChildClick(rootView: View?, viewType: Int) {
            binding =  ItemUserInfoBinding.bind(rootView!!)
            // item 宽度：(屏幕宽度 - 24dp) / 2列
            val screenWidth = ResourceUtils.getScreenWidth()
            // For example, a 1080 px screen at density 3 gives (1080 - 72) / 2 = 504. Type 1 is
            // then 504 * 101 / 100 = 509 high, and other cards are 690 high, because integer
            // division truncates 690.48.
            val itemWidth = (screenWidth - ResourceUtils.dpToPx(24f)) / 2

            val params = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, // 宽度占满 StaggeredGridLayoutManager 的 span 宽度
                if (viewType == 1) {
                    itemWidth * 101 / 100 // 首个 item 使用较矮的比例
                } else {
                    itemWidth * 137 / 100
                }
            )

            // 添加边距
            val margin = ResourceUtils.dpToPx(4f)
            // A 4 dp margin on every side leaves 8 dp between neighbouring cards.
            params.setMargins(margin, margin, margin, margin)
            binding.root.setLayoutParams(params)
        }

        override fun onItemClick2(position: Int, data: AnchorInfo, viewType: Int) {
            binding.root.setOnClickListener { v ->
                openHostProfile(data, v)
            }


                // The badge is made visible before the state check and hidden only in the else
                // branch, so a recycled card never keeps the previous card's hidden badge.
                binding.liveBadge.visibility = View.VISIBLE
                when (data.state) {
                    1 -> {
                        binding.stateBg.setBackgroundResource(R.drawable.bs)
                        binding.actionButton.setBackgroundResource(R.drawable.q7)
                        binding.stateText.setText(R.string.m9)
                        binding.stateText.setTextColor(ResourceUtils.getColor(R.color.a2))
                        }

                    2 -> {
                        binding.actionButton.setBackgroundResource(R.drawable.qk)
                        binding.stateBg.setBackgroundResource(R.drawable.bp)
                        binding.stateText.setText(R.string.m7)
                        binding.stateText.setTextColor(ResourceUtils.getColor(R.color.a1))
                        }

                    else -> {
                        binding.actionButton.setBackgroundResource(R.drawable.qk)
                        binding.liveBadge.visibility = View.GONE
                    }

                }
            // Gender 2 picks one background; any other value, including unset, picks the other.
            binding.ageText.setBackgroundResource(if ((data.gender == 2)) R.drawable.bn else R.drawable.bo)
            val age = DateUtils.getAgeYears(data.birthday)
            if (age > 0) {
                binding.ageText.setText(age.toString())
            } else {
                binding.ageText.setText("")
            }
            // A non-positive age hides the age tag, and its text is blanked as well.
            binding.ageText.setVisibility(if (age > 0) View.VISIBLE else View.GONE)
            if (TextUtils.isEmpty(data.country)) {
                binding.countryText.setVisibility(View.GONE)
            } else {
                binding.countryText.setVisibility(View.VISIBLE)
                binding.countryText.setText(data.country)
            }
            // The flag is hidden whenever LiveUtils finds no drawable for the country code.
            val flagDrawable = LiveUtils.getCountryFlag(data.countryCode)
            if (flagDrawable != null) {
                binding.flagImage.setImageDrawable(flagDrawable)
                binding.flagImage.setVisibility(View.VISIBLE)
            } else {
                binding.flagImage.setVisibility(View.GONE)
            }
            // The price is looked up per user in UnitPriceManager, and its videoChatPrice is
            // formatted into the string resource.
            binding.priceText.setText(ResourceUtils.getFormattedString(R.string.nr,UnitPriceManager.getInstance().getUnitPrice(data.userId).videoChatPrice))
            binding.nameText.setText(data.userName)
            val data_un = data
            // The cover is preferred, with the avatar as fallback. When both are empty, an empty
            // string is still set, so every bind resets the image.
            var coverUrl = data_un.cover
            if (TextUtils.isEmpty(coverUrl)) {
                coverUrl = data_un.avatar
            }
            if (!TextUtils.isEmpty(coverUrl)) {
                binding.avatarImage.setImageURI(coverUrl)
            } else {
                binding.avatarImage.setImageURI("")
            }
            // The action is chosen at click time from this item's state; see onLiveButtonClick.
            binding.actionButton.setOnClickListener { v ->
                onLiveButtonClick(data,this@DiscoverFragment, v)
            }
        }

        private fun openHostProfile(data: AnchorInfo, view: View) {
            val bundle = DetailFragment.buildArguments(data.userId)
            PolyHostActivity.launch(view.context, 5, bundle)
        }

        private fun onLiveButtonClick(data: AnchorInfo, fragment: DiscoverFragment, view: View) {
            // State 1 starts a call. Any other state opens a conversation with the user, and
            // mActivity!! throws if the fragment has no activity at that moment.
            if (data.state == 1) {
                PolyLiveActivity.makeCall(fragment.requireContext(), data)
            } else {
                val activity = fragment.mActivity
                val uri = PolyConversationActivity.buildUri(data.userId, data.userName, "")
                PolyConversationActivity.launch(activity!!, uri)
            }
        }
    }

    companion object Factory{
        /**
         * This class reads only the "type" key (in onAttach); the three boolean flags are not read
         * here.
         */
        fun newInstance(type: String?): DiscoverFragment {
            val discoverFragment = DiscoverFragment()
            val bundle = Bundle()
            bundle.putBoolean("arg_load_on_start", true)
            bundle.putBoolean("arg_need_refresh", true)
            bundle.putBoolean("NEED_LOAD_MORE", true)
            bundle.putString("type", type)
            discoverFragment.setArguments(bundle)
            return discoverFragment
        }
    }
}
