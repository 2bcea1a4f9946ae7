/*
 * Callback for a show or hide change, with its source and keyboard height.
 */
package com.poly.live.module.live.view

fun interface VisibilityListener {
    fun onVisibilityChanged(
        isShow: Boolean,
        fromUser: Boolean,
        keyboardHeight: Int
    )
}
