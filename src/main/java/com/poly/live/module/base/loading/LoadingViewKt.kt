/*
 * Factory functions that return a DefaultLoadingView typed as LoadingView, either plain or with
 * full width and a fixed height in pixels.
 */
package com.poly.live.module.base.loading

import android.content.Context
import android.widget.FrameLayout

fun createLoadingView(context: Context?): LoadingView {
    return DefaultLoadingView(context)
}

fun createLoadingViewWithHeight(context: Context?, height: Int): LoadingView {
    val loadingView = DefaultLoadingView(context)
    loadingView.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height)
    return loadingView
}
