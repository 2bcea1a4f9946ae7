/*
 * Runs a subclass's data request off the main thread and switches a wrapping loading view between
 * loading, content, empty and failure states. createContentView nests the subclass content inside
 * the loading view, with a pull-to-refresh layout in between unless an argument turns it off.
 * loadData and refresh each start a LoadTask, and its result comes back through handleResult. The
 * loadFlags bits record whether a load is pending, has failed or is complete, and they decide
 * whether a later call may start another load.
 */
package com.poly.live.module.base

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.poly.live.R
import com.poly.live.data.ApiResponse
import com.poly.live.module.base.loading.LoadingBehavior
import com.poly.live.module.base.loading.LoadingPlaceholder
import com.poly.live.module.base.loading.LoadingView
import com.poly.live.module.base.loading.OnReloadClickListener
import com.poly.live.module.base.loading.createLoadingView
import android.os.AsyncTask
import java.lang.ref.WeakReference

/**
 * Subclasses supply the content view through inflateContent, the request through requestData and
 * result handling through onDataReceived.
 */
abstract class LoadFragment<P : BaseViewModel?> : BaseFragment<P>() {
    /**
     * Bit set of the LOAD_FLAG_* constants; onDetach resets it to 0.
     */
    private var loadFlags = 0
    private var loadTask: LoadTask? = null
    private var loadingView: LoadingView? = null
    private var contentView: View? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var animDuration = 100
    private var animateContent = true
    /**
     * Overridden by the "arg_need_refresh" argument; when true, a SwipeRefreshLayout sits between
     * the loading view and the content.
     */
    private var needRefresh = true
    /**
     * Re-read from "arg_load_on_start" on every onStart.
     */
    private var loadOnStart = false

    /**
     * 为true时,可见时走刷新流程,而不是loadData
     */
    private var pendingLoad = false

