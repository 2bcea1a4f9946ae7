/*
 * Base fragment for a paged list shown in a LoadMoreRecycleView. The first page arrives through
 * requestData and onDataReceived, or through FragmentLoadTask when a header is set up. Later pages
 * come from LoadMoreTask, which calls request() and passes the result back through onSuccess,
 * onNext, onError and onComplete. Each response is unpacked by extractItems, with arrays and
 * collections as fallbacks. The items list is shared with the adapter and updated through
 * ListDiffCallback. The page counter and the isLoadMoreRunning and isFragmentLoading flags stop
 * loads from overlapping and keep page numbers in order. Subclasses supply loadPage and
 * createViewHolder.
 */
package com.poly.live.module.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.poly.live.R
import com.poly.live.data.ApiResponse
import com.poly.live.data.model.ListItemData
import com.poly.live.module.base.loadmore.LoadMoreDefaultFooterView
import com.poly.live.module.base.loadmore.LoadMoreListener
import com.poly.live.module.base.loadmore.LoadMoreRecycleView
import com.poly.live.module.base.loadmore.LoadMoreView
import com.poly.live.util.ResourceUtils
import android.os.AsyncTask
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Collections

abstract class RecycleViewFragment<M, P : BaseViewModel?> : LoadFragment<P>(), ApiCallback {
    /**
     * Set just before a LoadMoreTask starts. It is cleared in onComplete, or by the task itself
     * for a null result, and blocks a second load-more while one is running.
     */
    private var isLoadMoreRunning = false
    /**
     * Set when requestData returns a cached response. onDataReceived then passes the cached data
     * to the header and fetches fresh data instead of applying it.
     */
    private var usedCachedResponse = false
    private var lm: LoadMoreRecycleView? = null
    private var adapter: BaseListAdapter<*>? = null
    /**
     * The first applyData hands this same list to DelegateAdapter. Later updates go through
     * ListDiffCallback.applyDiff together with the new contents.
     */
    private val items = ArrayList<M>()

    /**
     * The page number passed to loadPage by request(). applyData resets it to 2 after the first
     * page, and each onSuccess advances it by one.
     */
    private var page = 1
    private var footerView: LoadMoreView? = null
    private var needLoadMore = true
    private var loadMoreTask: LoadMoreTask? = null
    private var fragmentLoadTask: FragmentLoadTask? = null
    private var loadingAdapter: LoadingAdapter? = null
    private var isFragmentLoading = false
    /**
     * True only after inflateContent has set up a header and the LoadingAdapter. This enables the
     * cache path in requestData and the refresh in onDataReceived.
     */
    private var isAdapterReady = false
    private var headerCreator: ViewCreator<Any?>? = null
    private var headerView: View? = null


    /**
     * Acts only while the list still shows the LoadingAdapter. Tapping the loading view then
     * restarts the first-page load.
     */
    private fun bindRetryClick(response: ApiResponse<*>?) {
        val parent = lm?.iAdapter
        if (parent != null && parent is LoadingAdapter) {
            loadingAdapter?.loadingView?.setOnClickListener { startFragmentLoadTask() }
        }
    }

    /**
     * Cancels any earlier task first. A cancelled AsyncTask does not reach onPostExecute, so only
     * the latest load applies its result.
     */
    private fun startFragmentLoadTask() {
        fragmentLoadTask?.cancel(true)
        val task = FragmentLoadTask(this)
        fragmentLoadTask = task
        task.execute()
    }

