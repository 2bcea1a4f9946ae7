/*
 * ScrollView whose dispatchTouchEvent returns false without calling the base class, so neither it
 * nor its children ever receive or consume a touch event.
 */
package com.poly.live.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

class NoFocusScrollView : ScrollView {

     constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)
    constructor(context:Context?):super(context)


    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return false
    }

}
