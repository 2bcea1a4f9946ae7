/*
 * Shows the user's followed anchors as a paged list and drops any anchor whose user id is in the
 * local blocked-user table. loadPage runs the network fetch and the block filter, and
 * AnchorViewHolder binds each AnchorInfo to a row. A row click either starts a call or opens a
 * detail screen, depending on which view was tapped. An event subscriber reloads the list whenever
 * a UserIdInfo event arrives.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.poly.live.R
import com.poly.live.activity.PolyHostActivity
import com.poly.live.data.ApiResponse
import com.poly.live.data.local.db.BlockUser
import com.poly.live.data.local.db.UserDbHelper
import com.poly.live.data.model.ListItemData
import com.poly.live.data.model.anchor.AnchorInfo
import com.poly.live.data.model.user.User
import com.poly.live.module.base.BaseViewModel
import com.poly.live.module.base.RecycleViewFragment
import com.poly.live.module.base.ViewCreator
import com.poly.live.module.live.PolyLiveActivity
import com.poly.live.util.DateUtils
import com.poly.live.util.ResourceUtils
import com.poly.live.util.ViewUtils
import com.poly.live.util.network.ApiClient
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AnchorListFragment : RecycleViewFragment<User?, BaseViewModel?>() {
    /**
     * Registers for subscriber events on attach, and onDetach unregisters, so the subscription
     * lasts from attach to detach.
     */
    public override fun onAttach(context: Context) {
        super.onAttach(context)
        registerIfNeeded(this)
    }

    public override fun onDetach() {
        super.onDetach()
        unregister(this)
    }

    /**
     * Any UserIdInfo event triggers a full reload on the main thread; the event's contents are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedReportEvent(reportEvent: UserIdInfo) {
        refresh()
    }


    override fun createViewHolder(viewType: Int): ViewCreator<*> {
        return AnchorViewHolder()
    }

    /**
     * Starts a refresh only when no items are loaded, so calling it on a filled list does nothing.
     */
    fun refreshIfEmpty() {
        if (getItems().isEmpty()) {
            startRefresh()
        }
    }

    /**
     * Fetches one page of 20 followed anchors with a blocking Retrofit execute, then filters it.
     * Any exception is printed and swallowed, leaving resp null.
     */
    override fun loadPage(refresh: Boolean, cursor: Int, page: Int): ApiResponse<*>? {
        var resp: ApiResponse<ListItemData<AnchorInfo>>? = null
        try {
            resp = ApiClient.getRetrofit()
                .create(LiveApi::class.java)
                .getFollowedAnchors(page, 20)
                .execute()
                .body()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Filtering only runs when the body and its item list are present. The items list is
        // changed in place.
        if (resp != null && resp.data?.items != null) {
            val itemsIterator = resp.data!!.items!!.iterator()
            val blockUsers = UserDbHelper
                .requireInstance
                .database
                .getBlockUserDao()
                .getBlockedUsers()
            // Each anchor is checked against every blocked user; a page of 20 with 3 blocked
            // matches comes back with 17 items.
            while (itemsIterator.hasNext()) {
                val item: AnchorInfo = itemsIterator.next()
                var target: BlockUser? = null
                for (blockUser in blockUsers) {
                    if (blockUser.userId == item.userId) {
                        target = blockUser
                        break
                    }
                }
                if (target != null) {
                    itemsIterator.remove()
                }
            }
        }
        // A failed call or an empty body becomes an error response with null data, so callers
        // never receive null from this method.
        if (resp == null) {
            resp = ApiResponse()
            resp.error = true
            resp.data = null
        }
        return resp
    }

    /**
     * The same instance is both the row's creator and its click listener, so clicks read whichever
     * anchor was bound last.
     */
    inner class AnchorViewHolder : ViewCreator<AnchorInfo>, View.OnClickListener {
        /**
         * Set on each bind and read by onClick to choose the call target or the detail user id.
         */
        private var anchor: AnchorInfo? = null
        private lateinit var itemFriendBinding: ItemFriendBinding
        override fun createView(inflater: LayoutInflater, viewGroup: ViewGroup?): View {
            return inflater.inflate(R.layout.item_friend, viewGroup, false)
        }

        /**
         * The binding is created here and read in onItemClick2, so this must run first or the lateinit
         * access throws.
         */
        override fun onItemChildClick(itemView: View?, position: Int) {
            itemFriendBinding  = ItemFriendBinding.bind(itemView!!)
            itemFriendBinding.contentLayout.setOnClickListener(this)
            itemView.setOnClickListener(this)
        }

        /**
         * Binds the avatar, name, gender badge, age, country and online-state indicator for one
         * anchor.
         */
        override fun onItemClick2(position: Int, item: AnchorInfo, offset: Int) {
            anchor = item
            itemFriendBinding.avatar.setImageURI(anchor!!.avatar)
            itemFriendBinding.nameText.setText(anchor!!.userName)
            // Only genders 1 and 2 set a drawable and text color. Other values leave the badge
            // icon untouched.
            if (anchor!!.gender == 2) {
                ViewUtils.setLeftDrawable(itemFriendBinding.ageText, R.drawable.ra)
                itemFriendBinding.ageText.setTextColor(ResourceUtils.getColor(R.color.jr))
            } else if (anchor!!.gender == 1) {
                ViewUtils.setLeftDrawable(itemFriendBinding.ageText, R.drawable.rz)
                itemFriendBinding.ageText.setTextColor(ResourceUtils.getColor(R.color.jr))
            }
            // Background choice is binary: gender 2 gets one drawable, and every other value,
            // including 0, gets the other.
            itemFriendBinding.ageText.setBackgroundResource(if (anchor!!.gender == 2) R.drawable.de else R.drawable.dd)
            val age = DateUtils.getAgeYears(anchor!!.birthday)
            // An age of 0 or less leaves the age text unchanged.
            if (age > 0) {
                itemFriendBinding.ageText.setText("$age")
            }
            if (!TextUtils.isEmpty(anchor!!.country)) {
                itemFriendBinding.countryText.setText(anchor!!.country)
                itemFriendBinding.countryText.setVisibility(View.VISIBLE)
            } else {
                itemFriendBinding.countryText.setVisibility(View.GONE)
            }
            // State 0 hides the indicator, while states 1 and 2 show it in different colors. Other
            // values change nothing.
            if (anchor!!.state == 0) {
                itemFriendBinding.stateIndicator.setImageDrawable(ColorDrawable(ResourceUtils.getColor(R.color.e7)))
                itemFriendBinding.stateIndicator.setVisibility(View.GONE)
            } else if (anchor!!.state == 1) {
                itemFriendBinding.stateIndicator.setImageDrawable(ColorDrawable(ResourceUtils.getColor(R.color.e6)))
                itemFriendBinding.stateIndicator.setVisibility(View.VISIBLE)
            } else if (anchor!!.state == 2) {
                itemFriendBinding.stateIndicator.setImageDrawable(ColorDrawable(ResourceUtils.getColor(R.color.hm)))
                itemFriendBinding.stateIndicator.setVisibility(View.VISIBLE)
            }
        }

        override fun onClick(v: View) {
            // Taps on the a6u view start a call with the bound anchor, but only while the fragment
            // has an activity.
            if (v.id == R.id.a6u) {
                val activity: FragmentActivity? = activity
                if (activity != null) {
                    PolyLiveActivity.makeCall(
                        activity,
                        anchor
                    )
                }
            } else {
                // Any other tap, on the row or the content layout, opens the host screen with code
                // 5 for this anchor's user id.
                PolyHostActivity.launch(context!!, 5, DetailFragment.buildArguments(anchor!!.userId))
            }
        }
    }

    companion object {
        fun createFragment(): AnchorListFragment {
            val bundle = Bundle()
            // arg_load_on_start is the only argument set, and it is always true.
            bundle.putBoolean("arg_load_on_start", true)
            val fragment = AnchorListFragment()
            fragment.setArguments(bundle)
            return fragment
        }
    }

}