    /**
     * Tries extractItems first, then an array, then any Collection; any other data adds nothing.
     * On the first call the items go into a new DelegateAdapter that replaces whatever adapter the
     * list showed, such as the loading one. Later calls diff the old list against the new one.
     * Setting page to 2 makes the next load-more ask for page 2.
     */
    private fun applyData(response: ApiResponse<*>?) {
        val newItems = ArrayList<M>()
        val data: Any? = response?.data
        if (data != null) {
            val extracted = extractItems(data, true)
            if (extracted != null) {
                newItems.addAll(extracted)
            } else if (data.javaClass.isArray) {
                Collections.addAll(newItems, *(data as Array<M>))
            } else if (data is Collection<*>) {
                newItems.addAll(data as Collection<M>)
            }
        }

        val adapter = this.adapter
        if (adapter == null) {
            items.addAll(newItems)
            val delegateAdapter = DelegateAdapter(mActivity, items)
            this.adapter = delegateAdapter
            lm?.setAdapter(delegateAdapter)
        } else {
            ListDiffCallback.applyDiff(items, newItems, adapter)
        }

        footerView?.showLoadingView(null)
        lm?.setLoadMoreEnabled(needLoadMore)
        page = 2
    }

    private fun onFragmentLoadSuccess(response: ApiResponse<*>?) {
        loadingAdapter = null
        applyData(response)
    }

    private fun onEmptyResponse(response: ApiResponse<*>?) {
        applyData(response)
    }

    override fun onDestroy() {
        super.onDestroy()
        loadMoreTask?.cancel(true)
        fragmentLoadTask?.cancel(true)
    }

    /**
     * With a header set up, a cache is tried first, and isFirstLoad is true while no content has
     * been loaded. If there is no cache, page 1 is loaded from offset 0.
     */
    @Throws(Exception::class)
    override fun requestData(): ApiResponse<*>? {
        if (isAdapterReady) {
            val cached = loadCache(!isContentLoaded())
            if (cached != null) {
                usedCachedResponse = true
                return cached
            }
        }
        return loadPage(true, 0, 1)
    }

    protected open fun loadCache(isFirstLoad: Boolean): ApiResponse<*>? {
        return null
    }

    /**
     * The first load passes true, offset 0 and page 1. A load-more passes false, the current item
     * count as the offset, and the page counter.
     */
    protected abstract fun loadPage(isFirstLoad: Boolean, offset: Int, page: Int): ApiResponse<*>?

    override fun inflateContent(inflater: LayoutInflater, parent: ViewGroup?): View {
        val content = inflater.inflate(R.layout.cu, parent)
        lm = content.findViewById<View>(R.id.wv) as LoadMoreRecycleView
        lm?.itemAnimator = null
        // The item animator is removed and the animation duration set to 0, so diffed updates show
        // up without animation.
        setAnimDuration(0)
        val args = arguments
        // The argument is read only while needLoadMore is still true, so an earlier
        // setNeedLoadMore(false) cannot be turned back on by arguments.
        if (needLoadMore && args != null) {
            needLoadMore = args.getBoolean("NEED_LOAD_MORE", true)
        }
        if (needLoadMore) {
            val footer = LoadMoreDefaultFooterView(mActivity)
            lm?.setLoadMoreFooterView(footer)
            // Tapping the footer retries a load-more. It uses the same guard as onLoadMore but
            // skips the supportsLoadMore check and first shows the footer's loading state.
            footer.setOnClickListener(View.OnClickListener {
                if (isLoadMoreRunning || !isContentLoaded() || isFragmentLoading) return@OnClickListener
                footerView?.showLoadingView(null)
                isLoadMoreRunning = true
                loadMoreTask?.cancel(true)
                loadMoreTask = LoadMoreTask(this@RecycleViewFragment)
                loadMoreTask?.execute()
            })
            footerView = footer
            lm?.setOnLoadMoreListener(object : LoadMoreListener {
                override fun onLoadMore() {
                    if (isLoadMoreRunning || !isContentLoaded() || isFragmentLoading) return
                    if (supportsLoadMore()) {
                        isLoadMoreRunning = true
                        loadMoreTask?.cancel(true)
                        loadMoreTask = LoadMoreTask(this@RecycleViewFragment)
                        loadMoreTask?.execute()
                    } else {
                        // When the subclass does not support paging, this goes straight to the
                        // end-of-list state without making any request.
                        onNext(null)
                    }
                }
            })
        } else {
            lm?.setLoadMoreEnabled(false)
        }
        setupLayoutManager(lm)
        headerCreator = createHeaderHolder()
        // With a header, the list shows the header and a LoadingAdapter sized from a dimension
        // resource, and content is shown right away. The first page then comes through requestData
        // or FragmentLoadTask.
        if (headerCreator != null) {
            val header = headerCreator?.createView(LayoutInflater.from(mActivity), null)
            headerView = header
            headerCreator?.onItemChildClick(header, 0)
            lm?.addHeaderView(headerView)
            loadingAdapter = LoadingAdapter(mActivity, ResourceUtils.getDimensionPixelSize2(R.dimen.fr))
            lm?.setAdapter(loadingAdapter)
            isAdapterReady = true
            setAnimateContent(false)
            showContent()
        }
        return content
    }

