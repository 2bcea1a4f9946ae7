/*
 * Contract for showing loading, error and loading-state changes on a given view.
 */
package com.poly.live.module.base.loadmore

import android.view.View

interface LoadMoreView {
    fun showLoadingView(holder: View?)
    fun showErrorView(holder: View?, type: Int, text: String?)
    fun setLoadingState(holder: View?, state: Boolean)
}
