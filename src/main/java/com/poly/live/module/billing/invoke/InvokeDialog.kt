/*
 * Dialog that lets an optional listener take over back presses instead of the default cancel.
 */
package com.poly.live.module.billing.invoke

import android.app.Dialog
import android.content.Context

class InvokeDialog(context: Context?, theme: Int) : Dialog(context!!, theme) {
    private var backPressListener: BackPressListener? = null

    fun interface BackPressListener {
        fun onBackPressed()
    }

    override fun onBackPressed() {
        // The elvis falls back only when no listener is set, because the listener call returns
        // Unit.
        backPressListener?.onBackPressed() ?: super.onBackPressed()
    }

    fun setOnBackPressListener(listener: BackPressListener?) {
        backPressListener = listener
    }
}