    open fun supportsLoadMore(): Boolean {
        return true
    }

    protected open fun createHeaderHolder(): ViewCreator<Any?>? {
        return null
    }

    override fun onError(response: ApiResponse<*>) {
        footerView?.showErrorView(null, response.code, response.msg)
    }

    /**
     * Builds the merged list from the current items followed by the new page, then diffs the
     * current list into it. If no adapter exists yet, only the page counter moves. Unlike
     * applyData, only a List is accepted as a fallback, not any Collection.
     */
    override fun onSuccess(response: ApiResponse<*>) {
        val data: Any? = response.data
        val extracted = extractItems(data, false)
        val merged = ArrayList<M>()
        merged.addAll(items)
        if (extracted != null) {
            merged.addAll(extracted)
        } else if (data!!.javaClass.isArray) {
            Collections.addAll(merged, *(data as Array<M>))
        } else if (data is List<*>) {
            merged.addAll(data as List<M>)
        }
        if (adapter != null) {
            ListDiffCallback.applyDiff(items, merged, adapter!!)
        }
        page++
    }

    @Throws(Exception::class)
    override fun request(): ApiResponse<*>? {
        return loadPage(false, items.size, page)
    }

    protected open fun setupLayoutManager(list: RecyclerView?) {
        if (list != null) {
            list.setLayoutManager(LinearLayoutManager(mActivity))
        }
    }

    /**
     * Returns the items of a ListItemData. Any other data gives null, so callers fall back to
     * treating it as an array or a collection.
     */
    protected open fun extractItems(data: Any?, isFirstLoad: Boolean): List<M>? {
        return if (data is ListItemData<*>) data.getItems() as MutableList<M>? else null
    }

    protected fun getAdapter(): RecyclerView.Adapter<*>? {
        return this.adapter
    }

    protected fun getItems(): MutableList<M> {
        return this.items
    }

    /**
     * Marks the end of the list: the footer leaves its loading state and load-more is turned off
     * until applyData turns it back on.
     */
    override fun onNext(response: ApiResponse<*>?) {
        footerView?.setLoadingState(null, false)
        lm?.setLoadMoreEnabled(false)
    }

    protected fun setNeedLoadMore(needLoadMore: Boolean) {
        this.needLoadMore = needLoadMore
    }

    override fun onComplete(response: ApiResponse<*>) {
        // LoadMoreTask calls this only for a non-null response, and clears the flag itself for a
        // null result.
        isLoadMoreRunning = false
    }

    override fun onDataReceived(response: ApiResponse<*>) {
        // When a cached response was shown and the header is ready, the fresh data goes to the
        // header via onItemClick2 and the list is reloaded by FragmentLoadTask. Otherwise the
        // response fills the list directly.
        if (isAdapterReady && usedCachedResponse) {
            headerCreator?.onItemClick2(0, response.data, 0)
            startFragmentLoadTask()
        } else {
            applyData(response)
        }
    }

    /**
     * Given a view type from getItemViewType, returns the creator for rows of that type.
     */
    protected abstract fun createViewHolder(i: Int): ViewCreator<*>?

    protected open fun getItemViewType(position: Int, item: M): Int {
        return 0
    }

