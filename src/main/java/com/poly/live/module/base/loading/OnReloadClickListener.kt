/*
 * Callback that LoadingView.handleReloadClick calls after the spinner is shown; it receives the
 * view that was clicked.
 */
package com.poly.live.module.base.loading

import android.view.View

interface OnReloadClickListener {
    fun onReloadClick(v: View?)
}
