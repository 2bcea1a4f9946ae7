/*
 * A FrameLayout that inflates one layout as its child and passes any click on itself to
 * mClickListener, with this view as the argument; when no listener is set, clicks are ignored.
 */
package com.poly.live.module.billing.vip.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.poly.live.R
import com.poly.live.util.ScreenUtils

/**
 * JvmOverloads generates the constructor overloads that XML inflation needs.
 */
class VipGuideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    var mClickTime: Long = 0
    var mClickListener: OnClickListener? = null
    var statusBarHeight = 0
    var mRawX = 0f
    var mRawY = 0f
    var mInnerX = 0f
    var mInnerY = 0f

    var source: String? = null

    init {
        // Status bar height is read once, at construction.
        statusBarHeight = ScreenUtils.getStatusBarHeight(context)
        val child = LayoutInflater
            .from(context)
            .inflate(R.layout.ii, this, false)
        addView(child)
        setOnClickListener {
            if (mClickListener != null) {
                mClickListener!!.onClick(this)
            }
        }
    }


}
