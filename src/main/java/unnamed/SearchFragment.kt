/*
 * Builds a paged list of hosts under a search bar: the bar's actions store the trimmed query in
 * key and call startRefresh, after which the base fragment calls loadPage with the page number and
 * shows each AnchorInfo through AnchorRow. create builds the arguments and newInstance attaches
 * them.
 */
package unnamed

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import com.poly.live.R
import com.poly.live.activity.PolyHostActivity
import com.poly.live.data.ApiResponse
import com.poly.live.data.model.anchor.AnchorInfo
import com.poly.live.module.base.BaseViewModel
import com.poly.live.module.base.RecycleViewFragment
import com.poly.live.module.base.ViewCreator
import com.poly.live.util.ViewUtils
import com.poly.live.util.network.ApiClient

/**
 * Finds hosts by id or name (GET /search), 20 a page, under a search bar; a key given in the
 * arguments (poly://search?key=) is searched at once. A row opens the host's profile.
 */
class SearchFragment : RecycleViewFragment<AnchorInfo, BaseViewModel>() {

    /**
     * Written on the main thread and read by loadPage off it; empty means no query has been made
     * yet.
     */
    private var key: String = ""
    private lateinit var searchBar: InputBarBinding

    override fun createHeaderView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The initial key comes from the arguments, or is empty if none was passed.
        key = arguments?.getString(ARG_KEY).orEmpty()
        searchBar = InputBarBinding.inflate(inflater, container, false)
        searchBar.inputText.setText(key)
        searchBar.inputText.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                search(searchBar.inputText.text.toString().trim())
            }
            // Returning true consumes every editor action, so the IME does not act on it further.
            true
        }
        searchBar.headerText.setOnClickListener { search(searchBar.inputText.text.toString().trim()) }
        searchBar.actionLayout.setOnClickListener { activity?.finish() }
        return searchBar.root
    }

    private fun search(key: String) {
        ViewUtils.hideSoftInput(requireContext(), searchBar.inputText)
        // The key must be set before startRefresh, because the load reads it.
        this.key = key
        startRefresh()
    }

    /** Runs off the main thread: execute() blocks until the page arrives. */
    override fun loadPage(isFirstLoad: Boolean, offset: Int, page: Int): ApiResponse<*>? {
        if (TextUtils.isEmpty(key)) {
            // An empty key yields an empty response without any request.
            return ApiResponse<Any>()
        }
        // execute() throws IOException on network failure, and body() is null when the server
        // answers with an error code.
        return ApiClient.getRetrofit().create(AnchorApi::class.java)
            .searchAnchors(key, page, PAGE_SIZE)
            .execute()
            .body()
    }

    /**
     * Every view type gets the same row.
     */
    override fun createViewHolder(i: Int): ViewCreator<*> = AnchorRow()

    private inner class AnchorRow : ViewCreator<AnchorInfo> {
        private lateinit var row: ProfileCardBinding

        override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? =
            inflater.inflate(R.layout.dx, container, false)

        override fun onItemChildClick(view: View?, position: Int) {
            // row is lateinit, so onItemClick2 depends on this call having bound the same holder's
            // view first.
            row = ProfileCardBinding.bind(view!!)
        }

        override fun onItemClick2(position: Int, entity: AnchorInfo, viewId: Int) {
            row.avatar.setImageURI(entity.avatar)
            row.nameText.text = entity.userName
            row.descText.text = getString(R.string.search_user_id, entity.userId)
            row.countText.text = entity.country
            // The dot shows for hosts that are online (1) or busy (2).
            row.roundImage.visibility = if (entity.state == 0) View.GONE else View.VISIBLE
            row.root.setOnClickListener {
                // Tapping a row opens the host's detail with the entity's user id.
                PolyHostActivity.launch(it.context, PolyHostActivity.ANCHOR_DETAIL_TYPE, DetailFragment.buildArguments(entity.userId))
            }
        }
    }

    companion object {
        private const val ARG_KEY = "key"
        private const val PAGE_SIZE = 20

        @JvmStatic
        fun create(key: String?): Bundle = Bundle().apply {
            putString(ARG_KEY, key)
            // arg_load_on_start makes the base fragment load as soon as it starts.
            putBoolean("arg_load_on_start", true)
        }

        @JvmStatic
        fun newInstance(bundle: Bundle?): SearchFragment = SearchFragment().apply {
            // A null bundle leaves the fragment without arguments, so key starts empty.
            arguments = bundle
        }
    }
}
