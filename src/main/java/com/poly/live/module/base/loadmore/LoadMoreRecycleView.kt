/*
 * RecyclerView that wraps any adapter it is given in a LoadMoreAdapter, together with a header
 * LinearLayout and a footer FrameLayout. A scroll listener calls LoadMoreListener.onLoadMore while
 * load-more is enabled. Every change reported by the wrapper enables load-more again and schedules
 * a check 200 ms later. That check hides the footer and turns off loading when every item fits on
 * screen, unless the inner adapter is a LoadingAdapter. The footer view comes from an XML
 * attribute or from setLoadMoreFooterView and sits inside the reusable container.
 */
package com.poly.live.module.base.loadmore

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.poly.live.R
import com.poly.live.module.base.LoadingAdapter
import unnamed.Logger2

/**
 * Description: 支持加载更多的RecyclerView
 */
class LoadMoreRecycleView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0) : RecyclerView(context, attrs, defStyle) {

    private var loadMoreListener: LoadMoreListener? = null

    private var footerView: View? = null
    private var headerLayout: LinearLayout? = null
    private var footerContainer: FrameLayout? = null

    /**RecyclerView.ScrollListener**/
    private val mScrollListener = object : LoadMoreScrollListener() {
        override fun onLoadMore(rv: RecyclerView) {
            if (loadMoreEnabled) {
                loadMoreListener?.onLoadMore()
            }
        }
    }

    /***WrapperAdapter 的load more 是否启用**/
    private var loadMoreEnabled = false
    private var mWrapperAdapter: LoadMoreAdapter? = null