    /**
     * View types and creators come from the fragment's overrides. createViewHolder must return a
     * creator for every type that getItemViewType produces, because the cast is unchecked.
     */
    private inner class DelegateAdapter(context: Context?, items: MutableList<M>) :
        BaseListAdapter<M>(context, items) {
        override fun getViewType(position: Int, item: M): Int {
            return this@RecycleViewFragment.getItemViewType(position, item)
        }

        override fun getDelegate(viewType: Int): ViewCreator<M> {
            return this@RecycleViewFragment.createViewHolder(viewType) as ViewCreator<M>
        }
    }

    /**
     * Holds the callback weakly. doInBackground turns any exception from request() into a response
     * flagged as an error, so onPostExecute always has a result to dispatch.
     */
    inner class LoadMoreTask(fragment: ApiCallback) :
        AsyncTask<Void?, Void?, ApiResponse<*>?>() {
        private val ap: WeakReference<ApiCallback?> = WeakReference(fragment)
        override fun doInBackground(vararg params: Void?): ApiResponse<*>? {
            val response = ap.get() ?: return null
            return try {
                response.request()
            } catch (e: Exception) {
                e.printStackTrace()
                ApiResponse<Any?>().apply { isError = true }
            }
        }

        override fun onPostExecute(apiResponse: ApiResponse<*>?) {
            val response = ap.get() ?: return
            // Results that arrive after the fragment is detached or has lost its context are
            // dropped without any callback.
            if (!(response as Fragment).isDetached && (response as Fragment).context != null) {
                if (apiResponse == null || apiResponse.isEmpty) {
                    // A null result is treated like an empty page.
                    response.onNext(apiResponse)
                } else if (!apiResponse.isError) {
                    response.onSuccess(apiResponse)
                } else {
                    response.onError(apiResponse)
                }
                if (apiResponse != null) {
                    response.onComplete(apiResponse)
                } else {
                    isLoadMoreRunning = false
                }
            }
        }
    }

    /**
     * Loads page 1 in the background, sets isFragmentLoading while it runs, and clears it once a
     * non-null response is posted back. An error binds the retry click, an empty response goes to
     * onEmptyResponse, and anything else goes to onFragmentLoadSuccess.
     */
    private class FragmentLoadTask(fragment: RecycleViewFragment<*, *>) :
        AsyncTask<Void?, Void?, ApiResponse<*>?>() {
        private val fragmentRef: WeakReference<RecycleViewFragment<*, *>?> =
            WeakReference(fragment)

        override fun doInBackground(vararg params: Void?): ApiResponse<*>? {
            val fragment = fragmentRef.get()
            if (fragment != null && !fragment.isDetached && fragment.context != null) {
                fragment.isFragmentLoading = true
                val response = try {
                    fragment.loadPage(true, 0, 1)
                } catch (e: Exception) {
                    e.printStackTrace()
                    return ApiResponse<Any?>().apply { isError = true }
                }
                // A null page becomes a non-error response with null data, so onPostExecute still
                // dispatches it and clears isFragmentLoading.
                if (response == null) {
                    val emptyResponse: ApiResponse<Any?> = ApiResponse<Any?>()
                    emptyResponse.data = null
                    emptyResponse.isError = false
                    return emptyResponse
                }
                return response
            }
            // Null is returned only when the fragment is gone, detached or without a context, and
            // onPostExecute then does nothing.
            return null
        }

        override fun onPostExecute(apiResponse: ApiResponse<*>?) {
            val fragment = fragmentRef.get()
            if (fragment == null || fragment.isDetached || fragment.context == null) return
            if (apiResponse != null) {
                if (apiResponse.isError) {
                    fragment.bindRetryClick(apiResponse)
                } else if (apiResponse.isEmpty) {
                    fragment.onEmptyResponse(apiResponse)
                } else {
                    fragment.onFragmentLoadSuccess(apiResponse)
                }
                fragment.isFragmentLoading = false
            }
        }
    }
}
