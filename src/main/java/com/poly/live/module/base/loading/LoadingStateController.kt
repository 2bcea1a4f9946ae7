/*
 * Declares the four state switches that LoadingView subclasses implement.
 */
package com.poly.live.module.base.loading

interface LoadingStateController {
    fun showLoadingView()
    fun showEmptyView()
    fun showFailView()
    fun showContent()
}
