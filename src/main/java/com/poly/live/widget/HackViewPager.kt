/*
 * ViewPager that catches an IllegalArgumentException from the base touch interception and returns
 * false, so the gesture is not intercepted and stays with the child views.
 */
package com.poly.live.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class HackViewPager : ViewPager {
    constructor(context: Context):super(context)
    constructor(context: Context, attrs: AttributeSet?):super(context, attrs)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return try {
             super.onInterceptTouchEvent(ev)
        }catch (e:IllegalArgumentException){
             false
        }
    }
}
