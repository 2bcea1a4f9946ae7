/*
 * Single-method callback for asking that more items be loaded.
 */
package com.poly.live.module.base.loadmore

interface LoadMoreListener {
    /**
     * 加载更多
     */
    fun onLoadMore()
}