    override fun createContentView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A reload tap goes through refresh, so it does nothing while a load is pending.
        loadingView = createLoadingView(mActivity).also {
            it?.setReloadClickListener(object : OnReloadClickListener {
                override fun onReloadClick(v: View?) {
                    refresh()
                }
            })
        }
        val args = arguments
        args?.also { needRefresh = it.getBoolean("arg_need_refresh", needRefresh) }
        // With refresh on, the hierarchy is loadingView > swipeRefreshLayout > content, and
        // contentView is the swipe layout, so the fade-in covers both.
        if (needRefresh) {
            swipeRefreshLayout = createSwipeRefreshLayout().also {
                loadingView?.addView(it)
            }
            inflateContent(inflater, null)?.also {
                it.layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
                swipeRefreshLayout?.addView(it)
            }
            contentView = swipeRefreshLayout
        } else {
            contentView = inflateContent(inflater, null)?.also {
                it.layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
                loadingView?.addView(it)
            }
        }
        loadingView?.mainView = contentView
        return loadingView
    }

    override fun onDetach() {
        super.onDetach()
        // The task also holds the fragment weakly and checks isDetached, so a result that arrives
        // late is dropped.
        loadTask?.also { if (it != null) it.cancel(true) }
        contentView = null
        // Clearing COMPLETE lets a reattached fragment load again.
        loadFlags = 0
    }

    override fun onStart() {
        super.onStart()
        arguments?.apply {
            loadOnStart = getBoolean("arg_load_on_start", loadOnStart)
        }
        // canLoad inside loadData keeps repeated onStart calls from reloading after a completed
        // load.
        if (loadOnStart) {
            loadData()
        }
    }

    protected fun showEmpty() {
        loadingView?.showEmptyView()
    }

    private fun displayError() {
        showError()
    }

    private fun onEmptyData() {
        showEmpty()
    }

    /**
     * Allowed only without COMPLETE and when not pending or marked failed, e.g. 0b0000 or 0b0010
     * pass, while 0b0001 and 0b0110 do not.
     */
    private fun canLoad(): Boolean {
        return ((loadFlags and LOAD_FLAG_PENDING == 0 || loadFlags and LOAD_FLAG_FAIL != 0)
                && loadFlags and LOAD_FLAG_COMPLETE == 0)
    }

    protected fun setAnimDuration(duration: Int) {
        animDuration = duration
    }

    protected fun showLoading() {
        loadingView?.showLoadingView()
    }

    protected fun showError() {
        loadingView?.showFailView()
    }

    private fun showEmptyFallback() {
        showEmpty()
    }

    private fun createSwipeRefreshLayout(): SwipeRefreshLayout {
        return SwipeRefreshLayout(requireActivity()).apply {
            layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            setColorSchemeResources(R.color.be)
            setOnRefreshListener { onSwipeRefresh() }
        }
    }

    open fun onSwipeRefresh() {
        startRefresh()
    }

    private fun addLoadFlag(loadFlag: Int) {
        // Only one of the three single-bit constants is accepted, so a combined mask cannot be
        // added.
        validateLoadFlag(loadFlag)
        loadFlags = loadFlags or loadFlag
    }

    private fun removeLoadFlag(loadFlag: Int) {
        validateLoadFlag(loadFlag)
        // Clears just that bit and leaves the others as they are.
        loadFlags = loadFlags and loadFlag.inv()
    }

    private fun validateLoadFlag(loadFlag: Int) {
        if (loadFlag != LOAD_FLAG_PENDING && loadFlag != LOAD_FLAG_FAIL && loadFlag != LOAD_FLAG_COMPLETE) {
            // Thrown for a mask such as 0b0011 as well as for unknown values.
            throw IllegalArgumentException("invaid load flag")
        }
    }

    protected open fun onDataLoaded(rs: ApiResponse<*>) {}
    protected open fun shouldDispatchError(rs: ApiResponse<*>?): Boolean {
        return false
    }

    protected fun canRefreshOnEmpty(): Boolean {
        return false
    }

    protected fun setAnimateContent(animateContent: Boolean) {
        this.animateContent = animateContent
    }

    protected open fun isContentLoaded(): Boolean {
        return loadFlags and LOAD_FLAG_COMPLETE != 0
    }

    protected fun checkEmptyResult(
        rs: ApiResponse<*>?,
        placeholder: LoadingPlaceholder?
    ): Boolean {
        return isEmptyResult(placeholder)
    }

    open fun refresh() {
        // Shows the spinner first and delays startRefresh by 500 ms so the indicator is visible
        // before the request runs.
        if (loadFlags and LOAD_FLAG_PENDING == 0) {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout?.isRefreshing = true
                swipeRefreshLayout?.postDelayed({ startRefresh() }, 500)
            } else {
                startRefresh()
            }
        }
    }

    fun startRefresh() {
        // The pending bit is not set here, so repeated swipes each cancel the previous task and
        // start a new one in refresh mode.
        if (loadFlags and LOAD_FLAG_PENDING == 0) {
            loadTask?.also { if (it != null) it.cancel(true) }
            loadTask = LoadTask(this, refresh = true)
            loadTask?.execute()
        }
    }

    protected fun stopRefreshing(msg: String) {
        // msg is not shown; this only hides the spinner, and does nothing when there is no swipe
        // layout.
        if (swipeRefreshLayout != null && swipeRefreshLayout!!.isRefreshing) {
            swipeRefreshLayout!!.isRefreshing = false
        }
    }

    override fun onUserVisible() {
        if (pendingLoad) {
            if (canLoad()) {
                addLoadFlag(LOAD_FLAG_PENDING)
                showContent()
                refresh()
            }
        } else {
            // Called on every visibility change, and canLoad stops it once a load has completed.
            loadData()
        }
    }

    protected fun showContent() {
        loadingView?.showContent()
        // Fades contentView from transparent to opaque over animDuration ms, 100 by default.
        if (animateContent) {
            val animator = ObjectAnimator.ofFloat(contentView, "alpha", 0.0f, 1.0f)
            animator.duration = animDuration.toLong()
            animator.start()
        }
    }

    protected fun loadData() {
        if (canLoad()) {
            // The loading view shows only when content animation is on.
            if (animateContent) {
                showLoading()
            }
            // PENDING is set before the task starts, so further loadData calls are ignored until
            // handleResult clears it.
            addLoadFlag(LOAD_FLAG_PENDING)
            loadTask?.also { if (it != null) it.cancel(true) }
            loadTask = LoadTask(this, refresh = false)
            loadTask?.execute()
        }
    }

    protected fun onRefreshStart() {}
    protected fun onLoadStart() {}

    /**
     * Holds the fragment through a WeakReference so a pending task does not keep it alive, and
     * each callback returns silently once it is gone.
     */
    private class LoadTask(caller: LoadFragment<*>,
        private val refresh: Boolean) : AsyncTask<Void?, Void?, ApiResponse<*>?>() {
        private val fragmentRef: WeakReference<LoadFragment<*>> = WeakReference(caller)

        override fun onPreExecute() {
            val f = fragmentRef.get()
            if (f != null) {
                if (refresh) {
                    f.onRefreshStart()
                } else {
                    f.onLoadStart()
                }
            }
        }

        override fun doInBackground(vararg params: Void?): ApiResponse<*>? {
            var rs: ApiResponse<*>? = null
            val fragment = fragmentRef.get()
            try {
                if (fragment != null) {
                    // A refresh tries requestCachedData first and falls back to requestData when
                    // that returns null; requestCachedData here always returns null.
                    if (refresh) {
                        rs = fragment.requestCachedData()
                        if (rs == null) {
                            rs = fragment.requestData()
                        }
                    } else {
                        rs = fragment.requestData()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Any exception turns into an error response, so the UI shows the failure path
                // rather than the empty one.
                rs = ApiResponse<Any>()
                rs.msg = "Network error!"
                rs.isError = true
            }
            return rs
        }

        override fun onPostExecute(rs: ApiResponse<*>?) {
            handleResult(rs)
        }

        private fun handleResult(rs: ApiResponse<*>?) {
            val f = fragmentRef.get()
            if (f == null || f.isDetached || f.context == null) return
            // PENDING is cleared before branching so later loadData or refresh calls are accepted.
            f.removeLoadFlag(LOAD_FLAG_PENDING)
            if (rs == null || rs.isEmpty) {
                f.stopRefreshing(f.getString(R.string.l7))
                // With the non-open defaults here, canRefreshOnEmpty and checkEmptyResult return
                // false, so both branches end in the empty view.
                if (refresh && !f.canRefreshOnEmpty()) {
                    f.onEmptyData()
                } else if (!f.checkEmptyResult(rs, f.loadingView)) {
                    f.showEmptyFallback()
                }
                // COMPLETE is set even for an empty result, which blocks loadData; only refresh
                // paths, which check just PENDING, load again.
                f.addLoadFlag(LOAD_FLAG_COMPLETE)
            } else if (!rs.isError) { // 数据加载成功
                f.showContent()
                f.addLoadFlag(LOAD_FLAG_COMPLETE)
                f.stopRefreshing(f.getString(R.string.l7))
                // The open hook runs before the abstract onDataReceived.
                f.onDataLoaded(rs)
                f.onDataReceived(rs)
            } else { // 加载数据出错
                // PENDING is already cleared, so with FAIL set canLoad lets a later loadData
                // retry.
                f.addLoadFlag(LOAD_FLAG_FAIL)
                f.stopRefreshing(f.getString(R.string.l6))
                // During a refresh, with shouldDispatchError returning false, the error goes to
                // onResponse2 and the fail view is not shown; on a first load the fail view
                // appears unless onErrorHandled returns true.
                if (refresh && !f.shouldDispatchError(rs)) {
                    f.onResponse2(rs)
                } else if (!f.onErrorHandled(rs, f.loadingView)) {
                    f.displayError()
                }
            }
        }
    }

    private fun onResponse2(rs: ApiResponse<*>) {}
    protected open fun onErrorHandled(rs: ApiResponse<*>?, placeholder: LoadingBehavior?): Boolean {
        return false
    }

    /**
     * Runs on the AsyncTask background thread, and any exception it throws becomes an error
     * response.
     */
    @Throws(Exception::class)
    protected abstract fun requestData(): ApiResponse<*>?

    @Throws(Exception::class)
    protected fun requestCachedData(): ApiResponse<*>? {
        return null
    }

    protected fun isEmptyResult(placeholder: LoadingPlaceholder?): Boolean {
        return false
    }

    protected abstract fun onDataReceived(rs: ApiResponse<*>)
    protected abstract fun inflateContent(inflater: LayoutInflater, container: ViewGroup?): View?

    companion object {
        // Each flag is a distinct bit so they can be combined in loadFlags.
        private const val LOAD_FLAG_PENDING = 0b0001
        private const val LOAD_FLAG_FAIL = 0b0010
        private const val LOAD_FLAG_COMPLETE = 0b0100
    }
}