    /**Observer**/
    private val dataObserver = object : AdapterDataObserver() {
        override fun onChanged() {
            super.onChanged()
            Logger2.debug("LoadMoreRecycleReview","onChanged....")
            setLoadMoreEnabled(true)
            scheduleLoadCheck()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            super.onItemRangeChanged(positionStart, itemCount)

            Logger2.debug("LoadMoreRecycleReview","onItemRangeChanged, positionStart:%s, itemCount:%s....", positionStart, itemCount)
            setLoadMoreEnabled(true)
            scheduleLoadCheck()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            super.onItemRangeInserted(positionStart, itemCount)
            Logger2.debug("LoadMoreRecycleReview", "onItemRangeInserted, positionStart:%s, itemCount:%s ....", positionStart, itemCount)
            setLoadMoreEnabled(true)
            scheduleLoadCheck()
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount)
            Logger2.debug("LoadMoreRecycleReview", "onItemRangeMoved, fromPosition:%s, itemCount:%s ....", fromPosition, itemCount)
            setLoadMoreEnabled(true)
            scheduleLoadCheck()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            super.onItemRangeRemoved(positionStart, itemCount)
            Logger2.debug("LoadMoreRecycleReview", "onItemRangeRemoved, positionStart:%s, itemCount:%s ....", positionStart, itemCount)
            setLoadMoreEnabled(true)
            scheduleLoadCheck()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
            super.onItemRangeChanged(positionStart, itemCount, payload)
            Logger2.debug("LoadMoreRecycleReview", "onItemRangeChanged, positionStart:%s, itemCount:%s, payload:%s....", positionStart, itemCount, payload)
            setLoadMoreEnabled(true)
            scheduleLoadCheck()
        }
    }

    init {
        val layoutId: Int
        val enableLoadMore: Boolean
        // Indexes 0 and 1 are the styleable's first two attributes; if they are missing, load-more
        // stays enabled and -1 means no footer layout.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadMoreRecycleView, defStyle, 0)
        try {
            enableLoadMore = typedArray.getBoolean(0, true)
            layoutId = typedArray.getResourceId(1, -1)
        } finally {
            // Recycling in finally returns the TypedArray even if a read throws.
            typedArray.recycle()
        }
        setLoadMoreEnabled(enableLoadMore)
        if (layoutId != -1) {
            setLoadMoreFooterView(layoutId)
        }

        // The header is created at once because setAdapter passes it to LoadMoreAdapter; the
        // footer container is created on demand by ensureFooterContainer.
        ensureHeaderLayout()
    }

    /**
     * 隐藏 footer view
     */
    private fun hideFooter() {
        // INVISIBLE hides the footer but keeps its layout space, and clearing the flag stops
        // onLoadMore while the scroll listener stays attached.
        footerContainer?.visibility = INVISIBLE
        loadMoreEnabled = false
    }

    /**
     * 如果 footer 容器尚未创建, 则创建它.
     */
    private fun ensureFooterContainer() {
        if (footerContainer == null) {
            footerContainer = FrameLayout(context)
            footerContainer?.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            // Keeps the container at least one pixel tall even when it holds no footer view.
            footerContainer?.minimumHeight = 1
        }
    }

    private fun ensureHeaderLayout() {
        if (headerLayout == null) {
            headerLayout = LinearLayout(context)
            headerLayout?.orientation = LinearLayout.VERTICAL
            headerLayout?.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            headerLayout?.minimumHeight = 1
        }
    }

    /**
     * 显示 footer view
     */
    private fun showFooter() {
        footerContainer?.visibility = VISIBLE
    }

    /**
     * 根据可见条目数与总条目数决定显示或隐藏 footer
     */
    private fun checkLoadMore() {
        // childCount counts only attached views. For example, 5 items all on screen gives 5 == 5
        // and hides the footer, while 50 items with 8 on screen shows it. With no layout manager,
        // the total is null and the footer is shown.
        val visibleItemCount = childCount
        val totalItemCount = layoutManager?.itemCount
        Logger2.log("LoadMoreRecycleReview","totalItemCount: $totalItemCount  visibleItemCount: $visibleItemCount")
        // A LoadingAdapter keeps the footer visible even when every item fits on screen.
        if (totalItemCount != null && visibleItemCount == totalItemCount && mWrapperAdapter?.adapter !is LoadingAdapter) {
            hideFooter()
            return
        }

        showFooter()
    }

    private fun scheduleLoadCheck() {
        // Decide whether enable auto-load-more or not.
        postDelayed({ checkLoadMore() }, 200)
    }

    /**
     * Adds one to skip the header slot, which addHeaderView refreshes at position 0, so callers
     * pass positions of the inner adapter.
     */
    override fun findViewHolderForAdapterPosition(position: Int): ViewHolder? = super.findViewHolderForAdapterPosition(position + 1)

    override fun setAdapter(adapter: Adapter<*>?) {
        // The footer container must exist before the wrapper is built, since it is passed to
        // LoadMoreAdapter.
        ensureFooterContainer()
        // A null adapter clears the wrapper, so nothing is registered and super gets null.
        mWrapperAdapter = if (adapter == null) {
            null
        } else {
            LoadMoreAdapter(adapter as Adapter<ViewHolder>, footerContainer, headerLayout)
        }
        mWrapperAdapter?.registerAdapterDataObserver(dataObserver)
        super.setAdapter(mWrapperAdapter)
        // Runs the footer check for the new adapter even before any data change is reported.
        scheduleLoadCheck()
    }

    /**
     * 获取内部的adapter
     *
     * @return adapter
     */
    val iAdapter: Adapter<*>
        get() = (adapter as LoadMoreAdapter).adapter

    /**
     * 启用或禁用了"加载更多"功能
     *
     * @param isEnabled true 表示启用标志了"加载更多"功能
     */
    fun setLoadMoreEnabled(isEnabled: Boolean) {
        loadMoreEnabled = isEnabled

        if (isEnabled) {
            // Removing the listener before adding it stops the same listener from being registered
            // twice when this is called with true repeatedly.
            removeOnScrollListener(mScrollListener)
            addOnScrollListener(mScrollListener)
        } else {
            removeOnScrollListener(mScrollListener)
        }
    }

    fun setLoadMoreFooterView(@LayoutRes layoutId: Int) {
        ensureFooterContainer()
        // The container is passed as the parent only to build layout params; attachToRoot is
        // false, and setLoadMoreFooterView(View) adds the view itself.
        val loadMoreFooterView = LayoutInflater.from(context).inflate(layoutId, footerContainer, false)
        loadMoreFooterView?.let {
            setLoadMoreFooterView(it)
        }
    }

    fun setOnLoadMoreListener(listener: LoadMoreListener?) {
        loadMoreListener = listener
    }

    fun addHeaderView(view: View?) {
        ensureHeaderLayout()
        headerLayout?.addView(view)
        // Refreshes the header row at position 0 so the new header view is laid out.
        adapter?.notifyItemChanged(0)
    }

    fun setLoadMoreFooterView(loadMoreFooterView: View) {
        // Any earlier footer is hidden first, which also turns load-more off until the next data
        // change or setLoadMoreEnabled call.
        if (footerView != null) {
            hideFooter()
        }
        // Passing the current footer view again only hides it; a different view replaces the old
        // one inside the container.
        if (footerView != loadMoreFooterView) {
            footerView?.let { footerContainer?.removeView(it) }
            footerView = loadMoreFooterView
            ensureFooterContainer()
            footerContainer?.addView(footerView)
        }
    }
}
