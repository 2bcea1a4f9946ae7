/*
 * Extends RtlViewPager so swipe paging can be switched off and programmatic page changes are
 * reported. Both setCurrentItem overloads call selectorCallback with the target index before
 * delegating, even if it equals the current page.
 */
package com.poly.live.module.home

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.poly.live.widget.rtlviewpager.RtlViewPager

class HomeRtlViewPager : RtlViewPager {

    interface SelectorCallback {
        fun onPageSelected(position: Int)
    }

    var selectorCallback: SelectorCallback? = null
    private var scrollEnabled = true

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return if (scrollEnabled) {
            super.onInterceptTouchEvent(event)
        } else false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (scrollEnabled) {
            // With scrolling off, touches are claimed without paging, so they don't fall through
            // to views behind.
            super.onTouchEvent(event)
        } else true
    }

    override fun setCurrentItem(item: Int) {
        selectorCallback?.onPageSelected(item)
        super.setCurrentItem(item)
    }

    fun setScroll(enabled: Boolean) {
        scrollEnabled = enabled
    }

    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        selectorCallback?.onPageSelected(item)
        super.setCurrentItem(item, smoothScroll)
    }
}
