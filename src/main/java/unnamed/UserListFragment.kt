/*
 * Lists users fetched by fetchBlacklist in one unpaged request, under a header, with one row per
 * user. Tapping a row's subtitle calls unblockUser for that user on the IO scheduler. The result
 * comes back on the main thread and refreshes the list only when handleResponse returns false.
 * Tapping the row container opens a detail page for that user. As in the other holders,
 * onItemChildClick must store a view's binding before onItemClick2 fills it.
 */
package unnamed

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.poly.live.R
import com.poly.live.activity.PolyHostActivity
import com.poly.live.data.ApiResponse
import com.poly.live.data.model.ListItemData
import com.poly.live.data.model.user.User
import com.poly.live.module.base.BaseViewModel
import com.poly.live.module.base.RecycleViewFragment
import com.poly.live.module.base.ViewCreator
import com.poly.live.util.network.ApiClient

class UserListFragment : RecycleViewFragment<User, BaseViewModel>() {
    inner class UserViewHolder : ViewCreator<User> {
        private var binding: ItemVideoBinding? = null
        override fun createView(inflater: LayoutInflater, parent: ViewGroup?): View {
            return inflater.inflate(R.layout.db, parent, false)
        }

        override fun onItemChildClick(convertView: View?, type: Int) {
            binding = ItemVideoBinding.bind(convertView!!)
        }

        override fun onItemClick2(position: Int, data: User, extra: Int) {
            // A null or empty avatar falls back to a bundled drawable. Without the else branch, a
            // reused view would keep the previous user's image.
            if (!TextUtils.isEmpty(data.avatar)) {
                binding!!.avatarView.setImageURI(data.avatar)
            } else {
                binding!!.avatarView.setImageResource(R.drawable.qn)
            }
            binding!!.titleView.text = data.userName
            // Both listeners are reassigned on every bind so they capture the current user, not
            // one shown earlier in a reused view.
            binding!!.subtitleView.setOnClickListener { v -> onUserClick(this@UserListFragment, data, v) }
            binding!!.container.setOnClickListener { v -> onOpenChat(this@UserListFragment, data, v) }
        }

        private fun onUserClick(fragment: UserListFragment, data: User, view: View) {
            val userId = data.userId
            fragment.sendFollowRequest(userId)
        }

        private fun onOpenChat(fragment: UserListFragment, data: User, view: View) {
            // mActivity is asserted non-null, so this click requires the fragment to be
            // attached.
            PolyHostActivity.launch(fragment.mActivity!!,
                5,
                DetailFragment.buildArguments(data.userId))
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar!!.setTbTitle(R.string.au)
    }

    override fun createHeaderView(inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.e8, parent, false)
    }

    override fun createViewHolder(viewType: Int): ViewCreator<*> {
        return UserViewHolder()
    }

    /**
     * A non-error response with no data set, returned before loadPage runs.
     */
    override fun loadCache(useCache: Boolean): ApiResponse<*> {
        val resp: ApiResponse<List<User>> = ApiResponse()
        resp.error = false
        return resp
    }

    /**
     * Ignores needRefresh, page and size and blocks on execute() until the whole list arrives;
     * createArguments turns load-more off to match.
     */
    override fun loadPage(needRefresh: Boolean, page: Int, size: Int): ApiResponse<*>? {
        var response: ApiResponse<ListItemData<User>>? = null
        try {
            response =
                ApiClient.getRetrofit().create(AnchorApi::class.java).fetchBlacklist().execute().body()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        // Unlike the recharge list, a null body or a caught exception is reported here with error
        // true.
        if (response == null) {
            response = ApiResponse()
            response.error = true
        }
        return response
    }

    /**
     * The subscription passes through bindAutoDispose() from this fragment. Success goes to
     * onFollowResult and any Throwable goes to onFollowError.
     */
    private fun sendFollowRequest(userId: String) {
        ApiClient
            .getRetrofit()
            .create(AnchorApi::class.java)
            .unblockUser(userId)
            .subscribeOn(IoScheduler.get())
            .observeOn(MainThreadScheduler.get())
            .to(bindAutoDispose())
            .subscribe({ response: ApiResponse<*> -> onFollowResult(this@UserListFragment, response) },
                { e: Throwable -> onFollowError(e) })
    }

    companion object {
        fun newInstance(args: Bundle?): UserListFragment {
            val fragment = UserListFragment()
            fragment.arguments = args
            return fragment
        }

        fun createArguments(): Bundle {
            val args = Bundle()
            args.putBoolean("arg_load_on_start", true)
            args.putBoolean("arg_need_refresh", true)
            // Load-more is off because loadPage always returns the full list in a single call.
            args.putBoolean("NEED_LOAD_MORE", false)
            return args
        }

        /**
         * A false result from handleResponse triggers refresh(); a true result leaves the list
         * unchanged.
         */
        private fun onFollowResult(fragment: UserListFragment, apiResponse: ApiResponse<*>?) {
            if (!ApiResponseHandler.handleResponse(apiResponse)) {
                fragment.refresh()
            }
        }

        private fun onFollowError(thr: Throwable?) {}
    }
}
