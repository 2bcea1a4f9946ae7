/*
 * Extends the material collapsing toolbar so other code can learn when its scrims are shown or
 * hidden. The override forwards each new state to one optional listener after the superclass has
 * applied it.
 */
package com.poly.live.module.detail.view

import android.content.Context
import android.util.AttributeSet

import com.google.android.material.appbar.CollapsingToolbarLayout

class CollapsingToolbarLayoutEx : CollapsingToolbarLayout {


    private var onScrimsShownListener: OnScrimsShownListener? = null

    fun setOnScrimsShownListener(listener: OnScrimsShownListener?) {
        onScrimsShownListener = listener
    }

    /**
     * Super runs first, so the listener sees the state the layout has already applied. With no
     * listener set, this behaves exactly like the base class.
     */
    override fun setScrimsShown(shown: Boolean, animate: Boolean) {
        super.setScrimsShown(shown, animate)
        if (onScrimsShownListener != null) {
            onScrimsShownListener!!.onScrimsShown(shown)
        }
    }

    interface OnScrimsShownListener {
        fun onScrimsShown(shown: Boolean)
    }


    /**
     * Each constructor force-unwraps the context, so passing a null Context throws
     * NullPointerException.
     */
    constructor(context: Context?) : super(context!!) {}

    // 实现带AttributeSet的构造函数
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {}

    // 实现带AttributeSet和defStyleAttr的构造函数
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context!!, attrs, defStyleAttr
    ) {
    }


}
