/*
 * Small view helpers, fixed labels and forwarders to ResourceUtils and ScreenUtils.
 */
package com.poly.live.util

import android.content.Context
import android.view.View
import android.view.ViewGroup

/**
 * Returns the former parent so the caller can re-add the view, or null if it had none. A parent
 * that is not a ViewGroup throws.
 */
fun View.removeFromParent(): ViewGroup? {
    val oldParent = this.parent
    return if (oldParent != null) {
        (oldParent as ViewGroup).also {
            it.removeView(this)
        }
    } else {
        null
    }
}

fun sufficiencyText(value: Long): String {
    // 59 gives "insufficient", 60 gives "sufficient".
    return if (value >= 60L) "sufficient" else "insufficient"
}

fun yesNoText(aTrue: Boolean): String {
    return if (aTrue) "yes" else "no"
}

fun Float.dpToPx(): Int = ResourceUtils.dpToPx(this)

fun Context.getStatusBarHeight(): Int = ScreenUtils.getStatusBarHeight(this)
