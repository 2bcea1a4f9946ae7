/*
 * Calls onLoadMore when scrolling comes to rest with the last item shown. For staggered grids,
 * onScrolled caches the last visible position of each span, and isLastItemVisible reads that cache
 * once the scroll state turns idle.
 */
package com.poly.live.module.base.loadmore

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

abstract class LoadMoreScrollListener : RecyclerView.OnScrollListener() {

    private var lastPositions: IntArray? = null

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (recyclerView.layoutManager!!.childCount > 0) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE && isLastItemVisible(recyclerView)) {
                onLoadMore(recyclerView)
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val lm = recyclerView.layoutManager
        if (lm is StaggeredGridLayoutManager) {
            lastPositions = lm.findLastVisibleItemPositions(null)
        }
    }

    fun isLastItemVisible(recyclerView: RecyclerView): Boolean {
        val lm = recyclerView.layoutManager
        return if (lm is StaggeredGridLayoutManager) {
            val lastChild: View = recyclerView.getChildAt(recyclerView.childCount - 1) ?: return false
            val lastVisibleItemPosition = recyclerView.getChildLayoutPosition(lastChild)
            // Example: bottom 1000, child top 800 and height 150 give 200 >= 150, so this check
            // passes.
            val toTheBottom = recyclerView.bottom - lastChild.top >= lastChild.measuredHeight
            // Stays false until onScrolled has filled the cache.
            lastPositions?.contains(lastVisibleItemPosition) == true && toTheBottom
        } else {
            val lastVisibleItemPosition =
                recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.childCount - 1))
            // Other layout managers pass only when the last child's layout position is the final
            // adapter position.
            lm!!.itemCount - 1 == lastVisibleItemPosition
        }
    }

    abstract fun onLoadMore(recyclerView: RecyclerView)
}
