/*
 * Shows the user's call history as a paged list whose rows open the other user's detail page.
 * loadPage fetches 20 entries per page with a synchronous request. It removes calls with users
 * found in the local block list and, when the request fails, returns an empty non-error response
 * in place of null. The fragment is registered for events between attach and detach, and a
 * UserIdInfo event reloads the list. The inner item creator binds each row's view once, then fills
 * it with the caller's avatar, name, relative start time, state indicator and call duration.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.poly.live.R
import com.poly.live.activity.PolyHostActivity
import com.poly.live.data.ApiResponse
import com.poly.live.data.local.db.BlockUser
import com.poly.live.data.local.db.UserDbHelper
import com.poly.live.data.model.ListItemData
import com.poly.live.data.model.match.VideoHistoryInfo
import com.poly.live.module.base.BaseViewModel
import com.poly.live.module.base.RecycleViewFragment
import com.poly.live.module.base.ViewCreator
import com.poly.live.util.DateTimeFormatter
import com.poly.live.util.ResourceUtils
import com.poly.live.util.ViewUtils
import com.poly.live.util.network.ApiClient
import kotlin.math.abs
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Response

class VideoHistoryFragment : RecycleViewFragment<VideoHistoryInfo, BaseViewModel>() {

    /**
     * Registration here is paired with unregister in onDetach, so events only reach an attached
     * fragment.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        registerIfNeeded(this)
    }

    /**
     * Any UserIdInfo event reloads the whole list on the main thread; the event's contents are not
     * read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedReportEvent(reportEvent: UserIdInfo) {
        refresh()
    }

    override fun onDetach() {
        super.onDetach()
        unregister(this)
    }


    /**
     * The list has no header: the layout is inflated but the method returns null.
     */
    override fun createHeaderView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        inflater.inflate(R.layout.e8, container, false)
        return null
    }

    @Suppress("UNCHECKED_CAST")
    override fun createViewHolder(viewType: Int): ViewCreator<VideoHistoryInfo?> {
        return VideoHistoryItemCreator() as ViewCreator<VideoHistoryInfo?>
    }

    /**
     * execute() runs the request on the calling thread. The page size is fixed at 20, and offset
     * and fromHead are not used. Any exception is printed and leaves the response null.
     */
    override fun loadPage(fromHead: Boolean, offset: Int, page: Int): ApiResponse<ListItemData<VideoHistoryInfo?>?>? {
        var response: Response<ApiResponse<ListItemData<VideoHistoryInfo?>?>?>? = null
        var apiResponse: ApiResponse<ListItemData<VideoHistoryInfo?>?>? = null
        try {
            response = ApiClient.getInstance()?.create(ApiService::class.java)?.getCallHistory(page, 20)?.execute()
            apiResponse = response?.body()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Drop calls with users on the local block list
        if (apiResponse?.data?.items != null) {
            // Items are removed in place through the iterator, and each item is compared with
            // every blocked user. Example: a 20-item page that has 3 calls with blocked users
            // returns 17 items.
            val it = apiResponse.data!!.items!!.iterator()
            val blocks = UserDbHelper.requireInstance.database.getBlockUserDao().getBlockedUsers()
            while (it.hasNext()) {
                val next = it.next()
                var contain: BlockUser? = null
                for (block in blocks!!) {
                    if (block.userId == next?.callUserInfo?.userId) {
                        contain = block
                        break
                    }
                }
                if (contain != null) {
                    it.remove()
                }
            }
        }
        // A failed or empty request becomes an empty response with error set to false, so the list
        // shows no rows rather than an error.
        return if (apiResponse == null) {
            val result = ApiResponse<ListItemData<VideoHistoryInfo?>?>()
            result.error = false
            result
        } else apiResponse
    }

    /**
     * Starts a refresh only when the list has no items yet, or the item list is null.
     */
    fun refreshIfEmpty() {
        if (getItems().isNullOrEmpty()) startRefresh()
    }

    /**
     * Binds one history row. info holds the last bound entry so that a click can open that entry's
     * user.
     */
    inner class VideoHistoryItemCreator : ViewCreator<VideoHistoryInfo>, View.OnClickListener {
        private lateinit var itemVideoHistoryBinding: UserProfileBinding
        private var info: VideoHistoryInfo? = null
        override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
            return inflater.inflate(R.layout.e3, container, false) as View
        }

        /**
         * Binds the row layout once and makes the whole row clickable through onClick below.
         */
        override fun onItemChildClick(rootView: View?, viewType: Int) {
            itemVideoHistoryBinding = UserProfileBinding.bind(rootView!!)
            rootView.setOnClickListener(this)
        }

        override fun onItemClick2(position: Int, itemData: VideoHistoryInfo, viewType: Int) {
            info = itemData
            if (!TextUtils.isEmpty(itemData.callUserInfo.avatar)) {
                itemVideoHistoryBinding.backgroundImage.setImageURI(itemData.callUserInfo.avatar)
            } else {
                itemVideoHistoryBinding.backgroundImage.setImageResource(R.drawable.qn)
            }
            itemVideoHistoryBinding.levelText.text = itemData.callUserInfo.userName
            // chatStartTime is in seconds and is multiplied by 1000 to give milliseconds for the
            // relative-time text.
            itemVideoHistoryBinding.nameText.text = DateTimeFormatter.formatRelativeTime(itemData.chatStartTime.toLong() * 1000, DateTimeFormatter.dateFormatter)
            // State 0 and unknown states hide the indicator. States 1 and 2 show it, each in its
            // own colour.
            when (itemData.callUserInfo.state) {
                0 -> {
                    itemVideoHistoryBinding.avatarImage.setImageDrawable(ColorDrawable(ResourceUtils.getColor(R.color.e7)))
                    itemVideoHistoryBinding.avatarImage.visibility = View.GONE
                }
                1 -> {
                    itemVideoHistoryBinding.avatarImage.setImageDrawable(ColorDrawable(ResourceUtils.getColor(R.color.e6)))
                    itemVideoHistoryBinding.avatarImage.visibility = View.VISIBLE
                }
                2 -> {
                    itemVideoHistoryBinding.avatarImage.setImageDrawable(ColorDrawable(ResourceUtils.getColor(R.color.hm)))
                    itemVideoHistoryBinding.avatarImage.visibility = View.VISIBLE
                }
                else -> itemVideoHistoryBinding.avatarImage.visibility = View.GONE
            }
            itemVideoHistoryBinding.statusText.compoundDrawablePadding = ResourceUtils.dpToPx(2f)
            ViewUtils.setLeftDrawable(itemVideoHistoryBinding.statusText, R.drawable.u6)
            // abs() keeps the duration positive even if the end time is before the start. Example:
            // start 1000, end 1090 gives 90 seconds, which is passed as 90000 ms.
            val min = abs(itemData.chatEndTime - itemData.chatStartTime)
            itemVideoHistoryBinding.statusText.text = ResourceUtils.getString(R.string.e2) + DateTimeFormatter.formatDuration(min.toLong() * 1000)
        }

        override fun onClick(v: View) {
            // Opens host page 5 with the detail arguments for the last bound row's user.
            PolyHostActivity.launch(mActivity!!, 5, DetailFragment.buildArguments(info!!.callUserInfo.userId))
        }
    }

    companion object {
        /**
         * Uses the arguments as given; defaultArguments() supplies the usual set.
         */
        fun newInstance(args: Bundle?): VideoHistoryFragment? {
            val fragment = VideoHistoryFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Turns on load on start, refresh and load-more for the list.
         */
        fun defaultArguments(): Bundle? {
            val args = Bundle()
            args.putBoolean("arg_load_on_start", true)
            args.putBoolean("arg_need_refresh", true)
            args.putBoolean("NEED_LOAD_MORE", true)
            return args
        }
    }
}
